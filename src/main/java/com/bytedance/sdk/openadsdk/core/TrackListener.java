package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Listener another process registers with the main process (AIDL-style binder); the main process
 * forwards the download commands (idle, active, paused, failed, finished, installed) to it.
 * ProxyTrackListener is the implementation.
 */
public interface TrackListener extends IInterface {
    void onIdle() throws RemoteException;

    void onActive(long trackTime, long timeElapsed, String percent, String areaKey) throws RemoteException;

    void onPaused(long trackTime, long timeElapsed, String percent, String areaKey) throws RemoteException;

    void onFailed(long trackTime, long timeElapsed, String percent, String areaKey) throws RemoteException;

    void onFinished(long trackTime, String action, String message) throws RemoteException;

    void onInstalled(String eventTag, String eventSource) throws RemoteException;

    abstract class Stub extends Binder implements TrackListener {
        static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.TrackListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static TrackListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof TrackListener) {
                return (TrackListener) local;
            }
            return new Proxy(binder);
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
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 5) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    onIdle();
                    break;
                case 1:
                    onActive(data.readLong(), data.readLong(), data.readString(), data.readString());
                    break;
                case 2:
                    onPaused(data.readLong(), data.readLong(), data.readString(), data.readString());
                    break;
                case 3:
                    onFailed(data.readLong(), data.readLong(), data.readString(), data.readString());
                    break;
                case 4:
                    onFinished(data.readLong(), data.readString(), data.readString());
                    break;
                default:
                    onInstalled(data.readString(), data.readString());
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements TrackListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void send(int index, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void timed(int index, long trackTime, long timeElapsed, String percent, String areaKey) throws RemoteException {
                Parcel data = start();
                data.writeLong(trackTime);
                data.writeLong(timeElapsed);
                data.writeString(percent);
                data.writeString(areaKey);
                send(index, data);
            }

            @Override
            public void onIdle() throws RemoteException {
                send(0, start());
            }

            @Override
            public void onActive(long trackTime, long timeElapsed, String percent, String areaKey) throws RemoteException {
                timed(1, trackTime, timeElapsed, percent, areaKey);
            }

            @Override
            public void onPaused(long trackTime, long timeElapsed, String percent, String areaKey) throws RemoteException {
                timed(2, trackTime, timeElapsed, percent, areaKey);
            }

            @Override
            public void onFailed(long trackTime, long timeElapsed, String percent, String areaKey) throws RemoteException {
                timed(3, trackTime, timeElapsed, percent, areaKey);
            }

            @Override
            public void onFinished(long trackTime, String action, String message) throws RemoteException {
                Parcel data = start();
                data.writeLong(trackTime);
                data.writeString(action);
                data.writeString(message);
                send(4, data);
            }

            @Override
            public void onInstalled(String eventTag, String eventSource) throws RemoteException {
                Parcel data = start();
                data.writeString(eventTag);
                data.writeString(eventSource);
                send(5, data);
            }
        }
    }
}
