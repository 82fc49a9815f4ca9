package com.google.android.gms.internal.auth_api_phone;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface zzg extends IInterface {
    /**
     * Called with the Status of the call and a boolean result.
     */
    void zzb(Status status, boolean value) throws RemoteException;
}
