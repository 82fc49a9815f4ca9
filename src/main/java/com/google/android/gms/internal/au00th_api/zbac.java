package com.google.android.gms.internal.au00th_api;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.au00th.api.identity.BeginSignInResult;
import com.google.android.gms.common.api.Status;

/**
 * Callback that receives the begin sign-in status and its result through zbb.
 */
public interface zbac extends IInterface {
    void zbb(Status status, BeginSignInResult beginSignInResult) throws RemoteException;
}
