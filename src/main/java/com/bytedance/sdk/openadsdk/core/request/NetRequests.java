/*
 * Fetches JSON over HTTP and starts ad loads. The two fetch methods create a QueryRequest from the
 * shared net client, enqueue it, and turn the asynchronous response into success or failure
 * callbacks; u also saves the raw body through TemplateManager before parsing it. loadAds
 * validates the AdModel, merges the caller's extras into the model's extra JSON, and passes the
 * slot and an EventRecord to the app's AdRequestHelper. It then maps the outcome to
 * PlayableLoadCallback.onResult and reports failures through EventReport.
 */
package com.bytedance.sdk.openadsdk.core.request;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.bytedance.sdk.component.lb.download.BaseRequest;
import com.bytedance.sdk.component.lb.download.QueryRequest;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdRequestHelper;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.volume.PlayableLoadCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdLoadResult;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.EventRecord;
import com.bytedance.sdk.openadsdk.core.config2.EventReport;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateManager;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateInfo;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequests {

    /**
     * A two-outcome callback with no error detail, used for template downloads.
     */
    public interface JsonResultCallback {

        void onSuccess(JSONObject json);

        void onFailure();
    }

    /**
     * A callback variant that carries a numeric code and a message on failure.
     */
    public interface JsonErrorCallback {
        void onSuccess(JSONObject json);

        void onError(int errorCode, String errorMsg);
    }

    /**
     * GET the URL and parse the body as JSON. A null response ends without any callback; a body
     * that is not valid JSON reports onError.
     */
    public static void postWithListener(final String url, final JsonErrorCallback callback) {

        QueryRequest urlRequest = AdComponentHolder.getInstance().getNetClient().newQueryRequest();
        urlRequest.setUrl(url);
        urlRequest.enqueue(new LoadCallback() {
            @Override
            public void onResponse(BaseRequest request, Response2 response) {
                // A non-successful response reports its own code and message. A null response
                // produces no callback at all.
                if (response == null || !response.isSuccessful()) {

                    if (callback != null && response != null) {
                        callback.onError(response.getCode(), response.getMessage());
                    }

                } else {

                    String jsonStr = response.getBody();
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        if (callback != null) {
                            callback.onSuccess(json);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(response.getCode(), e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                if (callback != null) {
                    // A transport failure reports the fixed code 601 instead of a response code.
                    callback.onError(601, e.getMessage());
                }
            }
        });
    }

    /**
     * A null template fails immediately with no network call. Otherwise it delegates with the
     * template's url, name and version.
     */
    public static void requestWithCallback(TemplateInfo templateInfo, final JsonResultCallback callback) {

        if (templateInfo == null) {
            if (callback != null) {
                callback.onFailure();
            }

            return;
        }

        u(templateInfo.getUrl(), templateInfo.getName(), templateInfo.getVersion(), callback);
    }


    /**
     * A null or empty url fails synchronously, before any request is created.
     */
    public static void u(String url, final String name, final String version, final JsonResultCallback callback) {

        if (TextUtils.isEmpty(url)) {

            if (callback != null) {
                callback.onFailure();
            }

            return;
        }

        QueryRequest urlRequest = AdComponentHolder.getInstance().getNetClient().newQueryRequest();
        urlRequest.setUrl(url);
        urlRequest.enqueue(new LoadCallback() {
            @Override
            public void onResponse(BaseRequest request, Response2 response) {

                // A null response ends silently, and the callback is never invoked.
                if (response == null) {
                    return;
                }

                if (response.isSuccessful()) {

                    String jsonStr = response.getBody();
                    // The body is saved before parsing, even when callback is null, so a body that
                    // is not valid JSON is still stored while the callback receives onFailure.
                    TemplateManager.getInstance().saveTemplate(name, version, jsonStr);

                    if (callback != null) {
                        try {
                            JSONObject json = new JSONObject(jsonStr);
                            callback.onSuccess(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure();
                        }
                    }

                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {

                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Passes no slot. loadAds uses the model's slot if it has one; otherwise null is forwarded.
     */
    public static void loadAdInfo(AdModel adModel, JSONObject extra, PlayableLoadCallback callback) {
        loadAds(adModel, extra, callback, null);
    }

    public static void loadAds(AdModel adModel, JSONObject extra, final PlayableLoadCallback callback, AdSlot slot) {
        try {
            // Without a callback nothing happens, not even the load.
            if (callback == null) return;

            if (adModel == null || TextUtils.isEmpty(adModel.getPackageName())) {
                callback.onResult(false, null, false);
                return;
            }

            int interactionType = AppLaunchUtils.getMaterialType(adModel);

            // The model's own slot, when present, overrides the slot argument.
            AdSlot tmp = adModel.getAdSlot();
            if (tmp != null) {
                slot = tmp;
            }

            EventRecord record = new EventRecord();
            // The retry count is fixed at 2. The version is set to 2 only when the model has
            // render info.
            record.retryCount = 2;
            if (adModel.getRenderInfo() != null) {
                record.version = 2;
            }

            // Caller extras are written into the object returned by getExtraJson, or into a new
            // object if that returns null. Same-named keys take the caller's value: {"a":1} merged
            // with {"a":2,"b":3} gives {"a":2,"b":3}.
            JSONObject extraObj = adModel.getExtraJson();
            if (extraObj == null) {
                extraObj = new JSONObject();
            }

            if (extra != null) {
                Iterator<String> it = extra.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    extraObj.put(key, extra.opt(key));
                }
            }

            record.extra = extraObj;

            AppContextHolder.getAdRequestHelper().loadAds(slot, record, interactionType, new AdRequestHelper.LoadListener() {
                @Override
                public void onError(int code, String msg, EventReport report) {
                    // The helper's error code is stamped on the report before it is sent.
                    callback.onResult(false, null, false);
                    report.setCode(code);
                    EventReport.report(report);
                }

                @Override
                public void onSuccess(AdLoadResult result, EventReport report) {
                    // A success with a null or empty ad list is treated as a failure and reported
                    // with code -3. The third onResult argument is false on every path.
                    if (result.getAds() != null && !result.getAds().isEmpty()) {
                        callback.onResult(true, result.getAds(), false);
                    } else {
                        callback.onResult(false, null, false);
                        report.setCode(-3);
                        EventReport.report(report);
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions during setup, such as a JSON put or the helper call, are only logged, and
            // the callback is not invoked for them.
            Logger2.debug(decrypt_string.decrypt(new int[]{26937, 105, 88, 94, 92, 119, 92, 77, 108, 77, 80, 85, 74}),
                    decrypt_string.decrypt(new int[]{4960, 7, 5, 20, 64, 1, 4, 19, 64, 5, 18, 18, 15, 18}), e);
        }
    }
}
