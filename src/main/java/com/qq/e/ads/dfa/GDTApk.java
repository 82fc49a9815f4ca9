package com.qq.e.ads.dfa;

/**
 * A downloaded app the host may offer to install.
 */
public interface GDTApk {
    String getAppName();

    String getDesc();

    String getLogoUrl();

    String getPackageName();

    String getTitle();
}
