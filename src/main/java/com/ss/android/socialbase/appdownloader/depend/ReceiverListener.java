package com.ss.android.socialbase.appdownloader.depend;

public interface ReceiverListener {

    void onRegistered();

    void onUnregistered();
}
