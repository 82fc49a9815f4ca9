/*
 * Builds and posts a server-to-server bid request for one placement, then passes the parsed answer
 * to a listener. S2SBidUtil.collectBidders first builds the per-bidder JSON on a background
 * thread. Its callback then assembles the request body from device info, app info, three setting
 * flags, the bidder array and posId, and enqueues an asynchronous POST. Report events bracket the
 * exchange: 1144001 before sending, 1144002 with the HTTP status, 1144003 with the parsed error
 * code and 1144004 on network failure.
 */
package com.qq.e.comm.plugin.bidding;

import android.os.Build;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.comm.plugin.config.AdItem;
import com.qq.comm.plugin.config.ExtraInfo;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.network.RequestCallback;
import com.qq.e.comm.plugin.network.RequestExecutor;
import com.qq.e.comm.plugin.network.RequestOptions;
import com.qq.e.comm.plugin.http2.ByteRequest;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.config2.ConfigLoader;
import com.qq.ads.comm.plugin.util.DeviceScreenUtil;
import com.qq.ads.comm.plugin.util.DeviceStateUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.SdkContext;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidReporter {

    /**
     * Returns at once without a result. The listener is answered only from the RequestCallback
     * below, never directly from this method.
     */
    public static void sendBidReport(final List<AdItem> originBidAdItems, final String posId, final ResponseListener listener) {
        S2SBidUtil.collectBidders(originBidAdItems, new S2SBidUtil.BidCallback() {
            @Override
            public void onBidResult(JSONArray bidReportArray, Map<Integer, AdItem> bidTypeMapping) {
                JsonWrapper json = new JsonWrapper();
                PluginManager pm = PluginManager.getInstance();
                JsonWrapper phoneInfo = new JsonWrapper();
                // The screen size Pair is raw-typed, and its first and second values go under two
                // separate keys of phoneInfo.
                Pair deviceSize = DeviceStateUtil.getScreenSize();
                // The SDK level is sent as a string, and the tablet flag is encoded as 2 for a
                // tablet and 1 otherwise.
                phoneInfo.put(decrypt_string.decrypt(new int[]{24391, 46, 33, 38}), SdkContext.getIdentifier()).put(decrypt_string.decrypt(new int[]{61962, 101, 121}), 2).put(decrypt_string.decrypt(new int[]{13833, 102, 122, 127}), String.valueOf(Build.VERSION.SDK_INT)).put(decrypt_string.decrypt(new int[]{13758, 211, 209, 218, 219, 210}), Build.MODEL).put(decrypt_string.decrypt(new int[]{16604, 191, 179, 178, 178, 185, 191, 168, 181, 179, 178, 131, 168, 165, 172, 185}), pm.getPluginInfo().getStatusInfo().getCode()).put(decrypt_string.decrypt(new int[]{46064, 156, 145, 158, 151, 133, 145, 151, 149}), Locale.getDefault().getLanguage()).put(decrypt_string.decrypt(new int[]{7573, 253}), deviceSize.first).put(decrypt_string.decrypt(new int[]{41, 94}), deviceSize.second).put(decrypt_string.decrypt(new int[]{24946, 17, 29, 7, 28, 6, 0, 11}), Locale.getDefault().getCountry()).put(decrypt_string.decrypt(new int[]{15339, 143, 142, 157, 130, 136, 142, 180, 159, 146, 155, 142}), DeviceScreenUtil.isTablet() ? 2 : 1).put(decrypt_string.decrypt(new int[]{5760, 237, 225, 235, 229}), Build.BRAND);

                JsonWrapper appInfo = new JsonWrapper();
                appInfo.put(decrypt_string.decrypt(new int[]{3661, 44, 61, 61, 18, 36, 41}), pm.getPluginLoader().getAppId()).put(decrypt_string.decrypt(new int[]{16586, 168, 191, 164, 174, 166, 175}), pm.getAppContext().getPackageName()).put(decrypt_string.decrypt(new int[]{11648, 246, 229, 242}), pm.getPluginLoader().getPluginVersion());

                JsonWrapper settings = new JsonWrapper();
                // Reads a nested settings object. When it is absent, the else branch still sends
                // all three flags, each as 0, so the body shape does not change.
                JSONObject key = GlobalSetting.getSettings().optJSONObject(decrypt_string.decrypt(new int[]{59528, 231, 254, 237, 250, 251, 237, 233, 215, 248, 250, 225, 254, 233, 235, 241, 215, 225, 230, 238, 231}));

                if (key != null) {
                    // Each flag is turned from a boolean into 1 or 0, and a key missing inside the
                    // object counts as false, giving 0.
                    settings.put(decrypt_string.decrypt(new int[]{3792, 183, 180, 160, 162}), key.optBoolean(decrypt_string.decrypt(new int[]{3792, 183, 180, 160, 162}), false) ? 1 : 0)
                            .put(decrypt_string.decrypt(new int[]{486, 133, 133, 150, 135}), key.optBoolean(decrypt_string.decrypt(new int[]{486, 133, 133, 150, 135}), false) ? 1 : 0)
                            .put(decrypt_string.decrypt(new int[]{34135, 52, 56, 39, 39, 54}), key.optBoolean(decrypt_string.decrypt(new int[]{34135, 52, 56, 39, 39, 54}), false) ? 1 : 0);
                } else {
                    settings.put(decrypt_string.decrypt(new int[]{3792, 183, 180, 160, 162}), 0)
                            .put(decrypt_string.decrypt(new int[]{486, 133, 133, 150, 135}), 0)
                            .put(decrypt_string.decrypt(new int[]{34135, 52, 56, 39, 39, 54}), 0);
                }

                // The bidder array from collectBidders goes in unchanged, so a null or empty item
                // list sends an empty array rather than skipping the request.
                json.put(decrypt_string.decrypt(new int[]{41980, 143, 152, 151, 163, 138, 153, 142, 143, 149, 147, 146}), DeviceUtil.getDeviceId())
                        .put(decrypt_string.decrypt(new int[]{24420, 0, 1, 18, 13, 7, 1}), phoneInfo.getJson())
                        .put(decrypt_string.decrypt(new int[]{26203, 54, 62, 63, 50, 58, 47, 50, 52, 53, 4, 50, 63}), posId)
                        .put(decrypt_string.decrypt(new int[]{32780, 109, 124, 124}), appInfo.getJson())
                        .put(decrypt_string.decrypt(new int[]{3448, 25, 28, 22, 11}), bidReportArray)
                        .put(decrypt_string.decrypt(new int[]{7289, 28, 1, 13}), settings.getJson());

                RequestCallback callback = new RequestCallback() {
                    @Override
                    public void onSuccess(HttpRequest request, HttpResponse2 response) {
                        // The status is reported before any parsing, so non-200 responses are
                        // counted as well.
                        int statusCode = response.getStatusCode();
                        ReportManager.report(1144002, null, statusCode);
                        ExtraInfo result = null;
                        // Only a 200 body is parsed. Any exception from parsing or from building
                        // ExtraInfo is swallowed, and result stays null.
                        if (statusCode == 200) {
                            try {
                                JSONObject jo = new JSONObject(response.getBody());
                                ExtraInfo extraInfo = new ExtraInfo(jo);
                                // getConfigId is read as an error code. A result is accepted only
                                // when the code is 0 and the priority is above 0, so code 0 with
                                // priority 0 still yields null.
                                int errorCode = extraInfo.getConfigId();
                                ReportManager.report(1144003, null, errorCode);
                                if (errorCode == 0 && extraInfo.getPriority() > 0) {
                                    result = extraInfo;
                                }
                            } catch (Exception e) {
                            }
                        }
                        // bidTypeMapping is passed even when result is null, so the caller can map
                        // bid types back to their AdItems in every case.
                        listener.onResponse(result, bidTypeMapping);

                    }

                    @Override
                    public void onFailure(HttpRequest request, Exception e) {
                        // On a network failure the listener gets null before the failure event is
                        // reported.
                        listener.onResponse(null, bidTypeMapping);
                        ReportManager.report(1144004, null);
                    }
                };
                String posCacheKey = ConfigLoader.getInstance().getCacheKey();
                // Substitutes the placeholder in the URL template with the cache key
                String url = decrypt_string.decrypt(new int[]{5597, 166, 185, 178, 176, 188, 180, 179, 160, 242, 188, 168, 190, 169, 180, 178, 179}).replace(decrypt_string.decrypt(new int[]{7641, 162, 189, 182, 180, 184, 176, 183, 164}), posCacheKey);

                // The body is the JSON text encoded with EncodingConstants.charset.
                ByteRequest byteRequest = new ByteRequest(url, HttpRequest.HttpMethod.POST, json.toString().getBytes(EncodingConstants.charset));

                ReportManager.report(1144001, null);
                // ASYNC mode lets this callback return at once, without waiting for the response.
                RequestExecutor.getInstance().enqueue(byteRequest, RequestOptions.HttpRequestMode.ASYNC, callback);
            }
        });

    }
}
