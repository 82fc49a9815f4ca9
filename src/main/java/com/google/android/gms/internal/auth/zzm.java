package com.google.android.gms.internal.auth;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.accountauth.AccountChangeEventsResponse;
import com.google.android.gms.common.api.Status;

/**
 * Callback that zzp.zze hands to the service with transaction 4. It receives the status together
 * with the account change events response.
 */
public interface zzm extends IInterface {
    void zzb(Status status, AccountChangeEventsResponse accountChangeEventsResponse) throws RemoteException;
}
