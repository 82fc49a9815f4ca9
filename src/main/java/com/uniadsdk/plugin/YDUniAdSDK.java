package com.uniadsdk.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.galbetec.adplugin.AdSdkManager;
import com.galbetec.adplugin.SceneAdPlayer;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.report.td.TDEventContans;
import com.uniadsdk.utils.AdUtils;
import com.vivo.mobilead.model.VAdConfig;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Properties;

/**
 * The game maker's ad layer: the game asks for the ad of a scene and hears the result through
 * the listener. Each scene's ad (its format and position id, from the asset {@link #SCENE_CONFIG})
 * is shown through the vivo ad wrappers of com.galbetec.adplugin; a scene with no ad answers
 * "no ad" (onFailed with NO_AD) on the main thread.
 */
public class YDUniAdSDK {
    /** The scene has no ad to show. */
    public static final int NO_AD = 1001;
    /** Asset of the ad config: media_id=..., and per scene: scene=format,positionId. */
    static final String SCENE_CONFIG = "uniad_scenes.properties";
    static final String MEDIA_ID = "media_id";
    /** The config's entry of the floating ad icon (format icon). */
    static final String FLOATING_ICON = "floating_icon";

    private static volatile YDUniAdSDK instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity context;
    private boolean blackListUser;
    private Properties sceneAds;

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
                showScene(scene, listener);
            }
        });
    }

    public void delayShowAdByScene(Activity activity, final String scene, long delay, final IAdListener listener) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showScene(scene, listener);
            }
        }, Math.max(0L, delay));
    }

    private void showScene(String scene, IAdListener listener) {
        String[] ad = context == null ? null : sceneAd(scene);
        if (ad == null) {
            answerNoAd(scene, listener);
            return;
        }
        AdSdkManager.getInstance().init3(context.getApplication(),
                new VAdConfig.Builder().setMediaId(sceneAds.getProperty(MEDIA_ID, "")).build(), null, false, null);
        SceneAdPlayer.play(context, scene, ad[0], ad.length > 1 ? ad[1] : "", listener);
    }

    /** The scene's {format, position id}, or null when the config gives it no ad. */
    private String[] sceneAd(String scene) {
        if (sceneAds == null) {
            sceneAds = new Properties();
            try {
                InputStream in = context.getAssets().open(SCENE_CONFIG);
                try {
                    sceneAds.load(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                AdUtils.doTDCommonReport(TDEventContans.TD_EVENT_AD_SCENE, SCENE_CONFIG, e.toString());
            }
        }
        String value = sceneAds.getProperty(scene);
        return value == null ? null : value.split(",", -1);
    }

    private void answerNoAd(String scene, IAdListener listener) {
        AdUtils.doTDCommonReport(TDEventContans.TD_EVENT_AD_SCENE, scene, String.valueOf(NO_AD));
        if (listener != null) {
            listener.onFailed(NO_AD, "no ad for scene " + scene);
        }
    }

    /** Shows the floating ad icon on the activity, at the icon position the ad config gives. */
    public void showFloatingView(Activity activity) {
        if (activity != null) {
            context = activity;
        }
        // the icon's events go to the scene report with their names and values
        final IAdListener report = (IAdListener) Proxy.newProxyInstance(IAdListener.class.getClassLoader(),
                new Class[]{IAdListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        AdUtils.doTDCommonReport(TDEventContans.TD_EVENT_AD_SCENE, FLOATING_ICON,
                                method.getName() + (args == null ? "" : Arrays.toString(args)));
                        return null;
                    }
                });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showScene(FLOATING_ICON, report);
            }
        });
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

    /** The player's touches (the game host passes them on; no ad here waits for one). */
    public void onScreenTouchEvent() {
    }

    public void onScreenTouchEventXY(MotionEvent event) {
    }
}
