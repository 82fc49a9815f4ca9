package com.branolia.impl;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extra data kept per ad (by the ad's identifier) for the debugger's report.
 */
public class AdDataCache {

    private final Map<String, Bundle> data = new ConcurrentHashMap<>();

    /** A copy of the ad's data, or null when none is kept. */
    public Bundle getAdData(String adKey) {
        if (adKey == null) return null;
        Bundle bundle = data.get(adKey);
        return bundle != null ? new Bundle(bundle) : null;
    }
}
