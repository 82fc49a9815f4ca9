/*
 * Process-wide singleton that fronts a dynamically loaded SDK client. init sets up config,
 * monitoring and a global HTTPS hostname verifier, creates a dynamic proxy for ISdkClient and
 * starts SdkClientLoader; the loader's ClientLoadHandler later stores the loaded client here.
 * Every call on the proxy is wrapped in a MethodInvoker and queued in callRecorder. connectClient
 * later hands that queue the degrade client, the merged config map and the callbacks. sdkClient,
 * loadedClient and initCallback are package-visible so ClientLoadHandler and InitFinishedCallback
 * can write and read them.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.m.b.reflect.MethodInvoker;
import com.vivo.unionsdk.m.b.reflect.SdkInitQueue;
import com.vivo.unionsdk.core.ShortcutManager2;
import com.vivo.unionsdk.core.activity.collect.ActivityInfoCollector;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.manifest.SdkInitializer;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.ssl.HostVerifier;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SdkClientManager {
    /**
     * Method names whose repeat calls DoubleCallInterceptor may drop. All of them are also copied
     * into initMethods.
     */
    private static final Set<String> doubleCallMethods = new HashSet<>();
    private static final Set<String> initMethods = new HashSet<>();
    static {
        doubleCallMethods.add(decrypt_string.decrypt(new int[]{45799, 151, 134, 158, 177, 213}));
        doubleCallMethods.add(decrypt_string.decrypt(new int[]{9848, 8, 25, 1, 46, 74, 54, 23, 15}));
        doubleCallMethods.add(decrypt_string.decrypt(new int[]{17066, 198, 197, 205, 195, 196}));
        doubleCallMethods.add(decrypt_string.decrypt(new int[]{52468, 144, 155, 183, 149, 152, 152}));

        initMethods.addAll(doubleCallMethods);
        // Three further names that, together with the ones above, make the proxy run the device id
        // lookup before queueing the call.
        initMethods.add(decrypt_string.decrypt(new int[]{5040, 194, 213, 211, 216, 209, 194, 215, 213}));
        initMethods.add(decrypt_string.decrypt(new int[]{28878, 190, 175, 183, 157, 167, 169, 160}));
        initMethods.add(decrypt_string.decrypt(new int[]{51631, 223, 206, 214, 248, 198, 219, 199, 199, 192, 195, 203}));
    }

    ISdkClient sdkClient;
    /**
     * The loader's degrade client, handed to callRecorder in connectClient. It stays null until
     * onClientReady runs.
     */
    ISdkClient loadedClient;

    /**
     * Called by InitFinishedCallback when the client's init completes. It may stay null, which
     * that callback tolerates.
     */
    SdkInitCallback initCallback;

    private ISdkClient clientProxy;
    private Context appContext;

    /**
     * Starts at 1 and is replaced by info.getAppType() in init. The proxy passes it to
     * ShortcutManager2 when one particular method name is called.
     */
    private int appType = 1;

    private final HostnameVerifier hostnameVerifier = new HostVerifier(false);

    /**
     * Filled by putConfig and by info.appendToMap in init and connectClient. putConfig overwrites
     * an existing key.
     */
    final Map<String, String> configParams = new HashMap<>();

    final SdkInitQueue callRecorder = new SdkInitQueue();

    /**
     * Used once: collectActivityInfo sets this to null after collecting. After that, init skips
     * the collector setup and collectActivityInfo returns empty results.
     */
    private ActivityInfoCollector activityInfoCollector = new ActivityInfoCollector();

    private SdkClientManager() {}

    /**
     * Holder idiom: the instance is built when the holder class is first initialized, and JVM
     * class initialization makes that happen once, even across threads.
     */
    private static class SingletonHolder {
        private static final SdkClientManager instance
                = new SdkClientManager();
    }

    private ISdkClient createClientProxy() {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args)
                    throws Throwable {
                String tag = decrypt_string.decrypt(new int[]{18804, 39, 16, 31, 61, 26, 29, 0, 57, 21, 26, 21, 19, 17, 6});
                // 重复调用的方法直接丢弃
                if (doubleCallMethods.contains(method.getName())) {
                    if (DoubleCallInterceptor.intercept(method.toGenericString())) {
                        LOG.e(tag, decrypt_string.decrypt(new int[]{41130, 241, 233, 198, 195, 207, 196, 222, 247, 227, 205, 196, 197, 216, 207, 206, 139, 138, 195, 196, 220, 197, 193, 207, 138, 217, 206, 193, 138, 203, 218, 195, 138, 199, 197, 216, 207, 138, 222, 194, 203, 196, 138, 197, 196, 201, 207, 138, 195, 196, 138, 155, 249, 138, 144, 138}) + method.toGenericString());
                        return null;
                    }
                }
                LOG.d(tag, decrypt_string.decrypt(new int[]{53149, 198, 222, 241, 244, 248, 243, 233, 192, 248, 243, 236, 232, 248, 232, 248, 189, 238, 249, 246, 189, 252, 237, 244, 189, 167, 189}) + method.toGenericString()
                + decrypt_string.decrypt(new int[]{6940, 48, 60, 117, 111, 60, 120, 101, 114, 125, 113, 117, 127, 60, 33, 60}) + Helpers.isDynamicEnv());
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{34053, 106, 107, 85, 119, 108, 115, 100, 102, 124, 68, 98, 119, 96, 96, 97}), method.getName())) {
                    ShortcutManager2.getInstance().configure(true, appType);
                }
                // A failing id lookup is logged and swallowed, so the call is still queued below.
                if (initMethods.contains(method.getName())) {
                    try {
                        MiitIds.getDeviceAvalidIds(appContext);
                    } catch (Throwable e) {
                        LOG.e(tag, decrypt_string.decrypt(new int[]{60009, 14, 12, 29, 45, 12, 31, 0, 10, 12, 40, 31, 8, 5, 0, 13, 32, 13, 26}), e);
                    }
                }

                // 所有调用先入队，由队列转发给加载后的client
                MethodInvoker mi = new MethodInvoker(method, args);
                // The call is queued even when sdkClient is already set. This handler never calls
                // the client directly and leaves delivery to callRecorder.
                callRecorder.enqueue(mi);

                // Both branches return null, so the proxy returns null for every method. The only
                // difference is the warning logged while no client has loaded.
                if (sdkClient != null) {
                    return null;
                }

                LOG.w(tag, decrypt_string.decrypt(new int[]{12281, 162, 186, 149, 144, 156, 151, 141, 164, 189, 156, 149, 152, 128, 217, 144, 151, 143, 150, 146, 156, 217, 138, 157, 146, 217, 152, 137, 144, 217, 155, 156, 154, 152, 140, 138, 156, 217, 138, 157, 146, 217, 144, 138, 217, 155, 156, 144, 151, 158, 217, 144, 151, 144, 141, 217, 195, 217}) + method.toGenericString());
                return null;
            }
        };

        // Because the proxy is defined through this class's own loader, its interface is the
        // ISdkClient visible to this class, not the one from a plugin loader.
        return (ISdkClient) Proxy.newProxyInstance(SdkClientManager.class.getClassLoader(), new Class[]{ISdkClient.class}, handler);
    }

    public static SdkClientManager getInstance() {
        return SingletonHolder.instance;
    }

    public ISdkClient getClientProxy() {
        // Created lazily on the first call and then reused. init calls this before loading, so the
        // proxy exists before any client does.
        if (null == clientProxy) {
            clientProxy = createClientProxy();
        }

        return clientProxy;
    }

    public ClassLoader getClientClassLoader() {
        // Before a client loads, this falls back to the manager's own class loader.
        if (null == sdkClient) return SdkClientManager.class.getClassLoader();
        return sdkClient.getClass().getClassLoader();
    }

    private void setupHostnameVerifier(Context ctx) {
        String value = decrypt_string.decrypt(new int[]{27792});

        String noop = decrypt_string.decrypt(new int[]{29748, 82, 85, 88, 71, 81});
        try {
            String v = ConfigCache.getInstance().getConfig(decrypt_string.decrypt(new int[]{28329, 193, 198, 218, 221, 235, 197, 198, 202, 194, 250, 222, 192, 221, 202, 193}), noop);
            // When the first config value equals the noop string, the method returns without
            // installing anything.
            if (TextUtils.equals(v, noop)) {
                //关闭功能
                return;
            }

            //是否打开
            v = ConfigCache.getInstance().getConfig(decrypt_string.decrypt(new int[]{2629, 45, 42, 54, 49, 7, 41, 42, 38, 46, 21, 36, 38, 46, 36, 34, 32, 54}), value);
            // This is a substring match: the package name only has to appear somewhere in the
            // configured value.
            if (!v.contains(ctx.getPackageName())) {
                //不支持
                return;
            }

            v = ConfigCache.getInstance().getConfig(decrypt_string.decrypt(new int[]{55865, 81, 86, 74, 77, 123, 85, 88, 90, 82, 117, 80, 74, 77}), value);
            final String allowedHosts = v;
            // Captured before setDefaultHostnameVerifier replaces it, so the final fallback
            // reaches the previous verifier rather than the new one.
            final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            // This is process-wide and affects every HttpsURLConnection that relies on the default
            // verifier after this point.
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // This is also a substring test against the whole configured string. For
                    // example, a value of a.b.c makes host b.c match, so b.c is rejected here.
                    if (!TextUtils.isEmpty(allowedHosts) && allowedHosts.contains(hostname)) {
                        LOG.e(decrypt_string.decrypt(new int[]{45758, 237, 218, 213, 247, 208, 215, 202, 243, 223, 208, 223, 217, 219, 204}), decrypt_string.decrypt(new int[]{59211, 61, 46, 57, 34, 45, 50, 103, 107, 34, 56, 107, 34, 37, 107, 63, 35, 46, 107, 41, 39, 42, 40, 32, 39, 34, 56, 63}));
                        return false;
                    }

                    try {
                        // HostVerifier's answer is used as is. Only an exception from it reaches
                        // the platform verifier below.
                        return hostnameVerifier.verify(hostname, session);

                    } catch(Exception e){}

                    return platformVerifier.verify(hostname, session);
                }
            });
        } catch (Exception e) {
            // An exception from the config reads stops the method before anything is installed. It
            // is logged, and init continues.
            LOG.e(decrypt_string.decrypt(new int[]{27591, 148, 163, 172, 142, 169, 174, 179, 138, 166, 169, 166, 160, 162, 181}), decrypt_string.decrypt(new int[]{8971, 88, 124, 98, 127, 104, 99, 91, 100, 103, 98, 104, 114, 70, 106, 101, 106, 108, 110, 121}), e);
        }
    }

    public void init(Context context, String appId, VivoConfigInfo info) {
        // appContext is assigned only further down, so an exception from the first two calls
        // leaves it null and a later init runs again. Once it is set, later calls do nothing and
        // their arguments are ignored.
        if (appContext != null) return;

        SdkInitializer.verifyInterfaces();

        // This must come before setupHostnameVerifier, which reads ConfigCache.
        ConfigCache.getInstance().init(context);

        StabilityRecorder.Record record = new StabilityRecorder.Record();
        // Passed to ClientLoadHandler, which measures connectMillis from this moment.
        long startTime = System.currentTimeMillis();

        appContext = context.getApplicationContext();

        StabilityMonitor.getInstance().init(context);

        if (activityInfoCollector != null) {
            activityInfoCollector.init(context);
        }

        info.appendToMap(configParams);
        appType = info.getAppType();
        ShortcutManager2.getInstance().configure(info.isPassPrivacy(), info.getAppType());
        // Created before loading starts, so calls made in the meantime are queued.
        getClientProxy();
        setupHostnameVerifier(context);

        SdkClientLoader loader = new SdkClientLoader();
        SdkClientLoader.Callback2 cb = new ClientLoadHandler(this, loader, record, startTime, context, appId, info);
        loader.load(context, cb, info.getAppType());

        // This covers the setup above plus the time spent inside loader.load until it returns.
        record.totalMillis = System.currentTimeMillis() - startTime;
    }

    public void setInitCallback(SdkInitCallback cb) {
        initCallback = cb;
    }

    public void putConfig(String key, String value) {
        configParams.put(key, value);
    }

    public void connectClient(Context context, String appId, VivoConfigInfo info) {
        // Merged into the same map that init filled, so entries from both calls reach the queue.
        info.appendToMap(configParams);

        // Passes loadedClient as set by onClientReady; if called before that, it passes null. The
        // inline callback only logs, and the app's own callback is passed separately as the last
        // argument.
        callRecorder.init(loadedClient, context, appId, configParams, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(decrypt_string.decrypt(new int[]{48672, 115, 68, 75, 105, 78, 73, 84, 109, 65, 78, 65, 71, 69, 82}), decrypt_string.decrypt(new int[]{28430, 106, 97, 74, 107, 105, 124, 111, 106, 107, 34, 46, 106, 107, 105, 124, 111, 106, 107, 46, 109, 98, 103, 107, 96, 122, 46, 103, 96, 103, 122, 46, 97, 101, 47}));
            }
        }, info.getInitCallback());
    }

    public void reportSdkInfo(Context context, String appId, String sdkVersion) {
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{7153, 154, 148, 136}), decrypt_string.decrypt(new int[]{53057, 114, 121, 113}));
        params.put(decrypt_string.decrypt(new int[]{37102, 141, 129, 138, 139}), appId);
        params.put(decrypt_string.decrypt(new int[]{27991, 37, 50, 54, 36, 56, 57}), sdkVersion);

        String channel = decrypt_string.decrypt(new int[]{1586, 2});
        // channel keeps its first value only when appId equals it exactly. Any other appId,
        // including null, reports the second value.
        if (!TextUtils.equals(channel, appId)) {
            channel = decrypt_string.decrypt(new int[]{1596, 13});
        }
        params.put(decrypt_string.decrypt(new int[]{17968, 89, 67, 67, 69, 83}), channel);
        PayReporter.reportWithPackage(params, context);
    }

    /**
     * Synchronized and one-shot: the first call collects and then drops the collector, and every
     * later call returns a new empty SparseArray.
     */
    public synchronized SparseArray<ActivityInfo> collectActivityInfo(Context context) {
        if (activityInfoCollector == null) {
            return new SparseArray<>();
        }

        activityInfoCollector.collect(context);
        SparseArray<ActivityInfo> activityInfos = activityInfoCollector.getActivityInfos();
        activityInfoCollector = null;

        return activityInfos;
    }
}
