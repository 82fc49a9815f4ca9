/*
 * Stub base that takes an incoming call carrying a Status and a BeginSignInResult and forwards
 * both to the zbb(Status, BeginSignInResult) method declared by zbac, which subclasses implement.
 */
package com.google.android.gms.internal.auth_api;

import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.api.Status;

public abstract class zbab extends zbb implements zbac {
    public zbab() {
        super(decrypt_string.decrypt(new int[]{35596, 111, 99, 97, 34, 107, 99, 99, 107, 96, 105, 34, 109, 98, 104, 126, 99, 101, 104, 34, 107, 97, 127, 34, 109, 121, 60, 60, 120, 100, 34, 109, 124, 101, 34, 101, 104, 105, 98, 120, 101, 120, 117, 34, 101, 98, 120, 105, 126, 98, 109, 96, 34, 69, 78, 105, 107, 101, 98, 95, 101, 107, 98, 69, 98, 79, 109, 96, 96, 110, 109, 111, 103}));
    }

    @Override
    protected final boolean zba(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only transaction code 1 is handled here. Any other code returns false without reading
        // data.
        if (code != 1) {
            return false;
        }
        // Reads must follow the sender's write order, Status first and then the result, or the
        // parcel would be misparsed.
        Status status = (Status) zbc.zba(data, Status.CREATOR);
        BeginSignInResult beginSignInResult = (BeginSignInResult) zbc.zba(data, BeginSignInResult.CREATOR);
        zbc.zbb(data);
        zbb(status, beginSignInResult);
        return true;
    }
}
