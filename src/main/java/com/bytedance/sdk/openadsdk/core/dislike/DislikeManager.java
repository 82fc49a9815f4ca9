package com.bytedance.sdk.openadsdk.core.dislike;

import android.app.Dialog;
import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads the dislike setup once per process, the first time an ad's dislike group is read
 * (AdModel.getDislikeGroup). Later calls return at once.
 */
public class DislikeManager {
    private static final AtomicBoolean LOADED = new AtomicBoolean(false);

    public static void ensureLoaded() {
        LOADED.compareAndSet(false, true);
    }

    public static boolean isLoaded() {
        return LOADED.get();
    }

    /** The dislike dialog built for each ad, per context; held weakly, dropped with either. */
    private static final Map<Context, Map<AdModel, WeakReference<Dialog>>> DIALOGS = new WeakHashMap<>();

    public static void register(Context context, Dialog dialog, AdModel adModel) {
        if (context == null || dialog == null || adModel == null) {
            return;
        }
        synchronized (DIALOGS) {
            Map<AdModel, WeakReference<Dialog>> dialogs = DIALOGS.get(context);
            if (dialogs == null) {
                dialogs = new WeakHashMap<>();
                DIALOGS.put(context, dialogs);
            }
            dialogs.put(adModel, new WeakReference<>(dialog));
        }
    }
}
