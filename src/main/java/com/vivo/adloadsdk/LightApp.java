package com.vivo.adloadsdk;

import android.app.Application;
import android.content.Context;

import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.b;
import com.vivo.adloadsdk.manager.db.AdDataStore;
import com.vivo.adloadsdk.manager.entity.AdDownloadInfo;
import com.vivo.adloadsdk.manager.entity.f;
import com.vivo.unionsdk.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dalvik.system.DexClassLoader;

/**
 * The light plugin loader: keeps the plugins the store holds, hands out the installed one that is
 * ready, loads classes from it and reports its events to the host's reporter.
 */
public class LightApp {
    private static final String TAG = "LightApp";
    private static final LightApp INSTANCE = new LightApp();

    private volatile boolean openSafetyCheck;
    private volatile Application hostApplication;
    private volatile b report;
    private volatile Map<Integer, AdDownloadInfo> plugins = new ConcurrentHashMap<>();
    private final Map<String, PluginApplication> applications = new HashMap<>();
    private final Map<String, ClassLoader> classLoaders = new HashMap<>();

    public static LightApp getInstance() {
        return INSTANCE;
    }

    public void setOpenSafetyCheck(boolean openSafetyCheck) {
        this.openSafetyCheck = openSafetyCheck;
    }

    /** Keeps the host's reporter and reads the stored plugins. */
    public void init(Application application, b report) {
        this.report = report;
        this.hostApplication = application;
        try {
            ConcurrentHashMap<Integer, AdDownloadInfo> stored = new AdDataStore(application).queryTasks();
            if (stored != null) {
                plugins = stored;
            }
        } catch (Throwable e) {
            AdLogger.error(TAG, "plugin store unreadable", e);
        }
    }

    /** The host's reporter; events sent before init go nowhere. */
    public b getReport() {
        b r = report;
        if (r != null) {
            return r;
        }
        return new b() {
            @Override
            public void a(String eventName, HashMap<String, String> eventParams) {
                AdLogger.log(TAG, "no reporter for " + eventName);
            }
        };
    }

    public AdDownloadInfo findPluginById(int id) {
        return plugins.get(id);
    }

    /** The first installed, enabled plugin whose file is on disk (and whose file matches its MD5 checksum when the safety check is on). */
    public f getReadyPlugin() {
        for (AdDownloadInfo info : plugins.values()) {
            if (info.isInstalled() && info.isEnabled() && info.getFilePath() != null
                    && new File(info.getFilePath()).exists()
                    && (!openSafetyCheck || (info.checksum != null
                            && info.checksum.equalsIgnoreCase(FileUtils.digest(new File(info.getFilePath()), "MD5"))))) {
                return new f(String.valueOf(info.getPosition()), info);
            }
        }
        return null;
    }

    /** The application object of the ready plugin with this id, made on first use. */
    public PluginApplication getApplication(String id) {
        synchronized (applications) {
            PluginApplication app = applications.get(id);
            if (app == null) {
                f ready = getReadyPlugin();
                if (ready == null || !ready.a_5.equals(id)) {
                    return null;
                }
                ClassLoader loader = getClassLoader(null, ready);
                if (loader == null) {
                    return null;
                }
                app = new PluginApplication(hostApplication, loader);
                applications.put(id, app);
            }
            return app;
        }
    }

    /** Loads a class from the ready plugin; null when no plugin is ready or it lacks the class. */
    public Class loadPluginClass(Context context, String className) {
        f ready = getReadyPlugin();
        if (ready == null) {
            return null;
        }
        ClassLoader loader = getClassLoader(context, ready);
        if (loader == null) {
            return null;
        }
        try {
            return loader.loadClass(className);
        } catch (Throwable e) {
            AdLogger.error(TAG, "plugin class not found: " + className, e);
            return null;
        }
    }

    private ClassLoader getClassLoader(Context context, f ready) {
        synchronized (classLoaders) {
            ClassLoader loader = classLoaders.get(ready.a_5);
            if (loader == null) {
                try {
                    File apk = new File(ready.info.getFilePath());
                    ClassLoader parent = context != null ? context.getClassLoader() : LightApp.class.getClassLoader();
                    loader = new DexClassLoader(apk.getAbsolutePath(), apk.getParent(), null, parent);
                    classLoaders.put(ready.a_5, loader);
                } catch (Throwable e) {
                    AdLogger.error(TAG, "plugin not loadable", e);
                    return null;
                }
            }
            return loader;
        }
    }
}
