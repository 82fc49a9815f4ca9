package com.bytedance.sdk.openadsdk.core.component.splash.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * The splash ad's countdown (its skip button): shows the seconds left, counts down once a second
 * from start, tells its listener when it starts and runs out, and stops (telling onStop) when its
 * view leaves the window before that.
 */
public class CountdownView {
    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private int seconds = 3;
    private int left;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            show();
            if (left <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context) {
        view = new TextView(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stop();
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setCountdownTime(int seconds) {
        this.seconds = seconds;
        left = seconds;
        show();
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    /** Starts over from the set time; a countdown already running is restarted. */
    public void start() {
        handler.removeCallbacks(tick);
        left = seconds;
        running = true;
        show();
        if (listener != null) {
            listener.onStart();
        }
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onStop();
        }
    }

    private void show() {
        view.setText(String.valueOf(Math.max(left, 0)));
    }
}
