/*
 * Reads a Status and then a PendingIntent from incoming transaction 1 and hands both to zbb, which
 * a subclass implements to receive the reply.
 */
package com.google.android.gms.internal.auth_api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

/**
 * Receiving stub for zbah, with the same layout as zbae (transaction 1: Status, then
 * PendingIntent). It is built with its own descriptor string.
 */
public abstract class zbag extends zbb implements zbah {
    public zbag() {
        super(decrypt_string.decrypt(new int[]{30506, 73, 69, 71, 4, 77, 69, 69, 77, 70, 79, 4, 75, 68, 78, 88, 69, 67, 78, 4, 77, 71, 89, 4, 75, 95, 26, 26, 94, 66, 4, 75, 90, 67, 4, 67, 78, 79, 68, 94, 67, 94, 83, 4, 67, 68, 94, 79, 88, 68, 75, 70, 4, 99, 109, 79, 94, 121, 67, 77, 68, 99, 68, 99, 68, 94, 79, 68, 94, 105, 75, 70, 70, 72, 75, 73, 65}));
    }

    @Override
    protected final boolean zba(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other code returns false, so this stub does not handle the transaction.
        if (code != 1) {
            return false;
        }
        Status status = (Status) zbc.zba(data, Status.CREATOR);
        // The PendingIntent is read after the Status because the sender writes them in that order,
        // and reversing these reads misparses both values.
        PendingIntent pendingIntent = (PendingIntent) zbc.zba(data, PendingIntent.CREATOR);
        zbc.zbb(data);
        zbb(status, pendingIntent);
        return true;
    }
}
