/*
 * Keeps a cross-process list of TrackListener per key, where several listeners can share one key,
 * and forwards commands with start time, end time, tag and extra values to them. register appends
 * a listener to the key's list, creating the list the first time. unregister and one teardown
 * command in broadcastEvent both remove the whole list for a key, then release each listener in it
 * and kill the list through killCallbackList. Any other command is broadcast to every live
 * listener of the key by calling the matching listener method. register locks the shared static
 * map, while broadcastEvent and the kill step in unregister lock the singleton, so two broadcasts
 * or kills never overlap on a list.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.TrackListener;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.ProxyTrackListener;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteCallbackRegistry extends AidlBinderFactory {

    /**
     * Static and wrapped for synchronization; register also locks this map object directly to make
     * its read-then-write atomic.
     */
    private static Map<String, RemoteCallbackList<TrackListener>> callbacks = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<TrackListener>>());
    private static volatile RemoteCallbackRegistry instance;

    /**
     * Double-checked lazy creation; the volatile field keeps other threads from seeing a partly
     * built instance.
     */
    public static RemoteCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (RemoteCallbackRegistry.class) {
                if (instance == null) {
                    instance = new RemoteCallbackRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public void register(String key, TrackListener listener) throws RemoteException {

        // A synchronizedMap uses itself as its lock, so holding it here stops other threads' map
        // calls from slipping between get and put.
        synchronized (callbacks) {
            RemoteCallbackList<TrackListener> callbackList = callbacks.get(key);

            // Only the first listener for a key creates a list; later calls reuse it, and the put
            // below simply stores the same list again.
            if (callbackList == null) {
                callbackList = new RemoteCallbackList<>();
            }
            // RemoteCallbackList keys entries by the listener's binder, so registering the same
            // binder twice leaves one entry, and a killed list refuses the listener.
            callbackList.register(listener);
            callbacks.put(key, callbackList);
        }
        // Logs the key and then the map size after the insert, for example 1 after the first key
        // is registered.
        Logger2.debug(decrypt_string.decrypt(new int[]{6106, 158, 151, 150, 179, 184, 151, 187, 180, 187, 189, 191, 168}), decrypt_string.decrypt(new int[]{61926, 135, 143, 130, 138, 198, 148, 131, 129, 143, 149, 146, 131, 148, 178, 178, 167, 150, 150, 162, 137, 145, 136, 138, 137, 135, 130, 170, 143, 149, 146, 131, 136, 131, 148, 202, 198, 139, 135, 146, 131, 148, 143, 135, 138, 171, 130, 211, 220}) + key);
        Logger2.debug(decrypt_string.decrypt(new int[]{6106, 158, 151, 150, 179, 184, 151, 187, 180, 187, 189, 191, 168}), decrypt_string.decrypt(new int[]{36078, 143, 135, 138, 130, 206, 156, 139, 137, 135, 157, 154, 139, 156, 186, 186, 175, 158, 158, 170, 129, 153, 128, 130, 129, 143, 138, 162, 135, 157, 154, 139, 128, 139, 156, 194, 206, 131, 162, 135, 157, 154, 139, 128, 139, 156, 163, 143, 158, 206, 157, 135, 148, 139, 212}) + callbacks.size());
    }

    @Override
    public void unregister(String key, TrackListener listener) throws RemoteException {
        if (callbacks == null) {
            Logger2.debug(decrypt_string.decrypt(new int[]{54082, 6, 15, 14, 43, 32, 15, 35, 44, 35, 37, 39, 48}), decrypt_string.decrypt(new int[]{22217, 168, 160, 173, 165, 233, 188, 167, 187, 172, 174, 160, 186, 189, 172, 187, 157, 157, 136, 185, 185, 141, 166, 190, 167, 165, 166, 168, 173, 133, 160, 186, 189, 172, 167, 172, 187, 233, 164, 133, 160, 186, 189, 172, 167, 172, 187, 132, 168, 185, 233, 244, 233, 167, 188, 165, 165, 229, 233, 164, 168, 189, 172, 187, 160, 168, 165, 132, 173, 252, 243}) + key);
            return;
        }

        // The listener argument is not consulted; the whole list for the key is removed, so every
        // listener under that key goes away together.
        RemoteCallbackList<TrackListener> callbackList = callbacks.remove(key);

        // An unknown or already removed key is logged and ignored.
        if (callbackList == null) {
            Logger2.debug(decrypt_string.decrypt(new int[]{54082, 6, 15, 14, 43, 32, 15, 35, 44, 35, 37, 39, 48}), decrypt_string.decrypt(new int[]{57615, 110, 102, 107, 99, 47, 122, 97, 125, 106, 104, 102, 124, 123, 106, 125, 91, 91, 78, 127, 127, 75, 96, 120, 97, 99, 96, 110, 107, 67, 102, 124, 123, 106, 97, 106, 125, 47, 108, 109, 124, 47, 50, 47, 97, 122, 99, 99, 35, 47, 98, 110, 123, 106, 125, 102, 110, 99, 66, 107, 58, 53}) + key);
            return;
        }

        // Taking the singleton's lock keeps the kill from overlapping a broadcast in
        // broadcastEvent, which holds the same lock, since a list cannot begin a second broadcast
        // while one is open.
        synchronized (this) {
            killCallbackList(callbackList);
        }

        Logger2.debug(decrypt_string.decrypt(new int[]{54082, 6, 15, 14, 43, 32, 15, 35, 44, 35, 37, 39, 48}), decrypt_string.decrypt(new int[]{54988, 173, 165, 168, 160, 236, 185, 162, 190, 169, 171, 165, 191, 184, 169, 190, 152, 152, 141, 188, 188, 136, 163, 187, 162, 160, 163, 173, 168, 128, 165, 191, 184, 169, 162, 169, 190, 224, 236, 161, 173, 184, 169, 190, 165, 173, 160, 129, 168, 249, 246}) + key);
        // The size logged here counts keys, not listeners.
        Logger2.debug(decrypt_string.decrypt(new int[]{54082, 6, 15, 14, 43, 32, 15, 35, 44, 35, 37, 39, 48}), decrypt_string.decrypt(new int[]{20418, 163, 171, 166, 174, 226, 183, 172, 176, 167, 165, 171, 177, 182, 167, 176, 150, 150, 131, 178, 178, 134, 173, 181, 172, 174, 173, 163, 166, 142, 171, 177, 182, 167, 172, 167, 176, 238, 226, 175, 142, 171, 177, 182, 167, 172, 167, 176, 143, 163, 178, 226, 177, 171, 184, 167, 248}) + callbacks.size());
    }

    @Override
    public void dispatch(String key, String command, long startTime, long endTime, String tag, String extra) throws RemoteException {
        broadcastEvent(key,command,startTime, endTime,tag,extra);

    }

    /**
     * Locked on the singleton so broadcasts and kills on any list run one at a time.
     */
    private synchronized void broadcastEvent(String key, String command, long startTime, long endTime, String tag, String extra) {

        try {
            if (callbacks == null) {
                return;
            }

            // The teardown command removes the key's list and kills it without calling any
            // listener method; killCallbackList tolerates the null returned for an unknown key.
            if (decrypt_string.decrypt(new int[]{2570, 120, 111, 105, 115, 105, 102, 111, 88, 111, 121}).equals(command)) {
                killCallbackList(callbacks.remove(key));
                Logger2.debug(decrypt_string.decrypt(new int[]{1716, 240, 249, 248, 221, 214, 249, 213, 218, 213, 211, 209, 198}), decrypt_string.decrypt(new int[]{64812, 77, 69, 72, 64, 12, 73, 84, 73, 79, 89, 88, 73, 97, 89, 64, 88, 69, 124, 94, 67, 79, 73, 95, 95, 109, 92, 92, 104, 67, 91, 66, 64, 67, 77, 72, 111, 77, 64, 64, 110, 77, 79, 71, 12, 94, 73, 79, 85, 79, 64, 73, 12, 94, 73, 95, 0, 12, 65, 77, 88, 73, 94, 69, 77, 64, 97, 72, 25, 22}) + key);
                Logger2.debug(decrypt_string.decrypt(new int[]{52092, 56, 49, 48, 21, 30, 49, 29, 18, 29, 27, 25, 14}), decrypt_string.decrypt(new int[]{53440, 161, 169, 164, 172, 224, 165, 184, 165, 163, 181, 180, 165, 141, 181, 172, 180, 169, 144, 178, 175, 163, 165, 179, 179, 129, 176, 176, 132, 175, 183, 174, 172, 175, 161, 164, 131, 161, 172, 172, 130, 161, 163, 171, 224, 178, 165, 163, 185, 163, 172, 165, 224, 178, 165, 179, 236, 224, 173, 140, 169, 179, 180, 165, 174, 165, 178, 141, 161, 176, 224, 179, 169, 186, 165, 165, 250}) + callbacks.size());
                return;
            }

            // Every other command leaves the list registered so later commands still reach it.
            RemoteCallbackList<TrackListener> callbackList = callbacks.get(key);

            if (callbackList == null) {
                return;
            }

            // Counts the live listeners in a snapshot; it must be paired with finishBroadcast
            // below.
            int len = callbackList.beginBroadcast();
            for (int i = 0; i < len; i++) {
                try {

                    TrackListener broadcastItem = callbackList.getBroadcastItem(i);
                    if (broadcastItem == null) {
                        continue;
                    }

                    // At most one method is called per listener: the onIdle branch passes no
                    // values, onFinished gets only startTime, tag and extra, and onInstalled only
                    // tag and extra; an unmatched command calls nothing.
                    if (decrypt_string.decrypt(new int[]{62501, 74, 75, 108, 65, 73, 64}).equals(command)) {
                        broadcastItem.onIdle();
                    } else if (decrypt_string.decrypt(new int[]{40666, 181, 180, 158, 181, 173, 180, 182, 181, 187, 190, 155, 185, 174, 179, 172, 191}).equals(command)) {
                        broadcastItem.onActive(startTime, endTime, tag, extra);
                    } else if (decrypt_string.decrypt(new int[]{15129, 118, 119, 93, 118, 110, 119, 117, 118, 120, 125, 73, 120, 108, 106, 124, 125}).equals(command)) {
                        broadcastItem.onPaused(startTime, endTime, tag, extra);
                    } else if (decrypt_string.decrypt(new int[]{40985, 118, 119, 93, 118, 110, 119, 117, 118, 120, 125, 95, 120, 112, 117, 124, 125}).equals(command)) {
                        broadcastItem.onFailed(startTime, endTime, tag, extra);
                    } else if (decrypt_string.decrypt(new int[]{9011, 92, 93, 119, 92, 68, 93, 95, 92, 82, 87, 117, 90, 93, 90, 64, 91, 86, 87}).equals(command)) {
                        broadcastItem.onFinished(startTime, tag, extra);
                    } else if (decrypt_string.decrypt(new int[]{11649, 238, 239, 200, 239, 242, 245, 224, 237, 237, 228, 229}).equals(command)) {
                        broadcastItem.onInstalled(tag, extra);
                    }
                } catch (Throwable t) {
                    // A failing listener is logged and skipped, so the loop finishes and
                    // finishBroadcast still runs.
                    Logger2.error(decrypt_string.decrypt(new int[]{61791, 18, 42, 51, 43, 54, 15, 45, 48, 60, 58, 44, 44}), decrypt_string.decrypt(new int[]{29957, 68, 117, 117, 65, 106, 114, 107, 105, 106, 100, 97, 73, 108, 118, 113, 96, 107, 96, 119, 72, 100, 107, 100, 98, 96, 119, 76, 104, 117, 105, 37, 72, 112, 105, 113, 108, 85, 119, 106, 102, 96, 118, 118, 52, 63, 37}) + command + decrypt_string.decrypt(new int[]{14314, 202, 158, 130, 152, 133, 157, 153, 202, 175, 146, 137, 143, 154, 158, 131, 133, 132, 202, 208}), t);
                }
            }
            callbackList.finishBroadcast();

        } catch (Throwable t) {
            Logger2.error(decrypt_string.decrypt(new int[]{3543, 154, 162, 187, 163, 190, 135, 165, 184, 180, 178, 164, 164}), decrypt_string.decrypt(new int[]{30555, 26, 43, 43, 31, 52, 44, 53, 55, 52, 58, 63, 23, 50, 40, 47, 62, 53, 62, 41, 22, 58, 53, 58, 60, 62, 41, 18, 54, 43, 55, 123, 22, 46, 55, 47, 50, 11, 41, 52, 56, 62, 40, 40, 105, 97, 123}) + command + decrypt_string.decrypt(new int[]{38518, 86, 2, 30, 4, 25, 1, 5, 86, 51, 14, 21, 19, 6, 2, 31, 25, 24, 86, 76}), t);
        }
    }

    // Releases every listener in the list, then kills the list.
    private void killCallbackList(RemoteCallbackList<TrackListener> callbacks) {

        // The parameter shadows the static map; it is the single list being torn down and may be
        // null.
        if (callbacks != null) {
            try {
                // The broadcast calls are used here only to walk the current listeners, not to
                // deliver a command.
                int len = callbacks.beginBroadcast();

                for (int i = 0; i < len; i++) {
                    try {
                        TrackListener broadcastItem = callbacks.getBroadcastItem(i);
                        // Each listener is cast to ProxyTrackListener; one of another type throws
                        // ClassCastException, which the catch below logs before continuing with
                        // the rest.
                        if (broadcastItem != null) {
                            ((ProxyTrackListener) broadcastItem).release();
                        }
                    } catch (Throwable e) {
                        Logger2.error(decrypt_string.decrypt(new int[]{11281, 92, 100, 125, 101, 120, 65, 99, 126, 114, 116, 98, 98}), decrypt_string.decrypt(new int[]{59355, 169, 190, 184, 162, 184, 183, 190, 137, 190, 168, 234, 251, 175, 179, 169, 180, 172, 251, 158, 163, 184, 190, 171, 175, 178, 180, 181, 251, 225, 251}), e);
                    }
                }

                // The broadcast is finished before the kill, and after the kill this list accepts
                // no new listeners, so a later register for the key builds a new list because this
                // one has already left the map.
                callbacks.finishBroadcast();
                callbacks.kill();
            } catch (Throwable t) {
                // Any failure outside the per-listener step is logged here.
                Logger2.error(decrypt_string.decrypt(new int[]{11281, 92, 100, 125, 101, 120, 65, 99, 126, 114, 116, 98, 98}), decrypt_string.decrypt(new int[]{22170, 232, 255, 249, 227, 249, 246, 255, 200, 255, 233, 168, 186, 238, 242, 232, 245, 237, 186, 223, 226, 249, 255, 234, 238, 243, 245, 244, 186, 160, 186}), t);
            }
        }
    }

}
