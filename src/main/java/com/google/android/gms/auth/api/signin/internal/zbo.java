package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

/**
 * Binder stub: code 1 runs zbc and code 2 runs zbb. Any other code returns false, marking it
 * unhandled.
 */
public abstract class zbo extends com.google.android.gms.internal.auth_api.zbb implements zbp {

    public zbo() {
        super(decrypt_string.decrypt(new int[]{28591, 204, 192, 194, 129, 200, 192, 192, 200, 195, 202, 129, 206, 193, 203, 221, 192, 198, 203, 129, 200, 194, 220, 129, 206, 218, 159, 159, 219, 199, 129, 206, 223, 198, 129, 220, 198, 200, 193, 198, 193, 129, 198, 193, 219, 202, 221, 193, 206, 195, 129, 230, 253, 202, 217, 192, 204, 206, 219, 198, 192, 193, 252, 202, 221, 217, 198, 204, 202}));
    }

    @Override
    protected final boolean zba(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Neither call reads arguments from data or writes to reply.
        if (code == 1) {
            zbc();
            return true;
        } else if (code != 2) {
            return false;
        } else {
            zbb();
            return true;
        }
    }
}
