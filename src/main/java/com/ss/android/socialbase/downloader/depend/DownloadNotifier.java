/*
 * Defines a Binder IPC contract for reporting a download event, asking for a yes/no answer and
 * fetching a title, along with the stub a receiver subclasses and the proxy that callers use.
 * asInterface picks either the in-process object or a proxy. The proxy writes a token and the
 * arguments into a Parcel, then transacts with one of three codes. onTransact verifies the token,
 * unpacks the arguments in the same order, calls the subclass and writes any result. Booleans and
 * the optional DownloadInfo use int markers, so both sides must follow the same layout.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadNotifier extends IInterface {

    /**
     * status crosses as an int and info as an optional Parcelable. The stub rebuilds info through
     * DownloadInfo.CREATOR, so DownloadInfo's own parcel layout is part of this call's format.
     */
    void onDownloadEvent(int status, DownloadInfo info, String pkgName, String notifyTitle) throws RemoteException;

    /**
     * The boolean crosses as an int in both directions, 1 for true and 0 for false.
     */
    boolean confirm(boolean check) throws RemoteException;

    String getTitle() throws RemoteException;

    /**
     * Subclasses implement the three methods. The descriptor attached in the constructor is what
     * lets asInterface hand this object directly to same-process callers.
     */
    abstract class DownloadNotifierStub extends Binder implements DownloadNotifier {
        public DownloadNotifierStub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{
                    37475, 0, 12, 14, 77, 16, 16, 77, 2, 13, 7, 17, 12, 10,
                    7, 77, 16, 12, 0, 10, 2, 15, 1, 2,
                    16, 6, 77, 7, 12, 20, 13, 15, 12, 2,
                    7, 6, 17, 77, 7, 6, 19, 6, 13, 7,
                    77, 42, 39, 12, 20, 13, 15, 12, 2, 7,
                    45, 12, 23, 10, 5, 10, 0, 2, 23, 10,
                    12, 13, 38, 21, 6, 13, 23, 34, 10, 7,
                    15, 47, 10, 16, 23, 6, 13, 6, 17}));
        }

        /**
         * Returns null for a null binder. A local object of this type is returned directly, and
         * any other binder gets a fresh proxy, so each call may create a new wrapper.
         */
        public static DownloadNotifier asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{
                    22209, 162, 174, 172, 239, 178, 178, 239, 160, 175,
                    165, 179, 174, 168, 165, 239, 178, 174, 162, 168,
                    160, 173, 163, 160, 178, 164, 239, 165, 174, 182,
                    175, 173, 174, 160, 165, 164, 179, 239, 165, 164,
                    177, 164, 175, 165, 239, 136, 133, 174, 182, 175,
                    173, 174, 160, 165, 143, 174, 181, 168, 167, 168,
                    162, 160, 181, 168, 174, 175, 132, 183, 164, 175,
                    181, 128, 168, 165, 173, 141, 168, 178, 181, 164,
                    175, 164, 179}));
            if (((iin != null) && (iin instanceof DownloadNotifier))) {
                return ((DownloadNotifier) iin);
            }
            return new DownloadNotifierProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This descriptor must equal the token the proxy writes, or enforceInterface rejects
            // the incoming parcel.
            String descriptor = decrypt_string.decrypt(new int[]{
                    55739, 216, 212, 214, 149, 200, 200, 149, 218, 213,
                    223, 201, 212, 210, 223, 149, 200, 212, 216, 210,
                    218, 215, 217, 218, 200, 222, 149, 223, 212, 204,
                    213, 215, 212, 218, 223, 222, 201, 149, 223, 222,
                    203, 222, 213, 223, 149, 242, 255, 212, 204, 213,
                    215, 212, 218, 223, 245, 212, 207, 210, 221, 210,
                    216, 218, 207, 210, 212, 213, 254, 205, 222, 213,
                    207, 250, 210, 223, 215, 247, 210, 200, 207, 222,
                    213, 222, 201});
            switch (code) {
                // The descriptor query carries no token, so it is answered before any token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onDownloadEvent: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    // A leading int says whether a DownloadInfo follows: 0 gives null and reads
                    // nothing more, while any other value reads the object. For example, if the
                    // proxy sent info as null, it wrote 0, so the next readString picks up pkgName
                    // directly.
                    DownloadInfo _arg1 = (0 != (data.readInt())) ? (DownloadInfo.CREATOR.createFromParcel(data)) : null;
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    onDownloadEvent(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_confirm: {
                    data.enforceInterface(descriptor);
                    // Any nonzero int reads as true, which covers the proxy's 1 for true.
                    boolean _arg0 = (0 != (data.readInt()));
                    boolean _result = confirm(_arg0);
                    reply.writeNoException();
                    // The result goes after the no-exception header, matching the proxy, which
                    // calls readException before readInt.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getTitle: {
                    data.enforceInterface(descriptor);
                    String _result = getTitle();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Unlisted codes go to Binder.onTransact; a false return makes the proxy's
                    // transact report the call as unhandled.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Wraps the remote binder. Each method is one synchronous transact (flag 0), so the caller
         * blocks until the receiver returns.
         */
        private static class DownloadNotifierProxy implements DownloadNotifier {
            private IBinder remote;

            DownloadNotifierProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDownloadEvent(int status, DownloadInfo info, String pkgName, String notifyTitle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{
                        55989, 214, 218, 216, 155, 198, 198, 155, 212, 219,
                        209, 199, 218, 220, 209, 155, 198, 218, 214, 220,
                        212, 217, 215, 212, 198, 208, 155, 209, 218, 194,
                        219, 217, 218, 212, 209, 208, 199, 155, 209, 208,
                        197, 208, 219, 209, 155, 252, 241, 218, 194, 219,
                        217, 218, 212, 209, 251, 218, 193, 220, 211, 220,
                        214, 212, 193, 220, 218, 219, 240, 195, 208, 219,
                        193, 244, 220, 209, 217, 249, 220, 198, 193, 208,
                        219, 208, 199});
                try {
                    data.writeInterfaceToken(descriptor);
                    // The write order is status, presence flag, info, pkgName, notifyTitle, the
                    // exact order onTransact reads. For example, onDownloadEvent(2, null, "a",
                    // "b") puts 2, 0, "a", "b" after the token.
                    data.writeInt(status);
                    if ((info != null)) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(pkgName);
                    data.writeString(notifyTitle);
                    // A false return means the code went unhandled. Only then, with a default
                    // implementation set, is the event delivered locally and readException
                    // skipped.
                    boolean _status = remote.transact(TRANSACTION_onDownloadEvent, data, reply, 0);
                    if ((!_status && (DownloadNotifierStub.getDefaultImpl() != null))) {
                        DownloadNotifierStub.getDefaultImpl().onDownloadEvent(status, info, pkgName, notifyTitle);
                        return;
                    }
                    // Rethrows any exception the receiver reported; with no exception the void
                    // call simply returns.
                    reply.readException();
                } finally {
                    // Both pooled parcels are recycled in finally on every path, including the
                    // fallback return and thrown exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean confirm(boolean check) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{
                        12084, 87, 91, 89, 26, 71, 71, 26, 85, 90,
                        80, 70, 91, 93, 80, 26, 71, 91, 87, 93,
                        85, 88, 86, 85, 71, 81, 26, 80, 91, 67,
                        90, 88, 91, 85, 80, 81, 70, 26, 80, 81,
                        68, 81, 90, 80, 26, 125, 112, 91, 67, 90,
                        88, 91, 85, 80, 122, 91, 64, 93, 82, 93,
                        87, 85, 64, 93, 91, 90, 113, 66, 81, 90,
                        64, 117, 93, 80, 88, 120, 93, 71, 64, 81,
                        90, 81, 70});
                // _result is declared outside the try so that it can be returned after finally has
                // recycled both parcels.
                boolean _result;
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(check ? 1 : 0);
                    boolean _status = remote.transact(TRANSACTION_confirm, data, reply, 0);
                    if ((!_status && (DownloadNotifierStub.getDefaultImpl() != null))) {
                        // When the remote side did not handle the call, the answer comes from the
                        // default implementation instead of from the reply parcel.
                        return DownloadNotifierStub.getDefaultImpl().confirm(check);
                    }
                    reply.readException();
                    // The reply holds the exception header, then one int; any nonzero value means
                    // true.
                    _result = (0 != (reply.readInt()));
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getTitle() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{
                        58207, 60, 48, 50, 113, 44, 44, 113, 62, 49,
                        59, 45, 48, 54, 59, 113, 44, 48, 60, 54,
                        62, 51, 61, 62, 44, 58, 113, 59, 48, 40,
                        49, 51, 48, 62, 59, 58, 45, 113, 59, 58,
                        47, 58, 49, 59, 113, 22, 27, 48, 40, 49,
                        51, 48, 62, 59, 17, 48, 43, 54, 57, 54,
                        60, 62, 43, 54, 48, 49, 26, 41, 58, 49,
                        43, 30, 54, 59, 51, 19, 54, 44, 43, 58,
                        49, 58, 45});
                try {
                    data.writeInterfaceToken(descriptor);
                    boolean _status = remote.transact(TRANSACTION_getTitle, data, reply, 0);
                    if ((!_status && (DownloadNotifierStub.getDefaultImpl() != null))) {
                        return DownloadNotifierStub.getDefaultImpl().getTitle();
                    }
                    reply.readException();
                    // The title is read after the exception header, in the order onTransact wrote
                    // it.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Shared by every proxy; getDefaultImpl returns it, and while it is null the fallback
             * branches are never taken.
             */
            public static DownloadNotifier sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /* Fallback used by the proxy when the remote side does not handle a transaction. */
        public static DownloadNotifier getDefaultImpl() {
            return DownloadNotifierProxy.sDefaultImpl;
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must match in stub and proxy on both
         * ends; reordering them would route a call to the wrong method and misread its arguments.
         */
        static final int TRANSACTION_onDownloadEvent = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_confirm = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_getTitle = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }
}
