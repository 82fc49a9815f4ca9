/*
 * Handles the outcome of the ad fetch POST that FetchAdTask builds. A failure is forwarded to the
 * task's notifyFailure and also tracked as a request error. An HTTP 200 reply is stamped with the
 * current wall-clock and elapsed times and reported as a FETCH_AD_SUCCEEDED event, then handed
 * back to the task's handleResponse. Any other status code is passed to notifyFailure as the error
 * code, with a null message.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.network.PostbackRequest;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.mediation.MaxAdFormat;
import com.common.decrypt_string;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds the owning task, the ad unit id and the format, so that success events can be tagged
 * without reaching back into the task's ad spec.
 */
class AdResponseHandler extends BaseAdRequest {
    final String adUnitId;
    final MaxAdFormat adFormat;
    final FetchAdTask task;

    AdResponseHandler(FetchAdTask task, PostbackRequest request, SdkCore sdk, String adUnitId, MaxAdFormat adFormat) {
        super(request, sdk);
        this.task = task;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    @Override
    public void onFailure(String url, int errorCode, String errorMessage, Object response) {
        // The response is cast to JSONObject, so any other non-null type throws ClassCastException
        // here.
        reportFailure(url, errorCode, errorMessage, (JSONObject) response);
    }

    public void reportFailure(String url, int errorCode, String errorMessage, JSONObject response) {
        // The task is told first, so the listener learns of the failure even if event tracking
        // throws afterwards.
        this.task.notifyFailure(url, errorCode, errorMessage);
        this.sdk.getEventTracker().trackRequestError(decrypt_string.decrypt(new int[]{55396, 2, 1, 16, 7, 12, 41, 1, 0, 13, 5, 16, 1, 0, 37, 0}), url, errorCode, errorMessage);
    }

    @Override
    public void onResponse(String url, Object response, int statusCode) {
        processResponse(url, (JSONObject) response, statusCode);
    }

    public void processResponse(String url, JSONObject response, int statusCode) {
        // Only exactly 200 counts as success. A 204 or a 302, for example, goes to notifyFailure
        // with that status as the error code.
        if (statusCode == HttpURLConnection.HTTP_OK) {
            long currentTime = Clock.currentTimeMillis();
            // Both timestamps are written into the response itself, so the data that
            // handleResponse passes on to AdResponseTask carries them.
            JsonUtils.putLong(response, decrypt_string.decrypt(new int[]{12976, 209, 212, 239, 214, 213, 196, 211, 216, 239, 220, 209, 196, 213, 222, 211, 201, 239, 221, 217, 220, 220, 217, 195}), currentTime);
            long elapsedTime = Clock.elapsedTimeMillis();
            JsonUtils.putLong(response, decrypt_string.decrypt(new int[]{22099, 50, 55, 12, 53, 54, 39, 48, 59, 12, 33, 54, 32, 35, 60, 61, 32, 54, 12, 32, 58, 41, 54}), elapsedTime);
            HashMap hashMap = new HashMap(6);
            String host = StringUtils.getHost(url);
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{43095, 34, 37, 59}), host, hashMap);
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{6355, 176, 188, 183, 182}), String.valueOf(statusCode), hashMap);
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{39511, 54, 51, 8, 34, 57, 62, 35, 8, 62, 51}), this.adUnitId, hashMap);
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{65377, 0, 5, 62, 7, 14, 19, 12, 0, 21}), this.adFormat.getLabel(), hashMap);
            // The clock is read again here, so the event's times can differ slightly from those
            // stored in the response.
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{64795, 119, 122, 111, 126, 117, 120, 98, 68, 118, 104}), String.valueOf(Clock.currentTimeMillis()), hashMap);
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{3025, 163, 180, 162, 161, 190, 191, 162, 180, 142, 162, 184, 171, 180}), String.valueOf(Clock.elapsedTimeMillis()), hashMap);
            this.sdk.getUserService().reportEvent(EventType.FETCH_AD_SUCCEEDED, hashMap);
            // The response is handed over only after the success event is reported.
            this.task.handleResponse(response);
            return;
        }
        this.task.notifyFailure(url, statusCode, null);
    }
}
