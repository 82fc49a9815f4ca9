/*
 * Receives open, fail and close notifications across a binder boundary and relays each to a local
 * DelegateLauncher.LaunchCallback on the main thread. Each method logs on the calling thread, then
 * hands a Runnable to post. The Runnable checks the listener for null before calling it. Neither
 * field is ever reassigned after construction.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.ILifecycleListener;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;
import com.common.decrypt_string;

public class ProxyLifecycleListener extends ILifecycleListener.Stub {
    /**
     * Assigned only in the constructor; a null listener makes every relayed call a no-op.
     */
    private DelegateLauncher.LaunchCallback listener;

    /**
     * Never cleared, so post can use it without a null check.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public ProxyLifecycleListener(DelegateLauncher.LaunchCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onOpen() throws RemoteException {
        String TAG = decrypt_string.decrypt(new int[]{38543, 204, 224, 226, 226, 224, 225, 203, 230, 238, 227, 224, 232, 195, 230, 252, 251, 234, 225, 234, 253, 198, 226, 255, 227});
        String msg = decrypt_string.decrypt(new int[]{20028, 127, 83, 81, 81, 83, 82, 120, 85, 93, 80, 83, 91, 112, 85, 79, 72, 89, 82, 89, 78, 117, 81, 76, 80, 6, 28, 83, 82, 120, 85, 93, 80, 83, 91, 126, 72, 82, 101, 89, 79});
        // The log is written on the calling binder thread, before the hop to the main thread.
        Logger2.debug(TAG, msg);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOpen();
                }
            }
        });
    }

    @Override
    public void onFail() throws RemoteException {
        String TAG = decrypt_string.decrypt(new int[]{37311, 252, 208, 210, 210, 208, 209, 251, 214, 222, 211, 208, 216, 243, 214, 204, 203, 218, 209, 218, 205, 246, 210, 207, 211});
        String msg = decrypt_string.decrypt(new int[]{36919, 116, 88, 90, 90, 88, 89, 115, 94, 86, 91, 88, 80, 123, 94, 68, 67, 82, 89, 82, 69, 126, 90, 71, 91, 13, 23, 88, 89, 115, 94, 86, 91, 88, 80, 117, 67, 89, 121, 88});
        Logger2.debug(TAG, msg);

        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    @Override
    public void onClose() throws RemoteException {
        String TAG = decrypt_string.decrypt(new int[]{37549, 238, 194, 192, 192, 194, 195, 233, 196, 204, 193, 194, 202, 225, 196, 222, 217, 200, 195, 200, 223, 228, 192, 221, 193});
        String msg = decrypt_string.decrypt(new int[]{33210, 249, 213, 215, 215, 213, 212, 254, 211, 219, 214, 213, 221, 246, 211, 201, 206, 223, 212, 223, 200, 243, 215, 202, 214, 128, 154, 213, 212, 254, 211, 219, 214, 213, 221, 249, 219, 212, 217, 223, 214});
        Logger2.debug(TAG, msg);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    /**
     * Calls received on one thread keep their order, because a single looper runs posted Runnables
     * in the order they were posted.
     */
    private void post(Runnable run) {
        handler.post(run);
    }
}
