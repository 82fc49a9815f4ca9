/*
 * Keeps one cross-process callback list per ad id and forwards named commands to the TrackCallback
 * registered in it. register builds a new list holding just the given callback and swaps it into
 * the shared map, killing any list it replaces. dispatch finds the id's list, calls the
 * TrackCallback method that matches the command on each live entry, and for certain commands also
 * drops the list from the map or kills it. The map is static and shared, and both register and
 * dispatchCommand lock the singleton, so a registration cannot run during a broadcast.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.TrackCallback;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteCallbackManager extends AidlBinderFactory {

    /**
     * The synchronized wrapper makes single get, put and remove calls atomic; the multi-step work
     * below relies on the methods' own locks.
     */
    private static Map<String,RemoteCallbackList<TrackCallback>> callbacks = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<TrackCallback>>());
    private static volatile RemoteCallbackManager instance;

    /**
     * Double-checked lazy creation; the volatile field ensures another thread never sees a partly
     * built instance.
     */
    public static RemoteCallbackManager getInstance() {
        if (instance == null) {
            synchronized (RemoteCallbackManager.class) {
                if (instance == null) {
                    instance = new RemoteCallbackManager();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void register(String adId, TrackCallback callback) throws RemoteException {
        // A fresh list on every call means a second register for the same adId replaces the
        // earlier callback instead of adding to it.
        RemoteCallbackList<TrackCallback> callbackList = new RemoteCallbackList<>();
        callbackList.register(callback);
        RemoteCallbackList<TrackCallback> previous = callbacks.put(adId, callbackList);
        if (previous != null) {
            // Killing the replaced list unregisters its callback and makes that list reject
            // further registrations, so the old callback gets no more commands.
            previous.kill();
        }
    }

    @Override
    public void dispatch(String adId, String command) throws RemoteException {
        dispatchCommand(adId,command);
    }

    private synchronized void dispatchCommand(String adId, String command) {
        try {
            if (callbacks == null) {
                return;
            }

            RemoteCallbackList<TrackCallback> callbackList;
            // For the command matching this constant the list is taken out of the map, so later
            // dispatches for this adId find nothing; for any other command the list stays
            // registered.
            if (decrypt_string.decrypt(new int[]{44692, 230, 241, 247, 237, 247, 248, 241, 198, 241, 231}).equals(command)) {
                callbackList = callbacks.remove(adId);
            } else {
                callbackList = callbacks.get(adId);
            }

            if (callbackList == null) {
                return;
            }

            // beginBroadcast returns how many live callbacks are in a snapshot and must be matched
            // by finishBroadcast before another broadcast can start on the list.
            int len = callbackList.beginBroadcast();
            for (int i = 0; i < len; i++) {
                try {
                    TrackCallback broadcastItem = callbackList.getBroadcastItem(i);
                    if (broadcastItem == null) {
                        continue;
                    }
                    // The command is compared against each constant in turn and at most one method
                    // is called per callback; a command that matches none calls nothing.
                    if (decrypt_string.decrypt(new int[]{23988, 219, 218, 245, 208, 231, 220, 219, 195}).equals(command)) {
                        broadcastItem.onShow();
                    } else if (decrypt_string.decrypt(new int[]{9739, 100, 101, 74, 111, 72, 103, 100, 120, 110}).equals(command)) {
                        broadcastItem.onClick();
                    } else if (decrypt_string.decrypt(new int[]{28778, 5, 4, 60, 3, 14, 15, 5, 41, 5, 7, 26, 6, 15, 30, 15}).equals(command)) {
                        broadcastItem.onClose();
                    } else if (decrypt_string.decrypt(new int[]{25861, 106, 107, 86, 110, 108, 117, 117, 96, 97, 83, 108, 97, 96, 106}).equals(command)) {
                        broadcastItem.onComplete();
                    } else if (decrypt_string.decrypt(new int[]{44723, 220, 221, 242, 215, 229, 218, 215, 214, 220, 241, 210, 193, 240, 223, 218, 208, 216}).equals(command)) {
                        broadcastItem.onError();
                    } else if (decrypt_string.decrypt(new int[]{55700, 230, 241, 247, 237, 247, 248, 241, 198, 241, 231}).equals(command)) {
                        broadcastItem.onDestroy();
                    }
                } catch (Throwable throwable) {
                    // A failure in one callback is logged and the loop moves on, so the rest still
                    // receive the command and finishBroadcast is still reached.
                    Logger2.error(decrypt_string.decrypt(new int[]{28605, 240, 200, 209, 201, 212, 237, 207, 210, 222, 216, 206, 206}), decrypt_string.decrypt(new int[]{16744, 14, 29, 4, 4, 59, 11, 26, 13, 13, 6, 90, 72, 5, 13, 28, 0, 7, 12, 72}) + command + decrypt_string.decrypt(new int[]{41891, 131, 215, 203, 209, 204, 212, 208, 131, 230, 219, 192, 198, 211, 215, 202, 204, 205, 131, 153}), throwable);
                }
            }
            callbackList.finishBroadcast();

            // The list is killed only after finishBroadcast, because killing it during an open
            // broadcast would interfere with the snapshot being iterated.
            if (decrypt_string.decrypt(new int[]{39019, 25, 14, 8, 18, 8, 7, 14, 57, 14, 24}).equals(command)) {
                callbackList.kill();
            }
        } catch (Throwable t) {
            Logger2.error(decrypt_string.decrypt(new int[]{34484, 249, 193, 216, 192, 221, 228, 198, 219, 215, 209, 199, 199}), decrypt_string.decrypt(new int[]{13624, 94, 77, 84, 84, 107, 91, 74, 93, 93, 86, 9, 24, 85, 93, 76, 80, 87, 92, 24}) + command + decrypt_string.decrypt(new int[]{50902, 246, 162, 190, 164, 185, 161, 165, 246, 147, 174, 181, 179, 166, 162, 191, 185, 184, 246, 236}), t);
        }
    }

}
