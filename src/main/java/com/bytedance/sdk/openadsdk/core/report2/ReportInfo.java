/*
 * Holds the fields that every report shares and turns them into a JSONObject. Callers chain the
 * setters, which return the subclass type through self(), and then call toJson. toJson writes each
 * field only when it is set, adds values read from SDK singletons and the Android build, and nests
 * a device object from buildDeviceInfo. Each key comes from a decrypt_string call made at
 * serialization time. Failures are caught inside toJson, so it returns an object that may be
 * partial instead of throwing.
 */
package com.bytedance.sdk.openadsdk.core.report2;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.device.UserAgentManager;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.AdInfoUtils;
import com.bytedance.sdk.openadsdk.core.SdkSettings;
import com.bytedance.sdk.openadsdk.stats.AdStatsReporter;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 常见字段，所有report都参与
 */
public class ReportInfo<T extends ReportInfo> implements JsonSerializable {

    private String type;
    private String adType;
    private String sessionKey;
    private String carrier;
    /**
     * Filled from SdkConfig when the object is built and has no setter here, so it is only
     * non-empty when that constant is non-empty.
     */
    private String sdkVersion = SdkConfig.SDK_VERSION;
    private String appId;
    /**
     * Whole seconds, fixed when the object is created; integer division drops the milliseconds, so
     * 12345678 ms becomes 12345 s.
     */
    private long timestamp = System.currentTimeMillis() / 1000L;  //sdk时间戳，秒
    /**
     * The default of 0 keeps the count out of the JSON, because toJson only writes values above
     * zero.
     */
    private int eventCount = 0;
    private String adSlotId;
    /**
     * toJson writes this field even when it is still 0, unlike the optional string fields.
     */
    private int networkType = 0;
    private String userId;

    private String packageName;
    private String model;
    private String channel;
    private String requestId;
    private String logExtra;

