/*
 * Receives the outcome of the postback request and reports it back to the AppInfoPostbackTask that
 * created it. Each path computes the time since the request started, hands the response to the
 * owner's one-shot notifyListener, and then tracks a success or failure event.
 */
package com.branolia.impl;

import android.os.SystemClock;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.network.PostbackRequest;
import com.branolia.impl.sdk.SdkCore;
import com.common.decrypt_string;

import org.json.JSONObject;

class PostbackRequestCallback extends BaseAdRequest<JSONObject> {

    final AppInfoPostbackTask owner;
    /**
     * The elapsedRealtime value captured by the owner's run(). Both callbacks subtract it from the
     * current time to get the duration.
     */
    final long requestStartMillis;

    PostbackRequestCallback(AppInfoPostbackTask owner, PostbackRequest request, SdkCore sdkCore, boolean shouldCollectAdLoadTime, long requestStartMillis) {
        super(request, sdkCore, shouldCollectAdLoadTime);
        this.owner = owner;
        this.requestStartMillis = requestStartMillis;
    }

    @Override
    public void onErrorResponse(String url, int code, String msg, Object response) {
        // The cast assumes the response is a JSONObject or null. Any other type throws
        // ClassCastException.
        onErrorResponse(url, code, msg, ((JSONObject) response));
    }

    public void onErrorResponse(String url, int code, String msg, JSONObject response) {
        if (Logger2.isLoggingEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{58633, 92, 103, 104, 107, 101, 108, 41, 125, 102, 41, 111, 108, 125, 106, 97, 41, 107, 104, 122, 96, 106, 41, 90, 77, 66, 41, 122, 108, 125, 125, 96, 103, 110, 122, 51, 41, 122, 108, 123, 127, 108, 123, 41, 123, 108, 125, 124, 123, 103, 108, 109, 41}));
            sb.append(code);
            logger.info(tag, sb.toString());
        }
        // For example, a start at 5000 ms and an error at 5800 ms give a duration of 800.
        long elapsedRealtime = SystemClock.elapsedRealtime() - this.requestStartMillis;
        // A missing body becomes an empty object, so the listener never gets null on error. The
        // event still receives the original response, which may be null.
        JSONObject jsonObject = response != null ? response : new JSONObject();
        owner.notifyListener(jsonObject);

        sdk.getSdkHandler().trackEvent(EventType.POSTBACK_FAILED, owner.buildPostbackParams(url, elapsedRealtime, code, response, msg));
    }

    @Override
    public void onSuccessResponse(String url, Object response, int code) {
        onSuccessResponse(url, (JSONObject) response, code);
    }

    /**
     * Unlike the error path, the response is passed on unchanged without a null check, and the
     * event's error message is null.
     */
    public void onSuccessResponse(String url, JSONObject response, int code) {
        long elapsedRealtime = SystemClock.elapsedRealtime() - this.requestStartMillis;

        owner.notifyListener(response);
        sdk.getSdkHandler().trackEvent(EventType.POSTBACK_SUCCEEDED, owner.buildPostbackParams(url, elapsedRealtime, code, response, (String) null));
    }


}
