/*
 * Forwards ad-download data to the host through the Bridge held by SdkManager. Each sender packs
 * its values into a ParamBuilder, places it at slot 0 of BridgeParams and passes a fixed integer
 * to bridge.call, and every sender returns silently when no bridge is set. sendDownloadMarket
 * builds a DownloadMarketInterceptor from an AdModel and hands it over the bridge; that
 * interceptor later fills and records whatever map the market flow passes it. openIntentUri runs
 * deep-link bookkeeping and then launches a view intent for a URL, while putRequestModel stores a
 * ComplianceCallback in an input map at most once.
 */
package com.bytedance.sdk.openadsdk.core.oe.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.JsonParser2;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.download.bridge.AdDataRecorder;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.download.click.handler.impl.callback.ComplianceCallback;
import com.bytedance.sdk.openadsdk.market.interceptor.model.AdResponse;
import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadMarketInterceptor;

import java.util.Map;

import org.json.JSONObject;

public class AdBridgeHelper {

    /**
     * Sends the single integer under one key with call 26 and expects no result.
     */
    public static void sendIntEvent(int value) {
        Bridge bridge = SdkManager.getInstance().getBridge();
        if (bridge == null) {
            return;
        }
        BridgeParams callParams = BridgeParams.create();
        ParamBuilder params = new ParamBuilder();
        bridge.call(26, callParams.put(0, params.put(decrypt_string.decrypt(new int[]{18800, 20, 31, 7, 30, 28, 31, 17, 20, 61, 31, 20, 21}), Integer.valueOf(value))).build(), Void.class);
    }

    /**
     * With no bridge this yields 0; otherwise the Integer returned by call 27 is unboxed with
     * intValue.
     */
    public static int queryInteger(Bridge bridge) {
        if (bridge == null) {
            return 0;
        }
        return bridge.call(27, BridgeParams.EMPTY, Integer.class).intValue();
    }

    /**
     * The interceptor is null when buildMarketInterceptor rejects the ad, and it is still sent
     * under its key together with enabled.
     */
    public static void sendDownloadMarket(AdModel adModel, boolean preset, boolean enabled) {
        Bridge bridge = SdkManager.getInstance().getBridge();
        if (bridge == null) {
            return;
        }
        // The interceptor is built now, so the download URL and log extra it carries are the
        // model's values at this moment, not at interception time.
        DownloadMarketInterceptor interceptor = buildMarketInterceptor(adModel, preset);
        BridgeParams callParams = BridgeParams.create(1);
        ParamBuilder params = new ParamBuilder();
        bridge.call(28, callParams.put(0, params.put(decrypt_string.decrypt(new int[]{30169, 176, 170, 156, 183, 184, 187, 181, 188, 150, 169, 169, 182, 152, 172, 173, 182, 157, 182, 174, 183, 181, 182, 184, 189}), Boolean.valueOf(enabled)).put(decrypt_string.decrypt(new int[]{26164, 80, 91, 67, 90, 88, 91, 85, 80, 121, 85, 70, 95, 81, 64, 125, 90, 64, 81, 70, 87, 81, 68, 64, 91, 70}), interceptor)).build(), Void.class);
    }

