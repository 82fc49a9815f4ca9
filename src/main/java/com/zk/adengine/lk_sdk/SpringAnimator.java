package com.zk.adengine.lk_sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Springs a dragged distance back to zero: each frame the remaining distance shrinks by k (plus the
 * start speed), and the listener hears every value and the end.
 */
public class SpringAnimator {
    static final long FRAME_MS = 16L;

    /** Hears the spring. */
    public interface TouchListener {
        void onAnimationUpdate(float value);

        void onAnimationEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * speed: extra units per frame; k: share of the remaining distance removed per frame (0..1);
     * bounds: lowest and highest value the spring may report.
     */
    public void start(final float speed, final float k, final float distance, final TouchListener listener,
                      final float[] bounds) {
        handler.post(new Runnable() {
            private float value = distance;

            @Override
            public void run() {
                float step = Math.abs(value) * Math.max(0.05f, Math.min(1f, k)) + Math.abs(speed);
                if (Math.abs(value) <= step) {
                    value = 0f;
                } else {
                    value -= Math.signum(value) * step;
                }
                float reported = value;
                if (bounds != null && bounds.length >= 2) {
                    reported = Math.max(bounds[0], Math.min(bounds[1], reported));
                }
                listener.onAnimationUpdate(reported);
                if (value == 0f) {
                    listener.onAnimationEnd();
                } else {
                    handler.postDelayed(this, FRAME_MS);
                }
            }
        });
    }
}
