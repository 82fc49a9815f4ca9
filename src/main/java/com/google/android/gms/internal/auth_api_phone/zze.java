package com.google.android.gms.internal.auth_api_phone;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface zze extends IInterface {
    /**
     * Called with the Status of the call and an int result.
     */
    void zzb(Status status, int value) throws RemoteException;
}
