/*
 * Binder stub base that unpacks incoming transactions and calls the zzbg callback methods that
 * subclasses implement. Code 1 carries a ProxyResponse and goes to zzb, and code 2 carries a
 * string and goes to zzc.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.proxy.ProxyResponse;

public abstract class zzbf extends zzb implements zzbg {
    public zzbf() {
        super(decrypt_string.decrypt(new int[]{5724, 63, 51, 49, 114, 59, 51, 51, 59, 48, 57, 114, 61, 50, 56, 46, 51, 53, 56, 114, 59, 49, 47, 114, 61, 41, 108, 108, 40, 52, 114, 61, 44, 53, 114, 53, 50, 40, 57, 46, 50, 61, 48, 114, 21, 29, 41, 40, 52, 31, 61, 48, 48, 62, 61, 63, 55, 47}));
    }

    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            ProxyResponse proxyResponse = (ProxyResponse) zzc.zza(data, ProxyResponse.CREATOR);
            zzc.zzb(data);
            zzb(proxyResponse);
        } else if (code != 2) {
            // Returning false for any other code reports the transaction as not handled here.
            return false;
        } else {
            String readString = data.readString();
            zzc.zzb(data);
            zzc(readString);
        }
        // The reply gets a no-exception marker only after the callback returns normally.
        reply.writeNoException();
        return true;
    }
}
