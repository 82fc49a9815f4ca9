package com.branolia.impl.sdk.network;

import com.branolia.impl.HttpRequestDispatcher;
import com.branolia.impl.SettingKeys;
import com.branolia.impl.sdk.SdkCore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Postbacks that must reach the server even across app restarts. Each pending postback is kept
 * in a file (through PostbackDispatchTask) until it is sent; a failed send counts an attempt, and
 * a postback that used up its attempts is dropped. A postback with a payload goes as a POST of
 * that JSON, any other as a GET.
 */
public class PostbackQueue {

    private final SdkCore sdk;
    private final PostbackDispatchTask persister;
    private final List<NetworkRequest2> pending = new ArrayList<>();
    private volatile boolean stopped;

    public PostbackQueue(SdkCore sdk) {
        this.sdk = sdk;
        this.persister = new PostbackDispatchTask(this, sdk);
    }

    /** Loads the postbacks saved by an earlier run and sends them. */
    public void start() {
        stopped = false;
        List saved = persister.takeBatch((Integer) sdk.getSetting(SettingKeys.MAX_POSTBACK_ATTEMPTS) * 100);
        synchronized (pending) {
            for (Object request : saved) pending.add((NetworkRequest2) request);
        }
        for (Object request : saved) send((NetworkRequest2) request);
    }

    public void enqueue(NetworkRequest2 request) {
        synchronized (pending) {
            pending.add(request);
        }
        persist();
        send(request);
    }

    /** Stops sending: pending postbacks stay saved for the next start. */
    public void stop() {
        stopped = true;
    }

    public List<NetworkRequest2> getPendingPostbacks() {
        synchronized (pending) {
            return new ArrayList<>(pending);
        }
    }

    private void persist() {
        sdk.getTaskManager().submit(persister);
    }

    private void send(final NetworkRequest2 request) {
        if (stopped) return;
        Map payload = request.getPayload();
        PostbackRequest.Builder builder = PostbackRequest.builder(sdk)
                .setUrl(request.getUrl())
                .setParameters(request.getParameters() != null ? request.getParameters() : new HashMap())
                .setHeaders(request.getHeaders())
                .setEncryptionMode(request.getType());
        if (payload != null && !payload.isEmpty()) {
            builder.setMethod("POST").setBody(new JSONObject(payload));
        } else {
            builder.setMethod("GET");
        }
        sdk.getHttpRequestDispatcher().dispatch(builder.build(), new HttpRequestDispatcher.TimingStats(), new HttpRequestDispatcher.ResponseListener() {
            @Override
            public void onSuccess(String url, Object data, int statusCode) {
                synchronized (pending) {
                    pending.remove(request);
                }
                persist();
            }

            @Override
            public void onError(String url, int statusCode, String message, Object data) {
                request.incrementAttemptCount();
                if (request.getAttemptCount() >= (Integer) sdk.getSetting(SettingKeys.MAX_POSTBACK_ATTEMPTS)) {
                    synchronized (pending) {
                        pending.remove(request);
                    }
                }
                persist();
            }
        });
    }
}
