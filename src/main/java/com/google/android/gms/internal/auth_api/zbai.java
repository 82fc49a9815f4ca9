/*
 * Stub base implementing zbaj, the callback type that zbad's token-save call accepts. On
 * transaction code 1 it reads a Status and a SaveAccountLinkingTokenResult from the parcel and
 * passes them to zbb.
 */
package com.google.android.gms.internal.auth_api;

import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.common.api.Status;

public abstract class zbai extends zbb implements zbaj {
    public zbai() {
        super(decrypt_string.decrypt(new int[]{39980, 79, 67, 65, 2, 75, 67, 67, 75, 64, 73, 2, 77, 66, 72, 94, 67, 69, 72, 2, 75, 65, 95, 2, 77, 89, 28, 28, 88, 68, 2, 77, 92, 69, 2, 69, 72, 73, 66, 88, 69, 88, 85, 2, 69, 66, 88, 73, 94, 66, 77, 64, 2, 101, 127, 77, 90, 73, 109, 79, 79, 67, 89, 66, 88, 96, 69, 66, 71, 69, 66, 75, 120, 67, 71, 73, 66, 111, 77, 64, 64, 78, 77, 79, 71}));
    }

    @Override
    protected final boolean zba(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes other than 1 are rejected with false before any data is read.
        if (code != 1) {
            return false;
        }
        // Status is read before the result, mirroring the order in which the sender wrote them.
        Status status = (Status) zbc.zba(data, Status.CREATOR);
        SaveAccountLinkingTokenResult saveAccountLinkingTokenResult = (SaveAccountLinkingTokenResult) zbc.zba(data, SaveAccountLinkingTokenResult.CREATOR);
        zbc.zbb(data);
        zbb(status, saveAccountLinkingTokenResult);
        return true;
    }
}
