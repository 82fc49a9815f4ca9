package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.accountauth.AccountChangeEventsRequest;
import com.google.android.gms.accountauth.AccountChangeEventsResponse;

/**
 * The account service the token calls of com.google.android.gms.auth run against. Each call
 * answers with a Bundle of results (or the events response); null means the service failed.
 */
public interface zzf extends IInterface {
    Bundle zzd(String token, Bundle extras) throws RemoteException;

    Bundle zzf(Account account) throws RemoteException;

    Bundle zzg(String accountName) throws RemoteException;

    AccountChangeEventsResponse zzh(AccountChangeEventsRequest request) throws RemoteException;
}
