/*
 * Stub base that accepts transaction code 1 carrying a Status and a PendingIntent and hands both
 * to the zbb(Status, PendingIntent) method from zbaf, which concrete subclasses supply.
 */
package com.google.android.gms.internal.auth_api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

public abstract class zbae extends zbb implements zbaf {
    public zbae() {
        super(decrypt_string.decrypt(new int[]{6674, 113, 125, 127, 60, 117, 125, 125, 117, 126, 119, 60, 115, 124, 118, 96, 125, 123, 118, 60, 117, 127, 97, 60, 115, 103, 34, 34, 102, 122, 60, 115, 98, 123, 60, 123, 118, 119, 124, 102, 123, 102, 107, 60, 123, 124, 102, 119, 96, 124, 115, 126, 60, 91, 85, 119, 102, 66, 122, 125, 124, 119, 92, 103, 127, 112, 119, 96, 90, 123, 124, 102, 91, 124, 102, 119, 124, 102, 81, 115, 126, 126, 112, 115, 113, 121}));
    }

    @Override
    protected final boolean zba(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other code returns false, and nothing is read from data.
        if (code != 1) {
            return false;
        }
        // Values are read in the order the sender wrote them, Status before PendingIntent.
        // Swapping the two reads would misparse the parcel.
        Status status = (Status) zbc.zba(data, Status.CREATOR);
        PendingIntent pendingIntent = (PendingIntent) zbc.zba(data, PendingIntent.CREATOR);
        zbc.zbb(data);
        zbb(status, pendingIntent);
        return true;
    }
}
