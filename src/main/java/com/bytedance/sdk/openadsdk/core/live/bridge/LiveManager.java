/*
 * Connects the SDK to a live-streaming plugin through Bridge objects and tracks the plugin's state
 * in the status field. The constructor fetches the bridge, registers a LiveBridge wrapping this
 * manager, and moves status to 1 when the plugin bridge confirms the plugin is available. onClose
 * is the start path: after a chain of status, environment and frequency checks, it sends a
 * parameter map on bridge code 5. The plugin's reports arrive through onStatusChanged; status 2
 * counts as active and unlocks sendEvent, getLiveState, loadExtraInfo and onLiveEvent.
 * reportResult and handleRequest pass outcomes and click URLs to the ad event reporters, using the
 * inherited cached ad model, ad id and click URL.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bytedance.sdk.component.task.AsyncTask2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.JsonParser2;
import com.bytedance.sdk.openadsdk.core.config2.AdCreative;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AppConfig;
import com.bytedance.sdk.openadsdk.core.log.CacheConfig;
import com.bytedance.sdk.openadsdk.core.settings.SettingsCache;
import com.bytedance.sdk.openadsdk.core.live.callback.LiveBridge;
import com.bytedance.sdk.openadsdk.core.live.callback.LiveEvent;
import com.bytedance.sdk.openadsdk.core.live.util.LiveReporter;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.event.builder.EventBuilder;
import com.bytedance.sdk.openadsdk.log.decorate.JsonDecorator;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.plugin.api.ad.AdResponse;
import com.bytedance.sdk.openadsdk.config.privacy.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.tools.SdkLogger;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveManager extends LiveAdHandler {

    /**
     * Becomes true only in onClose, after every check has passed. Nothing in this class resets it,
     * so once it is set every later onClose returns at its first check.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Values read here are 0 (initial), 1 (plugin available), 2 (active, see isActive), 4 (start
     * requested by onClose) and -3 (failure, handled in onStatusChanged). onStatusChanged stores
     * any other value as given.
     */
    private volatile int status = 0;

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * Built lazily inside the synchronized isAllowedUrl and then only read; volatile so the
     * finished set is visible to other threads.
     */
    private volatile Set<String> allowedHosts;

    /** The plugin's extra info (loadExtraInfo); null until the plugin hands a JSONObject over. */
    private volatile JSONObject extraInfo;

    /**
     * Formatted from the application manifest meta-data by readMetaData, or null when that data is
     * missing or cannot be parsed.
     */
    protected String appId;

    public LiveManager() {
        // Registration with the plugin happens during construction, so a new instance is already
        // wired to the bridge when it is returned.
        init();
    }

    public void init() {
        // Runs before the meta-data read, so onLoadUrl receives the plugin's string before
        // initPlugin is called.
        refreshAppId();
        appId = readMetaData(AppContextHolder.getContext());
        SdkManager sdkManager = SdkManager.getInstance();
        String key = decrypt_string.decrypt(
                new int[]{45190, 229, 233, 235, 168, 228, 255, 242, 227, 226, 168, 234, 239, 240, 227, 168, 234, 239, 242, 227});
        // The same key is passed to the plugin bridge's code 6 query below, so initialisation and
        // the availability check refer to the same plugin.
        sdkManager.initPlugin(key, appId, pageName, null);
        // Reuses an existing bridge, so a repeated init does not replace it; it does register
        // another LiveBridge.
        if (bridge == null) {
            bridge = SdkManager.getInstance().getBridge(2);
        }
        if (bridge != null) {
            // Hands the plugin a LiveBridge wrapping this manager under code 9, giving the plugin
            // a way to call back into it.
            bridge.call(9, BridgeParams.create().add(0, new LiveBridge(this)).build(), Void.class);
        } else {
            Logger2.error(decrypt_string.decrypt(
                    new int[]{35218, 220, 253, 178, 240, 224, 251, 246, 245, 247, 178, 244, 253, 224, 178, 254, 251, 228, 247}));
        }
        Bridge pluginBridge = SdkManager.getInstance().getPluginBridge();
        ValueSet valueSet = BridgeParams.create(1).add(0, key).build();
        // Used when no plugin bridge exists, so the availability check then counts as false.
        Boolean fallback = false;
        // A true answer raises status to 1 unless the plugin has already reported 2, so an active
        // plugin is never downgraded by a repeated init.
        if ((pluginBridge != null ? pluginBridge.call(6, valueSet, Boolean.class) : fallback) && status != 2) {
            status = 1;
        }
    }

    private void refreshAppId() {
        // Without a plugin bridge, onLoadUrl is not called at all rather than being called with
        // null.
        final Bridge pluginBridge = SdkManager.getInstance().getPluginBridge();
        if (pluginBridge == null) {
            return;
        }
        // Asks the plugin bridge for code 8 and passes the returned string on to the inherited
        // onLoadUrl; onStatusChanged repeats this when status becomes 2.
        onLoadUrl(callBridge(pluginBridge, 8, String.class));
    }

    private String readMetaData(Context context) {
        // Every failure, including a missing meta-data bundle or malformed JSON, lands in the
        // catch and yields null, so callers never see an exception.
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return null;
            }
            Bundle metaData = applicationInfo.metaData;
            String configJson = metaData.getString(decrypt_string.decrypt(
                    new int[]{53734, 188, 163, 179, 181, 185, 182, 170, 179, 161, 175, 168, 185, 170, 175, 176, 163}));
            if (TextUtils.isEmpty(configJson)) {
                return null;
            }
            JSONObject config = new JSONObject(configJson);
            // optInt gives 0 when the field is absent or not numeric, so a config without it still
            // produces the string "0".
            int value = config.optInt(decrypt_string.decrypt(
                    new int[]{11564, 77, 92, 69, 122, 73, 94, 95, 69, 67, 66, 111, 67, 72, 73}));
            return splitDigits(value);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Every call through this helper sends the same single string at slot 0; only the code and the
     * expected return type vary.
     */
    private <T> T callBridge(Bridge bridge, int code, Class<T> returnType) {
        return bridge.call(code,
                BridgeParams.create().add(0, decrypt_string.decrypt(
                        new int[]{46763, 200, 196, 198, 133, 201, 210, 223, 206, 207, 133, 199, 194, 221, 206, 133, 199, 194, 223, 206})).build(),
                returnType);
    }

    // Joins the digits of the number with a separator between each pair.
    private String splitDigits(int number) {
        // A negative value keeps its minus sign as its own character, so -12 becomes "-",
        // separator, "1", separator, "2". A single digit such as 7 gets no separator.
        char[] digits = String.valueOf(number).toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length; i++) {
            sb.append(digits[i]);
            // Skipping the last index keeps the separator out of the tail: 507 becomes "5",
            // separator, "0", separator, "7".
            if (i < digits.length - 1) {
                sb.append(decrypt_string.decrypt(new int[]{56753, 159}));
            }
        }
        return sb.toString();
    }

    @Override
    public void onClose() {
        String subTag = decrypt_string.decrypt(
                new int[]{43346, 6, 6, 30, 59, 36, 55, 1, 22, 57, 16, 32, 59, 54, 53, 55});

        // Checks run in a fixed order: already started, plugin not available, already active,
        // environment not ready, frequency limit reached. Only when all pass is the start sent.
        if (started.get()) {
            Logger2.info(subTag, decrypt_string.decrypt(
                    new int[]{29256, 41, 36, 58, 45, 41, 44, 49, 104, 33, 38, 33, 60, 105}));
            return;
        }

        // Covers the initial 0 and negative statuses such as -3.
        if (status < 1) {
            Logger2.info(subTag, decrypt_string.decrypt(
                    new int[]{41306, 42, 54, 47, 61, 51, 52, 122, 52, 53, 46, 122, 22, 53, 59, 62, 123}));
            return;
        }

        if (status == 2) {
            StringBuilder statusMessage = new StringBuilder();
            statusMessage.append(decrypt_string.decrypt(
                    new int[]{30637, 196, 195, 196, 217, 141, 222, 217, 204, 223, 217, 200, 201, 141, 194, 223, 141, 222, 216, 206, 206, 200, 222, 222, 200, 201, 151}));
            statusMessage.append(status);
            Logger2.info(subTag, statusMessage.toString());
            return;
        }

        if (!isEnvReady()) {
            Logger2.info(subTag, decrypt_string.decrypt(
                    new int[]{4141, 68, 67, 68, 89, 13, 65, 68, 91, 72, 13, 75, 76, 68, 65, 72, 73, 126764, 13, 67, 66, 89, 13, 91, 76, 65, 68, 73, 13, 72, 67, 91, 126764}));
            return;
        }

        // The limit is tracked per pageName by LiveReporter. When it is exceeded, the event is
        // reported and the start is skipped.
        if (!LiveReporter.isBelowLimit(pageName)) {
            Logger2.error(subTag, decrypt_string.decrypt(
                    new int[]{7606, 218, 223, 192, 211, 150, 197, 210, 221, 150, 223, 216, 223, 194, 150, 213, 196, 215, 197, 222, 150, 219, 217, 196, 211, 150, 194, 222, 215, 216, 150, 213, 217, 216, 197, 211, 213, 195, 194, 223, 192, 211, 150, 131, 150, 194, 223, 219, 211, 197, 150, 154, 150, 218, 223, 192, 211, 150, 198, 218, 195, 209, 223, 216, 150, 222, 215, 210, 150, 195, 216, 223, 216, 197, 194, 215, 218, 218, 211, 210, 150, 151, 150, 247, 198, 198, 150, 213, 217, 218, 210, 150, 197, 194, 215, 196, 194, 150, 193, 223, 218, 218, 150, 196, 211, 199, 195, 211, 197, 194, 150, 216, 211, 193, 150, 218, 223, 192, 211, 150, 198, 218, 195, 209, 223, 216, 150, 123575}));
            LiveReporter.reportEvent(pageName);
            return;
        }

        // The flag, the count and status 4 are all set before the bridge call, so a start is
        // counted even when no bridge exists to send it.
        started.set(true);
        LiveReporter.incrementCount(pageName);
        status = 4;

        if (bridge != null) {
            StringBuilder events = new StringBuilder();
            events.append(decrypt_string.decrypt(
                    new int[]{49275, 23, 18, 13, 30, 40, 63, 16, 57, 9, 18, 31, 28, 30, 91, 18, 21, 18, 15, 91, 18, 21, 13, 20, 16, 30, 91, 78, 78, 75, 75}));
            Logger2.debug(subTag, events.toString());
            // Bridge code 5 carries the map from buildParams as its only argument; the return
            // value is ignored.
            bridge.call(5, BridgeParams.create().add(0, buildParams()).build(), null);
        }
        // Recorded whether or not a bridge was present.
        LiveReporter.recordEvent(pageName);
    }

    /**
     * Every condition must hold: an app config exists and is enabled, the cache key provider's
     * feature flag is on, and the runtime state is neither 4 nor 5.
     */
    private boolean isEnvReady() {
        SettingsCache provider = AppContextHolder.getCacheKeyProvider();
        AppConfig config = provider.getAppConfig();
        int playStatus = SdkManager.getInstance().getRuntimeInfo().getState();
        return config != null && config.isEnabled()
                && provider.isFeatureEnabled()
                && playStatus != 4
                && playStatus != 5;
    }

    /**
     * Builds a raw HashMap. Entries from AppConfig are added only when a config exists, and the
     * cache flag is logged and added only when a cache config exists.
     */
    private Map buildParams() {
        Map params = new HashMap();
        params.put(decrypt_string.decrypt(new int[]{14444, 13, 28, 28, 51, 2, 13, 1, 9}), AppContextHolder.getContext().getPackageName());
        
        AppConfig config = AppContextHolder.getCacheKeyProvider().getAppConfig();
        if (config != null) {
            params.put(decrypt_string.decrypt(new int[]{7121, 161, 176, 163, 165, 191, 180, 163}), config.getAppKey());
            params.put(decrypt_string.decrypt(new int[]{61833, 249, 214, 250, 236, 234, 251, 236, 253}), config.getChannel());
            // The mode is sent as a String, not an int.
            params.put(decrypt_string.decrypt(new int[]{53724, 187, 131, 189, 172, 172, 181, 184}), String.valueOf(config.getMode()));
        }
        
        params.put(decrypt_string.decrypt(new int[]{7173, 102, 109, 100, 107, 107, 96, 105}), decrypt_string.decrypt(new int[]{5553, 210, 194, 219, 238, 210, 217, 208, 223, 223, 212, 221}));
        

        // Sent as a Boolean, not a string.
        params.put(decrypt_string.decrypt(new int[]{23239, 163, 162, 165, 178, 160}), Logger2.isDebug());
        params.put(decrypt_string.decrypt(new int[]{51902, 219, 221, 225, 214, 209, 205, 202, 225, 223, 206, 206, 215, 218}), decrypt_string.decrypt(new int[]{46444, 93, 95, 91, 93}));
        

        CacheConfig cacheConfig = AppContextHolder.getCacheKeyProvider().getCacheConfig();
        if (cacheConfig != null) {
            boolean enabled = cacheConfig.isEnabled();
            Logger2.error(decrypt_string.decrypt(
                    new int[]{21835, 31, 31, 7, 34, 61, 46, 24, 15, 32, 9, 57, 34, 47, 44, 46}), decrypt_string.decrypt(
                            new int[]{28128, 169, 174, 169, 180, 191, 179, 181, 162, 191, 176, 178, 175, 163, 165, 179, 179, 221}), enabled);
            params.put(decrypt_string.decrypt(
                    new int[]{47663, 92, 90, 77, 112, 95, 93, 64, 76, 74, 92, 92}), enabled);
        }
        
        DeviceInfo deviceInfo = SdkManager.getInstance().getDeviceInfo();
        // Added even when getDeviceInfo returns null, since HashMap accepts null values.
        params.put(decrypt_string.decrypt(
                new int[]{40334, 237, 209, 237, 225, 224, 250, 252, 225, 226}), deviceInfo);
        
        return params;
    }

    @Override
    public void triggerLiveEvent() {
        // Fires only while status is 2; the plugin's reply is discarded.
        if (bridge != null && isActive()) {
            sendEvent(decrypt_string.decrypt(
                    new int[]{18831, 248, 238, 253, 226, 230, 225, 232, 218, 255, 205, 234, 233, 224, 253, 234, 202, 225, 251, 234, 253}));
        }
    }

    private Object sendEvent(String eventName) {
        // Reads the volatile status once into a local, so the guard below tests one consistent
        // value; the log message reads it again.
        int currentStatus = this.status;
        if (currentStatus != 2) {
            String message = decrypt_string.decrypt(
                    new int[]{62758, 69, 71, 74, 74, 117, 79, 75, 86, 74, 67, 99, 94, 86, 71, 72, 66, 107, 67, 82, 78, 73, 66, 6}) + eventName
                    + decrypt_string.decrypt(
                    new int[]{1283, 35, 101, 98, 106, 111, 102, 103, 35, 101, 108, 113, 35, 115, 111, 118, 100, 106, 109, 35, 112, 119, 98, 119, 102, 35, 62, 35}) + this.status;
            Logger2.info(decrypt_string.decrypt(
                    new int[]{59659, 95, 95, 71, 98, 125, 110, 88, 79, 96, 73, 121, 98, 111, 108, 110}), message);
            return null;
        }
        Map params = new HashMap();
        params.put(decrypt_string.decrypt(
                new int[]{6015, 26, 7, 15, 30, 17, 27, 32, 18, 26, 11, 23, 16, 27, 32, 17, 30, 18, 26}), eventName);
        // Code 7 carries a one-entry map naming the event. The plugin's reply is returned
        // unchanged, or null when there is no bridge.
        return bridge != null ? bridge.call(7, BridgeParams.create().add(0, params).build(), null) : null;
    }

    @Override
    public int getLiveState() {
        Object result;
        boolean value;
        // Result 2 comes only from a Boolean true reply while active. An inactive plugin, a
        // missing bridge, a null reply or a non-Boolean reply all give 1.
        if (bridge != null && isActive() && (result = sendEvent(decrypt_string.decrypt(
                new int[]{54122, 2, 11, 25, 43, 31, 30, 2, 15, 4, 30, 3, 9, 11, 30, 15, 14}))) != null
                && result instanceof Boolean) {
            value = (Boolean) result;
        } else {
            value = false;
        }
        return value ? 2 : 1;
    }

    @Override
    public boolean isActive() {
        return status == 2;
    }

    private void loadExtraInfo() {
        Object reply = sendEvent(decrypt_string.decrypt(
                new int[]{9480, 111, 109, 124, 68, 97, 126, 109, 91, 108, 99, 75, 103, 102, 110, 97, 111}));
        // A reply that is null or not a JSONObject leaves the previous extraInfo in place instead
        // of clearing it.
        if (reply != null && (reply instanceof JSONObject)) {
            extraInfo = (JSONObject) reply;
        }
    }

    @Override
    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public void onStatusChanged(int status, String additionalInfo, boolean skipFirstReport) {
        // The new value is stored before the switch, so sendEvent inside the case-2 branch already
        // passes its status check; values without a case are stored silently.
        this.status = status;
        final String tag = decrypt_string.decrypt(new int[]{20851, 66});

        switch (status) {
            case -3:
                // skipFirstReport suppresses only the reporting calls; the status change and the
                // SdkLogger records still happen.
                if (!skipFirstReport) {
                    EventReporter2.reportPlainPairLog(additionalInfo, decrypt_string.decrypt(
                            new int[]{20964, 135, 139, 137, 202, 134, 157, 144, 129, 128, 202, 136, 141, 146, 129, 202, 136, 141, 144, 129}));
                }
                break;
            case 1:
                SdkLogger.record(21, tag);
                break;
            case 2:
                if (!skipFirstReport) {
                    EventReporter2.getInstance().reportBoolean(true);
                }
                SdkLogger.record(21, tag);
                SdkLogger.record(20, tag);
                // On activation the plugin's string is fetched again and extra info is requested;
                // both depend on status already being 2.
                refreshAppId();
                loadExtraInfo();
                break;
        }
    }

    public void reportResult(boolean success, String source) {
        String key = decrypt_string.decrypt(new int[]{62449, 158, 159, 176, 132, 133, 153, 178, 144, 157, 157, 147, 144, 146, 154, 209, 152, 130, 176, 132, 133, 153, 204});
        String msg = decrypt_string.decrypt(new int[]{38028, 160, 172, 227, 252, 233, 226, 217, 229, 232, 177});
        String id = decrypt_string.decrypt(new int[]{16960, 96, 44, 41, 51, 52, 11, 37, 57, 125, 96});
        // The message joins the success flag, the source and the inherited adId, and is written to
        // the error log at every call.
        String message = key + success + msg + source + id + adId;
        String tag = decrypt_string.decrypt(new int[]{21067, 31, 31, 7, 34, 61, 46, 24, 15, 32, 9, 57, 34, 47, 44, 46});
        
        Logger2.error(tag, message);
        
        // loadExtraInfo is handed to ThreadUtils2 as an AsyncTask2 instead of being called inline,
        // so this method goes on without waiting for the plugin.
        ThreadUtils2.registerCallback(new AsyncTask2(decrypt_string.decrypt(
                new int[]{18485, 82, 80, 65, 121, 92, 67, 80, 102, 81, 94})) {
            @Override
            public void run() {
                loadExtraInfo();
            }
        });
        
        if (cachedAdModel != null && cachedAdModel.get() != null) {
            AdModel model = cachedAdModel.get();
            // Falls back to a fixed string when the inherited clickUrl is null.
            String url = clickUrl != null ? clickUrl : decrypt_string.decrypt(new int[]{26101});
            // Reports 2 for success and 1 for failure, against the cached model; nothing is
            // reported when the weak-style reference is empty.
            AdEventReporter.reportStatus(success ? 2 : 1, url, model);
        }
        
        // adId is parsed as AdResponse JSON; when parsing gives null, the error is logged and
        // markItem is skipped.
        if (success && adId != null) {
            AdResponse adResponse = JsonParser2.fromJson(adId, AdResponse.class);
            if (adResponse == null) {
                Logger2.error(tag, decrypt_string.decrypt(
                        new int[]{43753, 134, 135, 168, 156, 157, 129, 170, 136, 133, 133, 139, 136, 138, 130, 201, 133, 128, 154, 157, 140, 135, 140, 155, 201, 128, 154, 201, 135, 156, 133, 133}));
                return;
            }
            Map extraData = new HashMap();
            extraData.put(decrypt_string.decrypt(new int[]{64059, 84, 75, 94, 85, 100, 78, 82, 95}), source);
            // Dispatches with code 1 and a one-entry map carrying the source string.
            adResponse.dispatch(1, extraData);
            markItem();
        }
    }

    private void markItem() {
        // Changes the cached model only when it still matches the current adId, so a stale model
        // is left untouched.
        if (cachedAdModel == null || cachedAdModel.get() == null) return;
        
        AdModel model = cachedAdModel.get();
        if (!TextUtils.equals(model.getAdId(), adId)) return;
        
        AdCreative creative = model.getAdCreative();
        if (creative == null) return;
        
        JSONArray styleItems = creative.getStyleItems();
        if (styleItems == null || styleItems.length() == 0) return;
        
        try {
            int length = styleItems.length();
            // Stops at the first style item whose type field is 10002. With types [1, 10002,
            // 10002], only index 1 gets the flag set to 1.
            for (int i = 0; i < length; i++) {
                JSONObject item = styleItems.optJSONObject(i);
                if (item.optInt(decrypt_string.decrypt(new int[]{55283, 135, 138, 131, 150})) == 10002) {
                    item.putOpt(decrypt_string.decrypt(new int[]{27788, 255, 248, 237, 248, 249, 255}), 1);
                    break;
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public int onLiveEvent(LiveEvent event, boolean isEnd) {
        // Return codes: 12 when there is no bridge, 11 when the plugin is not active, 1 when the
        // event was sent.
        if (bridge != null) {
            if (isActive()) {
                Map params = new HashMap();
                params.put(decrypt_string.decrypt(new int[]{61883, 222, 195, 203, 218, 213, 223, 228, 214, 222, 207, 211, 212, 223, 228, 213, 218, 214, 222}),
                        decrypt_string.decrypt(new int[]{52694, 164, 179, 167, 163, 179, 165, 162, 146, 175, 151, 163, 162, 190}));
                // Packs the host context, the event and the end flag into one Object array under a
                // single key, and sends it on code 7, the same code sendEvent uses.
                params.put(decrypt_string.decrypt(
                        new int[]{53564, 89, 68, 76, 93, 82, 88, 99, 81, 89, 72, 84, 83, 88, 99, 76, 93, 78, 93, 81}),
                        new Object[]{SdkManager.getInstance().getHostContext(), event, isEnd});
                bridge.call(7, BridgeParams.create().add(0, params).build(), null);
                return 1;
            }
            return 11;
        }
        return 12;
    }

    public void handleRequest(Map<String, String> paramMap) {
        String url = paramMap.get(decrypt_string.decrypt(new int[]{57789, 209, 220, 223, 216, 209}));
        String channelInfo = paramMap.get(decrypt_string.decrypt(new int[]{20057, 43, 60, 40, 6, 48, 61}));
        // An empty or missing URL ends the request silently; a URL that fails isAllowedUrl is
        // logged and dropped.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isAllowedUrl(url)) {
            String msg = decrypt_string.decrypt(new int[]{49296, 254, 255, 228, 176, 230, 241, 252, 249, 244, 176, 252, 241, 242, 245, 252, 176}) + url;
            Logger2.info(decrypt_string.decrypt(
                    new int[]{21686, 226, 226, 250, 223, 192, 211, 229, 242, 221, 244, 196, 223, 210, 209, 211}), msg);
            return;
        }
        AdModel model = null;
        if (cachedAdModel != null) {
            model = cachedAdModel.get();
        }
        final String extraInfoStr = paramMap.get(decrypt_string.decrypt(new int[]{13919, 62, 59, 0, 58, 39, 43, 45, 62, 0, 59, 62, 43, 62}));
        // Adds data only when the request carried an extra-info string; that string is parsed as
        // JSON and gets the channel value added before being nested into the event. A malformed
        // string makes decorate throw JSONException.
        JsonDecorator decorator = new JsonDecorator() {
            @Override
            public void decorate(JSONObject jsonObject) throws JSONException {
                if (!TextUtils.isEmpty(extraInfoStr)) {
                    JSONObject json = new JSONObject(extraInfoStr);
                    json.put(decrypt_string.decrypt(new int[]{64586, 56, 47, 59, 21, 35, 46}), channelInfo);
                    jsonObject.put(decrypt_string.decrypt(new int[]{46370, 67, 70, 125, 71, 90, 86, 80, 67, 125, 70, 67, 86, 67}), json);
                }
            }
        };
        // With a cached model the click is reported against it, and a report is sent only when the
        // model's channel info differs from the request's. Without a model a generic event is
        // built and a report is always sent.
        if (model != null) {
            AdEventReporter.reportClick(model, clickUrl, url, decorator);
            String modelChannelInfo = model.getChannelInfo();
            if (!TextUtils.equals(modelChannelInfo, channelInfo)) {
                String messagePrefix = decrypt_string.decrypt(new int[]{43369, 4, 8, 29, 12, 73, 27, 12, 24, 73, 0, 26, 73});
                sendReport(channelInfo, url, messagePrefix + modelChannelInfo);
            }
        } else {
            new EventBuilder().setTag(clickUrl).setLabel(url).report(decorator);
            sendReport(channelInfo, url, decrypt_string.decrypt(
                    new int[]{7337, 196, 200, 221, 204, 137, 192, 218, 137, 199, 220, 197, 197}));
        }
    }

    private void sendReport(String channel, String url, String message) {
        // putOpt skips null values, so a null channel or URL is simply left out of the report.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{43499, 153, 142, 154, 180, 130, 143}), channel);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{27103, 179, 190, 189, 186, 179}), url);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{10680, 213, 221, 203, 217, 223, 221}), message);
        } catch (JSONException e) {
        }
        // The report is sent even when filling the JSON failed, since that exception is swallowed
        // above.
        EventReporter2.getInstance().reportErrorDetail(decrypt_string.decrypt(
                new int[]{27645, 143, 152, 141, 146, 143, 137, 173, 156, 147, 154, 145, 152, 184, 139, 152, 147, 137}), jsonObject, null);
    }

    /**
     * A URL starting with the fixed prefix passes at once. Any other URL must equal one of the set
     * entries exactly, as a whole string; no host is extracted.
     */
    private synchronized boolean isAllowedUrl(String url) {
        String prefix = decrypt_string.decrypt(new int[]{44645, 6, 22, 15, 58, 22, 4, 4, 22});
        if (url.startsWith(prefix)) {
            return true;
        }
        // The accepted values are built once, on first use.
        if (allowedHosts == null) {
            // The method is synchronized, so two first callers cannot both fill the set.
            allowedHosts = new HashSet<>(11);
            allowedHosts.add(decrypt_string.decrypt(new int[]{11026, 97, 115, 115, 97, 77, 119, 115, 97, 107, 98, 126, 115, 107, 115, 112, 126, 119}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{44828, 110, 121, 125, 112, 67, 125, 105, 104, 116, 67, 111, 104, 125, 104, 105, 111}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{31536, 92, 89, 70, 85, 111, 64, 81, 94, 85, 92}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{53784, 116, 113, 110, 125, 71, 125, 96, 113, 108}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{59799, 250, 249, 231, 251, 200, 226, 228, 242, 229, 200, 244, 251, 248, 228, 242}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{18625, 162, 173, 168, 162, 170, 160, 179, 164, 160}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{40844, 233, 226, 248, 233, 254, 223, 233, 239, 248, 229, 227, 226}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{61867, 198, 194, 197, 194, 244, 219, 199, 202, 210, 202, 201, 199, 206, 244, 217, 206, 202, 199, 244, 216, 195, 196, 220}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{59799, 250, 249, 231, 251, 200, 226, 228, 242, 229, 200, 244, 251, 248, 228, 242}));
            allowedHosts.add(decrypt_string.decrypt(new int[]{8561, 28, 31, 1, 29, 46, 2, 21, 26, 46, 29, 24, 23, 20, 18, 8, 18, 29, 20, 46, 2, 5, 16, 5, 4, 2}));
        }
        // Exact, case-sensitive comparison; a URL that differs from an entry only by a trailing
        // slash or a query is rejected.
        return allowedHosts.contains(url);
    }
}
