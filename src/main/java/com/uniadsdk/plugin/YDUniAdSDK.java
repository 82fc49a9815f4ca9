package com.uniadsdk.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.report.td.TDEventContans;
import com.uniadsdk.utils.AdUtils;

/**
 * The game maker's ad layer: the game asks for the ad of a scene and hears the result through
 * the listener. No ad network is wired into this build yet, so every scene answers "no ad"
 * (onFailed with NO_AD) on the main thread.
 */
public class YDUniAdSDK {
    /** The scene has no ad to show. */
    public static final int NO_AD = 1001;

    private static volatile YDUniAdSDK instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity context;
    private boolean blackListUser;
    private long lastTouchTime;

    private YDUniAdSDK() {
    }

    public static YDUniAdSDK getInstance() {
        if (instance == null) {
            synchronized (YDUniAdSDK.class) {
                if (instance == null) {
                    instance = new YDUniAdSDK();
                }
            }
        }
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity activity) {
        this.context = activity;
    }

    /** Blacklisted users are not shown ads (the ad config names them). */
    public boolean isBlackListUser() {
        return blackListUser;
    }

    public void showAdByScene(Activity activity, final String scene, final IAdListener listener) {
        if (activity != null && context == null) {
            context = activity;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                answerNoAd(scene, listener);
            }
        });
    }

    public void delayShowAdByScene(Activity activity, final String scene, long delay, final IAdListener listener) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                answerNoAd(scene, listener);
            }
        }, Math.max(0L, delay));
    }

    private void answerNoAd(String scene, IAdListener listener) {
        AdUtils.doTDCommonReport(TDEventContans.TD_EVENT_AD_SCENE, scene, String.valueOf(NO_AD));
        if (listener != null) {
            listener.onFailed(NO_AD, "no ad for scene " + scene);
        }
    }

    /** The floating ad icon goes on the activity when a network provides one (none in this build). */
    public void showFloatingView(Activity activity) {
        if (activity != null) {
            context = activity;
        }
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestory() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Keeps the time of the player's last touch (ads are not shown right over a touch). */
    public void onScreenTouchEvent() {
        lastTouchTime = System.currentTimeMillis();
    }

    public void onScreenTouchEventXY(MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = System.currentTimeMillis();
        }
    }
}
