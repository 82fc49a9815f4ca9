package com.ss.android.socialbase.appdownloader.listener;

public interface RetryReceiverListener {

    void onSuccess();

    void onFailure();
}
