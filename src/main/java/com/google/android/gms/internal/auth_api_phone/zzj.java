package com.google.android.gms.internal.auth_api_phone;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface zzj extends IInterface {
    /**
     * Called with only a Status, with no result value.
     */
    void zzb(Status status) throws RemoteException;
}
