package com.tencent.turingfd.sdk.ams.au;

/**
 * Name and version of the cloud configuration the SDK holds.
 */
public class PackageRecord {
    public final String name;
    public final String version;

    public PackageRecord(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