    /**
     * Builds a plain base instance. T is bound to ReportInfo, so the setters return ReportInfo and
     * calls can be chained without a subclass.
     */
    public static ReportInfo<ReportInfo> create() {
        return new ReportInfo<>();
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        // Every put in this block shares one try. If one step throws, the later fields in the
        // block are skipped, but the entries already added stay and the device block below still
        // runs.
        try {
            // TextUtils.isEmpty is true for null and for "", so an unset field leaves its key out
            // of the object entirely.
            if (!TextUtils.isEmpty(getType())) {
                String k = decrypt_string.decrypt(new int[]{56868, 80, 93, 84, 65});
                object.put(k, getType());
            }
            if (!TextUtils.isEmpty(getAdType())) {
                String k = decrypt_string.decrypt(new int[]{53505, 115, 104, 117});
                object.put(k, getAdType());
            }
            if (!TextUtils.isEmpty(getSessionKey())) {
                String k = decrypt_string.decrypt(new int[]{21356, 15, 30, 9, 13, 24, 5, 26, 9, 51, 5, 8});
                object.put(k, getSessionKey());
            }

            if (!TextUtils.isEmpty(getSdkVersion())) {
                String k = decrypt_string.decrypt(new int[]{58725, 4, 1, 58, 22, 1, 14, 58, 19, 0, 23, 22, 12, 10, 11});
                object.put(k, getSdkVersion());
            }
            // The key is always written. When appId is null or empty, the version name from
            // AppLaunchUtils is written under the same key instead.
            boolean isEmpty = TextUtils.isEmpty(getAppId());
            String appIdKey = decrypt_string.decrypt(new int[]{62582, 23, 6, 6, 41, 0, 19, 4, 5, 31, 25, 24});
            // 未设置时回退到 AppLaunchUtils.getVersionName()
            if (!isEmpty) {
                object.put(appIdKey, getAppId());
            } else {
                object.put(appIdKey, AppLaunchUtils.getVersionName());
            }

            // A timestamp set to 0 or a negative number through setTimestamp leaves the key out.
            if (getTimestamp() > 0) {
                String k = decrypt_string.decrypt(new int[]{32547, 87, 74, 78, 70, 80, 87, 66, 78, 83});
                object.put(k, getTimestamp());
            }
            if (getEventCount() > 0) {
                String k = decrypt_string.decrypt(new int[]{45281, 128, 133, 149, 152, 145, 132});
                object.put(k, getEventCount());
            }
            // getPackageName returns the value given to setAdSlotId, so this entry holds the ad
            // slot id.
            if (!TextUtils.isEmpty(getPackageName())) {
                String k = decrypt_string.decrypt(new int[]{40906, 184, 175, 187, 149, 163, 174});
                object.put(k, getPackageName());
            }

            // Written on every call. With no setNetworkType call the value is 0.
            String networkTypeKey = decrypt_string.decrypt(new int[]{11651, 230, 241, 241, 236, 241, 220, 224, 236, 231, 230});
            object.put(networkTypeKey, getNetworkType());

            if (!TextUtils.isEmpty(getUserId())) {
                String k = decrypt_string.decrypt(new int[]{60905, 140, 155, 155, 134, 155, 182, 132, 154, 142});
                object.put(k, getUserId());
            }

            // This value comes from setPackageName, which stores to the packageName field.
            if (!TextUtils.isEmpty(getPackageNameValue())) {
                String k = decrypt_string.decrypt(new int[]{50819, 230, 251, 247, 241, 226});
                object.put(k, getPackageNameValue());
            }

            if (!TextUtils.isEmpty(getModel())) {
                String k = decrypt_string.decrypt(new int[]{26629, 108, 104, 100, 98, 96, 90, 112, 119, 105});
                object.put(k, getModel());
            }

            if (!TextUtils.isEmpty(getCarrier())) {
                String k = decrypt_string.decrypt(new int[]{22547, 118, 101, 118, 125, 103, 76, 118, 107, 103, 97, 114});
                object.put(k, getCarrier());
            }

            if (!TextUtils.isEmpty(getRequestId())) {
                String k = decrypt_string.decrypt(new int[]{16369, 149, 132, 131, 144, 133, 152, 158, 159});
                object.put(k, getRequestId());
            }

            // Read from the SdkManager singleton at serialization time, not from this object, and
            // fetched again for the put.
            if (!TextUtils.isEmpty(SdkManager.getInstance().getAdditionalData())) {
                String k = decrypt_string.decrypt(new int[]{33080, 89, 72, 72, 81, 92});
                object.put(k, SdkManager.getInstance().getAdditionalData());
            }

            if (!TextUtils.isEmpty(getChannel())) {
                String k = decrypt_string.decrypt(new int[]{6182, 71, 66, 121, 79, 72, 64, 73});
                object.put(k, getChannel());
            }

            // This is the only key given as a literal string rather than produced by
            // decrypt_string.
            if (!TextUtils.isEmpty(logExtra)) {
                object.put("log_extra", logExtra);
            }

            // This key and value do not depend on any field, so every call writes the same pair.
            String fixedKey = decrypt_string.decrypt(new int[]{14347, 123, 103, 126, 108, 98, 101, 84, 125, 110, 121, 120, 98, 100, 101});
            String fixedValue = decrypt_string.decrypt(new int[]{7370, 252, 228, 254, 228, 252, 228, 252});
            object.put(fixedKey, fixedValue);

            String versionKey = decrypt_string.decrypt(new int[]{57028, 173, 183, 155, 180, 168, 177, 163, 173, 170});
            object.put(versionKey, SdkConfig.getVersionInfo());

            String osLevelKey = decrypt_string.decrypt(new int[]{396, 227, 255, 211, 237, 252, 229});
            object.put(osLevelKey, Build.VERSION.SDK_INT); // android系统版本,如：22

            String netKey = decrypt_string.decrypt(new int[]{30564, 7, 11, 10, 10, 59, 16, 29, 20, 1});
            // Worked out from the application context on each toJson call, separately from the
            // networkType field written above.
            object.put(netKey, NetworkUtils.getNetworkState(AppContextHolder.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits in its own try and catches Throwable, so a failure while building the device
        // object leaves out only this one key.
        String deviceInfoKey = decrypt_string.decrypt(new int[]{1569, 69, 68, 87, 72, 66, 68, 126, 72, 79, 71, 78});
        try {
            object.put(deviceInfoKey, buildDeviceInfo());
        } catch (Throwable t) {
            //ignored
        }
        return object;
    }

    /**
     * Builds the nested device object. Each put runs in order inside one try, so an exception
     * keeps the keys added before it and drops the rest.
     */
    private JSONObject buildDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{62088, 231, 251});
        try {
            deviceInfo.put(key, 1);
            // The same deviceInfo object is passed in, so AdStatsReporter can add its entries
            // straight into it.
            AdStatsReporter.putDeviceId(AppContextHolder.getContext(), deviceInfo);
            key = decrypt_string.decrypt(new int[]{28418, 109, 99, 107, 102});
            deviceInfo.put(key, UserAgentManager.getUserAgent());
            key = decrypt_string.decrypt(new int[]{14397, 80, 82, 89, 88, 81});
            deviceInfo.put(key, AdInfoUtils.getDeviceParams());
            key = decrypt_string.decrypt(new int[]{54403, 226, 237, 231, 241, 236, 234, 231, 220, 234, 231});
            deviceInfo.put(key, AdInfoUtils.getDeviceExtras());
            key = decrypt_string.decrypt(new int[]{1026, 116, 103, 108, 102, 109, 112});
            deviceInfo.put(key, Build.MANUFACTURER);
            key = decrypt_string.decrypt(new int[]{12769, 145, 128, 130, 138, 128, 134, 132, 190, 143, 128, 140, 132});
            deviceInfo.put(key, AppLaunchUtils.getPackageName2());
            key = decrypt_string.decrypt(new int[]{53377, 244, 224});
            deviceInfo.put(key, AppLaunchUtils.getUserAgent());
            key = decrypt_string.decrypt(new int[]{43055, 78, 95, 95, 67, 64, 72, 112, 75, 70, 75});
            deviceInfo.put(key, SdkSettings.getInstance().getSettingValue());
            key = decrypt_string.decrypt(new int[]{39475, 90, 67});
            deviceInfo.put(key, DeviceInfo.getIpv4Address());

        } catch (Exception e) {
            //ignored
        }
        // May be partly filled if a step above threw. It is never null.
        return deviceInfo;
    }

    public String getType() {
        return type;
    }

    /**
     * Each setter stores its value and returns this as T through self(), so subclass calls such as
     * ExtendedReport setters chain without casts.
     */
    public T setType(String type) {
        this.type = type;
        return self();
    }

    public String getCarrier() {
        return carrier;
    }

    public T setCarrier(String carrier) {
        this.carrier = carrier;
        return self();
    }


    public String getAdType() {
        return adType;
    }

    public T setAdType(String adType) {
        this.adType = adType;
        return self();
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public T setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        return self();
    }

    public String getSdkVersion() {
        return sdkVersion;
    }


    public String getRequestId() {
        return requestId;
    }

    public T setRequestId(String requestId) {
        this.requestId = requestId;
        return self();
    }
    public String getAppId() {
        return appId;
    }


    public long getTimestamp() {
        return timestamp;
    }

    public T setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return self();
    }

