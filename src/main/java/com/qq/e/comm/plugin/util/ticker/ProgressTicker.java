package com.qq.e.comm.plugin.util.ticker;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * Ticks the elapsed time of an ad's view to a callback on the main thread, every 200 ms from
 * start until stop or until the callback's interval has passed. An ad without a video of its own
 * only ticks when forced.
 */
public class ProgressTicker {
    static final long TICK_MS = 200;

    private final AdInfo2 ad;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressCallback callback;
    private long startTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            callback.onTick(elapsed);
            if (elapsed >= callback.getInterval()) {
                stop();
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public ProgressTicker(AdInfo2 ad) {
        this.ad = ad;
    }

    /** Starts ticking; forced ticks even when the ad has no video. A running ticker is left as is. */
    public void start(ProgressCallback callback, boolean forced) {
        if (running || callback == null || (!forced && !ad.isVideo())) {
            return;
        }
        this.callback = callback;
        running = true;
        startTime = SystemClock.elapsedRealtime();
        callback.onStart(startTime);
        handler.postDelayed(tick, TICK_MS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
