package idclient.device.binding;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

/**
 * Binder interface of the device identifier service: whether it supports ids.
 */
public interface IdService extends IInterface {

    boolean isSupported() throws RemoteException;

    abstract class Stub {
        /** Transaction code of isSupported. */
        public static final int CODE = IBinder.FIRST_CALL_TRANSACTION;

        public static class Proxy implements IdService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Same interface name ServiceConnector asks the binder for.
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{0xF79A, 0x00F9, 0x00F5, 0x00F7, 0x00B4, 0x00FB, 0x00F4, 0x00FE, 0x00E8, 0x00F5, 0x00F3, 0x00FE, 0x00B4, 0x00F9, 0x00E8, 0x00FF, 0x00FB, 0x00EE, 0x00F5, 0x00E8, 0x00B4, 0x00D3, 0x00FE, 0x00E9, 0x00C9, 0x00EF, 0x00EA, 0x00EA, 0x00F6, 0x00F3, 0x00FF, 0x00E8}));
                    remote.transact(CODE, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
