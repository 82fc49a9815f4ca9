/*
 * Reports SDK events to remote endpoints. Callers pass an event type and one or more parameter
 * maps. The reporter drops an event sent more recently than a caller-given interval, then runs
 * dispatch on a shared single background thread when called from the main thread, or on the
 * caller's thread otherwise. Dispatch sends each map as a URL-encoded query request and, when a
 * postback URL is configured and a sampling draw passes, also posts it as JSON, either batched or
 * one body per map. Send times are kept per event type for the throttle, and ids given to
 * trackEventOnce are remembered so a repeat of a valid id is dropped.
 */
package com.branolia.impl;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.SessionTracker;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinSdk;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses fix the category through the constructor; events of another category are still sent,
 * but the mismatch is passed to ErrorReporter first.
 */
public abstract class AdEventReporterBase {

    /**
     * 30 seconds as milliseconds (30000), used as both the connect and the read timeout of every
     * request this class opens.
     */
    private static final int TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(30);
    /**
     * Guards the one-time creation of the executor, which is shared by every instance of every
     * subclass.
     */
    private static final Object lock = new Object();
    /**
     * Volatile so the unlocked first check in initExecutor sees a fully built pool created by
     * another thread.
     */
    private static volatile ExecutorService executor;
    protected final SdkCore sdk;
    protected final Logger2 logger;
    /**
     * Compared with each event's own category in dispatchEvent.
     */
    private final EventType.Category category;
    /**
     * Event type to wall-clock milliseconds of its last send that got a response code. sendGet and
     * postJson write it, possibly from the pool thread, and isThrottled reads it from callers,
     * hence the synchronized wrapper.
     */
    private final Map sentTimes = Collections.synchronizedMap(new HashMap());
    /**
     * Ids already accepted by trackEventOnce. Set.add returns false for an id already present, and
     * that is what drops repeats. An id stays here even if its send later fails.
     */
    private final Set trackedIds = Collections.synchronizedSet(new HashSet());

    /**
     * Every constructor calls initExecutor, but only the first call across all instances creates
     * the pool; later ones return at the null check.
     */
    public AdEventReporterBase(
            final SdkCore sdk, final EventType.Category category) {
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.category = category;
        initExecutor();
    }

