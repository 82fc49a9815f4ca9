/*
 * Builds one JSON object of device, app and plugin-cache details, posts it in encoded form, and
 * hands the reply to material preloading. Callers get the single instance from f() and start it
 * with z(), which skips the work when offline and otherwise runs run() on the task executor. run()
 * calls buildDeviceInfo(), which calls buildCacheInfo() to read plugin versions from
 * RemoteSettings. The failure callback reads that same RemoteSettings map again. No state is kept
 * between runs apart from the singleton itself.
 */
package com.bytedance.sdk.openadsdk.core.nf.u;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.lb.download.BaseRequest;
import com.bytedance.sdk.component.lb.download.HttpRequest;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdInfoUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SdkSettings;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.nf.preload.MaterialPreloader;
import com.bytedance.sdk.openadsdk.core.request.AdComponentHolder;
import com.bytedance.sdk.openadsdk.core.settings.RemoteSettings;
import com.bytedance.sdk.openadsdk.core.settings.ResponseParser;
import com.bytedance.sdk.openadsdk.helper.BridgeCaller;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton task: run() posts the device info from buildDeviceInfo() and, on success with code 3, passes the
 * decoded array to MaterialPreloader; on network failure it reports every cached key to it with 1007.
 */
public class u extends NamedRunnable {

    /**
     * Private, so the holder class below is the only way to get an instance; the decoded string is
     * the task name passed to NamedRunnable.
     */
    private u() {
        super(decrypt_string.decrypt(new int[]{30679, 135, 187, 162, 176, 190, 185, 132, 178, 163, 163, 190, 185, 176, 164, 145, 178, 163, 180, 191, 131, 182, 164, 188}));
    }

    /**
     * Holder class: the JVM creates INSTANCE the first time f() touches this class, so creation is
     * lazy and happens once without explicit locking.
     */
    private static class u_2 {
        private static final u INSTANCE = new u();
    }

