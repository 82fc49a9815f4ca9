package idclient.service;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of the remote identifier service. ServiceIdClient writes transaction 1 itself
 * through the proxy's remote binder.
 */
public interface IdentifierService extends IInterface {

    abstract class Stub {
        /** Transaction code of the identifier query. */
        public static final int CODE = IBinder.FIRST_CALL_TRANSACTION;

        public static class Proxy implements IdentifierService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
