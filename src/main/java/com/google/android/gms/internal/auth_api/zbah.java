/*
 * Callback interface taking a Status and a PendingIntent. It has the same signature as zbaf but is
 * a distinct type, so the two are not interchangeable.
 */
package com.google.android.gms.internal.auth_api;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface zbah extends IInterface {
    void zbb(Status status, PendingIntent pendingIntent) throws RemoteException;
}
