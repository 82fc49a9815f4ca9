/*
 * Declares the binder callback interface that zzau writes into each outgoing request, so the
 * remote side can report back raw bytes, a DeviceMetaData, a bare Status, completion without data,
 * or a Status paired with a result object.
 */
package com.google.android.gms.internal.auth;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.common.api.Status;

public interface zzat extends IInterface {
    void zzb(byte[] bytes) throws RemoteException;

    void zzc(DeviceMetaData deviceMetaData) throws RemoteException;

    void zzd(Status status) throws RemoteException;

    void zze() throws RemoteException;

    void zzf(Status status, com.google.android.gms.auth.api.accounttransfer.zzw accountInfo) throws RemoteException;

    void zzg(Status status, com.google.android.gms.auth.api.accounttransfer.zzo bytesInfo) throws RemoteException;

    void zzh(Status status) throws RemoteException;
}
