/*
 * Stores one BundleCallback per type in a static synchronized map, reached through a lazily
 * created singleton. invoke hands each request to z under a lock on the instance. z fetches the
 * type's list, and for one encoded action it removes the list so it can be used only once. For
 * another encoded action it calls onCall with an int read from the request bundle and returns what
 * the callback produced. After the broadcast, a further encoded action kills the list.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.u;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.BundleCallback;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AidlBinderFactory;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ln extends AidlBinderFactory {
	
	/**
	 * synchronizedMap makes each single put, get or remove atomic; z also holds the instance lock,
	 * so its lookups and broadcasts do not interleave.
	 */
	private static final Map<String, RemoteCallbackList<BundleCallback>> callbacks;

	private static volatile ln instance;

	public static ln f() {
		if (instance == null) {
			synchronized (ln.class) {
				if (instance == null) {
					instance = new ln();
				}
			}
		}
		return instance;
	}
					
	static {
		 callbacks = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<BundleCallback>>());
	}

	/**
	 * Replaces any list already stored for the type; the replaced list is not killed here.
	 */
	public void u(String type, BundleCallback callback) throws RemoteException {
		RemoteCallbackList<BundleCallback> remoteCallbackList = new RemoteCallbackList<BundleCallback>();
		remoteCallbackList.register(callback);
		callbacks.put(type, remoteCallbackList);
	}
	
	@Override
	public Bundle invoke(String type, String action, Bundle bundle) throws RemoteException {
		return z(type, action, bundle);
	}
	
	private Bundle z(String type, String action, Bundle bundle){
		// A non-null empty Bundle is returned when no list exists or when an exception is caught.
		Bundle result = new Bundle();
		synchronized (this) {
            try {
                if (callbacks == null) {
                    return result;
                }
                final RemoteCallbackList<BundleCallback> remoteCallbackList;
                // For this action the list is removed, so a later call for the same type finds
                // nothing. Every other action leaves the list registered.
                if (decrypt_string.decrypt(new int[] {39114, 184, 175, 169, 179, 169, 166, 175, 152, 175, 185}).equals(action)) {
                	remoteCallbackList = callbacks.remove(type);
                }else{
                	remoteCallbackList = callbacks.get(type);
                }
                if (remoteCallbackList == null)
                    return result;

                final int n = remoteCallbackList.beginBroadcast();
                for (int i = 0; i < n; i++) {
                	try {
                		BundleCallback callback = remoteCallbackList.getBroadcastItem(i);
                		if (callback == null) {
                            continue;
                        }
                		if (decrypt_string.decrypt(new int[] {53404, 251, 249, 232, 204, 240, 253, 229, 221, 251, 253, 245, 242, 223, 243, 242, 248, 245, 232, 245, 243, 242}).equals(action)) {
                            // getInt returns 0 when the key is absent. result is overwritten on
                            // each matching callback, so with several callbacks the last
                            // successful return wins, and a null return from onCall makes z return
                            // null.
                            result = callback.onCall(bundle.getInt(decrypt_string.decrypt(new int[] {12002, 129, 131, 142, 142, 128, 131, 129, 137, 189, 135, 154, 150, 144, 131, 189, 137, 135, 155, 189, 140, 135, 154, 150, 189, 146, 142, 131, 155, 189, 131, 133, 131, 139, 140, 189, 129, 141, 151, 140, 150})));
                        }
                    } catch (Throwable e) {
                        // a failing callback must not stop the broadcast
                    }
                }
                remoteCallbackList.finishBroadcast();
                // Killing happens only after finishBroadcast, because a list may not be killed
                // while a broadcast is open.
                if (decrypt_string.decrypt(new int[] {11773, 143, 152, 158, 132, 158, 145, 152, 175, 152, 142}).equals(action))
                	remoteCallbackList.kill();
            } catch (Throwable e) {
                // errors are ignored; whatever result was collected is returned
            }
        }
		return result;
	}

}
