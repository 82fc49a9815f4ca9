package com.google.android.gms.internal.auth_api;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Callback zbad.zbd hands the service with a save-password request: the status and the intent
 * that asks the user.
 */
public interface zbal extends IInterface {
    void zbb(Status status, PendingIntent pendingIntent) throws RemoteException;
}
