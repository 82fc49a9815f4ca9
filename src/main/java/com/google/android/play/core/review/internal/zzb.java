/*
 * Service-side base for the same Binder protocol. It registers itself under a fixed descriptor,
 * screens incoming transactions and hands them to zza, which subclasses override. Because
 * attachInterface is used, queryLocalInterface on this binder returns this object inside the same
 * process.
 */
package com.google.android.play.core.review.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public class zzb extends Binder implements IInterface {

    protected zzb(String descriptor) {
        attachInterface(this, decrypt_string.decrypt(new int[]{10535, 68, 72, 74, 9, 64, 72, 72, 64, 75, 66, 9, 70, 73, 67, 85, 72, 78, 67, 9, 87, 75, 70, 94, 9, 68, 72, 85, 66, 9, 78, 73, 70, 87, 87, 85, 66, 81, 78, 66, 80, 9, 87, 85, 72, 83, 72, 68, 72, 75, 9, 110, 110, 73, 102, 87, 87, 117, 66, 81, 78, 66, 80, 116, 66, 85, 81, 78, 68, 66, 100, 70, 75, 75, 69, 70, 68, 76}));
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215 (0xFFFFFF, the last user call code) are system transactions such as
        // interface queries, and Binder's default handling gets them first. Lower codes must carry
        // the matching interface token, or enforceInterface throws before any argument is read.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        // User codes, and system codes that Binder did not handle, reach the subclass here.
        return zza(code, data, reply, flags);
    }

    /**
     * Subclasses override this to decode the codes they support.
     */
    protected boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

}