    @Override
    public void run() {
        final HttpRequest request = AdComponentHolder.getInstance().getNetClient().newRequest();
        request.setUrl(AppLaunchUtils.buildUrl(decrypt_string.decrypt(new int[]{52718, 193, 143, 158, 135, 193, 143, 138, 193, 155, 128, 135, 129, 128, 193, 157, 138, 133, 193, 157, 139, 154, 154, 135, 128, 137, 157, 193, 158, 130, 155, 137, 135, 128, 157})));

        String userAgent = AppLaunchUtils.getUserAgent();
        // The user agent string is attached as a header before the body is set.
        request.putHeader(decrypt_string.decrypt(new int[]{46497, 244, 210, 196, 211, 140, 224, 198, 196, 207, 213}), userAgent);

        // The device JSON is turned into a string and passed through ResponseParser.encodeToJson,
        // so the server receives the encoded form rather than the raw fields.
        request.setBodyJson(ResponseParser.getInstance().encodeToJson(buildDeviceInfo().toString()));

        // enqueue returns at once; the outcome arrives only through one of the two callbacks
        // below.
        request.enqueue(new LoadCallback() {
            @Override
            public void onResponse(BaseRequest request, Response2 response) {
                // A null or unsuccessful response or an empty body is dropped with no retry or
                // fallback.
                if (response != null && response.isSuccessful() && !TextUtils.isEmpty(response.body())) {
                    // Any JSONException from parsing either the outer body or the decoded payload
                    // is swallowed, so malformed replies end silently.
                    try {
                        JSONObject responseJson = new JSONObject(response.body());
                        // optInt yields 0 when the field is missing or not numeric, which counts
                        // as a code other than 3 and ends processing.
                        int code = responseJson.optInt(decrypt_string.decrypt(new int[]{44248, 187, 161, 168, 176, 189, 170}));
                        // only code 3 carries an encoded payload to hand on
                        if (code == 3) {
                            String data = responseJson.optString(decrypt_string.decrypt(new int[]{27442, 95, 87, 65, 65, 83, 85, 87}));
                            // The payload is a string field that CodecUtils must decode before it
                            // can be parsed as JSON; a decode that comes back empty skips the
                            // preload.
                            String decode = CodecUtils.decode(data);
                            if (!TextUtils.isEmpty(decode)) {
                                JSONObject preloads = new JSONObject(decode);
                                // optJSONArray returns null when the field is absent or not an
                                // array, and that null is handed to preload as is.
                                MaterialPreloader.getInstance().preload(preloads.optJSONArray(decrypt_string.decrypt(new int[]{9252, 84, 72, 81, 67, 77, 74, 87})));
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                try {
                    // Keys come from RemoteSettings.getPluginVersions(), the same map
                    // buildCacheInfo() walks; unlike there, empty keys and non-object values are
                    // not filtered out here.
                    JSONObject preloadCache = RemoteSettings.getInstance().getPluginVersions();
                    Iterator<String> keys = preloadCache.keys();
                    while (keys.hasNext()) {
                        // A Throwable from the map or from reportEvent stops the loop, and keys
                        // after it are not reported.
                        MaterialPreloader.getInstance().reportEvent(keys.next(), 1007);
                    }
                } catch (Throwable ignored) {}
            }
        });
    }

    private JSONObject buildDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();

        // stops at the first failing entry and returns what was collected so far
        try {
            deviceInfo.put(decrypt_string.decrypt(new int[]{15152, 95, 81, 89, 84}), AdInfoUtils.getDeviceId());
            deviceInfo.put(decrypt_string.decrypt(new int[]{50, 81, 93, 92, 92, 109, 70, 75, 66, 87}), NetworkUtils.getNetworkType(AppContextHolder.getContext()));
            deviceInfo.put(decrypt_string.decrypt(new int[]{62906, 213, 201}), 1);
            deviceInfo.put(decrypt_string.decrypt(new int[]{13621, 90, 70, 106, 84, 69, 92}), Build.VERSION.SDK_INT);
            deviceInfo.put(decrypt_string.decrypt(new int[]{21183, 204, 219, 212, 224, 201, 218, 205, 204, 214, 208, 209}), SdkConfig.SDK_VERSION);
            deviceInfo.put(decrypt_string.decrypt(new int[]{32198, 182, 170, 179, 161, 175, 168, 153, 176, 163, 180, 181, 175, 169, 168}), decrypt_string.decrypt(new int[]{42835, 101, 125, 103, 125, 101, 125, 101}));
            deviceInfo.put(decrypt_string.decrypt(new int[]{49652, 132, 149, 151, 159, 149, 147, 145, 171, 154, 149, 153, 145}), AppLaunchUtils.getPackageName2());
            deviceInfo.put(decrypt_string.decrypt(new int[]{7335, 198, 215, 215, 248, 209, 194, 213, 212, 206, 200, 201}), AppLaunchUtils.getVersionName());
            deviceInfo.put(decrypt_string.decrypt(new int[]{53178, 219, 202, 202, 229, 217, 213, 222, 223}), SdkSettings.getInstance().getAppName());
            deviceInfo.put(decrypt_string.decrypt(new int[]{19461, 115, 96, 107, 97, 106, 119}), Build.MANUFACTURER);

            // Time is in whole seconds, truncated by integer division, and the same value is used
            // both as its own field and inside the signature, so the two always match.
            long timeSeconds = System.currentTimeMillis() / 1000;
            // This is the app id from SdkSettings; it is sent as a field and also feeds the
            // signature below.
            String deviceId = SdkSettings.getInstance().getAppId();
            deviceInfo.put(decrypt_string.decrypt(new int[]{38992, 36, 35}), timeSeconds);
            deviceInfo.put(decrypt_string.decrypt(new int[]{46381, 76, 93, 93, 114, 68, 73}), deviceId);

            // Fallback signature input, used only when the app id is null.
            String sign = decrypt_string.decrypt(new int[]{55919});
            if (deviceId != null) {
                // Example: id "abc", time 1700000000 gives "abc1700000000" followed by the SDK version,
                // which is then passed through md5.
                sign = deviceId.concat(String.valueOf(timeSeconds)).concat(SdkConfig.SDK_VERSION);
            }

            // The md5 hash is sent instead of the raw concatenation, so a receiver can only check
            // it by rebuilding the same string from app id, seconds and SDK version.
            deviceInfo.put(decrypt_string.decrypt(new int[]{9599, 13, 26, 14, 32, 12, 22, 24, 17}), HashUtils.md5(sign));
            deviceInfo.put(decrypt_string.decrypt(new int[]{53236, 151, 156, 149, 154, 154, 145, 152}), SdkSettings.getInstance().getChannel());
            deviceInfo.put(decrypt_string.decrypt(new int[]{19915, 170, 187, 187, 167, 164, 172, 148, 175, 162, 175}), AppInfoUtils.getDeviceId());
            deviceInfo.put(decrypt_string.decrypt(new int[]{28728, 81, 85, 93, 81}), AdInfoUtils.getOpenDeviceId());
            deviceInfo.put(decrypt_string.decrypt(new int[]{25502, 237, 241, 235, 236, 253, 251}), 1);

            // Build.SUPPORTED_ABIS exists only from API 21, so older devices send no ABI field;
            // element 0 is the device's most preferred ABI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                deviceInfo.put(decrypt_string.decrypt(new int[]{65504, 132, 133, 150, 137, 131, 133, 191, 129, 130, 137}), Build.SUPPORTED_ABIS[0]);
            }

            // buildCacheInfo() may throw JSONException; it is caught below, and this field and the one after
            // it are then left out.
            deviceInfo.put(decrypt_string.decrypt(new int[]{21087, 47, 51, 42, 56, 54, 49, 44}), buildCacheInfo());
            deviceInfo.put(decrypt_string.decrypt(new int[]{22478, 173, 189, 164, 145, 186, 183, 190, 171}), SdkManager.getInstance().isDebug() ? 1 : 0);
        } catch (Throwable e) {}

        return deviceInfo;
    }

    /**
     * Every caller gets the same instance, so z() may submit the same task object to the executor
     * more than once.
     */
    public static u f() {
        return u_2.INSTANCE;
    }

    /**
     * Does nothing while the network is unavailable; otherwise it hands this task to the executor.
     */
    public void z() {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }

        TaskExecutor.execute(this);
    }

    /**
     * Maps each plugin key to its settings object, enriched with the version code from
     * BridgeCaller; returns an empty object when RemoteSettings has no version map.
     */
    private JSONObject buildCacheInfo() throws JSONException {
        JSONObject cacheInfo = new JSONObject();
        JSONObject preloadCache = RemoteSettings.getInstance().getPluginVersions();
        boolean isTpl = RemoteSettings.getInstance().isAbiSplitEnabled();

        if (preloadCache == null) {
            return cacheInfo;
        }

        Iterator<String> keys = preloadCache.keys();
        while (keys.hasNext()) {
            String key = keys.next();

            if (TextUtils.isEmpty(key)) {
                continue;
            }

            // Values that are not JSON objects become null here; putOpt ignores a null value, so
            // such keys are left out of the result.
            JSONObject value = preloadCache.optJSONObject(key);
            if (value != null) {
                int size = BridgeCaller.getVersionCode(key);
                // Adds the plugin's version code to the entry object itself.
                value.put(decrypt_string.decrypt(new int[]{43935, 239, 243, 234, 248, 246, 241, 192, 234, 239, 251, 254, 235, 250, 192, 241, 250, 235, 232, 240, 237, 244}), size);
            }

            // this one key is reported under a different name when the flag is set
            if (isTpl && key.equals(decrypt_string.decrypt(new int[]{15131, 120, 116, 118, 53, 121, 98, 111, 126, 127, 53, 119, 114, 109, 126, 53, 119, 114, 111, 126}))) {
                // If the replacement name equals another key in the map, whichever is written
                // later overwrites the other, since putOpt replaces existing values.
                cacheInfo.putOpt(MaterialPreloader.getNetworkName(), value);
            } else {
                cacheInfo.putOpt(key, value);
            }
        }

        return cacheInfo;
    }
}
