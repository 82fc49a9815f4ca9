/*
 * Keeps one process-wide config cache that answers listeners either from stored values or after a
 * server fetch. init wires the store, the main-thread handler and the listener list, so load needs
 * init first, and getConfig returns the caller's default until then. Freshness is the last update
 * time kept by ConfigManager plus a timeout read from the store itself. A successful fetch saves
 * every returned key through ConfigStore before a new update time is stamped. Queued listeners run
 * on the main thread and are then dropped.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.core.CookieSyncManager2;
import com.vivo.unionsdk.http.DataLoadCallback;
import com.vivo.unionsdk.http.DataLoader;
import com.vivo.unionsdk.http.LoadError;
import com.vivo.unionsdk.http.ResponseData;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ConfigCache {
    /**
     * The stored timeout number is multiplied by this 60,000 ms, so the default of 60 gives
     * 3,600,000 ms.
     */
    public static long unitMillis = 60 * 1000L;
    public static long timeoutSeconds = 60;     //秒
    /**
     * The shortcut time limit (ShortcutGate.isTimeLimitActive): its default length, in units of
     * DURATION_UNIT (one day).
     */
    public static final long DEFAULT_DURATION = 7;
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000, so the default of 7 units spans
     * 604,800,000 ms.
     */
    public static final long DURATION_UNIT = 24 * 60 * 60 * 1000L;

    private Context context;
    private ConfigStore store;
    /**
     * A Vector, whose single calls are synchronized; it holds listeners from every pending load
     * until the next notification clears it.
     */
    private List<Listener> listeners;
    private boolean loading;

    private Handler handler;

    public static ConfigCache getInstance() {
        return Holder.instance;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes it a single instance.
     */
    private static class Holder {
        private static final ConfigCache instance = new ConfigCache();

    }

    public interface Listener {
        void onFinished();
    }

    private ConfigCache() {
    }

    public void init(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        store = new ConfigStore(this.context);
        listeners = new Vector<>();
        handler = new Handler(Looper.getMainLooper());
    }

    public String getConfig(String key, String devFlag) {
        if (store == null) {
            return devFlag;
        }
        return store.get(key, devFlag);
    }

    public void load(String key, Listener listener) {
        String tag = decrypt_string.decrypt(new int[]{38491,14,53,50,52,53,24,52,53,61,50,60,22,58,53,58,60,62,41 });
        LOG.i(tag, decrypt_string.decrypt(new int[]{42996,147,149,153,145,164,159,147,206 }) + key);

        if (listener != null) {
            listeners.add(listener);
        }

        boolean useCache = false;
        String productFlagKeys = store.get(decrypt_string.decrypt(new int[]{30327,21,27,22,20,28,27,30,4,3 }), decrypt_string.decrypt(new int[]{192 }));
        // Substring match against a stored list value: a key found anywhere in it skips the fetch.
        if (!TextUtils.isEmpty(key) && productFlagKeys.contains(key)) {
            LOG.i(tag, decrypt_string.decrypt(new int[]{22930,240,254,243,241,249,222,251,225,230,178,243,226,226 }));
            useCache = true;
        }
        long lastTime = ConfigManager.getInstance(context).getLastUpdateTime();
        try {
            String timeoutSecondsStr = store.get(decrypt_string.decrypt(new int[]{13821,148,147,137,152,143,139,156,145 }), String.valueOf(timeoutSeconds));
            // The stored text is parsed as an int and multiplied by the long unitMillis, so the
            // product is computed in long; non-numeric text throws and is caught below.
            long timeoutMillis = Integer.parseInt(timeoutSecondsStr) * unitMillis;
            LOG.i(tag, decrypt_string.decrypt(new int[]{25159,36,40,42,42,40,41,4,40,41,33,46,32,103,46,41,51,34,53,49,38,43,19,46,42,34,103,125,103 }) + timeoutMillis);
            LOG.i(tag, decrypt_string.decrypt(new int[]{64710,165,169,171,171,169,168,133,169,168,160,175,161,230,170,167,181,178,147,182,162,167,178,163,146,175,171,163,230,252,230 }) + lastTime);
            LOG.i(tag, decrypt_string.decrypt(new int[]{51929,186,182,180,180,182,183,154,182,183,191,176,190,249,186,172,171,171,188,183,173,141,176,180,188,249,227,249 }) + System.currentTimeMillis());

            // Example: lastTime 30 minutes ago with the default 3,600,000 ms timeout is still
            // fresh, so the cache is used; a lastTime of 0 is not fresh against any current clock.
            if (lastTime + timeoutMillis > System.currentTimeMillis()) {
                useCache = true;
            }
        } catch (Exception e) {
            // A read or parse failure leaves useCache as the key check set it, so the fetch runs
            // unless the key matched.
            LOG.e(tag, decrypt_string.decrypt(new int[]{3220,230,241,229,225,241,231,224,215,251,250,242,253,243,174,180,253,250,224,241,230,226,245,248,180,241,230,230,251,230,180 }) + e);
        }

        if (useCache) {
            notifyListeners();
        } else {
            // A nonzero lastTime means a fetch once succeeded, so listeners are answered at once
            // from stored values and the fetch only refreshes them; the later notify finds them
            // already cleared.
            if (lastTime != 0) {
                notifyListeners();
            }
            fetchFromServer(key);
        }
    }

    private void notifyListeners() {
        // Posting to the main looper runs listeners on the main thread in post order; clearing
        // after the loop makes each registration fire once.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onFinished();
                }
                listeners.clear();
            }
        });
    }

    private void fetchFromServer(String key) {
        LOG.d(decrypt_string.decrypt(new int[]{2052,81,106,109,107,106,71,107,106,98,109,99,73,101,106,101,99,97,118 }), decrypt_string.decrypt(new int[]{39834,254,245,200,255,235,239,255,233,238,186,249,245,247,247,245,244,186,249,245,244,252,243,253 }));
        Map<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{45190,229,233,232,224,239,225,210,255,246,227 }), decrypt_string.decrypt(new int[]{10317,62,41,38 }));
        params.put(decrypt_string.decrypt(new int[]{33436,236,253,255,247,253,251,249,210,253,241,249 }), key);
        params.put(decrypt_string.decrypt(new int[]{46742,229,227,230,230,249,228,226,210,243,241,228,247,242,243,192,243,228,229,255,249,248 }), decrypt_string.decrypt(new int[]{10370,246,240,247,231 }));
        if (Device.isSupportVaid()) {
            // A second ConfigStore starts with an empty in-memory map, so this read goes straight
            // to ConfigManager.
            ConfigStore configStore = new ConfigStore(context);
            params.put(decrypt_string.decrypt(new int[]{63931,205,218,210,223 }), configStore.get(decrypt_string.decrypt(new int[]{63931,205,218,210,223 }), decrypt_string.decrypt(new int[]{33608 })));
        }
        params.put(decrypt_string.decrypt(new int[]{26582,185,166,179,184,191,178 }), CookieSyncManager2.getInstance(context).getLastAccount());
        // ConfigParser turns the response into a map of strings, which onDataLoadSucceeded casts
        // back.
        DataLoader.load(SdkConstants.CONFIG_URL, params, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.i(decrypt_string.decrypt(new int[]{11746,183,140,139,141,140,161,141,140,132,139,133,175,131,140,131,133,135,144 }), decrypt_string.decrypt(new int[]{12827,105,126,106,110,126,104,111,95,122,111,122,104,59,126,105,105,116,105,59,33 }) + error.toString());
                // Listeners are still called on failure, and the update time is left unchanged, so
                // the next load fetches again.
                notifyListeners();
                loading = false;
            }

            @Override
            public void onDataLoadSucceeded(ResponseData responseData) {
                Map<String, String> map = (Map<String, String>) responseData.getData();
                if (map != null) {
                    // Values are saved before notifying, so listeners read the new config; the
                    // update time is stamped last.
                    store.saveAll(map);
                }
                notifyListeners();
                ConfigManager.getInstance(context).setLastUpdateTime(System.currentTimeMillis());
                loading = false;
            }
        }, new ConfigParser(context));
    }
}
