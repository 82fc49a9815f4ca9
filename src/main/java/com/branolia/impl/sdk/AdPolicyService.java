package com.branolia.impl.sdk;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps what the debugger screens show about the SDK's traffic: the last replies by URL, each ad
 * unit's last status code and each adapter's state, and whether the server marked the app as
 * family (child-directed).
 */
public class AdPolicyService {

    private final List<String[]> responses = Collections.synchronizedList(new ArrayList<String[]>());
    private final Map<String, Integer> adUnitStatus = Collections.synchronizedMap(new HashMap<String, Integer>());
    private final Map<String, Object> adapterStatus = Collections.synchronizedMap(new HashMap<String, Object>());
    private volatile boolean family;

    public void logResponse(String responseText, String url, String requestBody) {
        responses.add(new String[]{url, requestBody, responseText});
        while (responses.size() > 20) responses.remove(0);
    }

    public void handleResponse(String adUnitId, String url, int statusCode, Object request, Object response, boolean success) {
        if (adUnitId != null) adUnitStatus.put(adUnitId, statusCode);
    }

    public void processResponse(JSONObject response, boolean isFamily) {
        family = isFamily;
    }

    public void updateAdapterStatus(Object status, String adapterName) {
        if (adapterName != null) adapterStatus.put(adapterName, status);
    }

    public boolean isFamily() {
        return family;
    }

    public Integer getAdUnitStatus(String adUnitId) {
        return adUnitStatus.get(adUnitId);
    }

    public Object getAdapterStatus(String adapterName) {
        return adapterStatus.get(adapterName);
    }

    public List<String[]> getResponses() {
        synchronized (responses) {
            return new ArrayList<>(responses);
        }
    }
}
