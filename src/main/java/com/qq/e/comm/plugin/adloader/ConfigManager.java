/*
 * Fetches ad configuration from a server, keeps the parsed result in memory and on disk, and
 * answers per-slot lookups from it. A single instance is built on first use: it loads any cached
 * text into an AdConfigSet, reads the retry settings from the plugin store, and starts a fetch.
 * refresh leads to fetchConfig, which builds a POST body and URL and queues the request. Its
 * callback replaces the config and saves it in the background, or schedules a limited number of
 * delayed retries. The volatile config reference is shared by the fetch callbacks and the lookup
 * methods findEntry, hasEntry and getConfigMap.
 */
package com.qq.e.comm.plugin.adloader;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.FeatureGate;
import com.qq.ads.comm.plugin.util.AdvBridge;
import com.qq.ads.comm.plugin.util.SdkContext;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.comm.plugin.config.AdConfigSet;
import com.qq.comm.plugin.config.AdSlotConfig;
import com.qq.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.config2.ConfigLoader;
import com.qq.e.comm.plugin.network.RequestCallback;
import com.qq.e.comm.plugin.network.RequestOptions;
import com.qq.e.comm.plugin.network.RequestExecutor;
import com.qq.e.comm.plugin.http2.BaseRequest;
import com.qq.e.comm.plugin.http2.ByteRequest;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.device.identity.EventReporter;
import com.qq.e.comm.plugin.device.identity.DeviceInfoCollector;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches ad config from server, caches locally, provides entries per slot.
 */
