package com.bytedance.adsdk.ugeno.animation2.gesture;

import android.content.Context;

/**
 * Supplied by the host: makes controllers that report a state change after an interval.
 */
public interface Indicator {
    Controller createController(Context context);

    interface Controller {
        void setInterval(float interval);

        void start();

        void stop();

        void setListener(Listener listener);
    }

    interface Listener {
        void onStateChanged(int state);
    }
}
