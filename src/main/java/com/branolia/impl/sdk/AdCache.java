package com.branolia.impl.sdk;

import com.branolia.impl.AdBase2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mediated ads loaded and not yet shown, by ad unit.
 */
public class AdCache {
    private final Map<String, List<AdBase2>> adsByAdUnit = new HashMap<>();

    public synchronized Collection<AdBase2> getAdsForAdUnit(String adUnitId) {
        List<AdBase2> ads = adsByAdUnit.get(adUnitId);
        return ads != null ? new ArrayList<>(ads) : new ArrayList<AdBase2>();
    }
}
