package com.ss.android.downloadlib.guide.install;

public interface InstallGuideCallback {

    void onShown();
}
