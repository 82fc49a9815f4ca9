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
    private volatile long hubVersionCode;
    private volatile String randomUserToken;

    public ArrayService(SdkCore sdk, String hubPackage) {
        this.sdk = sdk;
        this.hubPackage = hubPackage;
    }

    public void collectAppHubData() {
        try {
            android.content.pm.PackageInfo info = SdkCore.getAppContext().getPackageManager().getPackageInfo(hubPackage, 0);
            hubVersion = info.versionName;
            hubVersionCode = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
            hubInstalled = true;
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            hubInstalled = false;
            hubVersion = null;
            hubVersionCode = 0;
        }
    }

    public Boolean isAppHubInstalled() {
        return hubInstalled;
    }

    public String getAppHubVersion() {
        return hubVersion;
    }

    /** Whether installs can be handed to the hub: known once collectAppHubData ran. */
    public Boolean getIsDirectDownloadEnabled() {
        return hubInstalled;
    }

    public long getAppHubVersionCode() {
        return hubVersionCode;
    }

    public String getAppHubPackageName() {
        return hubPackage;
    }

    /** A random token for this install's hub requests, made on first use. */
    public synchronized String getRandomUserToken() {
        if (randomUserToken == null) {
            randomUserToken = java.util.UUID.randomUUID().toString();
        }
        return randomUserToken;
    }
}
