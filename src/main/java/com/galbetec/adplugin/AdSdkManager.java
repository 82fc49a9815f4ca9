/*
 * Starts the ad SDK once per process, either through an entry object loaded from the light-app
 * plugin and driven by reflection, or through the built-in VivoAdHelper; if the plugin route
 * fails, it retries with the built-in route. A single shared instance holds the application, the
 * start time of the attempt and an initialized flag. The success callback sets that flag and the
 * failure callback clears it. Light-app events go straight to PluginReporter once initialization
 * has succeeded; before that they are queued, and the success callback flushes the queue. init3
 * must run before ensureStats, because ensureStats builds its updater from the stored application.
 */
package com.galbetec.adplugin;

import android.app.Application;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.vivo.mobilead.utils.SafeVInitCallback;
import com.galbetec.PluginLoader;
import com.galbetec.PluginReporter;
import com.galbetec.PluginUpdater;

import java.lang.reflect.Method;
import java.util.HashMap;

public class AdSdkManager {
    
    /**
     * Set on each init3 call that gets past the initialized check, and passed to every load report
     * as the start time of that attempt.
     */
    private long initTime;
    private Application application;
    /**
     * Read without a lock by init3 and by the light-app event listener; set to true only in the
     * success callback and reset to false in the failure callback.
     */
    private volatile boolean initialized;
    /**
     * Created lazily by ensureStats with double-checked locking; volatile so that a reader
     * skipping the lock sees a fully published reference.
     */
    private volatile PluginUpdater adStats;

    /**
     * Returns 0 until ensureStats has created the updater; after that it returns whatever
     * getLatestVersion reports.
     */
    public long getStatsTime() {
        if (adStats != null) {
            return adStats.getLatestVersion();
        }
        return 0;
    }

