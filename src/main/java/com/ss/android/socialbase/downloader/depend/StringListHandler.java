/*
 * Defines a two-call Binder IPC contract: hand over a list of strings, and ask for a boolean. It
 * also holds the stub a service extends and the proxy that clients use. asInterface returns the
 * in-process object or a proxy. The proxy writes an interface token, then any list, and transacts
 * with one of two codes. onTransact checks the token, rebuilds the arguments, calls the subclass
 * and writes the boolean reply as an int.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

import java.util.List;

public interface StringListHandler extends IInterface {
    /**
     * The list crosses as a string list, and the stub receives a new ArrayList that keeps the
     * order and any duplicates. A null list is written as a negative length and arrives as null.
     */
    void setItems(List<String> items) throws RemoteException;
    /**
     * The result crosses as an int, 1 for true and 0 for false.
     */
    boolean check() throws RemoteException;

    /**
     * Subclasses implement both methods. Attaching the descriptor in the constructor lets
     * queryLocalInterface find this object for same-process callers.
     */
    abstract class StringListHandlerStub extends Binder implements StringListHandler {
        public StringListHandlerStub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{
                    50824, 235, 231, 229, 166, 251, 251, 166, 233, 230,
                    236, 250, 231, 225, 236, 166, 251, 231, 235, 225,
                    233, 228, 234, 233, 251, 237, 166, 236, 231, 255,
                    230, 228, 231, 233, 236, 237, 250, 166, 236, 237,
                    248, 237, 230, 236, 166, 193, 204, 231, 255, 230,
                    228, 231, 233, 236, 206, 231, 250, 234, 225, 236,
                    236, 237, 230, 201, 225, 236, 228, 203, 233, 228,
                    228, 234, 233, 235, 227}));
        }

        /**
         * Returns null for a null binder. Otherwise it returns either the local object, when the
         * local interface has this type, or a new proxy around the binder.
         */
        public static StringListHandler asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{
                    22512, 147, 159, 157, 222, 131, 131, 222, 145, 158,
                    148, 130, 159, 153, 148, 222, 131, 159, 147, 153,
                    145, 156, 146, 145, 131, 149, 222, 148, 159, 135,
                    158, 156, 159, 145, 148, 149, 130, 222, 148, 149,
                    128, 149, 158, 148, 222, 185, 180, 159, 135, 158,
                    156, 159, 145, 148, 182, 159, 130, 146, 153, 148,
                    148, 149, 158, 177, 153, 148, 156, 179, 145, 156,
                    156, 146, 145, 147, 155}));
            if (((iin != null) && (iin instanceof StringListHandler))) {
                return ((StringListHandler) iin);
            }
            return new StringListHandlerProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Must equal the token the proxy writes, since enforceInterface rejects any other
            // token.
            String descriptor = decrypt_string.decrypt(new int[]{
                    55417, 26, 22, 20, 87, 10, 10, 87, 24, 23,
                    29, 11, 22, 16, 29, 87, 10, 22, 26, 16,
                    24, 21, 27, 24, 10, 28, 87, 29, 22, 14,
                    23, 21, 22, 24, 29, 28, 11, 87, 29, 28,
                    9, 28, 23, 29, 87, 48, 61, 22, 14, 23,
                    21, 22, 24, 29, 63, 22, 11, 27, 16, 29,
                    29, 28, 23, 56, 16, 29, 21, 58, 24, 21,
                    21, 27, 24, 26, 18});
            switch (code) {
                // Answered before any token check because the descriptor query carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_setItems: {
                    data.enforceInterface(descriptor);
                    List<String> _arg0;
                    // createStringArrayList reads the count that writeStringList wrote, then that
                    // many strings; a negative count yields null.
                    _arg0 = data.createStringArrayList();
                    setItems(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_check: {
                    data.enforceInterface(descriptor);
                    boolean _result = check();
                    reply.writeNoException();
                    // The boolean is written after the no-exception header, as the proxy reads it.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default: {
                    // Unlisted codes go to Binder.onTransact; a false return there reaches the
                    // proxy as an unhandled call.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Wraps the remote binder and makes each call a synchronous transact (flag 0), so the
         * caller blocks until the stub replies.
         */
        private static class StringListHandlerProxy implements StringListHandler {
            private IBinder remote;

            StringListHandlerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setItems(List<String> items) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{
                        9337, 26, 22, 20, 87, 10, 10, 87, 24, 23,
                        29, 11, 22, 16, 29, 87, 10, 22, 26, 16,
                        24, 21, 27, 24, 10, 28, 87, 29, 22, 14,
                        23, 21, 22, 24, 29, 28, 11, 87, 29, 28,
                        9, 28, 23, 29, 87, 48, 61, 22, 14, 23,
                        21, 22, 24, 29, 63, 22, 11, 27, 16, 29,
                        29, 28, 23, 56, 16, 29, 21, 58, 24, 21,
                        21, 27, 24, 26, 18});
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeStringList(items);
                    // When transact returns false and a default implementation is set, the list
                    // goes to that implementation locally and readException is skipped.
                    boolean _status = remote.transact(TRANSACTION_setItems, data, reply, 0);
                    if ((!_status && (StringListHandlerStub.getDefaultImpl() != null))) {
                        StringListHandlerStub.getDefaultImpl().setItems(items);
                        return;
                    }
                    reply.readException();
                } finally {
                    // Both pooled parcels are recycled on every path, including the fallback
                    // return and exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean check() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{
                        23969, 194, 206, 204, 143, 210, 210, 143, 192, 207,
                        197, 211, 206, 200, 197, 143, 210, 206, 194, 200,
                        192, 205, 195, 192, 210, 196, 143, 197, 206, 214,
                        207, 205, 206, 192, 197, 196, 211, 143, 197, 196,
                        209, 196, 207, 197, 143, 232, 229, 206, 214, 207,
                        205, 206, 192, 197, 231, 206, 211, 195, 200, 197,
                        197, 196, 207, 224, 200, 197, 205, 226, 192, 205,
                        205, 195, 192, 194, 202});
                // _result is declared outside the try so that it can be returned after finally has
                // recycled both parcels.
                boolean _result;
                try {
                    data.writeInterfaceToken(descriptor);
                    boolean _status = remote.transact(TRANSACTION_check, data, reply, 0);
                    if ((!_status && (StringListHandlerStub.getDefaultImpl() != null))) {
                        return StringListHandlerStub.getDefaultImpl().check();
                    }
                    reply.readException();
                    // Any nonzero int in the reply reads as true; the exception header is consumed
                    // first.
                    _result = (0 != (reply.readInt()));
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * All proxies share this field through getDefaultImpl; while it is null, an unhandled
             * call goes on to readException.
             */
            public static StringListHandler sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /* Fallback used by the proxy when the remote side does not handle a transaction. */
        public static StringListHandler getDefaultImpl() {
            return StringListHandlerProxy.sDefaultImpl;
        }

        /**
         * Both ends must use the same offsets from FIRST_CALL_TRANSACTION, or setItems and check
         * would be confused and their parcels misread.
         */
        static final int TRANSACTION_setItems = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_check = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }
}
