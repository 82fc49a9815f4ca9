package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder callback the cache service calls once it has loaded its store: the task map (id to
 * DownloadInfo) and the chunk map (id to its chunk list).
 */
public interface ChunkLoadCallback extends IInterface {

    void onLoaded(Map downloads, Map chunks) throws RemoteException;

    /** Receiving side; code 1 is onLoaded. */
    abstract class DownloadListenerStub extends Binder implements ChunkLoadCallback {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.aidl.ChunkLoadCallback";

        public DownloadListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ChunkLoadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ChunkLoadCallback ? (ChunkLoadCallback) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                ClassLoader cl = getClass().getClassLoader();
                onLoaded(data.readHashMap(cl), data.readHashMap(cl));
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ChunkLoadCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onLoaded(Map downloads, Map chunks) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(downloads);
                    data.writeMap(chunks);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