    // Returns null when the ad carries no usable market data.
    private static DownloadMarketInterceptor buildMarketInterceptor(AdModel adModel, boolean preset) {
        if (adModel == null) {
            return null;
        }
        final String json = adModel.getRawJson();
        // A missing raw JSON or an SDK version under 6400 disables interception, so a version of
        // 6300 yields null here.
        if (TextUtils.isEmpty(json) || SdkConfig.sdkVersion < 6400) {
            return null;
        }
        // Held in final locals so the anonymous interceptor can still read them after this method
        // has returned.
        final String downloadUrl = adModel.getDownloadUrl();
        final String logExtra = adModel.getLogExtra();
        AdResponse adResponse = JsonParser2.fromJson(json, AdResponse.class);
        // All three checks must pass.
        if (adResponse == null || TextUtils.isEmpty(adModel.getMarketLink()) || adModel.getMarketConfig().getStatus() != 1) {
            Logger2.e(decrypt_string.decrypt(new int[]{51506, 74, 85, 81, 109, 86, 93, 84}), decrypt_string.decrypt(new int[]{7595, 216, 196, 198, 206, 223, 195, 194, 197, 204, 139, 194, 197, 221, 202, 199, 194, 207}));
            return null;
        }
        // Final copy that the interceptor captures and uses on every call.
        final AdResponse adResponse2 = adResponse;
        return new DownloadMarketInterceptor() {
            @Override
            public Map<String, Object> interceptObmMarket(Map<String, Object> map) {
                // The same false Boolean is used both as the report values and as the value forced
                // into the map.
                Boolean bool = false;
                if (map == null) {
                    // A null map is reported with two false values, the download URL and the log
                    // extra, and is then returned unchanged.
                    EventReporter2.getInstance().reportValues(bool, bool, decrypt_string.decrypt(new int[]{42106, 10, 27, 8, 27, 23, 90, 19, 9, 90, 20, 15, 22, 22}), downloadUrl, logExtra);
                    return map;
                }
                Logger2.d(decrypt_string.decrypt(new int[]{10530, 90, 69, 65, 125, 70, 77, 68}), decrypt_string.decrypt(new int[]{29198, 103, 96, 122, 107, 124, 67, 111, 124}));
                // Without preset, the flag is forced to false before it is read, so flag is then
                // always false. With preset, whatever the caller stored is kept, even null.
                if (!preset) {
                    map.put(decrypt_string.decrypt(new int[]{1101, 36, 62, 18, 47, 56, 57, 57, 34, 35}), bool);
                }
                // The flag is read before fillParams, so the recorder gets the pre-fill value even
                // if fillParams rewrites that key.
                Object flag = map.get(decrypt_string.decrypt(new int[]{1101, 36, 62, 18, 47, 56, 57, 57, 34, 35}));
                // Fills the map in place with code 100; the same map object is recorded and
                // returned.
                adResponse2.fillParams(100, map);
                AdDataRecorder.record(map, flag, downloadUrl, logExtra);
                return map;
            }
        };
    }

    /**
     * A null data object also aborts, so nothing is sent without a payload.
     */
    public static void sendEventWithParams(String tag, String label, JSONObject data) {
        Bridge bridge = SdkManager.getInstance().getBridge();
        if (bridge == null || data == null) {
            return;
        }
        BridgeParams callParams = BridgeParams.create();
        ParamBuilder params = new ParamBuilder();
        // Adds tag and label under their own keys, then several keys whose values are fixed
        // strings and do not depend on the arguments.
        ParamBuilder params2 = params.put(decrypt_string.decrypt(new int[]{37771, 232, 231, 226, 232, 224, 201, 254, 255, 255, 228, 229, 223, 234, 236}), tag).put(decrypt_string.decrypt(new int[]{4807, 164, 171, 174, 164, 172, 142, 179, 162, 170, 147, 166, 160}), label).put(decrypt_string.decrypt(new int[]{44896, 3, 12, 9, 3, 11, 51, 20, 1, 18, 20, 44, 1, 2, 5, 12}), decrypt_string.decrypt(new int[]{50685, 158, 145, 148, 158, 150, 162, 142, 137, 156, 143, 137})).put(decrypt_string.decrypt(new int[]{24154, 57, 54, 51, 57, 49, 25, 53, 52, 46, 51, 52, 47, 63, 22, 59, 56, 63, 54}), decrypt_string.decrypt(new int[]{52261, 70, 73, 76, 70, 78, 122, 70, 74, 75, 81, 76, 75, 80, 64})).put(decrypt_string.decrypt(new int[]{48349, 190, 177, 180, 190, 182, 141, 188, 168, 174, 184, 145, 188, 191, 184, 177}), decrypt_string.decrypt(new int[]{40854, 245, 250, 255, 245, 253, 201, 230, 247, 227, 229, 243})).put(decrypt_string.decrypt(new int[]{13704, 251, 252, 231, 250, 233, 239, 237, 204, 237, 230, 241, 196, 233, 234, 237, 228}), decrypt_string.decrypt(new int[]{48913, 117, 126, 102, 127, 125, 126, 112, 117, 78, 119, 112, 120, 125, 116, 117})).put(decrypt_string.decrypt(new int[]{56068, 103, 104, 109, 103, 111, 77, 106, 119, 112, 101, 104, 104, 72, 101, 102, 97, 104}), decrypt_string.decrypt(new int[]{54568, 75, 68, 65, 75, 67, 119, 65, 70, 91, 92, 73, 68, 68}));
        Boolean bool = false;
        Boolean bool2 = true;
        // Adds one true flag, one false flag and the data object, then issues call 29.
        bridge.call(29, callParams.put(0, params2.put(decrypt_string.decrypt(new int[]{17223, 46, 52, 2, 41, 38, 37, 43, 34, 4, 43, 46, 36, 44, 2, 49, 34, 41, 51}), bool2).put(decrypt_string.decrypt(new int[]{18847, 246, 236, 218, 241, 254, 253, 243, 250, 201, 172, 218, 233, 250, 241, 235}), bool).put(decrypt_string.decrypt(new int[]{34944, 229, 248, 244, 242, 225, 197, 246, 229, 238, 244, 207, 226, 234, 229, 227, 244}), data)).build(), Void.class);
    }

