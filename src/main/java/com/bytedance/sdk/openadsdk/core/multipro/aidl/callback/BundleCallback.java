package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A callback registered by type with the bundle manager (multipro.aidl.u.ln): asked with an int
 * taken from the caller's bundle, it answers with a Bundle that goes back to the caller.
 */
public interface BundleCallback extends IInterface {
    Bundle onCall(int value) throws RemoteException;
}