    public int getEventCount() {
        return eventCount;
    }

    public T setEventCount(int eventCount) {
        this.eventCount = eventCount;
        return self();
    }

    /**
     * Returns adSlotId, not the packageName field; toJson depends on this pairing.
     */
    public String getPackageName() {
        return adSlotId;
    }

    public T setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
        return self();
    }

    public int getNetworkType() {
        return networkType;
    }

    public T setNetworkType(int networkType) {
        this.networkType = networkType;
        return self();
    }

    public String getUserId() {
        return userId;
    }

    public T setUserId(String userId) {
        this.userId = userId;
        return self();
    }

    /**
     * This getter is the one that returns the packageName field set by setPackageName.
     */
    public String getPackageNameValue() {
        return packageName;
    }

    public T setPackageName(String packageName) {
        this.packageName = packageName;
        return self();
    }

    public String getModel() {
        return model;
    }

    public String getChannel() {
        return channel;
    }

    public T setLogExtra(String logExtra) {
        this.logExtra = logExtra;
        // Does the same unchecked cast that self() does.
        return (T) this;
    }

    public T setChannel(String channel) {
        this.channel = channel;
        return self();
    }


    /**
     * An unchecked cast: with erasure it cannot fail here. If a subclass binds T to a type other
     * than itself, a ClassCastException shows up at the caller that uses the returned value as T.
     */
    private T self() {
        return (T) this;
    }


}
