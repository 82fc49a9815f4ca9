package com.google.android.gms.auth.account;

import android.accounts.Account;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.auth.zzc;

/**
 * Receiving stub for zzb: transaction 1 carries the added account, transaction 2 the removal
 * result.
 */
public abstract class zza extends com.google.android.gms.internal.auth.zzb implements zzb {
    public zza() {
        super(zzb.class.getName());
    }

    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            Account account = (Account) zzc.zza(data, Account.CREATOR);
            zzc.zzb(data);
            zzb(account);
        } else if (code == 2) {
            boolean success = data.readInt() != 0;
            zzc.zzb(data);
            zzc(success);
        } else {
            return false;
        }
        reply.writeNoException();
        return true;
    }
}
