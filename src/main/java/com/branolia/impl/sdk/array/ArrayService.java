package com.branolia.impl.sdk.array;

import android.content.pm.PackageManager;

import com.branolia.impl.sdk.SdkCore;

/**
 * Facts about the device's app hub (the app store the SDK can hand installs to): whether it is
 * installed and its version.
 */
public class ArrayService {

    private final SdkCore sdk;
    private final String hubPackage;
    private volatile Boolean hubInstalled;
    private volatile String hubVersion;

    public ArrayService(SdkCore sdk, String hubPackage) {
        this.sdk = sdk;
        this.hubPackage = hubPackage;
    }

    public void collectAppHubData() {
        try {
            hubVersion = SdkCore.getAppContext().getPackageManager().getPackageInfo(hubPackage, 0).versionName;
            hubInstalled = true;
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            hubInstalled = false;
            hubVersion = null;
        }
    }

    public Boolean isAppHubInstalled() {
        return hubInstalled;
    }

    public String getAppHubVersion() {
        return hubVersion;
    }
}
