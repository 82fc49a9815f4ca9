/*
 * Drives plugin startup in stages. preInit starts PluginManager with the host data and sets up
 * downloads, network callbacks, stored config, lifecycle hooks and activity tracking. When the SDK
 * version code is below 560, preInit calls init itself; otherwise init waits for another caller.
 * init runs once, does main-thread setup, hands the heavier initAll sequence to a shared thread
 * pool and queues a one-shot idle callback on the looper. initAll resolves the user agent and
 * device state, starts schedulers and config sync, then runs a batch of reports that is limited to
 * once a day.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.common.decrypt_string;
import com.qq.e.comm.dynamic.DynamicManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.apkinstall2.ApkTaskHelper;
import com.qq.e.comm.plugin.basic.BasicModule;
import com.qq.e.comm.plugin.pagecache2.CacheUtils;
import com.qq.e.comm.plugin.component.ComponentManager;
import com.qq.e.comm.plugin.config.ConfigSyncManager;
import com.qq.e.comm.plugin.config.RemoteConfigManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.dynamic.DlModule;
import com.qq.e.comm.plugin.download.AdDownloadController2;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsTrigger;
import com.qq.e.comm.plugin.hook.HookRegistry;
import com.qq.e.comm.plugin.cache2.PrivacyInfoCache;
import com.qq.e.comm.plugin.info.provider.InfoProviders;
import com.qq.e.comm.plugin.js.core.JsResourceManager;
import com.qq.e.comm.plugin.launch.LaunchInitializer;
import com.qq.e.comm.plugin.report.queue.ReportQueue;
import com.qq.e.comm.plugin.monitor.MonitorManager;
import com.qq.e.comm.plugin.monitor.MonitorReporter;
import com.qq.e.comm.plugin.net.preload.PreloadManager;
import com.qq.e.comm.plugin.net.queue.RequestQueue;
import com.qq.e.comm.plugin.quality.QualityMonitor;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.util.scheduler.TaskScheduler;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.cache5.WebViewBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AppInitializer {

    /**
     * Zero until init wins its guard, then the elapsedRealtime of that moment. It is volatile so
     * that pool threads reading it see the write.
     */
    private static volatile long startElapsedTime = 0L;

    /**
     * compareAndSet flips this only once, so later calls to init return at once, even while the
     * first call is still running.
     */
    private static final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Set only after init's synchronous steps finish; it does not wait for the pooled or idle
     * work.
     */
    private static final AtomicBoolean initFinished = new AtomicBoolean(false);

    public static long getStartElapsedTime() {
        return startElapsedTime;
    }

    static void initInBackground(Context appContext) {
        initAll(appContext);
    }

    public static void preInit(Context appContext, JSONObject data) {
        PluginManager.getInstance().start(appContext,data);

        AdDownloadController2.getInstance().init(appContext, decrypt_string.decrypt(new int[]{49463, 82, 104, 70, 70, 104, 84, 88, 90, 104, 83, 88, 80}));
        NetworkUtils.registerNetworkCallback(appContext);
        // The store is reloaded before registerLifecycleCallbacks reads its hook flag from it a
        // few lines below.
        PluginManager.getInstance().getStore().reloadRemoteConfig();
        PrefsManager.getInstance().checkAndSync();

        registerLifecycleCallbacks(appContext);

        ActivityTracker2.getInstance().init(appContext);

        // Older SDK versions get init here with null data, which is passed on to
        // PluginManager.onLoadFinished.
        if (DeviceUtil.getSdkVersionCode() < 560) {
            init(null);
        }
    }

    private static void requestRemoteConfig(final Context appContext, final boolean applyConfig) {
        // Runs when applyConfig is true or a stored flag equals 1 (the default is 0). The work is
        // posted to a background handler, where a WebViewBuilder context is built. Only when
        // applyConfig is set is its config applied as the user agent, and this happens before
        // load. Any Throwable is swallowed, so on failure the user agent stays unset.
        if (applyConfig || PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{15733, 5, 28, 2, 3}), 0) == 1) {
            HandlerUtil.postBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        PluginContext2 context = new WebViewBuilder(appContext).build();
                        if (applyConfig) {
                            PluginManager.getInstance().getPluginInfo().setUserAgent(context.getConfig());
                        }
                        context.load();
                    } catch (Throwable e) {
                        // Ignore.
                    }
                }
            });
        }
    }

    public static void init(final JSONObject data) {
        // The first caller wins; concurrent or repeated calls skip everything below.
        if (!initStarted.compareAndSet(false, true)) {
            return;
        }
        startElapsedTime = SystemClock.elapsedRealtime();

        PluginManager.getInstance().onLoadFinished(data);

        final Context appContext = PluginManager.getInstance().getAppContext();

        LaunchInitializer.getInstance().init(appContext);

        MonitorManager.getInstance().init(appContext);

        AdvBridge.initialize(appContext);
        RequestQueue.getInstance().startMonitoring();
        PreloadManager.getInstance().start();

        DlModule.init();
        DynamicManager.getInstance().setEnabled(true);

        AdTrackingParams.getInstance().setEnabled(true);
        ConfigReporter.scheduleReinstall();

        EdgeAnalyticsManager.getInstance().init();

        ApkManager.getInstance().refresh();

        SdkConfig.getInstance().setEnabled(true);

        HookRegistry.register();

        // initAll runs off the caller's thread. One Throwable caught here drops every step of
        // initAll after the one that failed.
        ThreadPools.commonPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    initInBackground(appContext);
                } catch(Throwable e) {
                    // Ignore.
                }
            }
        });

        // Defer idle work until the main looper has nothing else to do.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                // Returning false below removes the handler after its first idle run, so the idle
                // step runs once.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        try {
                            runIdleInit(appContext);
                        } catch (Throwable e) {
                            // Ignore.
                        }
                        return false;
                    }
                });
            }
        });

        // This runs after the pool task has been submitted, so initAll may already be running
        // alongside it.
        ReportManager.init();
        initFinished.set(true);
    }

    static void runIdleInit(Context appContext) {
        noop(appContext);
    }

    /**
     * True as soon as init begins, even if it has not finished.
     */
    public static boolean isInitStarted() {
        return initStarted.get();
    }

    private static void flushPendingReports() {

        RequestQueue.getInstance().flush();
    }

    private static void startEdgeTask(Context appContext) {
        if (PrivacyInfoCache.isEnabled()) {
            ReportHelper reportHelper = new ReportHelper();
            reportHelper.execute();
        }
    }

    private static void checkPrivacyAndStart(Context appContext) {
        // Needs both the user's privacy agreement and a stored flag that defaults to 1, so the raw
        // info refresh is on unless config turns it off.
        if (GlobalSetting.isAgreePrivacyStrategy()) {
            if (PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{62225, 112, 117, 98, 126, 127}), 1) == 1) {
                ((PrivacyInfoCache) InfoProviders.getProvider()).refreshRawInfo();
            }
        }
    }

    private static void initAll(Context appContext) {
        // The order matters: queued requests are flushed first, and the user agent is settled
        // before device state and config work. The daily batch runs only after ReportQueue has
        // started.
        flushPendingReports();
        initUserAgent(appContext);
        initDeviceState(appContext);
        startEdgeTask(appContext);
        ApkTaskHelper.cleanUp();
        TaskScheduler.getInstance().start();

        QualityMonitor.getInstance().start();
        RemoteConfigManager.getInstance().reload();
        ConfigSyncManager.getInstance().start(appContext);
        ReportQueue.start();

        runDailyTasks(appContext);

        ComponentManager.getInstance().init(appContext);

        BasicModule.prepare();

        EdgeAnalyticsTrigger.trigger(1);
        ApkManager.getInstance().startCheckService();
    }

    private static void noop(final Context appContext) {

    }

    private static void initUserAgent(final Context appContext) {
        String userAgent = null;
        // Example: with network type two and API 17 or higher, a non-empty WebView default agent
        // is applied and fetchUserAgent turns false, so the remote path will not overwrite it.
        // With API 16, or an empty agent, the flag stays true and requestRemoteConfig sets the
        // agent in the background. For other types the flag is false, and the remote step runs
        // only if its stored flag is 1.
        boolean fetchUserAgent = NetTypeUtil.isTypeTwoOrThree();
        if (fetchUserAgent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userAgent = WebSettings.getDefaultUserAgent(appContext);
        }
        if (!TextUtils.isEmpty(userAgent)) {
            PluginManager.getInstance().getPluginInfo().setUserAgent(userAgent);
            fetchUserAgent = false;
        }
        requestRemoteConfig(appContext, fetchUserAgent);
    }

    private static void initDeviceState(final Context appContext) {
        // The cached plugin info is cleared only for network types one and two.
        if (NetTypeUtil.isTypeOneOrTwo()) {
            PluginManager.getInstance().getPluginInfo().clearCache();
        }

        JsResourceManager.prepare();

        checkPrivacyAndStart(appContext);
    }

    private static void registerLifecycleCallbacks(Context appContext) {
        // Returns early for a null context or when the stored hook flag is 0, which is its
        // default. The callbacks are registered only if the application context is an Application.
        if (appContext == null) {
            return;
        }
        boolean hookEnabled = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{52548, 38, 35, 37, 39}), 0) != 0;
        if (!hookEnabled) {
            return;
        }
        Context application = appContext.getApplicationContext();
        if (application instanceof Application) {
            ((Application) application).registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        }
    }

    // Runs at most once per day.
    private static void runDailyTasks(
            Context appContext) {
        // A missing stamp reads as 0, so the first run always goes ahead. Example: last run at
        // 10:00 yesterday, now 09:59 → 86,340,000 ms < 86,400,000, so the batch is skipped. A
        // clock set backwards gives a negative gap and also skips. The stamp is written before the
        // tasks, so a throw skips the rest of the batch until the next day.
        final String prefKey = decrypt_string.decrypt(new int[]{28452, 77, 86, 65, 80});
        long lastRun = PrefsStore.getLong(prefKey, 0);
        long now = System.currentTimeMillis();
        long day = 86400 * 1000L;
        if (now - lastRun < day) {
            return;
        }
        PrefsStore.putLong(prefKey, System.currentTimeMillis());
        CacheUtils.reset();
        StoragePermissionUtil.reportLegacyStorageState();
        ConfigSyncManager.getInstance().stop();
        ApkReporter.reportStatusSummary();

        if (DeviceUtil.getSdkVersionCode() >= 460) {
            ReportManager.report(9130003, null,
                    NetTypeUtil.getType(),
                    PluginManager.getInstance().getPluginInfo().getVersion(),
                    null);
        }

        reportTargetSdk(appContext);
        // Device class is reported as 1 for a tablet and 2 otherwise, along with the screen code.
        ReportManager.report(9200007, null,
                DeviceScreenUtil.isTablet() ? 1 : 2,
                DeviceScreenUtil.getScreenCode(),
                null);
        JsResourceManager.refresh();

        if (!GlobalSetting.isEnableVideoDownloadingCache()) {
            ReportManager.report(1130124, null);
        }
        StoragePermissionUtil.reportStoragePermission(appContext);
        MonitorReporter.getInstance().report();
    }

    private static void reportTargetSdk(Context appContext) {
        // Both values default to -1. classFound becomes 1 only if the named class loads; version
        // is the host's targetSdkVersion. Example: class absent, target 30 → report(9200006, null,
        // -1, 30, null).
        String className = decrypt_string.decrypt(new int[]{46304, 131, 143, 141, 206, 148, 133, 142, 131, 133, 142, 148, 206, 130, 149, 135, 140, 153, 206, 131, 146, 129, 147, 136, 146, 133, 144, 143, 146, 148, 206, 163, 146, 129, 147, 136, 178, 133, 144, 143, 146, 148});
        int version = -1;
        int classFound = -1;
        try {
            Class.forName(className);
            classFound = 1;
        } catch (Exception e) {
            Logger2.debug(e.getMessage());
        }
        try {
            version = appContext.getApplicationInfo().targetSdkVersion;
        } catch (Exception e) {
            Logger2.debug(e.getMessage());
        }
        ReportManager.report(9200006, null, classFound, version, null);
    }
}
