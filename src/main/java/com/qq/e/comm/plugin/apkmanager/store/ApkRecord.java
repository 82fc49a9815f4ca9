package com.qq.e.comm.plugin.apkmanager.store;

/**
 * How an APK download went for one package: where it came from, the route and stage it reached,
 * its state, kind and install mode.
 */
public class ApkRecord {
    public int source;
    public int route;
    public int stage;
    public int state;
    public int kind;
    public int phase;
    public int mode;
}
