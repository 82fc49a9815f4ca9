package com.ss.android.socialbase.appdownloader.callback;

public interface DialogCallback {

    void onConfirm();

    void onDismiss();
}
