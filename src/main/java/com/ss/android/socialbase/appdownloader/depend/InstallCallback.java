package com.ss.android.socialbase.appdownloader.depend;

public interface InstallCallback {

    void continueInstall();
}