    /**
     * Sends the code under a single key with call 30 and expects no result.
     */
    public static void sendStatusCode(int code) {
        Bridge bridge = SdkManager.getInstance().getBridge();
        if (bridge == null) {
            return;
        }
        ParamBuilder params = new ParamBuilder();
        bridge.call(30, BridgeParams.create().put(0, params.put(decrypt_string.decrypt(new int[]{33160, 236, 231, 255, 230, 228, 231, 233, 236, 219, 235, 237, 230, 237}), Integer.valueOf(code))).build(), Void.class);
    }

    /**
     * Needs an SDK version of at least 4400 and non-null arguments. An existing entry under the
     * key is never replaced, so the first callback stored wins.
     */
    public static void putRequestModel(Map<String, Object> inputs, ComplianceCallback modle) {
        if (SdkConfig.sdkVersion < 4400 || inputs == null || modle == null || inputs.get(decrypt_string.decrypt(new int[]{51343, 235, 224, 248, 225, 227, 224, 238, 235, 205, 250, 251, 251, 224, 225, 204, 227, 230, 236, 228, 195, 230, 252, 251, 234, 225, 234, 253})) != null) {
            return;
        }
        inputs.put(decrypt_string.decrypt(new int[]{51343, 235, 224, 248, 225, 227, 224, 238, 235, 205, 250, 251, 251, 224, 225, 204, 227, 230, 236, 228, 195, 230, 252, 251, 234, 225, 234, 253}), modle);
    }

    /**
     * Returns true only when startActivity returns normally. Any Throwable, whether from
     * tryOpenDeepLink, Uri.parse or the launch, gives false.
     */
    public static boolean openIntentUri(Context context, String url, AdModel model, String tag, boolean isClick) {
        if (context == null) {
            return false;
        }
        try {
            // Runs before the intent is built, so its effects happen even when the launch fails
            // afterwards.
            AppLaunchUtils.tryOpenDeepLink(isClick, false, model, tag);
            Uri parse = Uri.parse(url);
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{64638, 31, 16, 26, 12, 17, 23, 26, 80, 23, 16, 10, 27, 16, 10, 80, 31, 29, 10, 23, 17, 16, 80, 40, 55, 59, 41}));
            intent.setData(parse);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity
            // without throwing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The raw URL also travels as an extra beside the parsed data URI.
            intent.putExtra(decrypt_string.decrypt(new int[]{45977, 246, 233, 252, 247, 198, 236, 235, 245}), url);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
