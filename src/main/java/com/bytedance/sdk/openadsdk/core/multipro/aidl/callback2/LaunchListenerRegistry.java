package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.Bundle;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.ILifecycleListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binder 2 of AidlConnector: the launch listeners other processes register with the main process
 * (DelegateLauncher in multi-process mode). registerListener keeps the listener under the ad id;
 * dispatchEvent tells it once, as DelegateLauncher does in-process: 1 opened, 2 failed, any other
 * type closed.
 */
public class LaunchListenerRegistry extends AidlBinderFactory {
    private static final LaunchListenerRegistry INSTANCE = new LaunchListenerRegistry();
    private final Map<String, ILifecycleListener> listeners = new ConcurrentHashMap<>();

    public static LaunchListenerRegistry getInstance() {
        return INSTANCE;
    }

    @Override
    public Bundle invoke(String key, String command, Bundle params) throws RemoteException {
        if (key != null && params != null && ILifecycleListener.class.getName().equals(command)) {
            ILifecycleListener listener = ILifecycleListener.Stub.asInterface(params.getBinder(ILifecycleListener.class.getName()));
            if (listener != null) {
                listeners.put(key, listener);
            }
        }
        return null;
    }

    @Override
    public void dispatch(String key, String command) throws RemoteException {
        ILifecycleListener listener = key == null ? null : listeners.remove(key);
        if (listener == null) {
            return;
        }
        if ("1".equals(command)) {
            listener.onOpen();
        } else if ("2".equals(command)) {
            listener.onFail();
        } else {
            listener.onClose();
        }
    }
}
