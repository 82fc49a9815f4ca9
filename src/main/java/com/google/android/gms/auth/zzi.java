package com.google.android.gms.auth;

import com.google.android.gms.accountauth.GoogleAuthException;
import com.google.android.gms.accountauth.AccountChangeEventsResponse;
import com.google.android.gms.accountauth.AccountChangeEventsRequest;

import android.os.IBinder;
import android.os.RemoteException;

import java.io.IOException;

final class zzi implements zzk {

    final AccountChangeEventsRequest zza;

    zzi(AccountChangeEventsRequest request)
    {
        zza = request;
    }

    @Override
    public final Object zza(IBinder binder)
        throws RemoteException, IOException, GoogleAuthException
    {
        AccountChangeEventsRequest request = zza;
        // The response goes to zzl.zzd before its events are read.
        AccountChangeEventsResponse response = com.google.android.gms.internal.auth.zze.zzb(binder).zzh(request);
        zzl.zzd(response);
        // Returns the event list from the response as is.
        return response.getEvents();
    }
}
