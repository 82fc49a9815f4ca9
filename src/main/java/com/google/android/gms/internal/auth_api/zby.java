/*
 * Receives incoming Binder transactions and turns transaction code 1 into a call to the zbz
 * callback zbb, passing a Status and an AuthorizationResult read from the parcel, while subclasses
 * supply that callback.
 */
package com.google.android.gms.internal.auth_api;

import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.common.api.Status;

public abstract class zby extends zbb implements zbz {
    public zby() {
        super(decrypt_string.decrypt(new int[]{19030, 53, 57, 59, 120, 49,
                57, 57, 49, 58, 51, 120, 55, 56, 50, 36, 57, 63, 50, 120, 49, 59, 37, 120, 55, 35, 102, 102, 34, 62, 120, 55, 38, 63, 120, 63, 50, 51, 56, 34, 63, 34, 47, 120, 63, 56, 34, 51, 36, 56, 55, 58, 120, 31, 23, 35, 34, 62, 57, 36, 63, 44, 55, 34, 63, 57, 56, 21, 55, 58, 58, 52, 55, 53, 61}));
    }

    @Override
    protected final boolean zba(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (transactionCode == 1) {
            // Both values come sequentially from the same parcel, so Status must be read before
            // AuthorizationResult; any other transaction code falls through and returns false,
            // leaving it unhandled here.
            Status status = (Status) zbc.zba(data, Status.CREATOR);
            AuthorizationResult authorizationResult = (AuthorizationResult) zbc.zba(data, AuthorizationResult.CREATOR);
            zbc.zbb(data);
            zbb(status, authorizationResult);
            return true;
        }
        return false;
    }
}
