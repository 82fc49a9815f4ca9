package com.google.android.gms.internal.auth_api_phone;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder base. onTransact lets Binder handle system codes, checks the interface token on user
 * codes, then hands off to zza.
 */
public class zzb extends Binder implements IInterface {
    protected boolean zza(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    protected zzb(String interfaceDescriptor) {
        // Registers this object under the descriptor, so a same-process queryLocalInterface with
        // that descriptor returns it directly.
        attachInterface(this, interfaceDescriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are system transactions handled by Binder itself
        if (transactionCode > 16777215) {
            // If Binder handled the system code, stop here; otherwise fall through to zza.
            if (super.onTransact(transactionCode, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the parcel's token differs from the descriptor
            // attached in the constructor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return zza(transactionCode, data, reply, flags);
    }
}
