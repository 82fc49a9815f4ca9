/*
 * Receives incoming Binder transactions and routes each one to a callback declared by zbr
 * according to its transaction code. Codes 101, 102 and 103 each unpack their arguments from data,
 * hand them to one callback and write a no-exception reply. Any other code returns false, leaving
 * it to the superclass.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class zbq extends com.google.android.gms.internal.auth_api.zbb implements zbr {

    public zbq() {
        // The superclass is given a string built at runtime by decrypt_string.decrypt from the int
        // array.
        super(decrypt_string.decrypt(new int[]{45067, 104, 100, 102, 37, 108, 100, 100, 108, 103, 110, 37, 106, 101, 111, 121, 100, 98, 111, 37, 108, 102, 120, 37, 106, 126, 59, 59, 127, 99, 37, 106, 123, 98, 37, 120, 98, 108, 101, 98, 101, 37, 98, 101, 127, 110, 121, 101, 106, 103, 37, 66, 88, 98, 108, 101, 66, 101, 72, 106, 103, 103, 105, 106, 104, 96, 120}));
    }

    @Override
    protected final boolean zba(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 101 carries an account followed by a Status, and the reads must keep that order
        // because Parcel values come back in the order they were written.
        if (code == 101) {
            GoogleSignInAccount account = (GoogleSignInAccount) com.google.android.gms.internal.auth_api.zbc.zba(data, GoogleSignInAccount.CREATOR);
            Status status = (Status) com.google.android.gms.internal.auth_api.zbc.zba(data, Status.CREATOR);
            com.google.android.gms.internal.auth_api.zbc.zbb(data);
            zbd(account, status);
            reply.writeNoException();
            return true;
        } else if (code == 102) {
            Status status = (Status) com.google.android.gms.internal.auth_api.zbc.zba(data, Status.CREATOR);
            com.google.android.gms.internal.auth_api.zbc.zbb(data);
            zbc(status);
            reply.writeNoException();
            return true;
        } else if (code != 103) {
            return false;
        } else {
            Status status = (Status) com.google.android.gms.internal.auth_api.zbc.zba(data, Status.CREATOR);
            com.google.android.gms.internal.auth_api.zbc.zbb(data);
            zbb(status);
            reply.writeNoException();
            return true;
        }
    }
}
