/*
 * Defines a two-method Binder interface for passing a DownloadInfo between processes, with a stub
 * that unpacks incoming calls and a proxy that packs outgoing ones. Callers get an instance from
 * asInterface, which returns the local object when the binder lives in the same process and a
 * DownloadInfoProxy otherwise. The proxy writes the interface token, a 1/0 presence flag and the
 * parcelled DownloadInfo, then transacts with code 1 for saveDownloadInfo or code 2 for
 * isDownloadable. onTransact reads the same layout back in the same order and calls the stub's own
 * implementation, so both sides must agree on the descriptor string and the codes.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadInfoService2 extends IInterface {
    /**
     * Sent as transaction code 1; the proxy sends a null argument as a 0 flag, so implementations
     * may receive null.
     */
    void saveDownloadInfo(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Sent as transaction code 2; the boolean travels back as an int, where nonzero means true.
     */
    boolean isDownloadable(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Server side: subclasses implement the two interface methods, and onTransact routes incoming
     * transactions to them.
     */
    public static abstract class DownloadInfoStub extends Binder implements IDownloadInfoService2 {
        public DownloadInfoStub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it for same-process callers, who then skip parcelling entirely.
            attachInterface(this, decrypt_string.decrypt(new int[]{15377, 114, 126, 124, 63, 98, 98, 63, 112, 127, 117, 99, 126, 120, 117, 63, 98, 126, 114, 120, 112, 125, 115, 112, 98, 116, 63, 117, 126, 102, 127, 125, 126, 112, 117, 116, 99, 63, 117, 116, 97, 116, 127, 117, 63, 88, 85, 126, 102, 127, 125, 126, 112, 117, 82, 126, 124, 97, 125, 116, 101, 116, 80, 120, 117, 125, 89, 112, 127, 117, 125, 116, 99}));
        }

        public static IDownloadInfoService2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Looks up a local implementation by the same descriptor the stub registers; a null
            // result means the binder is remote or of another interface, and a proxy wraps it.
            IInterface iInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{46014, 221, 209, 211, 144, 205, 205, 144, 223, 208, 218, 204, 209, 215, 218, 144, 205, 209, 221, 215, 223, 210, 220, 223, 205, 219, 144, 218, 209, 201, 208, 210, 209, 223, 218, 219, 204, 144, 218, 219, 206, 219, 208, 218, 144, 247, 250, 209, 201, 208, 210, 209, 223, 218, 253, 209, 211, 206, 210, 219, 202, 219, 255, 215, 218, 210, 246, 223, 208, 218, 210, 219, 204}));
            return (iInterface != null && iInterface instanceof IDownloadInfoService2) ? (IDownloadInfoService2) iInterface : new DownloadInfoProxy(iBinder);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            DownloadInfo downloadInfo;
            boolean result;
            // Must match the token the proxy writes, because enforceInterface rejects a parcel
            // whose token differs.
            String descriptor = decrypt_string.decrypt(new int[]{21343, 60, 48, 50, 113, 44, 44, 113, 62, 49, 59, 45, 48, 54, 59, 113, 44, 48, 60, 54, 62, 51, 61, 62, 44, 58, 113, 59, 48, 40, 49, 51, 48, 62, 59, 58, 45, 113, 59, 58, 47, 58, 49, 59, 113, 22, 27, 48, 40, 49, 51, 48, 62, 59, 28, 48, 50, 47, 51, 58, 43, 58, 30, 54, 59, 51, 23, 62, 49, 59, 51, 58, 45});
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // INTERFACE_TRANSACTION
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    // Reads the presence flag the proxy writes before the object: 0 means null and
                    // no parcelled data follows.
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    result = isDownloadable(downloadInfo);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                // Code 1 breaks out of the switch into the save handling below; any other unlisted
                // code goes to the default branch.
                case 1:
                    break;
            }
            data.enforceInterface(descriptor);
            if (data.readInt() != 0) {
                downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
            } else {
                downloadInfo = null;
            }
            saveDownloadInfo(downloadInfo);
            reply.writeNoException();
            return true;
        }

        /**
         * Returns the proxy's static fallback; when it is set, proxies call it whenever a transact
         * call returns false.
         */
        public static IDownloadInfoService2 getDefaultImpl() {
            return DownloadInfoProxy.defaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class DownloadInfoProxy implements IDownloadInfoService2 {
            private IBinder remote;

            public static IDownloadInfoService2 defaultImpl;

            DownloadInfoProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void saveDownloadInfo(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{18722, 65, 77, 79, 12, 81, 81, 12, 67, 76, 70, 80, 77, 75, 70, 12, 81, 77, 65, 75, 67, 78, 64, 67, 81, 71, 12, 70, 77, 85, 76, 78, 77, 67, 70, 71, 80, 12, 70, 71, 82, 71, 76, 70, 12, 107, 102, 77, 85, 76, 78, 77, 67, 70, 97, 77, 79, 82, 78, 71, 86, 71, 99, 75, 70, 78, 106, 67, 76, 70, 78, 71, 80});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // transact returns false when the remote side did not handle the code; then,
                    // if a fallback is registered, the call is served by it instead of reading a
                    // reply.
                    if (!this.remote.transact(1, data, reply, 0) && IDownloadInfoService2.DownloadInfoStub.getDefaultImpl() != null) {
                        IDownloadInfoService2.DownloadInfoStub.getDefaultImpl().saveDownloadInfo(downloadInfo);
                        return;
                    }
                    // Consumes the exception header written on the remote side and throws if that
                    // side reported an exception.
                    reply.readException();
                    return;
                } finally {
                    // Both parcels come from a pool via obtain and are returned here, including
                    // when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isDownloadable(DownloadInfo downloadInfo) throws RemoteException {
                boolean trueValue = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{41291, 40, 36, 38, 101, 56, 56, 101, 42, 37, 47, 57, 36, 34, 47, 101, 56, 36, 40, 34, 42, 39, 41, 42, 56, 46, 101, 47, 36, 60, 37, 39, 36, 42, 47, 46, 57, 101, 47, 46, 59, 46, 37, 47, 101, 2, 15, 36, 60, 37, 39, 36, 42, 47, 8, 36, 38, 59, 39, 46, 63, 46, 10, 34, 47, 39, 3, 42, 37, 47, 39, 46, 57});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean status = this.remote.transact(2, data, reply, 0);
                    if (!status && IDownloadInfoService2.DownloadInfoStub.getDefaultImpl() != null)
                        return IDownloadInfoService2.DownloadInfoStub.getDefaultImpl().isDownloadable(downloadInfo);
                    reply.readException();
                    // Decodes the int written by onTransact: 1 gives true, 0 gives false.
                    status = (reply.readInt() != 0) ? trueValue : false;
                    return status;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
