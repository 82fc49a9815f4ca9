package com.uc.crashsdk.export;

/**
 * The host's version data: version, sub-version and build id. CrashConfig2 keeps its own copy.
 */
public class VersionInfo {
    public String mVersion;
    public String mSubVersion;
    public String mBuildId;

    public VersionInfo() {
    }

    public VersionInfo(VersionInfo other) {
        if (other != null) {
            mVersion = other.mVersion;
            mSubVersion = other.mSubVersion;
            mBuildId = other.mBuildId;
        }
    }
}
