/*
 * Sends a failure notification across a Binder connection, made of an optional DownloadInfo, an
 * optional BaseException and an int. Proxy2 marshals the two objects behind presence flags,
 * followed by the int, and sends code 1. Stub.onTransact reads them back in the same order,
 * rebuilds the objects through their CREATOR fields, and calls the subclass's onFailed.
 * Stub.asInterface picks the local object or a new Proxy2, and a static default handles calls that
 * the remote side leaves unhandled.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadFailureListener extends IInterface {
    void onFailed(DownloadInfo downloadInfo, BaseException baseException, int value) throws RemoteException;

    public abstract class Stub extends Binder implements IDownloadFailureListener {
        /**
         * The constructor registers this token through attachInterface; queryLocalInterface in
         * asInterface matches it to return the local object.
         */
        private static final String DESCRIPTOR = decrypt_string.decrypt(new int[]{20555, 40, 36, 38, 101, 56, 56, 101, 42, 37, 47, 57, 36, 34, 47, 101, 56, 36, 40, 34, 42, 39, 41, 42, 56, 46, 101, 47, 36, 60, 37, 39, 36, 42, 47, 46, 57, 101, 47, 46, 59, 46, 37, 47, 101, 2, 15, 36, 60, 37, 39, 36, 42, 47, 10, 34, 47, 39, 15, 46, 59, 46, 37, 47});

        private static class Proxy2 implements IDownloadFailureListener {
            /**
             * Fallback read through Stub.getDefaultImpl when transact returns false; it is null
             * unless assigned elsewhere.
             */
            public static IDownloadFailureListener sDefaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadFailureListener
            public void onFailed(DownloadInfo downloadInfo, BaseException baseException, int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{7357, 222, 210, 208, 147, 206, 206, 147, 220, 211, 217, 207, 210, 212, 217, 147, 206, 210, 222, 212, 220, 209, 223, 220, 206, 216, 147, 217, 210, 202, 211, 209, 210, 220, 217, 216, 207, 147, 217, 216, 205, 216, 211, 217, 147, 244, 249, 210, 202, 211, 209, 210, 220, 217, 252, 212, 217, 209, 249, 216, 205, 216, 211, 217});
                try {
                    data.writeInterfaceToken(descriptor);
                    // Each nullable object is preceded by a flag, 1 followed by its fields or 0
                    // alone, so the receiver knows whether to build it. For example, a null info
                    // with a non-null exception writes 0, then 1 and the exception's fields, then
                    // value.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (baseException != null) {
                        data.writeInt(1);
                        baseException.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // value goes last, after both optional objects, because onTransact reads it
                    // last.
                    data.writeInt(value);
                    // An unhandled call with a default set sends the same three arguments to the
                    // default, and the reply is not read.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onFailed(downloadInfo, baseException, value);
                        return;
                    }
                    // Nothing follows the header, so this only checks for an exception the
                    // receiver reported.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadFailureListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{19067, 24, 20, 22, 85, 8, 8, 85, 26, 21, 31, 9, 20, 18, 31, 85, 8, 20, 24, 18, 26, 23, 25, 26, 8, 30, 85, 31, 20, 12, 21, 23, 20, 26, 31, 30, 9, 85, 31, 30, 11, 30, 21, 31, 85, 50, 63, 20, 12, 21, 23, 20, 26, 31, 58, 18, 31, 23, 63, 30, 11, 30, 21, 31}));
            // Any binder that is not a local IDownloadFailureListener is wrapped so that onFailed
            // is parceled.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadFailureListener)) {
                return new Proxy2(iBinder);
            }
            return (IDownloadFailureListener) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{35752, 203, 199, 197, 134, 219, 219, 134, 201, 198, 204, 218, 199, 193, 204, 134, 219, 199, 203, 193, 201, 196, 202, 201, 219, 205, 134, 204, 199, 223, 198, 196, 199, 201, 204, 205, 218, 134, 204, 205, 216, 205, 198, 204, 134, 225, 236, 199, 223, 198, 196, 199, 201, 204, 233, 193, 204, 196, 236, 205, 216, 205, 198, 204});
            if (code == 1) {
                data.enforceInterface(descriptor);
                // Arguments are evaluated left to right, so the reads follow the write order: flag
                // and info, then flag and exception, then the int. A flag of 0 gives null and
                // reads nothing more for that object; reordering these reads would misparse every
                // field after it.
                onFailed(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null, data.readInt());
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                // Codes other than 1 and this one go to Binder's own onTransact; this one replies
                // with the descriptor.
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        public static IDownloadFailureListener getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
