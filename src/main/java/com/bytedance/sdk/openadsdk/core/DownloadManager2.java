package com.bytedance.sdk.openadsdk.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The main process's listener manager other processes call through a binder: ad callbacks and
 * download listeners are registered under a key and the main process dispatches commands to them.
 * The binder side is multipro.aidl.callback2.AidlBinderFactory.
 */
public interface DownloadManager2 extends IInterface {
    void register(String key, TrackCallback callback) throws RemoteException;

    void dispatch(String key, String command) throws RemoteException;

    void register(String key, TrackListener listener) throws RemoteException;

    void unregister(String key, TrackListener listener) throws RemoteException;

    void dispatch(String key, String command, long startTime, long endTime, String tag, String extra) throws RemoteException;

    Bundle invoke(String key, String command, Bundle params) throws RemoteException;
}
