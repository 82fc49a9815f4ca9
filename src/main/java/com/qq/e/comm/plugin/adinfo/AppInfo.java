package com.qq.e.comm.plugin.adinfo;

/**
 * The app an app ad installs: package, name and version.
 */
public class AppInfo {
    private final String packageName;
    private final String appName;
    private final String version;

    public AppInfo(String packageName, String appName, String version) {
        this.packageName = packageName;
        this.appName = appName;
        this.version = version;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The version as a number; 0 when it is absent or not numeric.
     */
    public int getVersionCode() {
        try {
            return version == null ? 0 : Integer.parseInt(version.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
