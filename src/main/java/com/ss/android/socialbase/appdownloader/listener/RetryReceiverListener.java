package com.ss.android.socialbase.appdownloader.listener;

import com.ss.android.socialbase.appdownloader.depend.ReceiverListener;

/** A retry waiting for the download receiver: registered is success, unregistered failure. */
public interface RetryReceiverListener extends ReceiverListener {

    void onSuccess();

    void onFailure();

    @Override
    default void onRegistered() {
        onSuccess();
    }

    @Override
    default void onUnregistered() {
        onFailure();
    }
}
