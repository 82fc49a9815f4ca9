/*
 * Callback interface that receives a Status and a PendingIntent from a remote call. zbae
 * dispatches incoming transactions to it.
 */
package com.google.android.gms.internal.auth_api;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface zbaf extends IInterface {
    void zbb(Status status, PendingIntent pendingIntent) throws RemoteException;
}