    /**
     * Precondition: init3 has already stored the application, since the updater is constructed
     * from that field.
     */
    public void ensureStats() {
        if (adStats == null) {
            synchronized (this) {
                if (adStats == null) {
                    adStats = new PluginUpdater(application);
                }
            }
        }
        
        // Runs on every call, not only on the call that creates the updater.
        PluginLoader.checkRemoteUpdate2(adStats);
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this nested class, and
     * class initialization guarantees a single instance.
     */
    private static class SingletonHolder {
        private static final AdSdkManager INSTANCE = new AdSdkManager();
    }
    
    public static AdSdkManager getInstance(){
        return SingletonHolder.INSTANCE;
    }
    
    public void init3(final Application application, final VAdConfig config, final String pluginArgument,
            final boolean pluginFlag, final VInitCallback callback) {
        // A repeat call after success only reports success again, ignoring anything the callback
        // throws; it does not reinitialize or replace the stored application.
        if (initialized) {
            if (callback != null) {
                try {
                    callback.suceess();
                }catch (Throwable e){
                }
            }
            return;
        }
        this.application = application;
        this.initTime = System.currentTimeMillis();
        
        // Runs on every call that gets past the initialized check, before either init path is
        // chosen.
        initLightApp(application);

        // On failure in plugin mode, this retries once with the built-in SDK instead of failing.
        // The fallback gets this wrapper again; plugin mode is off by then, so a second failure
        // reaches the caller directly and cannot loop.
        final VInitCallback safeCallback = new SafeVInitCallback(callback) {
            @Override
            public void failed(VivoAdError galbeTecError) {
                // Cleared first so that a later init3 call is not short-circuited by a stale flag.
                initialized = false;
                if (PluginLoader.isPluginModeEnabled()) {
                    // The wrapper passes itself as the callback and uses error code -1, the same
                    // code as the other fallback paths.
                    initFallback(application, config, this, -1,
                            decrypt_string.decrypt(new int[] { 16821, 220, 219, 220, 193, 149, 197, 217, 192, 210, 220, 219, 149, 208, 199, 199, 218, 199 }));
                } else {
                    super.failed(galbeTecError);
                }
            }

            @Override
            public void suceess() {
                super.suceess();
                // The flag is set only after success has been forwarded, so the caller's callback
                // runs while initialized is still false.
                initialized = true;
                
                // Error code 1 marks a successful load, while the fallback reports use -1;
                // initialized is already true when this line reads it.
                PluginReporter.getInstance().reportPluginLoad(application, decrypt_string.decrypt(new int[] { 28367 }), initTime, 1, initialized);
                PluginReporter.getInstance().flushPendingReports(application);
            }
        };

        // Plugin route: load the entry class, get an instance from its static no-argument factory,
        // push the argument and the flag through setters, then call its init with safeCallback. A
        // failure at any step ends in initFallback.
        if (PluginLoader.isPluginModeEnabled()) {
            try {
                LightApp lightApp = LightApp.getInstance();
                Class pluginEntryClass = lightApp.loadPluginClass(application, decrypt_string.decrypt(new int[] { 51685, 134, 138, 136, 203, 147, 140, 147, 138, 203, 136, 138, 135, 140, 137, 128, 132, 129, 203, 136, 132, 139, 132, 130, 128, 151, 203, 179, 140, 147, 138, 164, 129, 168, 132, 139, 132, 130, 128, 151, 181, 137, 144, 130, 140, 139 }));
                // A null class turns plugin mode off here, and initFallback turns it off again
                // before using the built-in SDK.
                if (pluginEntryClass == null) {
                    // 插件不可用，回退到直接使用内置 SDK
                    PluginLoader.setPluginEnabled(false);
                    initFallback(application, config, safeCallback, -1, decrypt_string.decrypt(new int[] { 46028, 160, 163, 173, 168, 156, 160, 185, 171, 165, 162, 143, 160, 173, 191, 191, 236, 175, 163, 161, 226, 186, 165, 186, 163, 226, 161, 163, 174, 165, 160, 169, 173, 168, 226, 161, 173, 162, 173, 171, 169, 190, 226, 154, 165, 186, 163, 141, 168, 129, 173, 162, 173, 171, 169, 190, 156, 160, 185, 171, 165, 162, 236, 169, 190, 190, 163, 190 }));
                    return;
                }
                
                String factoryMethodName = decrypt_string.decrypt(new int[] { 41556, 51, 49, 32, 29, 58, 39, 32, 53, 58, 55, 49 });
                Method factoryMethod = pluginEntryClass.getMethod(factoryMethodName);
                // The receiver is null because the factory method is static.
                Object pluginEntry = factoryMethod.invoke(null);
                if (pluginEntry == null) {
                    // 插件入口实例为空，回退到直接使用内置 SDK
                    VADLog.e(decrypt_string.decrypt(new int[] { 5068, 141, 168, 133, 162, 165, 184, 132, 169, 160, 188, 169, 190 }), decrypt_string.decrypt(new int[] { 22796, 74, 109, 101, 96, 105, 104, 44, 120, 99, 44, 107, 105, 120, 44, 124, 96, 121, 107, 101, 98, 44, 101, 98, 127, 120, 109, 98, 111, 105 }));
                    initFallback(application, config, safeCallback, -1, decrypt_string.decrypt(new int[] { 10212, 180, 136, 145, 131, 141, 138, 196, 141, 138, 151, 144, 133, 138, 135, 129, 196, 141, 151, 196, 138, 145, 136, 136 }));
                    return;
                }
                
                // The argument setter is skipped when pluginArgument is null or empty; the flag
                // setter below always runs.
                if (!TextUtils.isEmpty(pluginArgument)) {
                    String argumentSetterName = decrypt_string.decrypt(new int[] { 32240, 133, 131, 149, 164, 149, 131, 132, 163, 149, 130, 134, 149, 130 });
                    ReflectUtils.invokeMethod(pluginEntry, argumentSetterName, new Class[] { String.class }, new Object[] { pluginArgument });
                }
                
                String flagSetterName = decrypt_string.decrypt(new int[] { 48944, 67, 85, 68, 113, 87, 66, 85, 85, 96, 66, 89, 70, 81, 83, 73, 99, 68, 66, 81, 68, 85, 87, 73 });
                ReflectUtils.invokeMethod(pluginEntry, flagSetterName, new Class[] { boolean.class }, new Object[] { pluginFlag });
                
                String initMethodName = decrypt_string.decrypt(new int[] { 20889, 240, 247, 240, 237 });
                // Both setters run before init, and safeCallback is handed over, so a failure
                // reported from inside the plugin also gets the built-in retry.
                ReflectUtils.invokeMethod(pluginEntry, initMethodName, new Class[] { Application.class, VAdConfig.class, VInitCallback.class }, new Object[] { application, config, safeCallback });
            } catch (Exception e2) {
                // 插件调用失败，回退到直接使用内置 SDK
                VADLog.print(e2);
                // Reflection and invocation exceptions land here; the exception message, which can
                // be null, becomes the report reason.
                initFallback(application, config, safeCallback, -1, e2.getMessage());
            }
        } else {
            // With plugin mode off, failed() finds the mode disabled and passes any failure
            // straight to the caller.
            VivoAdHelper.from().applicationInit(application, config, safeCallback);
        }
    }

    /**
     * Plugin mode is turned off before the built-in init, so the wrappers created later and the
     * check in failed() all take the built-in path. The load report then goes out with the given
     * reason and code.
     */
    private void initFallback(Application app, VAdConfig config, VInitCallback callback, int errorCode, String reason) {
        PluginLoader.setPluginEnabled(false);
        VivoAdHelper.from().applicationInit(app, config, callback);
        PluginReporter.getInstance().reportPluginLoad(app, reason, initTime, errorCode, true);
    }        
    
    /**
     * 初始化轻量级插件
     */
    private void initLightApp(final Application application) {

        // The safety check is switched on before init is called.
        LightApp.getInstance().setOpenSafetyCheck(true);

        // The listener logs every event it receives but forwards only the one event name checked
        // below.
        LightApp.getInstance().init(application, new com.vivo.adloadsdk.datareporter.b() {
            @Override
            public void a(String eventName, HashMap<String, String> eventParams) {
                String msg = eventName + decrypt_string.decrypt(new int[] { 46174, 126, 126 }) + eventParams;
                VADLog.d(decrypt_string.decrypt(new int[] { 14176, 33, 16, 16 }), msg);
                // 只处理指定事件
                if (!TextUtils.equals(eventName, decrypt_string.decrypt(new int[] { 52924, 142, 136, 143 }))) {
                    return;
                }
                // Events that arrive before success are queued in PluginReporter; the success
                // callback in init3 flushes them.
                if (initialized) {
                    // 已初始化，直接发送
                    PluginReporter.getInstance().sendReport(application, eventName, eventParams);
                } else {
                    // 未初始化，缓存等待
                    PluginReporter.getInstance().queueReport(eventName, eventParams);
                }
            }
        });
        // If a plugin is already ready, its application object is passed to
        // PluginLoader.initPlugin; nothing happens when no plugin is ready or when its application
        // is null.
        com.vivo.adloadsdk.manager.entity.f readyPlugin = LightApp.getInstance().getReadyPlugin();
        if (readyPlugin != null) {
            PluginApplication pluginApp = LightApp.getInstance().getApplication(readyPlugin.a_5);
            if (pluginApp != null) {
                PluginLoader.initPlugin(application, pluginApp);
            }
        }
    }

    /**
     * Returns null until init3 has run.
     */
    public Application getApplication2() {
        return application;
    }

}
