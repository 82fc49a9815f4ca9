package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.device.CallbackRouter;

/**
 * Carries a CallbackRouter callback to another process: the other side transacts DONE or RESULT
 * (with the result string) on this binder and the callback runs here.
 */
public class AidlCallbackStub extends Binder {
    public static final int DONE = FIRST_CALL_TRANSACTION;
    public static final int RESULT = FIRST_CALL_TRANSACTION + 1;

    private final CallbackRouter.Callback2 callback;

    public AidlCallbackStub(CallbackRouter.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == DONE) {
            callback.onDone();
            return true;
        }
        if (code == RESULT) {
            callback.onResult(data.readString());
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
