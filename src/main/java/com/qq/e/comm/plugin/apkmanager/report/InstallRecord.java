package com.qq.e.comm.plugin.apkmanager.report;

import com.qq.e.comm.plugin.apkmanager.store.ApkRecord;

/**
 * The install part of a package's record: what triggered the install, its status, where the
 * install and the later activation came from, and whether it completed.
 */
public class InstallRecord extends ApkRecord {
    public int triggerType;
    public int status;
    public int activateSource;
    public int installSource;
    public int installTrigger;
    public boolean completed;
}
