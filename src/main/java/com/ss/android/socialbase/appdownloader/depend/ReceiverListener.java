package com.ss.android.socialbase.appdownloader.depend;

/** Told when the download receiver is registered and unregistered. */
public interface ReceiverListener {

    default void onRegistered() {
    }

    default void onUnregistered() {
    }
}
