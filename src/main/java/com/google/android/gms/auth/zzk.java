package com.google.android.gms.auth;

import com.google.android.gms.accountauth.GoogleAuthException;

import android.os.IBinder;
import android.os.RemoteException;

import java.io.IOException;

interface zzk
{
    /**
     * Runs one call against a service binder. The result is a Bundle, null, an event list or TRUE,
     * depending on the implementation.
     */
    public abstract Object zza(IBinder binder)
        throws RemoteException, IOException, GoogleAuthException;
}
