package com.google.android.gms.auth;

import com.google.android.gms.accountauth.UserRecoverableAuthException;
import com.google.android.gms.accountauth.GoogleAuthException;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.auth.zzby;

import java.io.IOException;

final class zzj implements zzk {

    final String zza;

    zzj(String argument)
    {
        zza = argument;
    }

    @Override
    public final Object zza(IBinder binder)
        throws RemoteException, IOException, GoogleAuthException
    {
        // This only returns TRUE or throws, and never returns false.
        String argument = zza;
        Bundle bundle = com.google.android.gms.internal.auth.zze.zzb(binder).zzg(argument);
        zzl.zzd(bundle);
        String status = bundle.getString(decrypt_string.decrypt(new int[] {
                51681, 164, 147, 147, 142, 147
            }));
        Intent intent = (Intent)bundle.getParcelable(decrypt_string.decrypt(new int[] {
                19706, 143, 137, 159, 136, 168, 159, 153, 149, 140, 
                159, 136, 131, 179, 148, 142, 159, 148, 142
            }));
        zzby errorCode = zzby.zza(status);
        // Only the zzc code counts as success.
        if(zzby.zzc.equals(errorCode))
            return Boolean.valueOf(true);
        // Recoverable codes log a warning, then throw with the raw status and the intent.
        if(zzby.zzb(errorCode))
        {
            Logger logger = zzl.zzc();
            // String.valueOf turns a null code into the text "null", so concat does not fail.
            String statusText = String.valueOf(String.valueOf(errorCode));
            logger.w(decrypt_string.decrypt(new int[] {
                    64980, 189, 167, 129, 167, 177, 166, 134, 177, 183, 
                    187, 162, 177, 166, 181, 182, 184, 177, 145, 166, 
                    166, 187, 166, 244, 167, 160, 181, 160, 161, 167, 
                    238, 244
                }).concat(statusText));
            throw new UserRecoverableAuthException(status, intent);
        } else
        {
            // Every other code throws with the raw status string.
            throw new GoogleAuthException(status);
        }
    }
}
