package com.google.android.gms.internal.auth;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Callback that zzp.zzf passes with transaction 1. It receives a status and a Bundle.
 */
public interface zzo extends IInterface {
    void zzb(Status status, Bundle bundle) throws RemoteException;
}
