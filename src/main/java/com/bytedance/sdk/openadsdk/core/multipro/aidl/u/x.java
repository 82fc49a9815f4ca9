/*
 * Holds per-type lists of IAdCallback in a static synchronized map and turns each incoming action
 * string into one method call on every callback in the type's list. Registration and dispatch both
 * lock the singleton instance, so a registration never lands in the middle of a broadcast.
 * Dispatch errors are caught and logged, never thrown. Two helpers unpack the event fields from
 * the bundle, one passing scalar values and one passing the bundle itself.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.u;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.IAdCallback;
import com.bytedance.sdk.openadsdk.core.config2.InteractionConfig;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AidlBinderFactory;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Callback lists keyed by type. Each action is routed to one IAdCallback method, and the ending action
 * also drains a second list stored under InteractionConfig.appendSuffix(type).
 */
public class x extends AidlBinderFactory {
	
	private static Map<String, RemoteCallbackList<IAdCallback>> callbacks;
	
	private static volatile x instance;

	public static x f() {
		if (instance == null) {
			synchronized (x.class) {
				if (instance == null) {
					instance = new x();
				}
			}
		}
		return instance;
	}
	
	static {
		 callbacks = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<IAdCallback>>());
	}

	/**
	 * Synchronized on the same instance lock that z takes. Any earlier list for the type is
	 * replaced without being killed.
	 */
	public synchronized void u(String type, IAdCallback callback) throws RemoteException {
		RemoteCallbackList<IAdCallback> remoteCallbackList = new RemoteCallbackList<IAdCallback>();
		remoteCallbackList.register(callback);
		callbacks.put(type, remoteCallbackList);
	}
	
	public void u(String type, String action, Bundle bundle) throws RemoteException {
		z(type, action, bundle);
	}
	
	private void z(String type, String action, Bundle bundle){
		synchronized (this) {
            if (callbacks == null) {
                return;
            }
            try {
            // The companion list is loaded only for the ending action and is null for every other
            // action, so the second broadcast below is skipped.
            final RemoteCallbackList<IAdCallback> remoteCallbackList;
            final RemoteCallbackList<IAdCallback> remoteCallbackListAppend;
            // The ending action removes both the type's list and its companion under InteractionConfig.appendSuffix(type).
            // Other actions leave the companion in the map untouched.
            if (decrypt_string.decrypt(new int[] {35244, 222, 201, 207, 213, 207, 192, 201, 254, 201, 223}).equals(action)) {
            	remoteCallbackList = callbacks.remove(type);
            	remoteCallbackListAppend = callbacks.remove(InteractionConfig.appendSuffix(type));
            }else{
            	remoteCallbackList = callbacks.get(type);
            	remoteCallbackListAppend = null;
            }
            // A missing main list is skipped, but the companion list, if one was removed, is still
            // processed.
            if (remoteCallbackList != null){
            	final int n = remoteCallbackList.beginBroadcast();
				for (int i = 0; i < n; i++) {
					try {
						IAdCallback callback = remoteCallbackList.getBroadcastItem(i);
						if (callback == null) {
							continue;
						}
						// Each item compares the action against the encoded names in order and
						// calls at most one method; an action matching none of them does nothing.
						if (decrypt_string.decrypt(new int[] {27838, 209, 208, 255, 218, 237, 214, 209, 201}).equals(action)) {
							callback.onShow();
						} else if (decrypt_string.decrypt(new int[] {3856, 127, 126, 81, 116, 83, 124, 127, 99, 117}).equals(action)) {
							callback.onSkip();
						} else if (decrypt_string.decrypt(new int[] {14508, 195, 194, 250, 197, 200, 201, 195, 239, 195, 193, 220, 192, 201, 216, 201}).equals(action)) {
							callback.onClose();
						} else if (decrypt_string.decrypt(new int[] {4621, 98, 99, 91, 100, 105, 104, 98, 72, 127, 127, 98, 127}).equals(action)) {
							callback.onReward();
						} else if (decrypt_string.decrypt(new int[] {18929, 158, 159, 176, 149, 167, 152, 149, 148, 158, 179, 144, 131, 178, 157, 152, 146, 154}).equals(action)) {
							callback.onClick();
						} else if (decrypt_string.decrypt(new int[] {49309, 242, 243, 207, 248, 234, 252, 239, 249, 203, 248, 239, 244, 251, 228}).equals(action)) {
							// The private overload u unpacks the event fields into onEvent; f,
							// used for the next action, forwards the bundle.
							u(callback, bundle);
						} else if (decrypt_string.decrypt(new int[] {26947, 44, 45, 17, 38, 52, 34, 49, 39, 2, 49, 49, 42, 53, 38, 39}).equals(action)) {
							f(callback, bundle);
						} else if (decrypt_string.decrypt(new int[] {62616, 247, 246, 203, 243, 241, 232, 232, 253, 252, 206, 241, 252, 253, 247}).equals(action)) {
							callback.onEnd();
						}else if (decrypt_string.decrypt(new int[] {10374, 244, 227, 229, 255, 229, 234, 227, 212, 227, 245}).equals(action)) {
							callback.onDestroy();
						}
					} catch (Throwable tr) {
						// A callback that throws is logged together with the action, and the loop
						// continues with the next item.
						Logger2.error(decrypt_string.decrypt(new int[] {62914, 143, 183, 174, 182, 171, 146, 176, 173, 161, 167, 177, 177}), decrypt_string.decrypt(new int[] {12174, 252, 235, 249, 239, 252, 234, 191, 174, 169}) + action + decrypt_string.decrypt(new int[] {62677, 242, 245, 245, 161, 189, 167, 186, 162, 166, 245, 144, 173, 182, 176, 165, 161, 188, 186, 187, 245, 239}), tr);
					}
				}
				remoteCallbackList.finishBroadcast();
				// Only this action kills the list after the broadcast; other actions keep it
				// registered for later events.
				if (decrypt_string.decrypt(new int[] {31295, 77, 90, 92, 70, 92, 83, 90, 109, 90, 76}).equals(action)) {
					remoteCallbackList.kill();
				}
			}
            if (remoteCallbackListAppend != null) {
            	final int n = remoteCallbackListAppend.beginBroadcast();
				for (int i = 0; i < n; i++) {
					try {
						IAdCallback callback = remoteCallbackListAppend.getBroadcastItem(i);
						if (callback == null) {
							continue;
						}
						// The companion list only ever receives onDestroy; its callbacks get no
						// other event.
						if (decrypt_string.decrypt(new int[] {35070, 140, 155, 157, 135, 157, 146, 155, 172, 155, 141}).equals(action)) {
							callback.onDestroy();
						}
					} catch (Throwable tr) {
						// a failing callback must not stop the broadcast
					}
				}
				remoteCallbackListAppend.finishBroadcast();
				if (decrypt_string.decrypt(new int[] {18611, 193, 214, 208, 202, 208, 223, 214, 225, 214, 192}).equals(action)) {
					remoteCallbackListAppend.kill();
				}
			}
            } catch (Throwable tr) {
                // Errors outside the per-item handlers, such as a failure in
                // InteractionConfig.appendSuffix, are logged, and z returns without rethrowing.
                Logger2.error(decrypt_string.decrypt(new int[] {55724, 225, 217, 192, 216, 197, 252, 222, 195, 207, 201, 223, 223}), decrypt_string.decrypt(new int[] {51939, 145, 134, 148, 130, 145, 135, 209, 195, 196}) + action + decrypt_string.decrypt(new int[] {54285, 42, 45, 45, 121, 101, 127, 98, 122, 126, 45, 72, 117, 110, 104, 125, 121, 100, 98, 99, 45, 55}), tr);
            }
        }
	}
	
	private void u(IAdCallback callback, Bundle bundle) throws RemoteException {
        // A missing boolean key reads as false and a missing int key reads as 0.
        boolean success = bundle.getBoolean(decrypt_string.decrypt(new int[] {17738, 41, 43, 38, 38, 40, 43, 41, 33, 21, 47, 50, 62, 56, 43, 21, 33, 47, 51, 21, 56, 47, 61, 43, 56, 46, 21, 60, 43, 38, 35, 46}));
        int stateCode = bundle.getInt(decrypt_string.decrypt(new int[] {35672, 59, 57, 52, 52, 58, 57, 59, 51, 7, 61, 32, 44, 42, 57, 7, 51, 61, 33, 7, 42, 61, 47, 57, 42, 60, 7, 57, 53, 55, 45, 54, 44}));
        String stateMessage = bundle.getString(decrypt_string.decrypt(new int[] {65317, 70, 68, 73, 73, 71, 68, 70, 78, 122, 64, 93, 81, 87, 68, 122, 78, 64, 92, 122, 87, 64, 82, 68, 87, 65, 122, 75, 68, 72, 64}));
        int errorCode = bundle.getInt(decrypt_string.decrypt(new int[] {7035, 24, 26, 23, 23, 25, 26, 24, 16, 36, 30, 3, 15, 9, 26, 36, 16, 30, 2, 36, 30, 9, 9, 20, 9, 36, 24, 20, 31, 30}));
        String errorMessage = bundle.getString(decrypt_string.decrypt(new int[] {61979, 120, 122, 119, 119, 121, 122, 120, 112, 68, 126, 99, 111, 105, 122, 68, 112, 126, 98, 68, 126, 105, 105, 116, 105, 68, 118, 104, 124}));
        // This fallback replaces a missing state message or error message, so those arguments to
        // onEvent never come straight from an absent key.
        String local = decrypt_string.decrypt(new int[] {43142});
        callback.onEvent(success, stateCode, stateMessage != null ? stateMessage : local, errorCode, errorMessage != null ? errorMessage : local);
	}
	
	/**
	 * Only the success flag and state code are read; any other fields are reached through the
	 * bundle argument.
	 */
	private void f(IAdCallback callback, Bundle bundle) throws RemoteException {
        boolean success = bundle.getBoolean(decrypt_string.decrypt(new int[] {62760, 75, 73, 68, 68, 74, 73, 75, 67, 119, 77, 80, 92, 90, 73, 119, 67, 77, 81, 119, 90, 77, 95, 73, 90, 76, 119, 94, 73, 68, 65, 76}));
        int stateCode = bundle.getInt(decrypt_string.decrypt(new int[] {25385, 74, 72, 69, 69, 75, 72, 74, 66, 118, 76, 81, 93, 91, 72, 118, 66, 76, 80, 118, 91, 76, 94, 72, 91, 77, 118, 93, 80, 89, 76}));
        // The bundle goes along as the event's extras.
        callback.onEventBundle(success, stateCode, bundle);
	}
}
