/*
 * Binds to a named service, waits for its binder and makes one Binder transaction to read a
 * string, then unbinds. The default string is returned if binding fails or the transaction throws.
 * The connection callback and fetchValue share binderQueue: onServiceConnected puts the binder in,
 * and fetchValue takes it out. fetchValue runs on AsyncSource's worker thread, so the blocking
 * take only holds up that thread, not the caller waiting on the latch.
 */
package com.vivo.mobilead.antifraud.device.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.common.decrypt_string;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceSource extends AsyncSource {
    /**
     * With capacity 1, a put from a second connection blocks until the first binder is taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);
    /**
     * Created in the constructor and passed to both bindService and unbindService, since unbinding
     * needs the same instance used to bind.
     */
    private ServiceConnection connection;
    private Context context;

    ServiceSource(Context context) {
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    ServiceSource.this.binderQueue.put(iBinder);
                } catch (Exception ignored) {
                }

            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        };
        this.context = context;
    }

    @Override
    public final String fetchValue() {
        Intent intent = new Intent();
        intent.setAction(decrypt_string.decrypt(new int[]{7861, 214, 218, 216, 155, 212, 198, 192, 198, 155, 216, 198, 212, 155, 212, 214, 193, 220, 218, 219, 155, 244, 246, 246, 240, 230, 230, 234, 241, 252, 241}));
        ComponentName component = new ComponentName(decrypt_string.decrypt(new int[]{22801, 114, 126, 124, 63, 112, 98, 100, 98, 63, 124, 98, 112, 63, 66, 100, 97, 97, 125, 116, 124, 116, 127, 101, 112, 99, 104, 85, 88, 85}), decrypt_string.decrypt(new int[]{4856, 155, 151, 149, 214, 153, 139, 141, 139, 214, 149, 139, 153, 214, 171, 141, 136, 136, 148, 157, 149, 157, 150, 140, 153, 138, 129, 188, 177, 188, 214, 171, 141, 136, 136, 148, 157, 149, 157, 150, 140, 153, 138, 129, 188, 177, 188, 171, 157, 138, 142, 145, 155, 157}));
        intent.setComponent(component);
        // The service is created if it is not already running.
        boolean bound = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        String result = decrypt_string.decrypt(new int[]{29208});
        if (bound) {
            try {
                // Blocks until the service connection delivers its binder.
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{60229, 38, 42, 40, 107, 36, 54, 48, 54, 107, 40, 54, 36, 107, 22, 48, 53, 53, 41, 32, 40, 32, 43, 49, 36, 55, 60, 1, 12, 1, 107, 12, 1, 44, 33, 4, 44, 33, 41, 12, 43, 49, 32, 55, 35, 36, 38, 32});

                try {
                    // The interface token must match the descriptor the remote side checks before
                    // it reads the call.
                    data.writeInterfaceToken(descriptor);
                    // Flags 0 makes this a synchronous call, so reply is filled when transact
                    // returns.
                    binder.transact(3, data, reply, 0);
                    // Rethrows any exception the remote side wrote, sending control to the catch,
                    // which still unbinds.
                    reply.readException();
                    result = reply.readString();
                    this.context.unbindService(this.connection);
                } catch (Throwable ignored) {
                    this.context.unbindService(this.connection);
                }

                try {
                    data.recycle();
                    reply.recycle();
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            }
        }

        return result;
    }
}
