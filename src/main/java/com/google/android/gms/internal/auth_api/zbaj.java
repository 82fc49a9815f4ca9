/*
 * Callback interface for a save-account-linking-token call that receives its Status and
 * SaveAccountLinkingTokenResult. zbad accepts it and zbai implements it.
 */
package com.google.android.gms.internal.auth_api;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.common.api.Status;

public interface zbaj extends IInterface {
    void zbb(Status status, SaveAccountLinkingTokenResult saveAccountLinkingTokenResult) throws RemoteException;
}
