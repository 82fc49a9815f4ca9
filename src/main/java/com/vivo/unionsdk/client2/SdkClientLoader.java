/*
 * Builds the SDK client, either from a cached plugin entry or from the built-in policy, and hands
 * it to a callback once per load. load arms a five-second timer on the UI thread and runs the real
 * resolution on a worker thread. Whichever finishes first delivers a client and clears the shared
 * callback under the instance lock, so the other result is dropped. The reported flag is 0 for a
 * plugin client, 1 when no plugin was tried, 2 when a plugin attempt failed, and 3 when the
 * timeout delivered a local client.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.cache2.CacheEntry;
import com.vivo.unionsdk.cache2.CacheStore;
import com.vivo.unionsdk.cache.check.UpdateChecker;
import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

class SdkClientLoader {

    /**
     * Set by each client creation, so when both the timer and the worker build a client it holds
     * the degrade client of whichever ran later.
     */
    private ISdkClient degradeClient;

    /**
     * Non-null only while a result is still pending; the timer and the worker both read and clear
     * it under the instance lock.
     */
    private Callback2 callback;

    void load(Context context, Callback2 callback, int requestType) {
        this.callback = callback;

        // 增加一个保护机制，插件加载超过5秒，使用固定版本
        SafetyTask timeoutRunnable = new SafetyTask() {
            @Override
            public void doTask() {
                synchronized (SdkClientLoader.this) {
                    if (SdkClientLoader.this.callback != null) {
                        // Timeout path: builds the local client on the UI thread and reports it
                        // with flag 3.
                        SdkClientLoader.this.callback.onClientReady(createLocalClient(context, requestType), 3);
                        SdkClientLoader.this.callback = null;
                    }
                }
            }
        };
        ThreadUtils.runOnUiThread(5000L, timeoutRunnable);

        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                resolveClient(context, requestType);
                // Cancels the timer once resolution returns. If the timer already fired, callback
                // is null by now and the worker's client is discarded.
                ThreadUtils.removeFromUiThread(timeoutRunnable);
            }
        });
    }

    /**
     * 获取降级 Client
     *
     * @return ISdkClient
     */
    public ISdkClient getDegradeClient() {
        return degradeClient;
    }

    private void resolveClient(Context context, int requestType) {
        boolean enableSync = TextUtils.equals(ConfigCache.getInstance()
                .getConfig(decrypt_string.decrypt(new int[]{32504, 141, 139, 157, 171, 156, 147, 180, 151, 153, 156}),
                        decrypt_string.decrypt(new int[]{32991, 238})), decrypt_string.decrypt(new int[]{32991, 238}));
        // Minimum Android API level for plugin loading; 23 is both the config default and the
        // parse fallback.
        int minSdkVer = Helpers.stringToInt(ConfigCache.getInstance()
                .getConfig(decrypt_string.decrypt(new int[]{22807, 123, 120, 118, 115, 90, 126, 121, 65, 114, 101}),
                        String.valueOf(23)), 23);
        ISdkClient client = null;
        // Stays 1 when no plugin is attempted: the app type fails, the setting is off, the API
        // level is too old, or there is no cached entry.
        int flag = 1;
        if (Helpers.isThirdApp() && enableSync && Build.VERSION.SDK_INT >= minSdkVer) {
            if (!Helpers.isVivoMobile()) {
                UpdateChecker.checkUpdate(context);
            }
            CacheEntry entry = CacheStore.getInstance(context).getEntry();
            if (entry != null) {
                LOG.d(decrypt_string.decrypt(new int[]{20597, 54, 25, 28, 16, 27, 1, 57, 26, 20, 17, 16, 7}), decrypt_string.decrypt(new int[]{
                        21742, 136, 135, 128, 138,206, 128, 139, 153, 206, 152, 139, 156, 157, 135, 129, 128, 194,206, 155, 157, 139, 206,152, 139, 156, 157, 135, 129, 128,206}) + entry.name);
                // 远端加载 Client
                client = createPluginClientSafely(context, entry, requestType);
                // Example: an entry exists but verification fails, so client is null, flag becomes
                // 2, and the local client built below is delivered with flag 2.
                flag = client == null ? 2 : 0;
                // Recorded only when a cached entry existed, together with the outcome flag and
                // the entry's name.
                StabilityRecorder.record(context, flag, entry.name, 1);
            }
        }

        if (client == null) {
            LOG.d(decrypt_string.decrypt(new int[]{20597, 54, 25, 28, 16, 27, 1, 57, 26, 20, 17, 16, 7}), decrypt_string.decrypt(new int[]{13058, 108, 109, 34, 108, 103, 117, 34, 116, 103, 112, 113, 107, 109, 108, 46,
                    34, 119, 113, 103, 34, 110,109, 97, 99, 110, 34, 116, 103, 112, 113, 107, 109, 108}));
            // 使用本地 Client
            client = createLocalClient(context, requestType);
        }

        // Uses the same lock as the timer, so only one of the two ever reaches onClientReady.
        synchronized (this) {
            if (callback != null) {
                callback.onClientReady(client, flag);
                callback = null;
            }
        }
    }

    private ISdkClient createPluginClientSafely(Context context, CacheEntry entry, int requestType) {
        try {
            return createPluginClient(context, entry, requestType);
        } catch (Throwable t) {
            StabilityMonitor.getInstance().reportException(t, false);
            return null;
        }
    }

    private ISdkClient createPluginClient(Context context, CacheEntry entry, int requestType) throws Exception {
        // An entry that fails verification yields null before any plugin code is loaded.
        if (!PluginLoader.verify(context, entry)) {
            return null;
        }
        ClassLoader classLoader = PluginLoader.loadClassLoader(context, entry);
        // Looks up the policy class through the plugin's class loader without initialising it at
        // lookup time, then creates it with its no-argument constructor. A missing class or a
        // failed cast throws, and the safe wrapper catches it.
        IClientPolicy policy = (IClientPolicy) Class.forName(decrypt_string.decrypt(new int[]{31483, 152, 148, 150, 213, 141, 146, 141, 148, 213, 142, 149, 146, 148,
                149, 136, 159, 144, 213, 159, 130, 149, 154, 150, 146, 152, 213, 152, 151, 146,
                158, 149, 143, 213, 146, 149, 143, 158, 137,149, 154, 151, 213,
                184, 151, 146, 158, 149, 143, 171, 148, 151, 146, 152, 130, 178, 150, 139, 151}),
                false, classLoader).newInstance();

        degradeClient = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> map = SdkClientManager.getInstance().collectActivityInfo(context);
        return policy.createClient(context, decrypt_string.decrypt(new int[]{16643, 55, 45, 59, 45, 52, 45, 51}), map, requestType);
    }

    /**
     * Runs from the worker's fallback and from the UI-thread timeout, and overwrites degradeClient
     * each time.
     */
    private ISdkClient createLocalClient(Context context, int requestType) {
        IClientPolicy policy = new ClientPolicyImpl();
        degradeClient = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> map = SdkClientManager.getInstance().collectActivityInfo(context);
        return policy.createClient(context, decrypt_string.decrypt(new int[]{35395, 119, 109, 123, 109, 116, 109, 115}), map, requestType);
    }

    public interface Callback2 {
        void onClientReady(ISdkClient client, int flags);
    }
}