public class ConfigManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built object.
     */
    private static volatile ConfigManager instance;

    private Context appContext;
    /**
     * Replaced whole by updateConfig and never changed in place, so readers see either the old set
     * or the new one.
     */
    private volatile AdConfigSet config;
    /**
     * Elapsed-realtime stamp of the last response that parsed as JSON with a code; it starts at 0,
     * so the first unforced check measures against time since boot.
     */
    private long lastFetchTime;
    /**
     * True while a request is in flight; set under the instance lock in fetchConfig and cleared by
     * every callback path.
     */
    private volatile boolean fetching;
    private int retryIntervalMs;
    private AtomicInteger remainingRetries;

    /**
     * Only the context passed on the very first call is used; contexts passed later are ignored
     * because the instance already exists.
     */
    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }
        return instance;
    }

    private ConfigManager(Context context) {
        appContext = context.getApplicationContext();
        // When this check fails the constructor stops here, so config stays null, the retry fields
        // are never set and no fetch is started.
        if (!FeatureGate.isSupportedVersion()) {
            return;
        }
        // Load cached config from disk
        String cached = FileCache.loadText(context);
        // A cached text that is not valid JSON falls back to an empty config rather than leaving
        // config null.
        if (!TextUtils.isEmpty(cached)) {
            try {
                updateConfig(new JSONObject(cached));
            } catch (Exception e) {
                Logger2.error(decrypt_string.decrypt(new int[]{37481, 29, 1, 27, 6, 30, 73, 12, 17, 10, 12, 25, 29, 0, 6, 7}), e);
                updateConfig(new JSONObject());
            }
        } else {
            updateConfig(new JSONObject());
        }
        // The stored value is in seconds and becomes milliseconds here, so the default of 30 gives
        // a 30000 ms delay between retries.
        retryIntervalMs = PluginManager.getInstance().getStore().getInt(
                decrypt_string.decrypt(new int[]{24063, 147, 152, 160, 156, 153, 141, 139, 144}), 30) * 1000;
        // Counter of retries still allowed, shared by every failing request; with the default of
        // 2, scheduleRetry posts a retry twice and then stops.
        remainingRetries = new AtomicInteger(
                PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{48805, 201, 194, 250, 198, 195, 215, 209, 214}), 2));
        // Started last, after config and the retry fields exist, because fetchConfig and
        // scheduleRetry read them.
        refresh(false);
    }

    /**
     * Sends one config request unless another is in flight or the last successful fetch is newer
     * than the config's timeout; force skips only the timeout check and never the in-flight check.
     */
    private void fetchConfig(final boolean force, final boolean isBodyRequest) {
        // The check and the set of fetching happen under one lock so that two callers cannot both
        // start a request; the rest of the method runs outside the lock.
        synchronized (this) {
            if (fetching) {
                return;
            }
            if (SystemClock.elapsedRealtime() - lastFetchTime > config.getTimeout() || force) {
                fetching = true;
            } else {
                return;
            }
        }

        ReportManager.report(1231001, null);
        BaseRequest httpRequest;
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onResponse(HttpRequest request, HttpResponse2 response) {
                String codeKey = decrypt_string.decrypt(new int[]{17224, 43, 39, 44, 45});
                String responseBody;
                try {
                    int statusCode = response.getStatusCode();
                    // A non-200 status and an empty body are reported under different codes but
                    // handled alike: fetching is cleared and a retry is scheduled.
                    if (statusCode != 200 || TextUtils.isEmpty(responseBody = response.getBody())) {
                        if (statusCode != 200) {
                            ReportManager.report(70022, null);
                        } else {
                            ReportManager.report(70032, null);
                        }
                        fetching = false;
                        scheduleRetry(force, isBodyRequest);
                        return;
                    }
                } catch (Exception e) {
                    Logger2.error(decrypt_string.decrypt(new int[]{64016, 100, 120, 98, 127, 103, 48, 117, 104, 115, 117, 96, 100, 121, 127, 126}), e);
                    fetching = false;
                    scheduleRetry(force, isBodyRequest);
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(responseBody);
                    // getInt throws JSONException when the code key is missing, which skips the
                    // lastFetchTime update, clears fetching and schedules no retry.
                    int ecode = json.getInt(codeKey);
                    // Long responses are logged in chunks of 4000 characters
                    if (!TextUtils.isEmpty(responseBody) && responseBody.length() > 4000) {
                        // For example a 9000-character body gives chunks = 2 and three log calls
                        // covering 0–4000, 4000–8000 and 8000–9000.
                        int chunks = responseBody.length() / 4000;
                        for (int i = 0; i < chunks + 1; i++) {
                            Logger2.debugArgs(decrypt_string.decrypt(new int[]{23150, 35, 11, 10, 7, 15, 26, 7, 1, 0, 78, 13, 1, 0, 8, 7, 9, 78, 8, 11, 26, 13, 6, 78, 13, 1, 0, 8, 7, 9, 84, 78, 30, 15, 28, 26, 78}) + i + decrypt_string.decrypt(new int[]{4752, 176}) + responseBody.substring(4000 * i, Math.min(4000 * (i + 1), responseBody.length())), new Object[0]);
                        }
                    } else {
                        Logger2.debugArgs(decrypt_string.decrypt(new int[]{30079, 50, 26, 27, 22, 30, 11, 22, 16, 17, 95, 28, 16, 17, 25, 22, 24, 95, 25, 26, 11, 28, 23, 95, 28, 16, 17, 25, 22, 24, 69, 95}) + responseBody, new Object[0]);
                    }
                    ReportParams2 reportParams = new ReportParams2();
                    reportParams.put(codeKey, Integer.valueOf(ecode));
                    ReportManager.report(1231002, null, null, null, reportParams);
                    // Only code 0 can change the config; code 110 asks ConfigLoader to refresh;
                    // any other code just stamps lastFetchTime.
                    if (ecode == 0) {
                        JSONObject data = json.optJSONObject(decrypt_string.decrypt(new int[]{34374, 34, 39, 50, 39}));
                        // A response without a data object keeps the config held.
                        if (data != null) {
                            // The in-memory config is replaced first so lookups see the new data
                            // at once, while the disk write happens later on a pool thread.
                            updateConfig(data);
                            saveConfigAsync(data.toString());
                        }
                    } else if (ecode == 110) {
                        ConfigLoader.getInstance().refresh();
                    }
                    // Stamped for any response that parsed with a code, including non-zero codes,
                    // so the timeout window restarts even when nothing was applied.
                    lastFetchTime = SystemClock.elapsedRealtime();
                } catch (JSONException e) {
                    Logger2.error(decrypt_string.decrypt(new int[]{55857, 69, 89, 67, 94, 70, 17, 123, 98, 126, 127, 116, 73, 82, 84, 65, 69, 88, 94, 95}), e);
                }
                // Reached on both the success path and the JSON error path, which allows the next
                // fetch.
                fetching = false;
            }

            @Override
            public void onFailure(HttpRequest request, Exception exception) {
                onError(request, exception);
            }

            // Shared failure path: clears fetching before scheduling the retry, because the
            // retried fetchConfig would otherwise return at once.
            public void onError(HttpRequest request, Exception exception) {
                fetching = false;
                Logger2.error(decrypt_string.decrypt(new int[]{57391, 98, 74, 75, 70, 78, 91, 70, 64, 65, 15, 76, 64, 65, 73, 70, 72, 15, 73, 74, 91, 76, 71, 15, 74, 93, 93, 64, 93}), exception);
                scheduleRetry(force, isBodyRequest);
            }
        };

        // The two branches differ only in the isBodyRequest flag passed to buildUrl and
        // buildRequestBody; both send the body as bytes in EncodingConstants.charset.
        if (!isBodyRequest) {
            httpRequest = new ByteRequest(buildUrl(false), HttpRequest.HttpMethod.POST, buildRequestBody(force, false).getBytes(EncodingConstants.charset));
        } else {
            httpRequest = new ByteRequest(buildUrl(true), HttpRequest.HttpMethod.POST, buildRequestBody(force, true).getBytes(EncodingConstants.charset));
        }

        Logger2.debugMessage(decrypt_string.decrypt(new int[]{32306, 85, 86, 70, 109, 70, 83, 85, 109, 92, 87, 70}), Logger2.describeSource(httpRequest));
        // The callback runs when the executor delivers the result; this method returns without
        // waiting.
        RequestExecutor.getInstance().enqueue(httpRequest, RequestOptions.HttpRequestMode.CONFIG, callback);
    }

    private boolean isMediationToolEnabled() {
        return GlobalSetting.isEnableMediationTool();
    }

    /**
     * Picks one of two fixed URLs when DeviceUtil.isDynamicHost is false; otherwise picks a
     * template and inserts the host given by ConfigLoader.getUrl.
     */
    private String buildUrl(boolean isBodyRequest) {
        String url;
        if (!DeviceUtil.isDynamicHost()) {
            if (isBodyRequest) {
                url = decrypt_string.decrypt(new int[]{63310, 38, 58, 58, 62, 61, 116, 97, 97, 61, 42, 37, 96, 43, 96, 63, 63, 96, 45, 33, 35, 97, 35, 43, 42, 39, 47, 58, 39, 33, 32, 113, 56, 43, 60, 61, 39, 33, 32, 115, 127});
            } else {
                url = decrypt_string.decrypt(new int[]{38843, 211, 207, 207, 203, 200, 129, 148, 148, 200, 223, 208, 149, 222, 149, 202, 202, 149, 216, 212, 214, 148, 214, 222, 223, 210, 218, 207, 210, 212, 213, 132, 205, 222, 201, 200, 210, 212, 213, 134, 137});
            }
        } else {
            String host = ConfigLoader.getInstance().getUrl();
            if (isBodyRequest) {
                url = decrypt_string.decrypt(new int[]{56006, 189, 162, 169, 171, 167, 175, 168, 187, 233, 171, 163, 162, 175, 167, 178, 175, 169, 168, 249, 176, 163, 180, 181, 175, 169, 168, 251, 247});
            } else {
                url = decrypt_string.decrypt(new int[]{31015, 92, 67, 72, 74, 70, 78, 73, 90, 8, 74, 66, 67, 78, 70, 83, 78, 72, 73, 24, 81, 66, 85, 84, 78, 72, 73, 26, 21});
            }
            // The URL is a template whose placeholder is replaced by the host
            url = url.replace(decrypt_string.decrypt(new int[]{64610, 25, 6, 13, 15, 3, 11, 12, 31}), host);
        }
        return url;
    }

    /**
     * Builds the JSON request body from app, device, version, identity and loader data; a
     * JSONException stops adding fields but still returns whatever was put so far.
     */
    private String buildRequestBody(boolean force, boolean isBodyRequest) {
        JSONObject jsonBody = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{36490, 235, 250, 250, 213, 227, 238});
        try {
            jsonBody.put(key, PluginManager.getInstance().getPluginLoader().getAppContext());
            key = decrypt_string.decrypt(new int[]{65272, 139, 156, 147, 167, 142, 157, 138});
            jsonBody.put(key, DeviceUtil.getDeviceInfo());
            key = decrypt_string.decrypt(new int[]{6051, 211, 207, 214, 196, 202, 205, 252, 213, 198, 209});
            jsonBody.put(key, String.valueOf(PluginManager.getInstance().getConfig().getVersionCode()));
            String identifier = EventReporter.readId(PluginManager.getInstance().getAppContext());
            Pair infoPair = AdvBridge.getTokenPair();
            // The dynamic-host mode sends an MD5 of SdkContext.get() under one key; otherwise it
            // sends the id read by EventReporter under another key.
            if (DeviceUtil.isDynamicHost()) {
                key = decrypt_string.decrypt(new int[]{63927, 208, 214, 222, 211});
                jsonBody.put(key, Md5Util.stringMd5(SdkContext.get()));
            } else {
                key = decrypt_string.decrypt(new int[]{33715, 215, 214, 197, 218, 208, 214, 236, 218, 215});
                jsonBody.put(key, identifier);
            }
            key = decrypt_string.decrypt(new int[]{15746, 227, 242, 242, 221, 244, 231, 240, 221, 236, 227, 239, 231});
            jsonBody.put(key, PluginManager.getInstance().getPluginLoader().getLoaderTag());
            if (DeviceUtil.isDynamicHost()) {
                key = decrypt_string.decrypt(new int[]{30957, 159, 136, 138, 132, 130, 131});
                jsonBody.put(key, ConfigLoader.getInstance().getSessionId());
            }
            // The token pair is optional; when AdvBridge returns null, neither of its two fields
            // is sent.
            if (infoPair != null) {
                key = decrypt_string.decrypt(new int[]{58263, 227, 246, 254, 243});
                jsonBody.put(key, infoPair.first);
                key = decrypt_string.decrypt(new int[]{47186, 61, 51, 59, 54});
                jsonBody.put(key, infoPair.second);
            }
            key = decrypt_string.decrypt(new int[]{3715, 226, 237, 231, 241, 236, 234, 231, 220, 234, 231});
            jsonBody.put(key, DeviceInfoCollector.getInstance().collect(PluginManager.getInstance().getAppContext()));
            key = decrypt_string.decrypt(new int[]{17443, 70, 77, 64, 81, 90, 83, 87});
            jsonBody.put(key, isBodyRequest ? 1 : 0);
            String requestParams;
            // An unforced fetch sends the current config's name so the server can compare it; a
            // forced one sends a fixed value in its place.
            if (!force) {
                requestParams = config.getName();
            } else {
                requestParams = decrypt_string.decrypt(new int[]{18597});
            }
            key = decrypt_string.decrypt(new int[]{64456, 171, 167, 166, 174, 161, 175, 151, 190, 173, 186, 187, 161, 167, 166});
            jsonBody.put(key, requestParams);
            // Added only when the config holds a non-empty URL.
            String requestPackage = config.getUrl();
            if (!TextUtils.isEmpty(requestPackage)) {
                key = decrypt_string.decrypt(new int[]{27318, 197, 195, 223, 210});
                jsonBody.put(key, requestPackage);
            }
            key = decrypt_string.decrypt(new int[]{50660, 148, 150, 139, 144, 139, 135, 139, 136, 187, 146, 129, 150, 151, 141, 139, 138});
            jsonBody.put(key, 2);
            key = decrypt_string.decrypt(new int[]{6857, 166, 186});
            jsonBody.put(key, 2);
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{20814, 3, 43, 42, 39, 47, 58, 39, 33, 32, 110, 60, 43, 63, 59, 43, 61, 58, 116, 110}) + jsonBody, new Object[0]);
        } catch (JSONException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{10054, 50, 46, 52, 41, 49, 102, 12, 21, 9, 8, 3, 62, 37, 35, 54, 50, 47, 41, 40}), e);
        }
        return jsonBody.toString();
    }

    /**
     * Writes a plain summary of the slots, with each slot's ads limited to title, product id, icon
     * and description, plus a wall-clock timestamp; it does this only when the mediation tool is
     * enabled.
     */
    private void saveEntriesToCache() {
        if (isMediationToolEnabled() && config != null) {
            JSONObject jsonData = new JSONObject();
            String timeKey = decrypt_string.decrypt(new int[]{56445, 8, 13, 25, 28, 9, 24, 41, 20, 16, 24});
            try {
                jsonData.put(timeKey, System.currentTimeMillis());
                List<AdSlotConfig> entries = config.getSlots();
                JSONArray slotsArray = new JSONArray();
                // A null or empty slot list still writes a record, with an empty slots array.
                if (entries != null && entries.size() > 0) {
                    for (AdSlotConfig entry : entries) {
                        JSONObject slotJson = new JSONObject();
                        String idKey = decrypt_string.decrypt(new int[]{13592, 104, 112, 97, 72, 119, 107, 81, 124});
                        slotJson.put(idKey, entry.getSlotId());
                        List<AdItem> items = entry.getAds();
                        JSONArray itemsArray = new JSONArray();
                        if (items != null && items.size() > 0) {
                            for (AdItem item : items) {
                                JSONObject itemJson = new JSONObject();
                                String titleKey = decrypt_string.decrypt(new int[]{24666, 52, 59, 55, 63});
                                itemJson.put(titleKey, item.getTitle());
                                String productIdKey = decrypt_string.decrypt(new int[]{60561, 225, 254, 226, 216, 245});
                                itemJson.put(productIdKey, item.getProductId());
                                String iconKey = decrypt_string.decrypt(new int[]{63866, 31, 2, 14});
                                itemJson.put(iconKey, item.getIcon());
                                String descKey = decrypt_string.decrypt(new int[]{4691, 48, 63, 50, 32, 32, 29, 50, 62, 54});
                                itemJson.put(descKey, item.getDesc());
                                itemsArray.put(itemJson);
                            }
                        }
                        String adsKey = decrypt_string.decrypt(new int[]{18740, 90, 81, 64, 67, 91, 70, 95});
                        slotJson.put(adsKey, itemsArray);
                        slotsArray.put(slotJson);
                    }
                }
                String slotsKey = decrypt_string.decrypt(new int[]{35261, 209, 220, 196, 216, 207, 254, 210, 211, 219, 212, 218, 206});
                jsonData.put(slotsKey, slotsArray);
                FileCache.savePlain(appContext, jsonData.toString());
            } catch (JSONException e) {
                Logger2.error(decrypt_string.decrypt(new int[]{43117, 25, 5, 31, 2, 26, 77, 39, 62, 34, 35, 40, 21, 14, 8, 29, 25, 4, 2, 3}), e);
            }
        }
    }

    /**
     * Runs on the common thread pool so disk writes stay off the network callback thread; the full
     * encoded config is saved before the plain slot summary.
     */
    private void saveConfigAsync(final String configJson) {
        ThreadPools.commonPool.execute(new Runnable() {
            @Override
            public void run() {
                FileCache.saveEncoded(appContext, configJson);
                saveEntriesToCache();
            }
        });
    }

    private void scheduleRetry(final boolean force, final boolean isBodyRequest) {
        ReportManager.report(1231003, null);
        // getAndDecrement compares the value before decrementing, so with 2 stored the checks see
        // 2 and 1 and post retries, then see 0 and stop.
        if (remainingRetries.getAndDecrement() > 0) {
            // Runs the retry with the same force and isBodyRequest flags after retryIntervalMs.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchConfig(force, isBodyRequest);
                }
            }, retryIntervalMs);
        }
    }

    /**
     * Wraps the given JSON in a new AdConfigSet and swaps it in.
     */
    public void updateConfig(JSONObject jsonObject) {
        jsonObject.toString();
        config = new AdConfigSet(jsonObject);
    }

    /**
     * Every call goes through fetchConfig with isBodyRequest set to true; in dynamic-host mode the
     * fetch waits until ConfigLoader reports completion to its listener.
     */
    public void refresh(final boolean force) {
        if (DeviceUtil.isDynamicHost()) {
            ConfigLoader.getInstance().addListener(new ConfigLoader.Listener() {
                @Override
                public void onComplete() {
                    fetchConfig(force, true);
                }
            });
        } else {
            fetchConfig(force, true);
        }
    }

    /**
     * Returns the config's extras map, or a new empty map when config is null.
     */
    public HashMap<String, String> getConfigMap() {
        if (config != null) {
            return config.getExtras();
        }
        return new HashMap<String, String>();
    }

    /**
     * Linear scan that returns the first slot whose id equals slotId, or null for an empty id or
     * when no slot matches.
     */
    public AdSlotConfig findEntry(String slotId) {
        if (!TextUtils.isEmpty(slotId)) {
            List<AdSlotConfig> entries = config.getSlots();
            if (entries != null && entries.size() > 0) {
                for (AdSlotConfig entry : entries) {
                    if (TextUtils.equals(slotId, entry.getSlotId())) {
                        return entry;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns false while the dynamic-host loader is not ready, before any reporting happens.
     */
    public boolean hasEntry(String slotId) {
        if (DeviceUtil.isDynamicHost() && !ConfigLoader.getInstance().isReady()) {
            return false;
        }
        // Reports are sent only for slot ids that pass FeatureGate's length check; the lookup
        // itself runs for any id.
        boolean isValidSlotId = FeatureGate.isValidKeyLength(slotId);
        ReportParams params = new ReportParams();
        params.setPosId(slotId);
        if (isValidSlotId) {
            ReportManager.report(1231004, params);
        }
        // Checked here because findEntry reads config without a null check.
        if (config == null) {
            if (isValidSlotId) {
                ReportManager.report(1231005, params);
            }
            return false;
        }
        AdSlotConfig entry = findEntry(slotId);
        boolean hasEntry = entry != null;
        // A miss is reported under its own code, separate from the missing-config case above.
        if (isValidSlotId && !hasEntry) {
            ReportManager.report(1231011, params);
        }
        return hasEntry;
    }
}
