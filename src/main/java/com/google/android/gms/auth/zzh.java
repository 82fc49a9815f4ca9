package com.google.android.gms.auth;

import com.google.android.gms.accountauth.GoogleAuthException;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;

import java.io.IOException;

final class zzh implements zzk {

    final String zza;
    final Bundle zzb;

    zzh(String text, Bundle extras)
    {
        zza = text;
        zzb = extras;
    }

    @Override
    public final Object zza(IBinder binder)
        throws RemoteException, IOException, GoogleAuthException
    {
        // The stored string and extras are passed as given, and the extras may be null.
        Bundle bundle = com.google.android.gms.internal.auth.zze.zzb(binder).zzd(zza, zzb);
        // The bundle goes to zzl.zzd before any key is read.
        zzl.zzd(bundle);
        String message = bundle.getString(decrypt_string.decrypt(new int[] {
                4427, 14, 57, 57, 36, 57
            }));
        // An absent key reads as false and throws with the message, which may itself be null. On
        // success this returns null, so only the thrown exception carries information.
        if(!bundle.getBoolean(decrypt_string.decrypt(new int[] {
                1762, 128, 141, 141, 142, 135, 131, 140, 176, 135, 
                145, 151, 142, 150
            })))
            throw new GoogleAuthException(message);
        else
            return null;
    }
}
