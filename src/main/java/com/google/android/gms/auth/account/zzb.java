package com.google.android.gms.auth.account;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback of the work account service: the account it added (zzb) or whether a removal
 * succeeded (zzc).
 */
public interface zzb extends IInterface {
    void zzb(Account account) throws RemoteException;

    void zzc(boolean success) throws RemoteException;
}
