package com.google.android.gms.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;

import java.io.IOException;

public final class zzg implements zzk {

    public final Account zza;

    public zzg(Account account)
    {
        zza = account;
    }

    /**
     * Fetches a Bundle for the stored account through the binder. A null result becomes an
     * IOException, so this never returns null. RemoteException passes through unchanged.
     */
    @Override
    public final Object zza(IBinder binder)
        throws RemoteException, IOException
    {
        Account target = zza;
        Bundle bundle = com.google.android.gms.internal.auth.zze.zzb(binder).zzf(target);
        if(bundle == null)
            throw new IOException(decrypt_string.decrypt(new int[] {
                    27799, 196, 242, 229, 225, 254, 244, 242, 183, 244, 
                    246, 251, 251, 183, 229, 242, 227, 226, 229, 249, 
                    242, 243, 183, 249, 226, 251, 251, 185
                }));
        else
            return bundle;
    }
}
