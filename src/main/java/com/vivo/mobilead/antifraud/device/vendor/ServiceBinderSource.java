/*
 * Binds to a fixed external service, waits for its binder, and makes one raw Binder transaction to
 * read back a string. The ServiceConnection callback hands the binder to fetchValue through a
 * one-slot queue, and that queue is all the callback thread and the calling thread share. Once
 * binding succeeds, every return path unbinds first. Any failure yields the fallback string.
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

public final class ServiceBinderSource extends AsyncSource {

    private ServiceConnection connection;
    private final Context context;
    /**
     * With capacity one, a second onServiceConnected arriving before take would block in put until
     * the waiting binder is taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

    ServiceBinderSource(Context context) {
        connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    // put can block while the slot is full. An interrupt there is swallowed, so
                    // that binder is never delivered.
                    binderQueue.put(binder);
                } catch (InterruptedException e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }

    @Override
    public final String fetchValue() {
        String packageNameKey = decrypt_string.decrypt(new int[]{57761, 194, 206, 204, 143, 195, 212, 207, 143, 204, 210, 192, 143, 209, 192, 211, 192, 204, 143, 209, 202, 198, 207, 192, 204, 196});
        String fallback = decrypt_string.decrypt(new int[]{48511});
        String className1 = decrypt_string.decrypt(new int[]{28039, 228, 232, 234, 169, 234, 227, 238, 227, 169, 234, 244, 230});
        String className2 = decrypt_string.decrypt(new int[]{51255, 84, 88, 90, 25, 90, 83, 94, 83, 25, 90, 68, 86, 25, 68, 82, 69, 65, 94, 84, 82, 25, 122, 68, 86, 126, 83, 100, 82, 69, 65, 94, 84, 82});
        Intent intent = new Intent();
        intent.setClassName(className1, className2);

        String actionString = decrypt_string.decrypt(new int[]{51227, 120, 116, 118, 53, 121, 110, 117, 53, 118, 104, 122, 53, 122, 120, 111, 114, 116, 117, 53, 121, 114, 117, 127, 111, 116, 53, 104, 126, 105, 109, 114, 120, 126});
        intent.setAction(actionString);
        String pkName = context.getPackageName();
        // The caller's own package name travels to the service as an extra under a fixed key.
        intent.putExtra(packageNameKey, pkName);
        // If binding fails, nothing is unbound and the fallback is returned straight away.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // take has no time limit. This thread blocks until a binder arrives, or until it
                // is interrupted, in which case the outer catch unbinds and the fallback is
                // returned.
                IBinder iBinder = binderQueue.take();   // 阻塞等待服务连接
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String descriptor = decrypt_string.decrypt(new int[]{6152, 107, 103, 101, 38, 106, 125, 102, 38, 100, 97, 106, 38, 69, 123, 105, 65, 108, 65, 102, 124, 109, 122, 110, 105, 107, 109});
                String result;
                try {
                    // The request carries only the interface token, and transaction code 3 picks
                    // the remote call. The reply is read as the standard exception header followed
                    // by one string.
                    data.writeInterfaceToken(descriptor);
                    iBinder.transact(3, data, reply, 0);
                    // readException rethrows an error reported by the remote side, which the catch
                    // below turns into the fallback.
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable t) {
                    // On failure, both parcels go back to the pool and the service is unbound
                    // before the fallback is returned.
                    data.recycle();
                    reply.recycle();
                    context.unbindService(connection);
                    return fallback;
                }
                // Returns the obtained parcels to the pool and unbinds the service on the success path.
                data.recycle();
                reply.recycle();
                context.unbindService(connection);
                return result;
            } catch (Exception e) {
                // Reached when take is interrupted or parcel setup throws. Unbinding here keeps
                // the connection from outliving the call, and execution then falls through to the
                // fallback.
                context.unbindService(connection);
            }
        }

        return fallback;
    }
}
