package com.google.android.gms.internal.auth;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Binder interface with one call, zzb, which delivers a Status and a Bundle and may throw
 * RemoteException.
 */
public abstract interface zzk
        extends IInterface
{
	abstract void zzb(Status status, Bundle bundle)
			throws RemoteException;
}
