package com.ss.android.socialbase.appdownloader.depend;

public interface DialogCallback {

    void onPositive();

    void onNegative();
}
