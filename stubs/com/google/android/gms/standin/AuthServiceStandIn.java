// Stand-in for the Google Play services account service (an outside app the token calls of
// com.google.android.gms.auth bind to). It answers as a sign-in stand-in: clearing a token and
// removing an account succeed, an account-access request answers the success status text, and the
// account change events of any account are an empty list. It records the last argument it got.
// Codes: 1 clear token (text, extras), 2 remove account (account), 3 account access (text),
// 4 account change events (request).
package com.google.android.gms.standin;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public final class AuthServiceStandIn extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.internal.auth.zzf";
    /**
     * The status text the account service uses for success.
     */
    public static final String SUCCESS = "zzc";

    public volatile String lastText;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 4) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        Bundle answer = new Bundle();
        if (code == 1) {
            lastText = data.readString();
            answer.putBoolean(decrypt_string.decrypt(new int[]{1762, 128, 141, 141, 142, 135, 131, 140, 176, 135, 145, 151, 142, 150}), true);
        } else if (code == 2) {
            lastText = String.valueOf(data.readInt());
            answer.putBoolean(decrypt_string.decrypt(new int[]{1762, 128, 141, 141, 142, 135, 131, 140, 176, 135, 145, 151, 142, 150}), true);
        } else if (code == 3) {
            lastText = data.readString();
            answer.putString(decrypt_string.decrypt(new int[]{51681, 164, 147, 147, 142, 147}), SUCCESS);
        }
        reply.writeNoException();
        if (code == 4) {
            lastText = String.valueOf(data.readInt());
            // An AccountChangeEventsResponse in its SafeParcel form: version 1, no events.
            reply.writeInt(1);
            reply.writeInt(0xFFFF0000 | 20293);
            reply.writeInt(20);
            reply.writeInt((4 << 16) | 1);
            reply.writeInt(1);
            reply.writeInt(0xFFFF0000 | 2);
            reply.writeInt(4);
            reply.writeInt(0);
            return true;
        }
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }
}
