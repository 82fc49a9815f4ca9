package com.vivo.unionsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.cache.ConfigCache;

/**
 * The SDK's standing link to the config server while the game is in front: once connected it
 * refreshes the server config at a fixed interval; stop/start follow the game leaving and coming
 * back, pause/resume hold the refresh without ending the link.
 */
public class ConnectionManager {
    private static final long REFRESH_INTERVAL = 5 * 60 * 1000L;

    private final Context context;
    private final int appType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean active;
    private boolean paused;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (!active || paused) {
                return;
            }
            ConfigCache.getInstance().load(context.getPackageName(), null);
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public ConnectionManager(Context context, int appType) {
        this.context = context.getApplicationContext();
        this.appType = appType;
    }

    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        start();
    }

    public boolean isActive() {
        return active;
    }

    public void start() {
        active = true;
        paused = false;
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, REFRESH_INTERVAL);
    }

    public void stop() {
        active = false;
        handler.removeCallbacks(refresh);
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(refresh);
    }

    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        if (active) {
            handler.postDelayed(refresh, REFRESH_INTERVAL);
        }
    }
}
