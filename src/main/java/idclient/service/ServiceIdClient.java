/*
 * Fetches a named identifier from a bound service through a synchronous binder call. getIdentifier
 * binds on first use and blocks its caller on lock for up to three seconds until the connection
 * callback stores the binder and notifies. It then calls queryService, which sends the app's
 * package name, a hex digest of its first signing certificate and the requested name in one
 * transaction. Failures come back as fixed marker strings rather than exceptions, and isFailure
 * recognises them. service, appPackage and certificate live on the singleton and persist across
 * calls.
 */
package idclient.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ServiceIdClient {

    //单例对象
    public static class Holder {
        public static final ServiceIdClient INSTANCE = new ServiceIdClient();
    }

    /**
     * Null until onServiceConnected runs, and null again after a disconnect; getIdentifier binds
     * whenever it finds this null.
     */
    public IdentifierService service = null;
    public String appPackage = null;
    public String certificate = null;
    /**
     * Monitor used only for the hand-off between the waiting getIdentifier thread and the
     * connection callback.
     */
    public final Object lock = new Object();

    //同步获取一下
    public String getIdentifier(Context context, String idName) {
        // Locking this serialises callers so only one bind and wait is in progress at a time; the
        // callback locks lock, not this, so it can run while a caller holds this.
        synchronized (this) {
            StringBuilder sb = new StringBuilder();
            sb.append(com.common.decrypt_string.decrypt(new int[]{0xEDE1, 0x0086, 0x0084, 0x0095, 0x00AE, 0x0091, 0x0084, 0x008F, 0x00A8, 0x00A5, 0x00DB}));
            sb.append(idName).toString();
            // Connection callbacks are delivered on the main thread, so waiting there would block
            // the very callback being waited for; a main-thread call returns a marker at once
            // instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //拒绝在主线程请求ID
                return com.common.decrypt_string.decrypt(new int[]{0xE8AA});
            }
            if (service == null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(com.common.decrypt_string.decrypt(new int[]{0xDCA2, 0x00C1, 0x00CD, 0x00CF, 0x008C, 0x00CA, 0x00C7, 0x00DB, 0x00D6, 0x00C3, 0x00D2, 0x008C, 0x00CD, 0x00D2, 0x00C7, 0x00CC, 0x00CB, 0x00C6}), com.common.decrypt_string.decrypt(new int[]{0xE2C6, 0x00A5, 0x00A9, 0x00AB, 0x00E8, 0x00AE, 0x00A3, 0x00BF, 0x00B2, 0x00A7, 0x00B6, 0x00E8, 0x00A9, 0x00B6, 0x00A3, 0x00A8, 0x00AF, 0x00A2, 0x00E8, 0x008F, 0x00A2, 0x00A3, 0x00A8, 0x00B2, 0x00AF, 0x00A0, 0x00BF, 0x0095, 0x00A3, 0x00B4, 0x00B0, 0x00AF, 0x00A5, 0x00A3})));
                intent.setAction(com.common.decrypt_string.decrypt(new int[]{0xC2BE, 0x00DF, 0x00DD, 0x00CA, 0x00D7, 0x00D1, 0x00D0, 0x0090, 0x00DD, 0x00D1, 0x00D3, 0x0090, 0x00D6, 0x00DB, 0x00C7, 0x00CA, 0x00DF, 0x00CE, 0x0090, 0x00D1, 0x00CE, 0x00DB, 0x00D0, 0x00D7, 0x00DA, 0x0090, 0x00F1, 0x00EE, 0x00FB, 0x00F0, 0x00E1, 0x00F7, 0x00FA, 0x00E1, 0x00ED, 0x00FB, 0x00EC, 0x00E8, 0x00F7, 0x00FD, 0x00FB}));
                // If bindService returns false, no service matched, so the wait is skipped and the
                // null check below returns a failure marker.
                boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (bound) {
                    // Waits up to 3000 ms for onServiceConnected to call notify; a timeout or
                    // interrupt simply ends the wait, and service is checked afterwards.
                    synchronized (lock) {
                        try {
                            //wait是有超时机制的
                            lock.wait(3000);
                        } catch (InterruptedException ignore) {
                        }
                    }
                }
                if (service == null) {
                    // Each failure path returns its own marker, so callers can tell the causes
                    // apart, and isFailure lists every one of them.
                    return com.common.decrypt_string.decrypt(new int[]{0x307D});
                } else {
                    try {
                        return queryService(context, idName);
                    } catch (RemoteException e) {
                        return com.common.decrypt_string.decrypt(new int[]{0x9FE5});
                    }
                }
            } else {
                try {
                    return queryService(context, idName);
                } catch (RemoteException e) {
                    return com.common.decrypt_string.decrypt(new int[]{0xC10A});
                }
            }
        }
    }

    /**
     * The package name and certificate hash are computed on first use and kept in fields; a hash
     * that could not be computed stays null and is tried again next time, because isEmpty treats
     * null as empty.
     */
    public final String queryService(Context context, String name) throws RemoteException {
        if (TextUtils.isEmpty(appPackage)) {
            //一应用只拿一次即可
            appPackage = context.getPackageName();
        }
        if (TextUtils.isEmpty(certificate)) {
            String hash = null;
            {
                //一应用只拿一次即可
                String packageName = appPackage;
                Signature[] signatures = null;
                try {
                    // GET_SIGNATURES fills in the signing certificates, and only the first one is
                    // hashed.
                    PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                    signatures = pi.signatures;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (signatures != null && signatures.length > 0) {
                    String algo = com.common.decrypt_string.decrypt(new int[]{0xA25B, 0x0008, 0x0013, 0x001A, 0x006A});
                    Signature signature = signatures[0];
                    byte[] byteArr = signature.toByteArray();
                    try {
                        MessageDigest instance = MessageDigest.getInstance(algo);
                        if (instance != null) {
                            byte[] digest = instance.digest(byteArr);
                            StringBuilder stringBuilder = new StringBuilder();
                            for (byte b : digest) {
                                // OR-ing with 256 forces three hex digits, so dropping the first
                                // leaves a zero-padded pair: byte 0x0A gives 0x10A, then "10a",
                                // then "0a"; byte -1 masks to 0xFF, giving "1ff", then "ff".
                                stringBuilder.append(Integer.toHexString((b & 0xFF) | 256).substring(1, 3));
                            }
                            hash = stringBuilder.toString();
                        }
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            }
            certificate = hash;
        }
        if (service == null) {
            String message = context.getPackageName() + com.common.decrypt_string.decrypt(new int[]{0x5A7B, 0x0041, 0x0034, 0x000B, 0x001E, 0x0015, 0x0032, 0x003F, 0x0033, 0x001E, 0x0017, 0x000B, 0x001E, 0x0009});
            return com.common.decrypt_string.decrypt(new int[]{0x28B6});
        }
        // The cast relies on onServiceConnected having wrapped a remote binder in a Proxy; the
        // transaction is then written by hand on that proxy's remote binder instead of through an
        // interface method.
        IdentifierService.Stub.Proxy proxy = (IdentifierService.Stub.Proxy) service;

        String _result;
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            // The interface token, the three strings in this order and transaction code 1 form the
            // request the service reads, so changing any of them changes what the service
            // receives.
            _data.writeInterfaceToken(com.common.decrypt_string.decrypt(new int[]{0x7A26, 0x0045, 0x0049, 0x004B, 0x0008, 0x004E, 0x0043, 0x005F, 0x0052, 0x0047, 0x0056, 0x0008, 0x0049, 0x0056, 0x0043, 0x0048, 0x004F, 0x0042, 0x0008, 0x006F, 0x0069, 0x0056, 0x0043, 0x0048, 0x006F, 0x0062}));
            _data.writeString(appPackage);
            _data.writeString(certificate);
            _data.writeString(name);
            proxy.remote.transact(1, _data, _reply, 0);
            // readException rethrows an exception the service reported before any reply string is
            // read.
            _reply.readException();
            _result = _reply.readString();
        } finally {
            // Both parcels are recycled in finally, so they return to the pool even when transact
            // or readException throws.
            _reply.recycle();
            _data.recycle();
        }
        // An empty or null reply is reported with the same marker as the missing-service case.
        return !TextUtils.isEmpty(_result) ? _result : com.common.decrypt_string.decrypt(new int[]{0x28B6});
    }


    /** True for the answers getIdentifier gives when it has no id. */
    public static boolean isFailure(String answer) {
        // Empty or null answers also count as failures, besides the five markers.
        return TextUtils.isEmpty(answer) || java.util.Arrays.asList(com.common.decrypt_string.decrypt(new int[]{0xE8AA}),
                com.common.decrypt_string.decrypt(new int[]{0x307D}), com.common.decrypt_string.decrypt(new int[]{0x9FE5}),
                com.common.decrypt_string.decrypt(new int[]{0xC10A}), com.common.decrypt_string.decrypt(new int[]{0x28B6})).contains(answer);
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder _ibinder) {
            int code = IdentifierService.Stub.CODE;
            IdentifierService temp;
            if (_ibinder == null) {
                temp = null;
            } else {
                IInterface local = _ibinder.queryLocalInterface(com.common.decrypt_string.decrypt(new int[]{0xD9FD, 0x009E, 0x0092, 0x0090, 0x00D3, 0x0095, 0x0098, 0x0084, 0x0089, 0x009C, 0x008D, 0x00D3, 0x0092, 0x008D, 0x0098, 0x0093, 0x0094, 0x0099, 0x00D3, 0x00B4, 0x00B2, 0x008D, 0x0098, 0x0093, 0x00B4, 0x00B9}));
                temp = local instanceof IdentifierService ? (IdentifierService) local : new IdentifierService.Stub.Proxy(_ibinder);
            }
            service = temp;
            //有事件通知兴趣的实现即可
            synchronized (lock) {
                // notify wakes the getIdentifier thread waiting on lock; if the callback arrives
                // after the 3000 ms wait has ended, the stored service is picked up by the next
                // call instead.
                lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the field makes the next getIdentifier call bind again.
            service = null;
        }
    };
}
