package com.ss.android.socialbase.downloader.downloader;

import android.os.IBinder;

/**
 * Told by the independent-process service handler when its binder connects (bindRemote) and
 * when the connection is lost (unbindRemote).
 */
public interface DownloadEvent {

    void bindRemote(IBinder service);

    void unbindRemote();

    /** What the service handler calls when its binder connects: the binder is taken into use. */
    default void onConnected(IBinder service) {
        bindRemote(service);
    }

    /** What the service handler calls when its binder is lost. */
    default void onDisconnected() {
        unbindRemote();
    }
}
