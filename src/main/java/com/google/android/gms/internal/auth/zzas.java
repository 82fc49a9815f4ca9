/*
 * Decodes incoming binder transactions for account-transfer callbacks and hands each one to a zzat
 * method that subclasses implement. The constructor passes a descriptor string to the zzb
 * superclass constructor, and zza switches on the transaction code, reads that call's arguments
 * from the parcel, calls zzc.zzb on the parcel, then invokes the matching callback.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.common.api.Status;

public abstract class zzas extends zzb implements zzat {
    public zzas() {
        super(decrypt_string.decrypt(new int[]{26892, 111, 99, 97, 34, 107, 99, 99, 107, 96, 105, 34, 109, 98, 104, 126, 99, 101, 104, 34, 107, 97, 127, 34, 109, 121, 60, 60, 120, 100, 34, 109, 124, 101, 34, 109, 111, 111, 99, 121, 98, 120, 120, 126, 109, 98, 127, 106, 105, 126, 34, 101, 98, 120, 105, 126, 98, 109, 96, 34, 69, 77, 111, 111, 99, 121, 98, 120, 88, 126, 109, 98, 127, 106, 105, 126, 79, 109, 96, 96, 110, 109, 111, 103, 127}));
    }

    @Override
    protected final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                Status status = (Status) zzc.zza(parcel, Status.CREATOR);
                zzc.zzb(parcel);
                zzh(status);
                return true;
            case 2:
                // Arguments are read in the order the sender wrote them, so for code 2 the Status
                // comes first and then the result info.
                Status status2 = (Status) zzc.zza(parcel, Status.CREATOR);
                com.google.android.gms.auth.api.accounttransfer.zzw resultInfo = (com.google.android.gms.auth.api.accounttransfer.zzw) zzc.zza(parcel, com.google.android.gms.auth.api.accounttransfer.zzw.CREATOR);
                zzc.zzb(parcel);
                zzf(status2, resultInfo);
                return true;
            case 3:
                Status status3 = (Status) zzc.zza(parcel, Status.CREATOR);
                com.google.android.gms.auth.api.accounttransfer.zzo transferInfo = (com.google.android.gms.auth.api.accounttransfer.zzo) zzc.zza(parcel, com.google.android.gms.auth.api.accounttransfer.zzo.CREATOR);
                zzc.zzb(parcel);
                zzg(status3, transferInfo);
                return true;
            // Code 4 carries no arguments, so nothing is read from the parcel before zze runs.
            case 4:
                zze();
                return true;
            case 5:
                Status status4 = (Status) zzc.zza(parcel, Status.CREATOR);
                zzc.zzb(parcel);
                zzd(status4);
                return true;
            case 6:
                // The byte array is read directly from the parcel rather than through zzc.zza;
                // Parcel.createByteArray returns null if null was written.
                byte[] createByteArray = parcel.createByteArray();
                zzc.zzb(parcel);
                zzb(createByteArray);
                return true;
            case 7:
                DeviceMetaData deviceMetaData = (DeviceMetaData) zzc.zza(parcel, DeviceMetaData.CREATOR);
                zzc.zzb(parcel);
                zzc(deviceMetaData);
                return true;
            default:
                return false;
        }
    }
}
