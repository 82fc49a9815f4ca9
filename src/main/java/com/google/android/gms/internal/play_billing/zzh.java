package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface with one call. Callers must handle the checked RemoteException.
 */
public interface zzh extends IInterface {
    void zza(Bundle bundle) throws RemoteException;
}
