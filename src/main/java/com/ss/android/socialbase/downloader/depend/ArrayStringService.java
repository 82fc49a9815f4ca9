/*
 * Defines a Binder IPC contract with three calls: store a string, read a string and read an int
 * array. It also holds the stub a service subclasses and the proxy that clients use. Callers get
 * an ArrayStringService from asInterface, which returns the local object for an in-process binder
 * and a proxy otherwise. The proxy writes an interface token and the arguments into a Parcel, then
 * calls transact with a method code. The stub's onTransact checks the token, reads the arguments
 * in the same order, calls the subclass's method and writes the result back.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface ArrayStringService extends IInterface {

    /**
     * The stub hands the received string to the implementation as read, so a null sent by the
     * proxy arrives as null.
     */
    void setName(String name) throws RemoteException;

    String getName() throws RemoteException;

    /**
     * The result travels as an int array. Parcel writes a null array as a negative length, so a
     * null result reaches the caller as null, not as an empty array.
     */
    int[] getIds() throws RemoteException;

    /**
     * Subclasses supply the three methods. Attaching the descriptor in the constructor is what
     * lets queryLocalInterface return this object to callers in the same process, so they skip
     * parceling entirely.
     */
    abstract class ArrayStringServiceStub extends Binder implements ArrayStringService {
        public ArrayStringServiceStub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{
                    20475, 152, 148, 150, 213, 136, 136, 213, 154, 149,
                    159, 137, 148, 146, 159, 213, 136, 148, 152, 146,
                    154, 151, 153, 154, 136, 158, 213, 159, 148, 140,
                    149, 151, 148, 154, 159, 158, 137, 213, 159, 158,
                    139, 158, 149, 159, 213, 178, 191, 148, 140, 149,
                    151, 148, 154, 159, 186, 146, 159, 151, 182, 148,
                    149, 146, 143, 148, 137, 191, 158, 139, 158, 149,
                    159}));
        }

        /**
         * Returns null for a null binder, so callers must handle a null result. An in-process
         * object that implements this interface is returned as is; any other binder is wrapped in
         * a new proxy.
         */
        public static ArrayStringService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{
                    34742, 213, 217, 219, 152, 197, 197, 152, 215, 216,
                    210, 196, 217, 223, 210, 152, 197, 217, 213, 223,
                    215, 218, 212, 215, 197, 211, 152, 210, 217, 193,
                    216, 218, 217, 215, 210, 211, 196, 152, 210, 211,
                    198, 211, 216, 210, 152, 255, 242, 217, 193, 216,
                    218, 217, 215, 210, 247, 223, 210, 218, 251, 217,
                    216, 223, 194, 217, 196, 242, 211, 198, 211, 216,
                    210}));
            // The instanceof test keeps a local object registered under the same descriptor but of
            // another type from being cast here; such an object is wrapped in a proxy instead.
            if (((iin != null) && (iin instanceof ArrayStringService))) {
                return ((ArrayStringService) iin);
            }
            return new ArrayStringServiceProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This descriptor has to equal the token each proxy writes, because enforceInterface
            // rejects a parcel whose token differs.
            String descriptor = decrypt_string.decrypt(new int[]{
                    54952, 203, 199, 197, 134, 219, 219, 134, 201, 198,
                    204, 218, 199, 193, 204, 134, 219, 199, 203, 193,
                    201, 196, 202, 201, 219, 205, 134, 204, 199, 223,
                    198, 196, 199, 201, 204, 205, 218, 134, 204, 205,
                    216, 205, 198, 204, 134, 225, 236, 199, 223, 198,
                    196, 199, 201, 204, 233, 193, 204, 196, 229, 199,
                    198, 193, 220, 199, 218, 236, 205, 216, 205, 198,
                    204});
            switch (code) {
                // INTERFACE_TRANSACTION asks for the descriptor and carries no token, so it is
                // answered before any enforceInterface call.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_setName: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    setName(_arg0);
                    // writeNoException comes before any result so that the proxy's readException
                    // finds the success header first.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getName: {
                    data.enforceInterface(descriptor);
                    String _result = getName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getIds: {
                    data.enforceInterface(descriptor);
                    int[] _result = getIds();
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                // Codes not listed here go to Binder.onTransact; a false return there makes the
                // proxy's transact report the call as unhandled.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Turns each interface call into one transact on the remote binder. Flag 0 makes the call
         * synchronous, so the caller blocks until the reply parcel is filled.
         */
        private static class ArrayStringServiceProxy implements ArrayStringService {
            private IBinder remote;

            ArrayStringServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setName(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{
                        48757, 22, 26, 24, 91, 6, 6, 91, 20, 27,
                        17, 7, 26, 28, 17, 91, 6, 26, 22, 28,
                        20, 25, 23, 20, 6, 16, 91, 17, 26, 2,
                        27, 25, 26, 20, 17, 16, 7, 91, 17, 16,
                        5, 16, 27, 17, 91, 60, 49, 26, 2, 27,
                        25, 26, 20, 17, 52, 28, 17, 25, 56, 26,
                        27, 28, 1, 26, 7, 49, 16, 5, 16, 27,
                        17});
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeString(name);
                    // transact returns false when the other side did not handle the code. Only
                    // then, and only if a default implementation is set, is the call served
                    // locally, and readException is skipped.
                    boolean _status = remote.transact(TRANSACTION_setName, data, reply, 0);
                    if ((!_status && (ArrayStringServiceStub.getDefaultImpl() != null))) {
                        ArrayStringServiceStub.getDefaultImpl().setName(name);
                        return;
                    }
                    // readException rethrows an exception reported by the remote method; otherwise
                    // the call returns normally.
                    reply.readException();
                } finally {
                    // Both parcels come from Parcel.obtain's pool and are recycled in finally on
                    // every path, including the early return and thrown exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{
                        55209, 202, 198, 196, 135, 218, 218, 135, 200, 199,
                        205, 219, 198, 192, 205, 135, 218, 198, 202, 192,
                        200, 197, 203, 200, 218, 204, 135, 205, 198, 222,
                        199, 197, 198, 200, 205, 204, 219, 135, 205, 204,
                        217, 204, 199, 205, 135, 224, 237, 198, 222, 199,
                        197, 198, 200, 205, 232, 192, 205, 197, 228, 198,
                        199, 192, 221, 198, 219, 237, 204, 217, 204, 199,
                        205});
                try {
                    data.writeInterfaceToken(descriptor);
                    boolean _status = remote.transact(TRANSACTION_getName, data, reply, 0);
                    if ((!_status && (ArrayStringServiceStub.getDefaultImpl() != null))) {
                        return ArrayStringServiceStub.getDefaultImpl().getName();
                    }
                    reply.readException();
                    // The reply is read in the order onTransact wrote it: the exception header,
                    // then the string.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int[] getIds() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{
                        63163, 216, 212, 214, 149, 200, 200, 149, 218, 213,
                        223, 201, 212, 210, 223, 149, 200, 212, 216, 210,
                        218, 215, 217, 218, 200, 222, 149, 223, 212, 204,
                        213, 215, 212, 218, 223, 222, 201, 149, 223, 222,
                        203, 222, 213, 223, 149, 242, 255, 212, 204, 213,
                        215, 212, 218, 223, 250, 210, 223, 215, 246, 212,
                        213, 210, 207, 212, 201, 255, 222, 203, 222, 213,
                        223});
                try {
                    data.writeInterfaceToken(descriptor);
                    boolean _status = remote.transact(TRANSACTION_getIds, data, reply, 0);
                    if ((!_status && (ArrayStringServiceStub.getDefaultImpl() != null))) {
                        return ArrayStringServiceStub.getDefaultImpl().getIds();
                    }
                    reply.readException();
                    // createIntArray reads the length that writeIntArray wrote, then that many
                    // ints; a negative length gives null.
                    return reply.createIntArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * All proxies read this one static field through getDefaultImpl; while it is null, an
             * unhandled transaction falls through to readException.
             */
            public static ArrayStringService sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /* Fallback used by the proxy when the remote side does not handle a transaction. */
        public static ArrayStringService getDefaultImpl() {
            return ArrayStringServiceProxy.sDefaultImpl;
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must be the same in the stub and the
         * proxy on both ends; swapping two would run the wrong method and misread its parcel.
         */
        static final int TRANSACTION_setName = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_getName = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_getIds = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }
}
