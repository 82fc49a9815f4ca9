/*
 * Serves as a base for zzat callbacks in which every method throws UnsupportedOperationException,
 * so a subclass overrides only the calls it expects and any other incoming call fails with an
 * exception.
 */
package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.common.api.Status;

public class zzan extends zzas {
    @Override
    public void zze() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzh(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzb(byte[] bArr) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzd(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzf(Status status, com.google.android.gms.auth.api.accounttransfer.zzw resultInfo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzc(DeviceMetaData deviceMetaData) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzg(Status status, com.google.android.gms.auth.api.accounttransfer.zzo transferInfo) {
        throw new UnsupportedOperationException();
    }
}
