/*
 * Receives results from a remote call: zzb gets a ProxyResponse, and zzc gets a string that may be
 * null.
 */
package com.google.android.gms.internal.auth;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyResponse;

public interface zzbg extends IInterface {
    void zzb(ProxyResponse proxyResponse) throws RemoteException;

    void zzc(String str) throws RemoteException;
}
