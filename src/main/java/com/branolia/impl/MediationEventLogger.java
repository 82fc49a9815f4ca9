/*
 * Turns HTTP failures, ad events and exceptions into parameter maps and passes them to the
 * inherited trackEventWithParams, trackEvents and trackEventOnce under an event type. The ERROR
 * category is fixed in the constructor. HTTP failures are filtered by status-code lists keyed by
 * host, which loadConfig reads, so loadConfig must run before that filter can apply. An exception
 * becomes one entry for the throwable plus one entry for each suppressed throwable. Most of the
 * remaining public methods forward to these under other names and replace a null map with an empty
 * one on the way.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MediationEventLogger extends AdEventReporterBase {

    /**
     * Parsed JSON that maps host names to lists of status codes. It stays null until loadConfig
     * runs.
     */
    private JSONObject config;

    public MediationEventLogger(SdkCore sdk) {
        super(sdk, EventType.Category.ERROR);
    }

    public void loadConfig() {
        // Reads the setting as a string and parses it. Calling this again picks up a changed
        // setting.
        this.config = JsonUtils.deserialize((String) sdk.getSetting(SettingKeys.IGNORED_HTTP_CODES));
    }

    /**
     * Looks up the codes for the URL's host. When that host has no entry, it falls back to a
     * second fixed key, so one fallback list covers every host without its own list. Returns null
     * when neither key is present.
     */
    private List getErrorCodesForUrl(String url) {
        String domain = StringUtils.getHost(url);
        List errorCodes = JsonUtils.getIntegerList(config, domain, null);
        if (errorCodes == null) {
            errorCodes = JsonUtils.getIntegerList(config, decrypt_string.decrypt(new int[]{37995, 15, 14, 13, 10, 30, 7, 31}), null);
        }
        return errorCodes;
    }

    /**
     * Reports an HTTP failure unless a filter drops it. If the host has a code list, codes in that
     * list are dropped and every other code is reported, even 2xx or 3xx. If there is no list,
     * only codes of 400 and above are reported. For example, with no list, error 302 returns
     * early; with the list [404], error 500 is reported.
     */
    public void trackHttpError(String endpoint, String url, int error, String resp) {
        List errorCodes = getErrorCodesForUrl(url);
        boolean hasErrorCodes = errorCodes != null;
        // error is boxed to Integer, so contains compares it against the Integer values in the
        // list.
        if (hasErrorCodes && errorCodes.contains(error)) {
            return;
        }
        if (!hasErrorCodes && error < 400) {
            return;
        }
        Map extraInfo = new HashMap(4);
        extraInfo.put(decrypt_string.decrypt(new int[]{18280, 27, 7, 29, 26, 11, 13}), endpoint);
        String safeUrl = StringUtils.emptyIfNull(url);
        extraInfo.put(decrypt_string.decrypt(new int[]{23646, 43, 44, 50}), safeUrl);
        String errorCode = String.valueOf(error);
        extraInfo.put(decrypt_string.decrypt(new int[]{21728, 131, 143, 132, 133}), errorCode);
        String resp32 = AdParamsUtils.toPrefixedIndex(resp);
        extraInfo.put(decrypt_string.decrypt(new int[]{61077, 240, 231, 231, 250, 231, 202, 248, 240, 230, 230, 244, 242, 240}), resp32);
        trackEvent(EventType.HTTP_ERROR, extraInfo);
    }

    /**
     * Builds the ad-event map from the event name and destination URL. When an ad is given, it
     * also adds the ad and cache parameters, the cached flag and the load source.
     */
    public void trackAdEvent(String event, String destUrl, Ad ad) {
        Map adEventData = new HashMap();
        adEventData.put(decrypt_string.decrypt(new int[]{19298, 17, 13, 23, 16, 1, 7}), event);
        adEventData.put(decrypt_string.decrypt(new int[]{30928, 181, 162, 162, 191, 162, 143, 189, 181, 163, 163, 177, 183, 181}), destUrl);
        if (ad != null) {
            // A non-null ad must be an AppLovinAdImpl, because it is cast here without a check.
            adEventData.putAll(AdParamsUtils.buildAdParams((AppLovinAdImpl) ad));
            adEventData.putAll(AdParamsUtils.buildCacheParams(ad));
            boolean cached = ad.isCached();
            String cached32 = String.valueOf(cached);
            adEventData.put(decrypt_string.decrypt(new int[]{64282, 115, 105, 69, 108, 115, 126, 127, 117, 69, 105, 110, 104, 127, 123, 119}), cached32);
            String adLoadSource = decrypt_string.decrypt(new int[]{18408, 158, 129, 140, 141, 135, 183, 157, 154, 132});
            String adLoadSourceValue;
            // A cached AdInfo supplies the load source it recorded when it was cached. Any other
            // ad, and any ad that is not cached, supplies its current load source.
            if (cached && ad instanceof AdInfo) {
                adLoadSourceValue = ((AdInfo)ad).getCachedAdLoadSource();
            } else {
                adLoadSourceValue = ad.getAdLoadSource();
            }
            CollectionUtils.putStringIfValid(adLoadSource, adLoadSourceValue, adEventData);
        }
        trackEvent(EventType.AD_EVENT, adEventData);
    }

    /**
     * Runs logErrorWithMessage later, as a task that the SDK's task manager runs at background
     * level, with the same tag, method name and throwable. The caller's thread only builds and
     * submits the task.
     */
    public void logErrorAsync(String tag, String methodName, Throwable t) {
        SdkCore sdk = this.sdk;
        Runnable callbackRunnable = () -> logErrorWithMessage(tag, methodName, t);
        CallbackTask callback = new CallbackTask(sdk,
                decrypt_string.decrypt(new int[]{
                16910, 124, 107, 126, 97, 124, 122, 77, 111, 123, 105, 102,
                122, 75, 118, 109, 107, 126, 122, 103, 97, 96
        }), callbackRunnable);
        this.sdk.getTaskManager().submit(callback, TaskDispatcher.Level2.BACKGROUND);
    }

    public void logError(String context, Throwable t) {
        logThrowable(context, t, new HashMap());
    }

    public void logErrorWithMessage(String tag, String methodName, Throwable t) {
        logErrorWithContext(tag, methodName, t, new HashMap());
    }

    public void logErrorWithContext(String tag, String methodName, Throwable t, Map context) {
        // The context string is tag, then a fixed separator, then methodName.
        logThrowable(tag + decrypt_string.decrypt(new int[]{57379, 25}) + methodName, t, context);
    }

    /**
     * Sends one EXCEPTION batch. The first entry is extraParameters itself, now carrying the
     * context and t.toString(). Each suppressed throwable adds an entry with those same two values
     * plus its own toString(), so a throwable with two suppressed ones gives three entries.
     * extraParameters is written in place, so callers must pass a mutable map.
     */
    public void logThrowable(String context, Throwable t, Map extraParameters) {
        String contextKey = decrypt_string.decrypt(new int[]{
                54176, 211, 207, 213, 210, 195, 197
        });
        extraParameters.put(contextKey, context);

        String errorKey = decrypt_string.decrypt(new int[]{
                35962, 14, 21, 10, 37, 23, 27, 19, 20, 37, 23, 31, 14, 18, 21, 30
        });
        String errorValue = t.toString();
        extraParameters.put(errorKey, errorValue);

        List entries = new ArrayList();
        entries.add(extraParameters);

        Throwable[] suppressed = t.getSuppressed();
        // getSuppressed returns an empty array when there are none, which leaves the single first
        // entry.
        for (Throwable st: suppressed) {
            Map stEntry = new HashMap();
            CollectionUtils.putStringIfValid(contextKey, context, stEntry);
            CollectionUtils.putStringIfValid(errorKey, errorValue, stEntry);
            String stMsg = st.toString();
            String stKey = decrypt_string.decrypt(new int[]{
                    10295, 68, 66, 71, 71, 69, 82,
                    68, 68, 82, 83, 104, 67, 95, 69, 88, 64, 86, 85, 91, 82
            });
            CollectionUtils.putStringIfValid(stKey, stMsg, stEntry);
            entries.add(stEntry);
        }

        trackEvents(EventType.EXCEPTION, entries, 0L);
    }

    // The members below are the same reports under the names other callers use.

    public void trackEvent(EventType event, Map params) {
        // A null map is replaced with a new empty one, so trackEventWithParams never receives
        // null.
        trackEventWithParams(event, params != null ? params : new HashMap());
    }

    /** An ad event: the ad's own fields are sent with it. */
    public void trackEvent(EventType event, Object ad) {
        trackEvent(event, ad, null);
    }

    /**
     * Fills params according to the ad's runtime type. AppLovinAdImpl and AdBase2 contribute their
     * field maps; any other non-null object goes in as text under "ad". A Map extra is merged
     * after that, so its keys overwrite ad fields of the same name. Any other non-null extra goes
     * in as text under "details".
     */
    public void trackEvent(EventType event, Object ad, Object extra) {
        Map params = new HashMap();
        if (ad instanceof AppLovinAdImpl) params.putAll(AdParamsUtils.buildAdParams((AppLovinAdImpl) ad));
        else if (ad instanceof AdBase2) params.putAll(AdParamsUtils.buildFullAdParams((AdBase2) ad));
        else if (ad != null) params.put("ad", String.valueOf(ad));
        if (extra instanceof Map) params.putAll((Map) extra);
        else if (extra != null) params.put("details", String.valueOf(extra));
        trackEventWithParams(event, params);
    }

    /** A display failure under its own name (the video presenter's), with its details and the ad's fields. */
    public void trackEvent(String eventName, String details, Object ad) {
        Map params = new HashMap();
        params.put("type", eventName);
        if (details != null) params.put("details", details);
        // The name and the details travel as the extra map, so they are merged over the ad's
        // fields under "type" and "details".
        trackEvent(EventType.DISPLAY_FAILED, ad, params);
    }

    /**
     * tag is passed as the ad argument, so it lands under "ad" as text and the params map is
     * merged after it. A null tag adds nothing. trackTaggedEvent and trackAdEvent with a tag
     * behave the same way.
     */
    public void a(EventType event, String tag, Map params) {
        trackEvent(event, tag, params != null ? params : new HashMap());
    }

    public void trackTaggedEvent(EventType event, String tag, Map params) {
        trackEvent(event, tag, params != null ? params : new HashMap());
    }

    /**
     * Unlike trackEvent(EventType, Object), only AppLovinAdImpl fields are added here. Any other
     * ad, or null, sends an empty map.
     */
    public void trackAdEvent(EventType event, Object ad) {
        Map params = new HashMap();
        if (ad instanceof AppLovinAdImpl) params.putAll(AdParamsUtils.buildAdParams((AppLovinAdImpl) ad));
        trackEventWithParams(event, params);
    }

    public void trackAdEvent(EventType event, String tag, Map params) {
        trackEvent(event, tag, params != null ? params : new HashMap());
    }

    public void trackError(String tag, String message, Throwable t) {
        logErrorWithMessage(tag, message, t);
    }

    public void trackError(String tag, String message, Throwable t, Map context) {
        // A null context is replaced with an empty map because logThrowable writes into the map it
        // receives.
        logErrorWithContext(tag, message, t, context != null ? context : new HashMap());
    }

    public void trackError(String tag, Throwable t) {
        logError(tag, t);
    }

    public void trackErrorWithData(String tag, String message, Throwable t, Map data) {
        // Goes through trackError, which replaces a null map before logThrowable writes into it.
        // trackErrorEvent and logErrorWithDetails take the same path.
        trackError(tag, message, t, data);
    }

    public void trackErrorEvent(String tag, String message, Throwable t, Map data) {
        trackError(tag, message, t, data);
    }

    public void logErrorWithDetails(String tag, String message, Throwable t, Map data) {
        trackError(tag, message, t, data);
    }

    public void trackException(String tag, Throwable t, Map data) {
        // A null map is replaced here for the same reason: logThrowable puts its keys into the
        // map.
        logThrowable(tag, t, data != null ? data : new HashMap());
    }

    public void logError(String tag, String message, Throwable t) {
        logErrorWithMessage(tag, message, t);
    }

    public void logErrorMessage(String tag, String message, Throwable t) {
        logErrorWithMessage(tag, message, t);
    }

    public void trackRequestError(String endpoint, String url, int error, String response) {
        trackHttpError(endpoint, url, error, response);
    }

    public void c(String tag, String message, Throwable t) {
        trackError(tag, message, t);
    }

    /** An event sent once per key, under the name the mediation utilities use. */
    public void a(EventType event, String str, Map params, String onceKey) {
        trackEventOnce(event, str, params, onceKey);
    }

    /** An ad event with its details, under the name the request tasks use. */
    public void a(EventType event, Object ad, Object extra) {
        trackEvent(event, ad, extra);
    }

    public void d(EventType event, Map params) {
        trackEvent(event, params);
    }

    /** An HTTP failure, under the name the request tasks use. */
    public void a(String endpoint, String url, int error, String resp) {
        trackHttpError(endpoint, url, error, resp);
    }

    public void a(String tag, String message, Throwable t, Map data) {
        trackErrorWithData(tag, message, t, data);
    }
}
