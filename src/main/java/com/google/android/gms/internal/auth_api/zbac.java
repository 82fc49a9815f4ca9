/*
 * Callback interface through which a remote service delivers the outcome of a begin-sign-in call:
 * a Status plus a BeginSignInResult.
 */
package com.google.android.gms.internal.auth_api;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.api.Status;

public interface zbac extends IInterface {
    void zbb(Status status, BeginSignInResult beginSignInResult) throws RemoteException;
}
