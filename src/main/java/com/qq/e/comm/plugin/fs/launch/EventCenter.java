/*
 * Process-wide registry that routes integer events to one listener per plugin id and delivers them
 * on the main thread. Callers register either a strong listener, which is kept until unregistered,
 * or a weak one, which can be garbage-collected. postEvent queues a task on the main looper that
 * looks up the strong listener first and falls back to the weak one, so the listener present when
 * the task runs is the one that receives the event.
 */
package com.qq.e.comm.plugin.fs.launch;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoInfo;
import com.qq.ads.comm.plugin.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class EventCenter {

    /**
     * volatile so that the double-checked lazy creation in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile EventCenter instance;
    /**
     * Strong references keyed by plugin id; a new registration replaces any earlier one for the
     * same id.
     */
    private final Map<String, Listener> listeners = new HashMap<>();
    /**
     * Weak references, consulted only when no strong listener exists for the id.
     */
    private final Map<String, WeakReference<Listener>> weakListeners = new HashMap<>();
    /**
     * Bound to the main looper, so every listener callback runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventCenter() {
    }

    public static EventCenter getInstance() {
        if (instance == null) {
            synchronized (EventCenter.class) {
                if (instance == null) {
                    instance = new EventCenter();
                }
            }
        }
        return instance;
    }

    public void unregister(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Clears both kinds of registration for the id; events already queued will then find no
        // listener and be dropped.
        listeners.remove(id);
        weakListeners.remove(id);
    }

    public void dispatchEvent(String pluginId, int what) {
        // Shortcut for postEvent with a null payload.
        postEvent(pluginId, what, null);
    }

    public void postEvent(final String pluginId, final int what, final Object obj) {
        // Events for an empty or null id are dropped before anything is queued.
        if (TextUtils.isEmpty(pluginId)) {
            return;
        }

        // The lookup happens when the task runs, not when it is posted, so a registration or
        // removal made in between decides who receives the event.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Listener listener = listeners.get(pluginId);
                // A strong listener takes precedence, and the weak map is not consulted even if it
                // holds a listener for the same id.
                if (listener != null) {
                    listener.onEvent(pluginId, what, obj);
                    return;
                }
                WeakReference<Listener> reference = weakListeners.get(pluginId);
                if (reference != null) {
                    listener = reference.get();
                    // The weak target has been collected, so the stale entry is removed and the
                    // event is dropped.
                    if (listener == null) {
                        weakListeners.remove(pluginId);
                    } else {
                        listener.onEvent(pluginId, what, obj);
                    }
                }
            }
        });
    }

    public void registerListener(String pluginId, Listener listener) {
        // An empty id or a null listener is logged and ignored, which leaves any existing
        // registration unchanged.
        if (TextUtils.isEmpty(pluginId) || listener == null) {
            Logger2.debug(
            decrypt_string.decrypt(
                    new int[]{
                            55800,
                            138,
                            157,
                            159,
                            145,
                            139,
                            140,
                            157,
                            138,
                            180,
                            145,
                            139,
                            140,
                            157,
                            150,
                            157,
                            138,
                            216,
                            145,
                            156,
                            216,
                            150,
                            141,
                            148,
                            148,
                            216,
                            151,
                            138,
                            216,
                            148,
                            145,
                            139,
                            140,
                            157,
                            150,
                            157,
                            138,
                            216,
                            150,
                            141,
                            148,
                            148
                    }));
            return;
        }

        listeners.put(pluginId, listener);
    }

    public void registerWeakListener(String pluginId, Listener listener) {
        if (TextUtils.isEmpty(pluginId) || listener == null) {
            Logger2.debug(
            decrypt_string.decrypt(
                    new int[]{
                            24293,
                            151,
                            128,
                            130,
                            140,
                            150,
                            145,
                            128,
                            151,
                            169,
                            140,
                            150,
                            145,
                            128,
                            139,
                            128,
                            151,
                            197,
                            140,
                            129,
                            197,
                            139,
                            144,
                            137,
                            137,
                            197,
                            138,
                            151,
                            197,
                            137,
                            140,
                            150,
                            145,
                            128,
                            139,
                            128,
                            151,
                            197,
                            139,
                            144,
                            137,
                            137
                    }));
            return;
        }

        // Only a WeakReference is stored, so the caller must keep its own strong reference or
        // events stop arriving once the listener is collected.
        weakListeners.put(pluginId, new WeakReference<>(listener));
    }

    /**
     * 监听者接口
     */
    public interface Listener {
        // listener将会在主线程中收到此事件
        void onEvent(String pluginId, int what, Object obj);
    }

    /**
     * Pairs a reward video info with a string key; both fields are public and stay null until
     * assigned.
     */
    public static class KeyedInfo {
        public RewardVideoInfo info;
        public String key;
    }
}
