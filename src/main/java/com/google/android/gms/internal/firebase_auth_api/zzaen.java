/*
 * Declares the callback set that zzaem forwards. Every method returns void and may throw
 * RemoteException. Overloads share the names zza, zzb and zzc and differ only by parameter types,
 * so a literal null argument to a single-parameter zza is ambiguous at compile time unless it is
 * cast.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthCredential;

public interface zzaen {
    void zzc() throws RemoteException;

    void zzb() throws RemoteException;

    void zza(PhoneAuthCredential phoneAuthCredential) throws RemoteException;

    void zzc(String str) throws RemoteException;

    void zza(zzaih noOpParser2) throws RemoteException;

    void zza(zzaht providerInfoParser) throws RemoteException;

    void zza(zzais responseTypeParser) throws RemoteException;

    void zza(zzaaq signInResult) throws RemoteException;

    void zza(zzaig signUpResponse) throws RemoteException;

    void zza(zzahw startResponse) throws RemoteException;

    /**
     * This is the only overload taking two values of different types. Implementations receive them
     * in the order declared here.
     */
    void zza(zzahw startResponse, zzahl accountInfo) throws RemoteException;

    void zza(Status status) throws RemoteException;

    void zza(Status status, PhoneAuthCredential phoneAuthCredential) throws RemoteException;

    void zza(String str) throws RemoteException;

    void zza(zzahs stringParser) throws RemoteException;

    void zza() throws RemoteException;

    void zzb(String str) throws RemoteException;

    void zza(zzagw tokenResponseParser) throws RemoteException;

    void zza(zzaat userSnapshot) throws RemoteException;
}