    /**
     * Double-checked creation: the cheap volatile read skips the lock once the pool exists.
     */
    private void initExecutor() {
        if (executor != null) {
            return;
        }

        synchronized (lock) {
            // Checked again under the lock because another thread may have created the pool
            // between the first check and entering the block.
            if (executor != null) return;

            // One thread, so queued dispatches and postbacks run one at a time in the order they
            // were submitted.
            executor = Executors.newFixedThreadPool(1, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, decrypt_string.decrypt(new int[]{12437, 212, 229, 229, 217, 250, 227, 252, 251, 198, 241, 254, 175, 253, 240, 244, 249, 225, 253, 202, 240, 227, 240, 251, 225, 230, 202, 231, 240, 229, 250, 231, 225, 240, 231}));
                    // Daemon so reports still queued or running never keep the process from
                    // exiting.
                    thread.setDaemon(true);
                    // Thread priority is read from SDK settings each time the pool needs a new
                    // thread.
                    thread.setPriority((Integer) sdk.get(SettingKeys.EVENT_THREAD_PRIORITY));
                    // A throwable escaping a task is only logged, and only with debug logging on.
                    // The fixed pool starts a new worker for later tasks.
                    thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                        @Override
                        public void uncaughtException(Thread thread, Throwable th) {
                            if (Logger2.isDebugEnabled()) {
                                sdk.getLogger().debug(decrypt_string.decrypt(new int[]{58701, 5, 40, 44, 33, 57, 37, 8, 59, 40, 35, 57, 62, 31, 40, 61, 34, 63, 57, 40, 63}), decrypt_string.decrypt(new int[]{46777, 250, 216, 204, 222, 209, 205, 153, 204, 215, 209, 216, 215, 221, 213, 220, 221, 153, 220, 193, 218, 220, 201, 205, 208, 214, 215}), th);
                            }
                        }
                    });
                    return thread;
                }
            });
        }
    }

    /**
     * Builds the query URL from a fixed base string. Each pair is appended as encoded key, a
     * separator, then encoded value, with a second separator only between pairs. For pairs (a,
     * "1") and (b, "x y") the result is a, separator, 1, second separator, b, separator, x+y,
     * because URLEncoder turns a space into '+'. Pair order follows HashMap iteration, so it is
     * not stable.
     */
    private URL buildUrl(final EventType event, final Map customParams) throws UnsupportedEncodingException, MalformedURLException {
        StringBuilder urlBuilder = new StringBuilder(decrypt_string.decrypt(new int[]{19317, 29, 1, 1, 5, 6, 79, 90, 90, 68, 71, 66, 91, 69, 91, 69, 91, 68, 90, 24, 6, 91, 20, 5, 5, 69, 69, 25, 26, 3, 28, 27, 91, 22, 26, 24, 90, 68, 91, 69, 90, 6, 17, 30, 90, 16, 7, 7, 26, 7, 74}));
        // The full parameter set comes from buildParams, which merges device, SDK, package, ad and
        // caller values.
        Iterator iterator = buildParams(event, customParams).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String charset = decrypt_string.decrypt(new int[]{34345, 124, 125, 111, 4, 17});
            String encodedKey = URLEncoder.encode((String) entry.getKey(), charset);
            String encodedValue = URLEncoder.encode((String) entry.getValue(), charset);
            urlBuilder.append(encodedKey);
            urlBuilder.append(decrypt_string.decrypt(new int[]{8892, 129}));
            urlBuilder.append(encodedValue);
            // Appending the pair separator only when another entry follows avoids a trailing
            // separator after the last pair.
            if (iterator.hasNext()) {
                urlBuilder.append(decrypt_string.decrypt(new int[]{17612, 234}));
            }
        }
        // A MalformedURLException or encoding failure here propagates to sendGet's catch, which
        // logs it and skips that map.
        return new URL(urlBuilder.toString());
    }

    /**
     * Collects string parameters for one query request. Later puts overwrite earlier ones with the
     * same key, and caller parameters are merged last, so a caller key matching a built-in key
     * replaces the built-in value.
     */
    private Map buildParams(final EventType event, final Map customParams) {
        Map<String, String> mParams = new HashMap<>();

        mParams.put(decrypt_string.decrypt(new int[]{12505, 173, 160, 169, 188}), event.getName());
        // Only the four device-detail events carry the extra fields. The three ExtraEventInfo
        // values also need the setting on, while the device mode is added for these events
        // whatever the setting.
        if (event == EventType.DEVICE_DETAIL_EVENT_PRIMARY || event == EventType.DEVICE_DETAIL_EVENT_SECONDARY || event == EventType.DEVICE_DETAIL_EVENT_TERTIARY || event == EventType.DEVICE_DETAIL_EVENT_QUATERNARY) {
            if ((Boolean) sdk.get(SettingKeys.INCLUDE_EXTRA_EVENT_INFO)) {
                String statusValue = String.valueOf(ExtraEventInfo.getStatusValue());
                // Added through putStringIfValid rather than put, so these keys depend on that
                // helper's check of the value.
                CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{45462, 225, 224, 224, 245}), statusValue, mParams);
                String primaryString = ExtraEventInfo.getPrimaryString();
                CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{20975, 152, 153, 153}), primaryString, mParams);
                String secondaryString = ExtraEventInfo.getSecondaryString();
                CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{37454, 57, 56, 62, 32}), secondaryString, mParams);
            }
            String sdkUsedDeviceMode = sdk.getDataCollector().getDeviceMode();
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{56756, 219, 211, 216, 194}), sdkUsedDeviceMode, mParams);
        }

        // Each stat is read and written under the same key string, so the query name matches the
        // stats map key. String.valueOf turns a missing stat into the text "null" rather than
        // leaving the key out.
        Map deviceStats = sdk.getDataCollector().getDeviceStats();
        String statsKey1 = decrypt_string.decrypt(new int[]{3133, 77, 81, 92, 73, 91, 82, 79, 80});
        mParams.put(statsKey1, String.valueOf(deviceStats.get(statsKey1)));
        String statsKey2 = decrypt_string.decrypt(new int[]{60184, 123, 119, 109, 118, 108, 106, 97, 71, 123, 119, 124, 125});
        mParams.put(statsKey2, String.valueOf(deviceStats.get(statsKey2)));
        mParams.put(decrypt_string.decrypt(new int[]{61684, 151, 151}), sdk.getSdkConfiguration().getCountryCode());
        mParams.put(decrypt_string.decrypt(new int[]{25364, 117, 100, 100, 120, 123, 98, 125, 122, 75, 102, 117, 122, 112, 123, 121, 75, 96, 123, 127, 113, 122}), sdk.getSdkKeyOrLabel());
        mParams.put(decrypt_string.decrypt(new int[]{29692, 159, 147, 145, 140, 157, 143, 143, 163, 142, 157, 146, 152, 147, 145, 163, 136, 147, 151, 153, 146}), sdk.getDeviceId());
        mParams.put(decrypt_string.decrypt(new int[]{13791, 178, 176, 187, 186, 179}), Build.MODEL);
        mParams.put(decrypt_string.decrypt(new int[]{19416, 186, 170, 185, 182, 188}), Build.MANUFACTURER);
        mParams.put(decrypt_string.decrypt(new int[]{55414, 20, 4, 23, 24, 18, 41, 24, 23, 27, 19}), Build.BRAND);
        mParams.put(decrypt_string.decrypt(new int[]{21910, 254, 247, 228, 242, 225, 247, 228, 243}), Build.HARDWARE);
        mParams.put(decrypt_string.decrypt(new int[]{59683, 81, 70, 85, 74, 80, 74, 76, 77}), Build.DEVICE);
        mParams.put(decrypt_string.decrypt(new int[]{31811, 44, 48}), Build.VERSION.RELEASE);
        mParams.put(decrypt_string.decrypt(new int[]{47797, 212, 197, 220, 234, 217, 208, 195, 208, 217}), String.valueOf(Build.VERSION.SDK_INT));
        mParams.put(decrypt_string.decrypt(new int[]{39621, 182, 161, 174, 154, 179, 160, 183, 182, 172, 170, 171}), String.valueOf(AppLovinSdk.VERSION));
        String gateState = FeatureGate.getState();
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{11952, 209, 212, 239, 194, 213, 198, 217, 213, 199, 239, 195, 212, 219, 239, 198, 213, 194, 195, 217, 223, 222}), gateState, mParams);
        mParams.put(decrypt_string.decrypt(new int[]{45451, 230, 239}), (String) sdk.get(SettingKeys.REPORTED_TAG));

        // Package fields and the current ad's fields go in after the built-in device values.
        addPackageInfo(mParams);
        addAdInfo(mParams);
        // With null caller parameters only built-in values are sent. Otherwise a filtered copy is
        // merged, leaving the caller's map untouched here.
        if (customParams != null) {
            mParams.putAll(filterParams(event, customParams));
        }
        return mParams;
    }

    /**
     * Copies the caller map before filtering, so removing a key never changes the caller's own
     * map. Only DETAILS_STRIPPED_EVENT loses a key; other events pass through unchanged.
     */
    private Map filterParams(final EventType event, final Map customParams) {
        Map<String, String> mFilteredParams = new HashMap<>(customParams);
        if (event == EventType.DETAILS_STRIPPED_EVENT) {
            mFilteredParams.remove(decrypt_string.decrypt(new int[]{46641, 85, 84, 69, 80, 88, 93, 66}));
        }
        return mFilteredParams;
    }

    /**
     * Builds a JSON body: a top-level timestamp, the device-detail extras for the same four events
     * as buildParams, a nested object of device, privacy, SDK and session values, and an array
     * with one entry per parameter map. The timestamp key read here is reused for each array
     * entry.
     */
    private JSONObject buildPayload(final EventType event, final double eventValue, final List customParamsList) {
        JSONObject payload = new JSONObject();

        String str = decrypt_string.decrypt(new int[]{64158, 234, 237, 193, 243, 237});
        // Top-level time is written as a long, while each array entry below gets its own time
        // written as a double.
        JsonUtils.putLong(payload, str, System.currentTimeMillis());

        if (event == EventType.DEVICE_DETAIL_EVENT_PRIMARY || event == EventType.DEVICE_DETAIL_EVENT_SECONDARY || event == EventType.DEVICE_DETAIL_EVENT_TERTIARY || event == EventType.DEVICE_DETAIL_EVENT_QUATERNARY) {
            if ((Boolean) sdk.get(SettingKeys.INCLUDE_EXTRA_EVENT_INFO)) {
                String statusValue = String.valueOf(ExtraEventInfo.getStatusValue());
                JsonUtils.putStringIfValid(payload, decrypt_string.decrypt(new int[]{46354, 101, 100, 100, 113}), statusValue);
                String primaryString = ExtraEventInfo.getPrimaryString();
                JsonUtils.putStringIfValid(payload, decrypt_string.decrypt(new int[]{47590, 145, 144, 144}), primaryString);
                String secondaryString = ExtraEventInfo.getSecondaryString();
                JsonUtils.putStringIfValid(payload, decrypt_string.decrypt(new int[]{10774, 97, 96, 102, 120}), secondaryString);
            }
            String sdkUsedDeviceMode = sdk.getDataCollector().getDeviceMode();
            JsonUtils.putStringIfValid(payload, decrypt_string.decrypt(new int[]{37790, 241, 249, 242, 232}), sdkUsedDeviceMode);
        }

        JSONObject mStatsObj = new JSONObject();
        Map mStats = sdk.getDataCollector().getDeviceStats();
        String str2 = decrypt_string.decrypt(new int[]{20925, 205, 209, 220, 201, 219, 210, 207, 208}), str3 = decrypt_string.decrypt(new int[]{29170, 157, 129});
        JsonUtils.putObject(mStatsObj, str2, mStats.get(str2));
        JsonUtils.putObject(mStatsObj, str3, mStats.get(str3));
        String str4 = decrypt_string.decrypt(new int[]{20001, 64, 81, 72, 126, 77, 68, 87, 68, 77}), str5 = decrypt_string.decrypt(new int[]{6849, 163, 179, 160, 175, 165}), str6 = decrypt_string.decrypt(new int[]{15399, 74, 72, 67, 66, 75}), str7 = decrypt_string.decrypt(new int[]{63398, 212, 195, 208, 207, 213, 207, 201, 200}), str8 = decrypt_string.decrypt(new int[]{25978, 25, 21, 15, 20, 14, 8, 3, 37, 25, 21, 30, 31});
        // Only this stat is turned into text with String.valueOf, so a missing value becomes
        // "null". The other stats are stored as the raw objects from the map.
        JsonUtils.putObject(mStatsObj, str4, String.valueOf(mStats.get(str4)));
        JsonUtils.putObject(mStatsObj, str5, mStats.get(str5));
        JsonUtils.putObject(mStatsObj, str6, mStats.get(str6));
        JsonUtils.putObject(mStatsObj, str7, mStats.get(str7));
        JsonUtils.putObject(mStatsObj, str8, mStats.get(str8));
        JsonUtils.putObject(mStatsObj, decrypt_string.decrypt(new int[]{6891, 136, 136}), sdk.getSdkConfiguration().getCountryCode());
        JsonUtils.putObject(mStatsObj, decrypt_string.decrypt(new int[]{20765, 124, 109, 109, 113, 114, 107, 116, 115, 66, 111, 124, 115, 121, 114, 112, 66, 105, 114, 118, 120, 115}), sdk.getSdkKeyOrLabel());
        // emptyIfNull keeps this key present with an empty string when the gate state is null.
        JsonUtils.putObject(mStatsObj, decrypt_string.decrypt(new int[]{37747, 18, 23, 44, 1, 22, 5, 26, 22, 4, 44, 0, 23, 24, 44, 5, 22, 1, 0, 26, 28, 29}), StringUtils.emptyIfNull(FeatureGate.getState()));
        Map privacySettingsParams = sdk.getDataCollector().getPrivacySettingsParams();

        String str9 = decrypt_string.decrypt(new int[]{54165, 230, 241, 254, 202, 227, 240, 231, 230, 252, 250, 251});
        JsonUtils.putObject(mStatsObj, str9, privacySettingsParams.get(str9));
        JsonUtils.putObject(mStatsObj, decrypt_string.decrypt(new int[]{2613, 69, 89, 64, 82, 92, 91, 106, 67, 80, 71, 70, 92, 90, 91}), sdk.get(SettingKeys.EXTRA_STATS_VALUE));
        String str10 = decrypt_string.decrypt(new int[]{26438, 39, 54, 54, 25, 48, 35, 52, 53, 47, 41, 40}), str11 = decrypt_string.decrypt(new int[]{2406, 22, 7, 5, 13, 7, 1, 3, 57, 8, 7, 11, 3});
        JsonUtils.putObject(mStatsObj, str10, privacySettingsParams.get(str10));
        JsonUtils.putObject(mStatsObj, str11, privacySettingsParams.get(str11));
        // Boolean.TRUE.equals treats an absent or null privacy value as false. The result is then
        // stored as the text "true" or "false", not as a JSON boolean.
        boolean areAllVendorsAndPurposesProvided = Boolean.TRUE.equals((Boolean) privacySettingsParams.get(decrypt_string.decrypt(new int[]{27903, 153, 150, 141, 140, 139, 160, 150, 145, 140, 139, 158, 147, 147, 160, 137, 205})));
        JsonUtils.putObject(mStatsObj, decrypt_string.decrypt(new int[]{51167, 185, 182, 173, 172, 171, 128, 182, 177, 172, 171, 190, 179, 179}), Boolean.toString(areAllVendorsAndPurposesProvided));
        JsonUtils.putObject(mStatsObj, decrypt_string.decrypt(new int[]{29893, 168, 161}), sdk.get(SettingKeys.REPORTED_TAG));
        JsonUtils.putObject(mStatsObj, decrypt_string.decrypt(new int[]{39887, 162, 170, 171, 166, 174, 187, 166, 160, 161, 144, 191, 189, 160, 185, 166, 171, 170, 189}), sdk.getMediationProvider());

        SessionTracker sessionTracker = sdk.getSessionTracker();
        String applicationState = sessionTracker.getCurrentApplicationState().getName();
        JsonUtils.putObject(mStatsObj, decrypt_string.decrypt(new int[]{16591, 174, 191, 191, 144, 188, 187, 174, 187, 170}), applicationState);

        // Time the app has spent in its current state, as reported by the session tracker.
        Long applicationStateDurationMillis = sessionTracker.getCurrentApplicationStateDurationMillis();
        JsonUtils.putObject(mStatsObj, decrypt_string.decrypt(new int[]{30695, 134, 151, 151, 184, 148, 147, 134, 147, 130, 184, 131, 146, 149, 134, 147, 142, 136, 137, 184, 138, 148}), applicationStateDurationMillis);

        String sessionId = sessionTracker.getSessionId();
        JsonUtils.putObject(mStatsObj, decrypt_string.decrypt(new int[]{64475, 168, 190, 168, 168, 178, 180, 181, 132, 178, 191}), sessionId);

        // SDK age in milliseconds: with init at 1000 and now 61000 this is 60000.
        Long sdkInitAgeMs = System.currentTimeMillis() - SdkCore.getInitTimeMillis();
        JsonUtils.putObject(mStatsObj, decrypt_string.decrypt(new int[]{39476, 71, 81, 71, 71, 93, 91, 90, 107, 80, 65, 70, 85, 64, 93, 91, 90, 107, 89, 71}), sdkInitAgeMs);

        JsonUtils.putObject(payload, decrypt_string.decrypt(new int[]{22615, 36, 63, 54, 37, 50, 51, 8, 49, 62, 50, 59, 51, 36}), mStatsObj);

        JSONArray eventsArray = new JSONArray();
        // One array entry per caller map. Each gets its own current time, the event name, the
        // event value (the report chance from sendPostback), and a fixed type string, then all
        // caller entries.
        for (Map eventParams : (List<Map>) customParamsList) {
            JSONObject eventInfoObj = new JSONObject();
            JsonUtils.putDouble(eventInfoObj, str, System.currentTimeMillis());
            String eventName = event.getName(), str13 = decrypt_string.decrypt(new int[]{52745, 125, 112, 121, 108});
            JsonUtils.putString(eventInfoObj, str13, eventName);
            double eventValueParam = eventValue;
            String str14 = decrypt_string.decrypt(new int[]{63812, 51, 33, 45, 35, 44, 48}), str15 = decrypt_string.decrypt(new int[]{17746, 62, 55, 36, 55, 62});
            JsonUtils.putDouble(eventInfoObj, str14, eventValueParam);
            JsonUtils.putString(eventInfoObj, str15, decrypt_string.decrypt(new int[]{30170, 158, 159, 152, 143, 157}));
            // addAdInfo writes the current ad's fields into the caller's map itself, so these keys
            // stay in that map after this call. putAll then copies the enlarged map into the
            // entry.
            addAdInfo(eventParams);
            JsonUtils.putAll(eventInfoObj, eventParams);
            eventsArray.put(eventInfoObj);
        }

        JsonUtils.putObject(payload, decrypt_string.decrypt(new int[]{38717, 88, 75, 88, 83, 73, 78}), eventsArray);
        return payload;
    }

    /**
     * Does nothing on an emulator. Otherwise it sends the query requests first, then the
     * postbacks, with both running on the current thread except non-batched postbacks, which are
     * queued on the executor.
     */
    private void dispatchEvent(final EventType event, final List customParamsList) {
        if (AppLovinSdkUtils.isEmulator()) {
            return;
        }

        if (Logger2.isDebugEnabled()) {
            logger.debug(decrypt_string.decrypt(new int[]{17291, 195, 238, 234, 231, 255, 227, 206, 253, 238, 229, 255, 248, 217, 238, 251, 228, 249, 255, 238, 249}), new StringBuilder(decrypt_string.decrypt(new int[]{14001, 227, 212, 193, 222, 195, 197, 216, 223, 214, 145})).append(event.getName()).append(decrypt_string.decrypt(new int[]{51405, 237, 186, 164, 185, 165, 237, 168, 181, 185, 191, 172, 237, 189, 172, 191, 172, 160, 168, 185, 168, 191, 190, 237, 174, 162, 161, 161, 168, 174, 185, 164, 162, 163, 237})).append(customParamsList).toString());
        }

        // A category mismatch is only reported and does not stop the send below.
        if (category != event.getCategory()) {
            ErrorReporter.report(new StringBuilder(decrypt_string.decrypt(new int[]{17574, 238, 195, 199, 202, 210, 206, 134, 195, 208, 195, 200, 210, 134})).append(event.getName()).append(decrypt_string.decrypt(new int[]{19600, 176, 243, 241, 228, 245, 247, 255, 226, 233, 170, 176})).append(event.getCategory()).append(decrypt_string.decrypt(new int[]{57021, 157, 217, 210, 216, 206, 157, 211, 210, 201, 157, 208, 220, 201, 222, 213, 157, 201, 213, 216, 157, 207, 216, 205, 210, 207, 201, 216, 207, 157, 222, 220, 201, 216, 218, 210, 207, 196, 135, 157})).append(category).toString(), new Object[0]);
        }

        sendGet(event, customParamsList);
        sendPostback(event, customParamsList);
    }

    /**
     * Delegates with a fresh mutable map so the next overload has somewhere to put the string
     * value.
     */
    public void trackEvent(final EventType event, final String str) {
        trackEvent(event, str, new HashMap());
    }

    /**
     * Stores str under a fixed key in the caller's map, changing that map, then sends with no
     * throttle interval.
     */
    public void trackEvent(final EventType event, final String str, Map params) {
        params.put(decrypt_string.decrypt(new int[]{29015, 36, 56, 34, 37, 52, 50}), str);
        trackEventWithParams(event, params);
    }

    /**
     * An id that fails isValidString skips deduplication, so those calls are always sent. A valid
     * id is added before anything is sent, so a failed send still blocks later calls with the same
     * id.
     */
    public void trackEventOnce(final EventType event, final String str, Map params, final String eventId) {
        if (StringUtils.isValidString(eventId) && !trackedIds.add(eventId)) {
            return;
        }

        // Stores str under its own key, and the trackEvent call below also writes str under its
        // key into the same map.
        params.put(decrypt_string.decrypt(new int[]{45844, 103, 123, 97, 102, 119, 113}), str);
        trackEvent(event, str, params);
    }

    /**
     * Wraps the single map in a list so one path handles single and batched events.
     */
    public void trackEvent(final EventType event, Map params, long minIntervalBetweenSameEventMillis) {
        List arrList = new ArrayList();
        arrList.add(params);
        trackEvents(event, arrList, minIntervalBetweenSameEventMillis);
    }

    /**
     * The throttle is checked at submit time, but sentTimes is written only after a response, so
     * two quick calls can both pass before either send finishes. From the main thread the network
     * work is moved to the pool. Anywhere else it blocks the caller.
     */
    public void trackEvents(final EventType event, final List customParamsList, final long minIntervalBetweenSameEventMillis) {
        if (isThrottled(event, minIntervalBetweenSameEventMillis)) {
            return;
        }

        try {
            if (ImplUtils.isMainThread()) {
                executor.execute(() -> dispatchEvent(event, customParamsList));
            } else {
                dispatchEvent(event, customParamsList);
            }
        } catch (Throwable th) {
            if (Logger2.isDebugEnabled()) {
                logger.error(decrypt_string.decrypt(new int[]{12653, 37, 8, 12, 1, 25, 5, 40, 27, 8, 3, 25, 30, 63, 8, 29, 2, 31, 25, 8, 31}), new StringBuilder(decrypt_string.decrypt(new int[]{5759, 57, 30, 22, 19, 26, 27, 95, 11, 16, 95, 13, 26, 15, 16, 13, 11, 95})).append(event.getName()).append(decrypt_string.decrypt(new int[]{45044, 212, 131, 157, 128, 156, 212, 145, 140, 128, 134, 149, 212, 132, 149, 134, 149, 153, 145, 128, 145, 134, 135, 212, 151, 155, 152, 152, 145, 151, 128, 157, 155, 154, 212})).append(customParamsList).toString(), th);
            }
        }
    }

    /** The same as trackEventWithParams, under the name other callers use. */
    public void trackEventWithParameters(final EventType event, Map params) {
        trackEventWithParams(event, params);
    }

    /**
     * An interval of 0 never throttles, since now minus the last send time is never negative while
     * the clock moves forward.
     */
    public void trackEventWithParams(final EventType event, Map params) {
        trackEvent(event, params, 0);
    }

    // True when the same event was sent less than the given interval ago.
    private boolean isThrottled(final EventType event, final long minIntervalBetweenSameEventMillis) {
        // A missing record counts as -1, so now - (-1) exceeds any realistic interval. Example:
        // last send at 10000, now 12000, interval 5000 gives 2000 < 5000, so the event is dropped.
        Long l = (Long) sentTimes.get(event);
        if (System.currentTimeMillis() - (l != null ? l.longValue() : -1) < minIntervalBetweenSameEventMillis) {
            return true;
        }
        return false;
    }

    /**
     * Sends one query request per map. The whole list is skipped for the three POSTBACK_ONLY
     * categories, or when one sampling draw fails. The connection is closed in finally whether or
     * not the request succeeded.
     */
    private void sendGet(final EventType event, final List customParamsList) {
        String str = decrypt_string.decrypt(new int[]{32727, 159, 178, 182, 187, 163, 191, 146, 161, 178, 185, 163, 164, 133, 178, 167, 184, 165, 163, 178, 165});
        // Events of these categories are not sent as GET requests.
        if (event.getCategory() != EventType.Category.POSTBACK_ONLY_PRIMARY && event.getCategory() != EventType.Category.POSTBACK_ONLY_SECONDARY && event.getCategory() != EventType.Category.POSTBACK_ONLY_TERTIARY) {
            // The configured chance is unboxed and widened to a double. A single draw decides for
            // every map in the list.
            if (!ImplUtils.shouldSample((double) ((Integer) sdk.get(SettingKeys.GET_REPORT_CHANCE)).intValue())) {
                return;
            }
            for (Map eventParams : (List<Map>) customParamsList) {
                HttpURLConnection connection = null;
                try {
                    // Query parameters for each map come from buildUrl, so every request carries
                    // the full built-in set plus that map's values.
                    connection = (HttpURLConnection) buildUrl(event, eventParams).openConnection();

                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setDefaultUseCaches(false);
                    connection.setAllowUserInteraction(false);
                    connection.setUseCaches(false);
                    connection.setInstanceFollowRedirects(true);
                    connection.setDoOutput(false);
                    connection.setRequestMethod("POST");
                    // Event name is sent as a request header as well as in the query.
                    connection.setRequestProperty(decrypt_string.decrypt(new int[]{25693, 28, 45, 45, 17, 50, 43, 52, 51, 112, 24, 43, 56, 51, 41, 112, 9, 36, 45, 56}), event.getName());
                    // Reading the response code sends the request and waits up to the timeouts.
                    int responseCode = AppLovinNetworkBridge.httpUrlConnectionGetResponseCode(connection);
                    if (Logger2.isDebugEnabled()) {
                        logger.debug(str, new StringBuilder().append(event.getName()).append(decrypt_string.decrypt(new int[]{36283, 155, 201, 222, 203, 212, 201, 207, 222, 223, 155, 204, 210, 207, 211, 155, 216, 212, 223, 222, 155})).append(responseCode).append(decrypt_string.decrypt(new int[]{28036, 164, 229, 234, 224, 164, 225, 252, 240, 246, 229, 164, 244, 229, 246, 229, 233, 225, 240, 225, 246, 247, 164})).append(eventParams).toString());
                    }
                    // Time is recorded for any response code, including error codes, once one has
                    // been read.
                    sentTimes.put(event, System.currentTimeMillis());
                } catch (Throwable th) {
                    if (Logger2.isDebugEnabled()) {
                        logger.error(str, new StringBuilder(decrypt_string.decrypt(new int[]{8623, 233, 206, 198, 195, 202, 203, 143, 219, 192, 143, 221, 202, 223, 192, 221, 219, 143})).append(event.getName()).append(decrypt_string.decrypt(new int[]{16978, 114, 37, 59, 38, 58, 114, 55, 42, 38, 32, 51, 114, 34, 51, 32, 51, 63, 55, 38, 55, 32, 33, 114})).append(eventParams).toString(), th);
                    }
                } finally {
                    ImplUtils.closeConnection(connection, sdk);
                }
            }
        }
    }

    /**
     * Postbacks need a non-empty URL setting and a passing draw on the event's own report chance.
     * With batching on, one body carrying every map is posted on the current thread. Otherwise
     * each map's body is built now on this thread and posted later on the pool thread.
     */
    private void sendPostback(final EventType event, final List customParamsList) {
        String str = (String) sdk.get(SettingKeys.POSTBACK_URL);
        if (TextUtils.isEmpty(str)) {
            return;
        }

        // Same number serves as the sampling chance and as the value written into every payload
        // entry.
        double eventValue = event.getReportChance(sdk);
        if (!ImplUtils.shouldSample(eventValue)) {
            return;
        }

        if ((Boolean) sdk.get(SettingKeys.BATCH_POSTBACK_EVENTS)) {
            postJson(str, event, buildPayload(event, eventValue, customParamsList));
        } else {
            for (Map eventParams : (List<Map>) customParamsList) {
                JSONObject payload = buildPayload(event, eventValue, Collections.singletonList(eventParams));
                // Each queued task captures its own prebuilt payload, so later changes to the
                // caller's maps do not reach bodies already built.
                executor.execute(() -> postJson(str, event, payload));
            }
        }
    }

    /**
     * Posts one JSON body and records the send time after a response code is read. Every failure
     * is caught, logged only in debug, and not retried.
     */
    private void postJson(String urlString, final EventType event, JSONObject json) {
        HttpURLConnection httpURLConnection = null;

        String tag = decrypt_string.decrypt(new int[]{63025, 121, 84, 80, 93, 69, 89, 116, 71, 84, 95, 69, 66, 99, 84, 65, 94, 67, 69, 84, 67});
        try {
            URL url = new URL(urlString);
            String jsonObjectAsString = json.toString();
            // Body bytes are produced before the connection is opened, so an encoding failure
            // never opens a connection.
            byte[] content = jsonObjectAsString.getBytes(decrypt_string.decrypt(new int[]{13488, 229, 228, 246, 157, 136}));
            httpURLConnection = (HttpURLConnection) url.openConnection();

            httpURLConnection.setConnectTimeout(TIMEOUT_MS);
            httpURLConnection.setReadTimeout(TIMEOUT_MS);
            httpURLConnection.setRequestProperty(decrypt_string.decrypt(new int[]{21172, 247, 219, 218, 192, 209, 218, 192, 153, 224, 205, 196, 209}), decrypt_string.decrypt(new int[]{28333, 204, 221, 221, 193, 196, 206, 204, 217, 196, 194, 195, 130, 199, 222, 194, 195, 150, 141, 206, 197, 204, 223, 222, 200, 217, 144, 216, 217, 203, 128, 149}));
            httpURLConnection.setDefaultUseCaches(false);
            httpURLConnection.setAllowUserInteraction(false);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.setDoOutput(true);
            // Fixed-length streaming requires exactly content.length bytes to be written, which
            // the single write below does.
            httpURLConnection.setFixedLengthStreamingMode(content.length);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty(decrypt_string.decrypt(new int[]{29512, 9, 56, 56, 4, 39, 62, 33, 38, 101, 13, 62, 45, 38, 60, 101, 28, 49, 56, 45}), event.getName());

            OutputStream outputStream = AppLovinNetworkBridge.urlConnectionGetOutputStream(httpURLConnection);
            outputStream.write(content);
            // The stream is closed before the response code is read, which completes the upload.
            outputStream.close();

            int responseCode = AppLovinNetworkBridge.httpUrlConnectionGetResponseCode(httpURLConnection);
            if (Logger2.isDebugEnabled()) {
                logger.debug(tag, new StringBuilder().append(event.getName()).append(decrypt_string.decrypt(new int[]{46762, 138, 216, 207, 218, 197, 216, 222, 207, 206, 138, 221, 195, 222, 194, 138, 201, 197, 206, 207, 138})).append(responseCode).toString());
            }

            sentTimes.put(event, System.currentTimeMillis());
        } catch (Throwable th) {
            if (Logger2.isDebugEnabled()) {
                logger.error(tag, new StringBuilder(decrypt_string.decrypt(new int[]{42881, 199, 224, 232, 237, 228, 229, 161, 245, 238, 161, 243, 228, 241, 238, 243, 245, 161})).append(event.getName()).toString(), th);
            }
        } finally {
            ImplUtils.closeConnection(httpURLConnection, sdk);
        }
    }

    /**
     * Adds the network name and creative id of the ad the SDK is tracking, and does nothing for a
     * null map. An Ad gets a fixed network name and its numeric id in decimal. An AdBase supplies
     * both values itself. Anything else, including no current ad, gets one fixed string under both
     * keys.
     */
    private void addAdInfo(final Map postbackParamsMap) {
        if (postbackParamsMap == null) {
            return;
        }
        Object currentAd = sdk.getAdTracker().getCurrentAd();
        boolean isAd = currentAd instanceof Ad;

        String creativeIdKey = decrypt_string.decrypt(new int[]{41871, 233, 252, 208, 238, 235, 208, 236, 253, 234, 238, 251, 230, 249, 234, 208, 230, 235});
        String networkNameKey = decrypt_string.decrypt(new int[]{58655, 121, 108, 64, 126, 123, 64, 113, 122, 107, 104, 112, 109, 116});
        String creativeId;

        if (isAd) {
            Ad ad = (Ad) currentAd;
            postbackParamsMap.put(networkNameKey, decrypt_string.decrypt(new int[]{39643, 154, 171, 171, 151, 180, 173, 178, 181}));
            creativeId = Long.toString(ad.getAdIdNumber());
        } else if (currentAd instanceof AdBase) {
            AdBase appLovinAdBase = (AdBase) currentAd;
            postbackParamsMap.put(networkNameKey, appLovinAdBase.getNetworkName());
            creativeId = appLovinAdBase.getCreativeId();
        } else {
            creativeId = decrypt_string.decrypt(new int[]{36004, 234, 203, 202, 193});
            postbackParamsMap.put(networkNameKey, creativeId);
        }
        postbackParamsMap.put(creativeIdKey, creativeId);
    }

    /**
     * Adds package name, version name and version code. Both names start at a fixed default. The
     * package name is taken before getPackageInfo runs, so if only that lookup throws, the real
     * name is still sent while the version fields fall back to the default and 0.
     */
    private void addPackageInfo(final Map<String, String> postbackParamsMap) {
        String str = decrypt_string.decrypt(new int[]{58781});
        String packageName = str;
        PackageInfo info;
        try {
            PackageManager packageManager = SdkCore.getApplicationContext().getPackageManager();
            packageName = SdkCore.getApplicationContext().getPackageName();
            info = packageManager.getPackageInfo(packageName, 0);
        } catch (Throwable th) {
            info = null;
        }
        postbackParamsMap.put(decrypt_string.decrypt(new int[]{41354, 250, 235, 233, 225, 235, 237, 239, 213, 228, 235, 231, 239}), packageName);
        postbackParamsMap.put(decrypt_string.decrypt(new int[]{42066, 51, 34, 34, 13, 36, 55, 32, 33, 59, 61, 60}), info != null ? info.versionName : str);
        postbackParamsMap.put(decrypt_string.decrypt(new int[]{47913, 72, 89, 89, 118, 95, 76, 91, 90, 64, 70, 71, 118, 74, 70, 77, 76}), String.valueOf(info != null ? info.versionCode : 0));
    }
}
