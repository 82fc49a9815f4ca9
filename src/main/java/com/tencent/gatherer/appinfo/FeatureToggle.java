package com.tencent.gatherer.appinfo;

/**
 * The caller's switches for ApkInfoFetcher.getAppVersion.
 */
public interface FeatureToggle {

    /** Whether the version may be read at all. */
    boolean shouldReadVersion();

    /** Whether the APK file may be read when PackageManager gives no usable version. */
    boolean shouldReadApk();
}
