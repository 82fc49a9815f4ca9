package com.google.android.gms.internal.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for incoming binder stubs. The constructor attaches the descriptor that onTransact
 * enforces.
 */
public class zzb extends Binder implements IInterface {
    protected zzb(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * The default throws NullPointerException, so each subclass has to override this to dispatch
     * its codes.
     */
    protected boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder first.
        if (code > 16777215) {
            // If Binder does not claim a system code, it still falls through to zza.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the parcel's interface token differs from this
            // descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return zza(code, data, reply, flags);
    }
}
