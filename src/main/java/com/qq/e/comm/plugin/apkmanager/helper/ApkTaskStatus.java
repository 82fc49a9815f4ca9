package com.qq.e.comm.plugin.apkmanager.helper;

/**
 * The install progress of one download task, kept per task key: the task state when the install
 * began, the install mode chosen, the check stage, attempts and when the installer opened.
 */
public class ApkTaskStatus {
    public int state;
    public int installMode;
    public int stage;
    public int attempts;
    public long startTime;
}
