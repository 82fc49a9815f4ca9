package com.google.android.gms.auth.account;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The work account service: add an account by name (zzd), remove one (zze), switch the work
 * authenticator on or off (zzf).
 */
public interface zze extends IInterface {
    void zzd(zzb callback, String accountName) throws RemoteException;

    void zze(zzb callback, Account account) throws RemoteException;

    void zzf(boolean enabled) throws RemoteException;
}
