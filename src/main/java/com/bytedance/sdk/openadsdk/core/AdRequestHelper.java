package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

import com.bytedance.sdk.component.lb.download.BaseRequest;
import com.bytedance.sdk.component.lb.download.HttpRequest;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.config2.AdLoadResult;
import com.bytedance.sdk.openadsdk.core.config2.AppInfo2;
import com.bytedance.sdk.openadsdk.core.config2.EventRecord;
import com.bytedance.sdk.openadsdk.core.config2.EventReport;
import com.bytedance.sdk.openadsdk.core.request.AdComponentHolder;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends an ad request for a slot to the ad host the settings name (SdkSettings.getConfigValue) and hands the parsed reply
 * (AdLoadResult) or an error code to the caller. Without a host the request fails at once with -1;
 * a transport failure gives 601, a reply that is not JSON gives -2.
 */
public class AdRequestHelper {
    private static final AdRequestHelper INSTANCE = new AdRequestHelper();

    public interface Callback {
        void onSuccess(AdLoadResult response, EventReport eventReport);

        void onFailure(int errorCode, String message, EventReport eventReport);
    }

    public interface LoadListener {
        void onError(int code, String msg, EventReport report);

        void onSuccess(AdLoadResult result, EventReport report);
    }

    /** Told the reply JSON of a request, or its error code and message. */
    public interface JsonCallback<T> {
        void onError(int code, String message);

        void onSuccess(T data);
    }

    /** Told whether an ad's material (image / video) was fetched before the ad is handed out, when, and how long it took. */
    public interface PreloadCallback {
        void onResult(boolean ok, long endTime, long duration);
    }

    /** Told the reply of a reward check (its payload), or its error code and message. */
    public interface RequestCallback {
        void onError(int code, String message);

        void onSuccess(AdResponse.Payload payload);
    }

    /** Asks the ad host whether the ad's reward holds (the live page's reward check); the reply's payload goes to the callback. */
    public void sendRequest(JSONObject body, final RequestCallback callback) {
        post(body, new JsonCallback<JSONObject>() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(AdResponse.Payload.parse(data));
            }
        });
    }

    public static AdRequestHelper getInstance() {
        return INSTANCE;
    }

    public void loadAds(AdSlot slot, EventRecord record, int adType, final LoadListener listener) {
        request(slot, record, adType, new Callback() {
            @Override
            public void onSuccess(AdLoadResult response, EventReport eventReport) {
                listener.onSuccess(response, eventReport);
            }

            @Override
            public void onFailure(int errorCode, String message, EventReport eventReport) {
                listener.onError(errorCode, message, eventReport);
            }
        });
    }

    public void request(AdSlot slot, EventRecord record, int adType, final Callback callback) {
        final EventReport report = new EventReport();
        report.material = slot;
        if (slot == null) {
            callback.onFailure(-1, AdErrorCodes.getMessage(-1), report);
            return;
        }
        // The request carries the slot (AdSlotSerializer: code id, ad type, user, extra, payload, auto play,
        // express size, style), the loader's ad kind, one ad, and the caller's extra values (NetRequests
        // puts the ad's extra JSON there).
        JSONObject body;
        try {
            body = com.bytedance.sdk.openadsdk.core.device.AdSlotSerializer.serialize(slot, null);
            body.put("request_type", adType);
            body.put("ad_count", 1);
            if (record != null && record.extra != null) {
                body.put("extra_info", record.extra);
            }
        } catch (Exception e) {
            callback.onFailure(-1, AdErrorCodes.getMessage(-1), report);
            return;
        }
        post(body, new JsonCallback<JSONObject>() {
            @Override
            public void onError(int code, String message) {
                callback.onFailure(code, message, report);
            }

            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(AdLoadResult.parse(data), report);
            }
        });
    }

    /**
     * Asks the ad host about an app to open (the deep link check): the reply JSON goes to the
     * callback. requestId, adId, type and timeout name the ask on the caller's side.
     */
    public void load(AppInfo2 appInfo, String requestId, String adId, JsonCallback<JSONObject> callback, int type, long timeout) {
        post(appInfo != null ? appInfo.toJson() : new JSONObject(), callback);
    }

    /**
     * Fetches an ad's material (image / video at the url) before the ad is handed out, on the SDK's
     * executor: the callback hears whether all of it came (2xx and read to the end), when the
     * fetch ended and how long it took. No url: not fetched (false at once). requestId names
     * the ad the material is for.
     */
    public void preloadMaterial(final String url, String requestId, final PreloadCallback callback) {
        final long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(url)) {
            callback.onResult(false, start, 0);
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int code = conn.getResponseCode();
                    if (code >= 200 && code < 300) {
                        InputStream in = conn.getInputStream();
                        byte[] buffer = new byte[8192];
                        while (in.read(buffer) != -1) {
                            // read to the end to know the whole material can be had; nothing is kept here
                        }
                        in.close();
                        ok = true;
                    }
                } catch (Throwable ignored) {
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                long end = System.currentTimeMillis();
                callback.onResult(ok, end, end - start);
            }
        });
    }

    /** Posts the body to the settings' ad host; a reply that is not JSON gives -2, a transport failure 601. */
    private void post(JSONObject body, final JsonCallback<JSONObject> callback) {
        String host = SdkSettings.getInstance().getConfigValue();
        if (TextUtils.isEmpty(host)) {
            callback.onError(-1, AdErrorCodes.getMessage(-1));
            return;
        }
        HttpRequest request = AdComponentHolder.getInstance().getNetClient().newRequest();
        // The settings give the host; one without a scheme is reached over https.
        request.setUrl(host.contains("://") ? host : "https://" + host);
        request.setBodyJson(body);
        request.enqueue(new LoadCallback() {
            @Override
            public void onResponse(BaseRequest baseRequest, Response2 response) {
                if (response == null || !response.isSuccessful()) {
                    callback.onError(response != null ? response.getCode() : -2,
                            response != null ? response.getMessage() : AdErrorCodes.getMessage(-2));
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(response.getBody());
                } catch (Exception e) {
                    callback.onError(-2, AdErrorCodes.getMessage(-2));
                    return;
                }
                callback.onSuccess(json);
            }

            @Override
            public void onFailure(BaseRequest baseRequest, IOException e) {
                callback.onError(601, e != null ? e.getMessage() : null);
            }
        });
    }
}
