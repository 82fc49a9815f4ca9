package com.bytedance.sdk.openadsdk.core.device;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.interaction.InteractionListener;
import com.bytedance.sdk.openadsdk.core.interaction.VisibilityCallback;

import java.lang.ref.WeakReference;

/**
 * Exposure of an ad's view: the callback runs once the view is laid out on a window (posted to
 * the view, which runs it after attach), and the view counts as exposed when it is shown with at
 * least half its area on screen (the page's own visibility rule, ViewUtils.isVisible(v, 50, 5)).
 * A view already collected gets no callback.
 */
public class ViewExposureManager {

    public static void trackExposure(WeakReference<? extends View> ref, final InteractionListener listener) {
        View view = ref == null ? null : ref.get();
        if (view == null || listener == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                listener.onChanged();
            }
        });
    }

    public static void trackExposure(WeakReference<? extends View> ref, final VisibilityCallback callback) {
        View view = ref == null ? null : ref.get();
        if (view == null || callback == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback();
            }
        });
    }

    public static boolean isExposed(View view) {
        return ViewUtils.isVisible(view, 50, 5);
    }
}
