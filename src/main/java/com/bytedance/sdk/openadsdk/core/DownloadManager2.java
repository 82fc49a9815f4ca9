package com.bytedance.sdk.openadsdk.core;

import android.os.Bundle;
import android.os.IBinder;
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

    /** Sends an event of the given type to the listeners registered under key. */
    default void dispatchEvent(String key, int type) throws RemoteException {
        dispatch(key, String.valueOf(type));
    }

    /**
     * Registers a lifecycle listener under key: its binder travels in a bundle under the listener
     * interface's name, through invoke.
     */
    default void registerListener(String key, ILifecycleListener listener) throws RemoteException {
        Bundle params = new Bundle();
        params.putBinder(ILifecycleListener.class.getName(), listener == null ? null : listener.asBinder());
        invoke(key, ILifecycleListener.class.getName(), params);
    }

    /** Registers a CallbackRouter callback under key: its binder travels in a bundle through invoke. */
    default void registerCallback(String key, IBinder callback) throws RemoteException {
        Bundle params = new Bundle();
        params.putBinder(IBinder.class.getName(), callback);
        invoke(key, "registerCallback", params);
    }

    /** Runs (onResult with result, or onDone when result is null) and drops the callback under key. */
    default void dispatchAndRelease(String key, String result) throws RemoteException {
        Bundle params = new Bundle();
        params.putString("result", result);
        invoke(key, "dispatchAndRelease", params);
    }

    /** Drops the CallbackRouter callback registered under key. */
    default void unregisterCallback(String key, IBinder callback) throws RemoteException {
        Bundle params = new Bundle();
        params.putBinder(IBinder.class.getName(), callback);
        invoke(key, "unregisterCallback", params);
    }
}
