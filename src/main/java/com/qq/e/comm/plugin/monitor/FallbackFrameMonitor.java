package com.qq.e.comm.plugin.monitor;

import android.app.Activity;
import android.view.Choreographer;

/**
 * Frame monitor for systems without frame metrics: the time between Choreographer frame
 * callbacks, in frame intervals, is what gets recorded.
 */
class FallbackFrameMonitor extends ActivityMonitor implements Choreographer.FrameCallback {

    private static final String TAG = "FallbackFrameMonitor";

    private long lastFrameNs;

    private boolean registered;

    FallbackFrameMonitor(Activity activity, long frameIntervalNs) {
        super(activity, frameIntervalNs);
    }

    @Override
    String getTag() {
        return TAG;
    }

    @Override
    public void start() {
        super.start();
        lastFrameNs = 0;
        registered = true;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    protected void unregister() {
        registered = false;
        Choreographer.getInstance().removeFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!registered) {
            return;
        }
        if (lastFrameNs > 0) {
            recordFrame((int) ((float) (frameTimeNanos - lastFrameNs) / frameIntervalNs));
        }
        lastFrameNs = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback(this);
    }
}
