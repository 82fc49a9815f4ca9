/*
 * Collects parameters for mediation ad events and hands them to the inherited
 * trackEventWithParams. Most public entry points route through sendEvent. It describes the ad by
 * its full parameter set when an ad object is given, or by ad unit id and format label when only
 * those are known. It then adds error parameters when an error is present. reportEvent(EventType,
 * Map) and trackEvent skip this step and forward the caller's map unchanged.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.mediation.MaxAdFormat;
import com.branolia.mediation.MaxError;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class AdEventReporter extends AdEventReporterBase {
    public AdEventReporter(SdkCore sdkCore) {
        super(sdkCore, EventType.Category.MEDIATION);
    }

    /**
     * The map is filled in place, so callers must pass a mutable map. With a null ad the format
     * must be non-null because its label is read. Error entries are added last, so on a shared key
     * they replace the ad entries.
     */
    private void sendEvent(EventType eventType, MaxAdFormat adFormat, String adUnitId, AdBase2 maxAd, MaxError error, Map params) {
        if (maxAd != null) {
            params.putAll(AdParamsUtils.buildFullAdParams(maxAd));
        } else {
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{31667, 210, 215, 236, 198, 221, 218, 199, 236, 218, 215}), adUnitId, params);
            String adFormatLabel = adFormat.getLabel();
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{42070, 55, 50, 9, 48, 57, 36, 59, 55, 34}), adFormatLabel, params);
        }

        if (error != null) {
            params.putAll(AdParamsUtils.buildErrorParams(error));
        }

        submitEvent(eventType, params);
    }

    public void postEvent(EventType eventType, AdBase2 ad) {
        postEventWithParams(eventType, ad, new HashMap());
    }

    /**
     * The ad is dereferenced for its format and unit id, so a null ad throws before any event is
     * sent.
     */
    public void postErrorEvent(EventType eventType, AdBase2 maxAd, MaxError error) {
        sendEvent(eventType, maxAd.getFormat(), maxAd.getAdUnitId(), maxAd, error, new HashMap());
    }

    public void postEventWithParams(EventType eventType, AdBase2 ad, Map params) {
        sendEvent(eventType, ad.getFormat(), ad.getAdUnitId(), ad, null, params);
    }

    public void postErrorForAdUnit(EventType eventType, MaxAdFormat adFormat, String adUnitId, MaxError error) {
        sendEvent(eventType, adFormat, adUnitId, null, error, new HashMap());
    }

    private void submitEvent(EventType eventType, Map params) {
        trackEventWithParams(eventType, params);
    }

    // The members below are the same reports under the names other callers use.

    public String getUserIdentifier() {
        return sdk.getUserIdentifier();
    }

    public void reportAdEvent(EventType eventType, MaxAdFormat adFormat, String adUnitId, MaxError error) {
        sendEvent(eventType, adFormat, adUnitId, null, error, new HashMap());
    }

    public void reportEvent(EventType eventType, AdBase2 ad) {
        postEvent(eventType, ad);
    }

    public void reportEvent(EventType eventType, Map params) {
        trackEventWithParams(eventType, params);
    }

    public void trackEvent(EventType eventType, Map params) {
        trackEventWithParams(eventType, params);
    }

    public void trackAdEvent(EventType eventType, AdBase2 ad, Map params) {
        // A null map is replaced by a fresh one because sendEvent writes into it.
        postEventWithParams(eventType, ad, params != null ? params : new HashMap());
    }
}
