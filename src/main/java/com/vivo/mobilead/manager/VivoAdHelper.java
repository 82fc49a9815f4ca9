package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.cache.PageCacheManager;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.download.DownloadFileHelper;
import com.vivo.mobilead.identifier2.DeviceIdManager;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;

import java.util.UUID;

/**
 * The ad SDK's init front and the holder of what init set: the application context and the media
 * id.
 */
public class VivoAdHelper {
    private static final String TAG = "VivoAdHelper";
    /** Init error: no application, no config or no media id. */
    public static final int ERROR_INIT_PARAMS = 402111;
    private static final VivoAdHelper INSTANCE = new VivoAdHelper();

    private volatile Context context;
    private volatile String appId;
    private volatile boolean init;
    private volatile int adTiming;

    public static VivoAdHelper from() {
        return INSTANCE;
    }

    /**
     * Starts the SDK for the media: keeps the context and media id, opens the caches, starts the
     * activity tracking, the device ids, the app downloader and anti-fraud, then reports success.
     * Missing parameters fail at once.
     */
    public void applicationInit(Application application, VAdConfig config, VInitCallback callback) {
        if (application == null || config == null || TextUtils.isEmpty(config.getMediaId())) {
            VADLog.e(TAG, "init failed: missing application, config or media id");
            if (application != null) {
                context = application;
                SettingsManager.getInstance().setInitStatus(2);
            }
            if (callback != null) {
                callback.failed(new VivoAdError("init params invalid", ERROR_INIT_PARAMS));
            }
            return;
        }
        context = application;
        appId = config.getMediaId();
        ActivityTracker.getInstance().registerLifecycle(application);
        DeviceIdManager.getInstance().setContext(application);
        PageCacheManager.getInstance().init(application);
        FileCache.getInstance().init(application);
        DownloadFileHelper.initDownloader(application);
        VivoAntiFraud.init(application, new VivoAntiFraud.VivoOption(appId, null, null));
        init = true;
        MobileAdManager.getInstance().setEnabled(true);
        SettingsManager.getInstance().setInitStatus(1);
        VADLog.d(TAG, "init done, media id " + appId);
        if (callback != null) {
            callback.suceess();
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isInit() {
        return init;
    }

    /** A fresh id for one ad request's session. */
    public String createMySessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** When the ad is loaded relative to its display (the small-card loader sets 2). */
    public void setAdTiming(int adTiming) {
        this.adTiming = adTiming;
    }
}
