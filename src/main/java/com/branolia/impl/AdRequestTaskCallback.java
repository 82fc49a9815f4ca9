package com.branolia.impl;

import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.mediation.adapter.MaxAdapterError;
import com.common.decrypt_string;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Network result handler for one AdRequestTask; it hands every outcome back to that task.
 */
class AdRequestTaskCallback extends BaseAdRequest
{
    final AdRequestTask outerTask;

    AdRequestTaskCallback(final AdRequestTask outerTask, final com.branolia.impl.sdk.network.PostbackRequest postbackRequest, final com.branolia.impl.sdk.SdkCore core) {
        super(postbackRequest, core);
        this.outerTask = outerTask;
    }

    @Override
    public void a(final String url, final int statusCode, final String developerMessage, final Object response) {
        this.onError(url, statusCode, developerMessage, (JSONObject)response);
    }

    /**
     * The task is failed first; after that the error, URL and code are reported through E().
     */
    public void onError(final String url, final int statusCode, final String developerMessage, final JSONObject jsonObject) {
        this.outerTask.handleRequestFailure(statusCode, developerMessage);
        this.a_5.E().a(decrypt_string.decrypt(new int[]{24869, 67, 64, 81, 70, 77, 100, 65}), url, statusCode, developerMessage);
    }

    @Override
    public void a(final String url, final Object response, final int statusCode) {
        this.onSuccess(url, (JSONObject)response, statusCode);
    }

    public void onSuccess(final String url, final JSONObject jsonObject, final int statusCode) {
        // Only status 200 is processed. Any other code reaching this path is reported as a no-fill
        // failure.
        if (statusCode == HttpURLConnection.HTTP_OK) {
            // Both timings are written into the response before processResponse, so parsing sees
            // them.
            final long a = l.a();
            JsonUtils.putLong(jsonObject, decrypt_string.decrypt(new int[]{52215, 150, 147, 168, 145, 146, 131, 148, 159, 168, 155, 150, 131, 146, 153, 148, 142, 168, 154, 158, 155, 155, 158, 132}), a);
            final long b = l.b();
            JsonUtils.putLong(jsonObject, decrypt_string.decrypt(new int[]{32439, 214, 211, 232, 209, 210, 195, 212, 223, 232, 197, 210, 196, 199, 216, 217, 196, 210, 232, 196, 222, 205, 210}), b);
            final HashMap<String, String> hashMap = new HashMap<String, String>(5);
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{36110, 123, 124, 98}), StringUtils.getHost(url), hashMap);
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{10028, 79, 67, 72, 73}), String.valueOf(statusCode), hashMap);
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{29480, 73, 76, 119, 82, 71, 70, 77, 119, 65, 76}), this.outerTask.adSpec.e(), hashMap);
            // l.a() and l.b() are called again here, so the event values can differ from those
            // stored in the response.
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{6654, 146, 159, 138, 155, 144, 157, 135, 161, 147, 141}), String.valueOf(l.a()), hashMap);
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{13476, 214, 193, 215, 212, 203, 202, 215, 193, 251, 215, 205, 222, 193}), String.valueOf(l.b()), hashMap);
            // The event is recorded before the response is processed.
            this.a_5.g().d(EventType.l, hashMap);
            this.outerTask.processResponse(jsonObject);
        }
        else {
            this.outerTask.handleRequestFailure(statusCode, MaxAdapterError.NO_FILL.getMessage());
        }
    }
}
