/*
 * Decides whether an ad WebView should intercept a navigation, using static regex sets that come
 * from server config, are saved to and reloaded from a PreferenceStore, and are checked in a fixed
 * order, and sends report events through EventReporter2 for the URLs it matches. shouldIntercept
 * is the main path: it lets three URL prefixes through, may ask a remote service (cached in memory
 * and in a store, keyed by URL path) whether to hand the page to the launcher, then applies the
 * skip, allow and record sets and a per-ad link control value through matchByType. parseConfig,
 * saveTo and loadFrom share the static sets and the enabled flag with every caller; enabled stays
 * false until parseConfig runs or loadFrom reads a stored true, and while it is false matchByType
 * falls back on the tracking flag. createInterceptor builds an HTTP interceptor that reports
 * responses based on their headers. An instance carries only a level read from ad JSON.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.http.client.Interceptor;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.bytedance.sdk.component.lb.download.BaseRequest;
import com.bytedance.sdk.component.lb.download.HttpRequest;
import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdInfoUtils;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;
import com.bytedance.sdk.openadsdk.core.device.StoreProvider;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.report2.JsonSerializable;
import com.bytedance.sdk.openadsdk.core.report2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.request.AdComponentHolder;
import com.bytedance.sdk.openadsdk.event.task.ReportCallable;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebUrlFilter {
    /**
     * Per-ad level read by the constructor and written back by writeTo under the same-looking key;
     * levelOf exposes it and yields 0 when the ad or its filter is missing.
     */
    private int level;

    /**
     * 不跳拦截的地址
     */
    private static final Set<String> skipPatterns = new HashSet<>();

    static {
        // Fixed at class load and never touched by parseConfig or loadFrom, so a URL matching any
        // of these regexes is never intercepted regardless of server config.
        skipPatterns.addAll(Arrays.asList(
                decrypt_string.decrypt(new int[]{13724,248,238,253,251,243,242,173,165,170,171}),
                decrypt_string.decrypt(new int[]{17472,51,46,51,51,36,43,113,113,114,120}),
                decrypt_string.decrypt(new int[]{24216,235,246,235,235,252,243,170,171,170,161}),
                decrypt_string.decrypt(new int[]{64405,230,251,230,230,241,254,164,161,164}),
                decrypt_string.decrypt(new int[]{59325,206,211,206,206,217,214,142,136}),
                decrypt_string.decrypt(new int[]{13080,107,118,107,107,124,115,43,42}),
                decrypt_string.decrypt(new int[]{41217,114,111,114,114,101,106,48,48,48,51})
        ));
    }

    /**
     * Each set below holds regex sources tested with find(), so a pattern matches anywhere in the
     * URL. CopyOnWriteArraySet lets matchesAny iterate while parseConfig clears and refills a set
     * without a ConcurrentModificationException.
     */
    private static final Set<String> allowPatterns = new CopyOnWriteArraySet<>();
    /**
     * Matched in matchByType for link control values 3 and 2 when the filter is enabled; the
     * default entries here are replaced by the server list once one arrives.
     */
    private static final Set<String> matchPatterns = new CopyOnWriteArraySet<>();
    /**
     * Checked for link control values 1, 2 and 3; for value 1 it is the only set consulted.
     */
    private static final Set<String> blockPatterns = new CopyOnWriteArraySet<>();
    /**
     * A URL matching one of these triggers reportImpression in shouldIntercept but does not by
     * itself decide interception.
     */
    private static final Set<String> recordPatterns = new CopyOnWriteArraySet<>();
    /**
     * Returned live by getHostPatterns, so callers see later config replacements without asking
     * again.
     */
    private static final Set<String> hostPatterns = new CopyOnWriteArraySet<>();
    /**
     * Used only by reportLoad to compute the hit flag it reports and returns.
     */
    private static final Set<String> trackPatterns = new CopyOnWriteArraySet<>();
    /**
     * False until parseConfig completes or loadFrom reads a stored true; matchByType, reportLoad
     * and shouldIntercept all change behaviour on it.
     */
    private static boolean enabled = false;
    /**
     * Maps a URL path (query ignored) to the match type returned by the remote service, filled
     * from the store and from network responses in resolveRedirect.
     */
    private static final Map<String, String> redirectCache = new HashMap<>();
    public static final Set<String> reportedUrls = new CopyOnWriteArraySet<>();
    /**
     * True from the moment a delayed save of redirectCache is posted until that save finishes;
     * while set, resolveRedirect neither reloads the store nor schedules another save.
     */
    private static volatile boolean refreshing = false;

    static {
        // Default host regexes, used until a server config supplies a non-empty replacement list.
        hostPatterns.addAll(Arrays.asList(
                decrypt_string.decrypt(new int[]{2429,83,87,9,21,24,27,28,9,21,24,15,18,27,14,28,17,16,18,19,33,83,30,18,16,83,87,61,78}),
                decrypt_string.decrypt(new int[]{14750,176,180,239,255,242,242,228,243,230,194,176,239,235,247,253,245,242,231,241,238,251,240,194,176,253,241,243,176,180,222,173}),
                decrypt_string.decrypt(new int[]{48640,46,42,102,97,115,116,97,112,112,106,117,109,112,45,100,114,99,110,92,46,104,105,115,112,97,99,101,92,46,104,105,99,108,111,117,100,92,46,99,111,109,46,42,64,51}),
                decrypt_string.decrypt(new int[]{12480,238,234,166,161,179,180,161,176,176,170,181,173,176,237,164,178,163,174,156,238,168,169,179,176,161,163,165,156,238,164,162,161,174,171,163,172,175,181,164,156,238,163,174,238,234,128,243})
        ));
    }

    static {
        // Default match regexes, replaced only when the config carries a non-empty array.
        matchPatterns.addAll(Arrays.asList(
                decrypt_string.decrypt(new int[]{28505,7,49,56,41,99,118,118,56,41,41}),
                decrypt_string.decrypt(new int[]{3575,169,159,128,145,150,132,131,150,135,135,205,216,216}),
                decrypt_string.decrypt(new int[]{26748,82,86,8,20,25,26,29,8,20,25,14,19,26,15,29,16,17,19,18,32,82,31,19,17,82,86}),
                decrypt_string.decrypt(new int[]{44371,125,121,34,50,63,63,41,62,43,15,125,34,38,58,48,56,63,42,60,35,54,61,15,125,48,60,62,125,121}),
                decrypt_string.decrypt(new int[]{29192,38,34,110,105,123,124,105,120,120,98,125,101,120,37,108,122,107,102,84,38,96,97,123,120,105,107,109,84,38,96,97,107,100,103,125,108,84,38,107,103,101,38,34}),
                decrypt_string.decrypt(new int[]{58743,89,93,17,22,4,3,22,7,7,29,2,26,7,90,19,5,20,25,43,89,31,30,4,7,22,20,18,43,89,19,21,22,25,28,20,27,24,2,19,43,89,20,25,89,93})
        ));
    }

    /**
     * optInt yields 0 when the key is missing or not numeric, so an ad without this field gets
     * level 0, the same value levelOf returns for a missing filter.
     */
    public WebUrlFilter(JSONObject json) {
        this.level = json.optInt(decrypt_string.decrypt(new int[]{43657,235,229,230,234,226,214,232,252,253,230,214,230,249,236,231}));
    }

    /**
     * JSONException from put is printed and swallowed, leaving the target object without the level
     * key.
     */
    public void writeTo(JSONObject json) {
        final String key = decrypt_string.decrypt(new int[]{17203,81,95,92,80,88,108,82,70,71,92,108,92,67,86,93});
        try {
            json.put(key, level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each list replaces its set only when the config carries a non-empty array; a missing or
     * empty array keeps the previous contents (defaults or stored values). Empty strings inside an
     * array are dropped. Failures are swallowed per block, so one malformed list does not stop the
     * others.
     */
    public static void parseConfig(JSONObject json) {
        final String allowPatternsKey = decrypt_string.decrypt(new int[]{27842,182,183,176,172,157,183,178,157,181,170,171,182,167,157,174,171,177,182});
        try {
            JSONArray allowArray = json.optJSONArray(allowPatternsKey);
            if (allowArray != null && allowArray.length() > 0) {
                // Cleared only after the array is known to be non-empty, so an empty server list
                // cannot wipe the current patterns.
                allowPatterns.clear();
                for (int i = 0; i < allowArray.length(); i++) {
                    String pattern = allowArray.optString(i);
                    if (!TextUtils.isEmpty(pattern)) {
                        allowPatterns.add(pattern);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }

        final String matchPatternsKey = decrypt_string.decrypt(new int[]{18205,105,104,111,115,66,104,109,66,127,113,124,126,118,66,113,116,110,105,66,44});
        try {
            JSONArray matchArray = json.optJSONArray(matchPatternsKey);
            if (matchArray != null && matchArray.length() > 0) {
                matchPatterns.clear();
                for (int i = 0; i < matchArray.length(); i++) {
                    String pattern = matchArray.optString(i);
                    if (!TextUtils.isEmpty(pattern)) {
                        matchPatterns.add(pattern);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }

        final String blockPatternsKey = decrypt_string.decrypt(new int[]{53492,128,129,134,154,171,129,132,171,150,152,149,151,159,171,152,157,135,128,171,198});
        try {
            JSONArray blockArray = json.optJSONArray(blockPatternsKey);
            if (blockArray != null && blockArray.length() > 0) {
                blockPatterns.clear();
                for (int i = 0; i < blockArray.length(); i++) {
                    String pattern = blockArray.optString(i);
                    if (!TextUtils.isEmpty(pattern)) {
                        blockPatterns.add(pattern);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }

        // The record, host and track lists sit in a nested object and share one try block, so an
        // exception while reading one of them skips the lists after it.
        JSONObject monitoringObj = json.optJSONObject(decrypt_string.decrypt(new int[]{48022,247,230,230,201,245,249,251,251,249,248,201,245,249,248,240,255,241}));
        if (monitoringObj != null) {
            try {
                final String recordPatternsKey = decrypt_string.decrypt(new int[]{8296,29,26,4,55,26,13,24,7,26,28,55,26,29,4,13,55,4,1,27,28});
                JSONArray recordArray = monitoringObj.optJSONArray(recordPatternsKey);
                if (recordArray != null && recordArray.length() > 0) {
                    recordPatterns.clear();
                    for (int i = 0; i < recordArray.length(); i++) {
                        String pattern = recordArray.optString(i);
                        if (!TextUtils.isEmpty(pattern)) {
                            recordPatterns.add(pattern);
                        }
                    }
                }

                final String hostPatternsKey = decrypt_string.decrypt(new int[]{26835,189,182,167,140,166,161,191,140,177,191,188,176,184,140,191,186,160,167});
                JSONArray hostArray = monitoringObj.optJSONArray(hostPatternsKey);
                if (hostArray != null && hostArray.length() > 0) {
                    hostPatterns.clear();
                    for (int i = 0; i < hostArray.length(); i++) {
                        String pattern = hostArray.optString(i);
                        if (!TextUtils.isEmpty(pattern)) {
                            hostPatterns.add(pattern);
                        }
                    }
                }

                final String trackPatternsKey = decrypt_string.decrypt(new int[]{62232,124,113,121,116,119,127,71,122,116,121,123,115,71,116,113,107,108});
                JSONArray trackArray = monitoringObj.optJSONArray(trackPatternsKey);
                if (trackArray != null && trackArray.length() > 0) {
                    trackPatterns.clear();
                    for (int i = 0; i < trackArray.length(); i++) {
                        String pattern = trackArray.optString(i);
                        if (!TextUtils.isEmpty(pattern)) {
                            trackPatterns.add(pattern);
                        }
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }

        // Set even when every list was missing, so any call to parseConfig turns the filter on.
        enabled = true;
    }

    /**
     * Writes all six sets and the enabled flag; loadFrom reads the same keys back, so both methods
     * must be changed together when a key changes.
     */
    public static void saveTo(PreferenceStore pf) {
        pf.putStringSet(decrypt_string.decrypt(new int[]{60923,143,142,137,149,164,142,139,164,140,147,146,143,158,164,151,146,136,143}), allowPatterns);
        pf.putStringSet(decrypt_string.decrypt(new int[]{8471,99,98,101,121,72,98,103,72,117,123,118,116,124,72,123,126,100,99,72,38}), matchPatterns);
        pf.putStringSet(decrypt_string.decrypt(new int[]{51833,13,12,11,23,38,12,9,38,27,21,24,26,18,38,21,16,10,13,38,75}), blockPatterns);
        pf.putStringSet(decrypt_string.decrypt(new int[]{56497,196,195,221,238,195,212,193,222,195,197,238,195,196,221,212,238,221,216,194,197}), recordPatterns);
        pf.putStringSet(decrypt_string.decrypt(new int[]{58148,74,65,80,123,81,86,72,123,70,72,75,71,79,123,72,77,87,80}), hostPatterns);
        pf.putBoolean(decrypt_string.decrypt(new int[]{30659,156,183,182,177,173,156,182,179,156,170,176,156,164,166,183,156,175,170,176,183}), enabled);
        pf.putStringSet(decrypt_string.decrypt(new int[]{65153,229,232,224,237,238,230,222,227,237,224,226,234,222,237,232,242,245}), trackPatterns);
    }

    /**
     * Stored values are added to the current sets rather than replacing them, so the static
     * defaults stay present after a load. Passing the set itself as the default means a missing
     * key adds nothing new.
     */
    public static void loadFrom(PreferenceStore pf) {
        allowPatterns.addAll(pf.getStringSet(decrypt_string.decrypt(new int[]{29523,39,38,33,61,12,38,35,12,36,59,58,39,54,12,63,58,32,39}), allowPatterns));
        matchPatterns.addAll(pf.getStringSet(decrypt_string.decrypt(new int[]{39473,69,68,67,95,110,68,65,110,83,93,80,82,90,110,93,88,66,69,110,0}), matchPatterns));
        blockPatterns.addAll(pf.getStringSet(decrypt_string.decrypt(new int[]{10222,154,155,156,128,177,155,158,177,140,130,143,141,133,177,130,135,157,154,177,220}), blockPatterns));
        recordPatterns.addAll(pf.getStringSet(decrypt_string.decrypt(new int[]{52385,212,211,205,254,211,196,209,206,211,213,254,211,212,205,196,254,205,200,210,213}), recordPatterns));
        hostPatterns.addAll(pf.getStringSet(decrypt_string.decrypt(new int[]{46088,102,109,124,87,125,122,100,87,106,100,103,107,99,87,100,97,123,124}), hostPatterns));
        // Defaults to false, so a store without this key leaves the filter disabled even if the
        // sets were loaded.
        enabled = pf.getBoolean(decrypt_string.decrypt(new int[]{40658,141,166,167,160,188,141,167,162,141,187,161,141,181,183,166,141,190,187,161,166}), false);
        trackPatterns.addAll(pf.getStringSet(decrypt_string.decrypt(new int[]{19939,135,138,130,143,140,132,188,129,143,130,128,136,188,143,138,144,151}), trackPatterns));
    }

    /**
     * Null-safe accessor: 0 for a null ad, 0 for an ad without a filter, else the filter's level.
     */
    public static int levelOf(AdModel ad) {
        if (ad == null) {
            return 0;
        }
        WebUrlFilter settings = ad.getUrlFilter();
        if (settings == null) {
            return 0;
        }
        return settings.level;
    }

    /**
     * Order of checks: listed prefixes pass; a non-whitelisted URL that resolveRedirect approves
     * is intercepted; without a controller nothing is intercepted; skip and allow matches pass;
     * record matches are reported but continue; finally matchByType decides using the controller's
     * link control value. A click is reported only when the result is true and the filter is
     * enabled.
     */
    public static boolean shouldIntercept(WebView webView, AtomicInteger stateHolder, AdWebController controller,
                                          String url, boolean existsTracking, boolean autoJump) {
        // URLs with any of these three prefixes return false before any network lookup or pattern
        // matching.
        boolean isSchemeRequest = url.startsWith(decrypt_string.decrypt(new int[]{46663,37,62,51,34,35,38,41,36,34})) ||
                url.startsWith(decrypt_string.decrypt(new int[]{11446,216,215,194,223,192,211,215,198,198})) ||
                url.startsWith(decrypt_string.decrypt(new int[]{43068,94,88,79}));
        if (isSchemeRequest) {
            return false;
        }

        // The whitelist check runs first so a whitelisted URL never reaches resolveRedirect, which
        // may block on a network call.
        if (!AppLaunchUtils.isWhitelistedUrl(url, stateHolder) && resolveRedirect(webView, stateHolder, url, true)) {
            return true;
        }

        // The redirect check above does not need the controller, so it still runs when the
        // controller is null; only the later checks are skipped.
        if (controller == null) {
            return false;
        }

        if (matchesAny(url, skipPatterns)) {
            return false;
        }

        if (matchesAny(url, allowPatterns)) {
            return false;
        }

        // Reporting here does not stop evaluation, so a URL can produce both an impression report
        // and a click report.
        if (matchesAny(url, recordPatterns)) {
            reportImpression(controller.getAdModel(), url);
        }

        // The controller picks the value from autoJump; matchByType treats 1, 2 and 3 specially
        // and any other value as no interception.
        int linkControlValue = controller.getLinkControl(autoJump);
        boolean shouldJump = matchByType(url, linkControlValue, existsTracking, autoJump);

        // With the filter disabled, shouldJump can still be true (values 3 and 2 with tracking)
        // but no click is reported.
        if (shouldJump && enabled) {
            reportClick(controller.getAdModel(), url);
        }

        return shouldJump;
    }

    /**
     * Looks up a match type for the URL path in three steps: in-memory cache, then the persisted
     * store (unless a save is pending), then a blocking request to the remote service. The result
     * goes through handleMatchType, which alone opens the launcher. Any exception, including a
     * failed parse or request build, returns false.
     */
    private static boolean resolveRedirect(WebView webView, AtomicInteger stateHolder, String url, boolean hasTracking) {
        String storeKey = decrypt_string.decrypt(new int[]{12367,44,35,32,58,43,16,63,46,59,39,16,44,39,42,44,36,16,61,42,60});
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (webView == null) {
            return false;
        }

        try {
            String urlPath = Uri.parse(url).getPath();
            // Keyed by path only, so two URLs that differ just in query string or host reuse the
            // same cached answer.
            if (redirectCache.containsKey(urlPath)) {
                return handleMatchType(stateHolder, redirectCache.get(urlPath), url, webView, hasTracking);
            }

            // While a save is pending the stored entries are not reloaded; the server is asked directly.
            if (!refreshing) {
                // Loads every stored entry into the in-memory map on each call that misses the
                // cache, overwriting any in-memory value for the same path.
                PreferenceStore preferenceStore = StoreProvider.getStore(storeKey);
                for (String entry : preferenceStore.getStringSet(storeKey, new HashSet<>())) {
                    if (!TextUtils.isEmpty(entry)) {
                        String separator = decrypt_string.decrypt(new int[]{48468,120});
                        String[] parts = entry.split(separator);
                        // Each entry is split on a separator into path and match type; only the
                        // first two parts are used.
                        redirectCache.put(parts[0], parts[1]);
                    }
                }

                if (redirectCache.containsKey(urlPath)) {
                    return handleMatchType(stateHolder, redirectCache.get(urlPath), url, webView, hasTracking);
                }
            }

            // The request below carries fixed query parameters plus a request parameter from
            // AdInfoUtils, and a JSON body with the current time, the URL and the holder's initial
            // match type.
            String apiUrl = decrypt_string.decrypt(new int[]{48414,118,106,106,110,109,36,49,49,109,125,125,48,124,103,106,123,122,127,112,125,123,48,125,113,115,49,109,125,125,65,109,122,117,49,107,108,114,65,109,125,127,112,65,104,42});
            HttpRequest request = AdComponentHolder.getInstance().getNetClient().newRequest();
            Uri.Builder ub = Uri.parse(apiUrl).buildUpon();
            String param1Key = decrypt_string.decrypt(new int[]{46714,27,19,30});
            ub.appendQueryParameter(param1Key, decrypt_string.decrypt(new int[]{27996,109,109,100,109}));
            String param2Key = decrypt_string.decrypt(new int[]{27665,117,116,103,120,114,116,78,97,125,112,101,119,126,99,124});
            ub.appendQueryParameter(param2Key, decrypt_string.decrypt(new int[]{23689,232,231,237,251,230,224,237}));
            String param3Key = decrypt_string.decrypt(new int[]{14062,138,139,152,135,141,139,177,135,138});
            ub.appendQueryParameter(param3Key, AdInfoUtils.getRequestParam());
            String param4Key = decrypt_string.decrypt(new int[]{26768,227,243,243,207,253,255,244,245});
            ub.appendQueryParameter(param4Key, decrypt_string.decrypt(new int[]{27764,6,21,3}));
            String param5Key = decrypt_string.decrypt(new int[]{57484,255,239,239,211,234,254,227,225});
            ub.appendQueryParameter(param5Key, decrypt_string.decrypt(new int[]{6338,131,178,178}));
            request.setUrl(ub.toString());

            JSONObject requestBody = new JSONObject();
            String timestampKey = decrypt_string.decrypt(new int[]{57871,123,124});
            requestBody.put(timestampKey, System.currentTimeMillis());
            String sceneKey = decrypt_string.decrypt(new int[]{50336,211,195,197,206,197});
            requestBody.put(sceneKey, decrypt_string.decrypt(new int[]{1625,58,54,52,52,54,55}));
            String originalUrlKey = decrypt_string.decrypt(new int[]{16908,121,126,96});
            requestBody.put(originalUrlKey, url);
            String matchTypeKey = decrypt_string.decrypt(new int[]{49517,8,21,25,31,12});
            // A one-element array so the anonymous callback can write the server's match type into
            // a variable the waiting thread reads after the latch opens.
            final String[] matchTypeHolder = new String[]{decrypt_string.decrypt(new int[]{10584})};
            requestBody.put(matchTypeKey, matchTypeHolder[0]);
            request.setBodyJson(requestBody);

            // Count of one: either onResponse or onFailure releases it, which makes the enqueued
            // request behave synchronously for this caller.
            CountDownLatch latch = new CountDownLatch(1);
            request.enqueue(new LoadCallback() {
                @Override
                public void onResponse(BaseRequest request, Response2 resp) {
                    try {
                        JSONObject response = new JSONObject(resp.bodyString());
                        String dataKey = decrypt_string.decrypt(new int[]{33131,15,10,31,10});
                        JSONObject data = response.optJSONObject(dataKey);
                        String matchTypeKey = decrypt_string.decrypt(new int[]{9208,148,153,154,157,148});
                        // optString yields an empty string when the key is missing, which makes
                        // handleMatchType return false. If data itself is null, the exception is
                        // caught and the holder keeps its initial value.
                        matchTypeHolder[0] = data.optString(matchTypeKey);
                        if (TextUtils.isEmpty(matchTypeHolder[0])) {
                            return;
                        }

                        // Keeps the map bounded: once it has more than 1000 entries, the first 200
                        // in iteration order are removed. For example, 1001 entries drop to 801
                        // and then 802 after the put below.
                        if (redirectCache.size() > 1000) {
                            Iterator<Map.Entry<String, String>> iterator = redirectCache.entrySet().iterator();
                            for (int i = 0; i < 200; i++) {
                                iterator.next();
                                iterator.remove();
                            }
                        }
                        redirectCache.put(urlPath, matchTypeHolder[0]);

                        // Only the first response after a completed save schedules a new one;
                        // later responses just update the map, which the pending save will
                        // include.
                        if (!refreshing) {
                            refreshing = true;
                            // Runs on the shared handler after 30 * 60 * 1000 = 1,800,000 ms, i.e.
                            // 30 minutes, and rewrites the whole store from the map rather than
                            // merging into it.
                            HandlerUtils.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String storeKey = decrypt_string.decrypt(new int[]{2929,18,29,30,4,21,46,1,16,5,25,46,18,25,20,18,26,46,3,20,2});
                                    PreferenceStore preferenceStore = StoreProvider.getStore(storeKey);
                                    preferenceStore.clear();
                                    Set<String> entries = new HashSet<>();
                                    for (Map.Entry<String, String> entry : redirectCache.entrySet()) {
                                        entries.add(entry.getKey() + decrypt_string.decrypt(new int[]{8477,49}) + entry.getValue());
                                    }
                                    preferenceStore.putStringSet(storeKey, entries);
                                    // Cleared only after the write, so resolveRedirect keeps
                                    // skipping the store reload until the store matches the map.
                                    refreshing = false;
                                }
                            }, 30 * 60 * 1000);
                        }
                    } catch (Throwable e) {
                        // ignore
                    } finally {
                        // In finally so a parse error or an early return on an empty match type
                        // still releases the waiting thread.
                        latch.countDown();
                    }
                }

                @Override
                public void onFailure(BaseRequest request, IOException e) {
                    latch.countDown();
                }
            });
            // Blocks the calling thread until the callback runs; on failure the holder still has
            // its initial value when handleMatchType reads it.
            latch.await();
            // On the network path the result is not cached on failure, so the next call for the
            // same path asks the service again.
            return handleMatchType(stateHolder, matchTypeHolder[0], url, webView, hasTracking);
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    /**
     * Returns true when the page is, or has already been, handed to the launcher. Null WebView,
     * empty match type or null state give false. The shared stateHolder records the handoff so
     * that later URLs in the same page are intercepted without opening the dialog again.
     */
    private static boolean handleMatchType(AtomicInteger stateHolder, String matchType, String url,
                                           WebView webView, boolean hasTracking) {
        if (webView == null) {
            return false;
        }
        if (TextUtils.isEmpty(matchType)) {
            return false;
        }
        if (stateHolder == null) {
            return false;
        }
        // State 1 is checked before the match type, so after one handoff every URL with a
        // non-empty match type is intercepted.
        if (stateHolder.get() == 1) {
            return true;
        }

        // Only this match type hands the page over to the launcher.
        if (!matchType.equals(decrypt_string.decrypt(new int[]{10134,244,250,247,245,253}))) {
            return false;
        }
        // Set before opening the dialog so a navigation that arrives during the open already sees
        // state 1.
        stateHolder.set(1);
        DelegateLauncher.openSwitchDialog(webView.getContext(), null, true, null);
        return true;
    }

    /**
     * Adapter for the request-based WebView callback: a null request or a null URL means no
     * interception, otherwise the URL string goes through shouldIntercept.
     */
    public static boolean shouldInterceptRequest(WebView webView, AtomicInteger stateHolder,
                                                 AdWebController controller, WebResourceRequest request,
                                                 boolean existsTracking, boolean autoJump) {
        if (request == null) {
            return false;
        }
        Uri uri = request.getUrl();
        if (uri == null) {
            return false;
        }

        return shouldIntercept(webView, stateHolder, controller, uri.toString(), existsTracking, autoJump);
    }

    /**
     * Computes hit, queues a report with URL, error code, hit and the ad's model tag, and returns
     * hit at once without waiting for the report. Any exception while building the report yields
     * an empty ReportInfo instead.
     */
    public static boolean reportLoad(AdWebController controller, final int errorCode, final String url) {
        // A disabled filter counts every load as a hit; when enabled, only URLs matching a track
        // pattern do.
        final boolean hit = !enabled || matchesAny(url, trackPatterns);
        EventReporter2.getInstance().submitRequest(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                try {
                    JSONObject extraJson = new JSONObject();
                    extraJson.putOpt(decrypt_string.decrypt(new int[]{11504,133,130,156}), url);
                    extraJson.putOpt(decrypt_string.decrypt(new int[]{49536,244,249,240,229}), errorCode);
                    extraJson.putOpt(decrypt_string.decrypt(new int[]{41908,221,199,235,214,216,219,215,223}), hit);
                    extraJson.putOpt(decrypt_string.decrypt(new int[]{27136,99,117,115,116,111,109,101,114,95,105,100}), AppLaunchUtils.getModelTag(controller.getAdModel()));

                    return ReportInfo.create()
                            .setType(decrypt_string.decrypt(new int[]{40715,120,127,106,127,120,84,111,98,106,103,100,108,84,121,110,123,100,121,127,84,121,126,103,110}))
                            .setLogExtra(((AdModel) controller.getAdModel()).getLogExtra())
                            .setCarrier(extraJson.toString());
                } catch (Throwable e) {
                    // ignore
                }

                return ReportInfo.create();
            }
        }, decrypt_string.decrypt(new int[]{14633,90,93,72,93,90,118,77,64,72,69,70,78,118,91,76,89,70,91,93,118,91,92,69,76}));

        return hit;
    }

    /**
     * Maps the link control value to a rule. Value 3: intercept when tracking exists or the filter
     * is off, else when isWebLink or a match or block pattern hits. Value 2: with the filter off,
     * intercept only when tracking exists; otherwise the same as value 3. Value 1: only block
     * patterns, and only when enabled. Example: value 2, enabled, autoJump false, URL matching
     * nothing gives false.
     */
    private static boolean matchByType(String url, int matchType, boolean hasTracking, boolean autoJump) {
        // True only when autoJump is set and the URL starts with neither of the two prefixes; for
        // values 3 and 2 such a URL is intercepted without pattern checks.
        boolean isWebLink = autoJump && !url.startsWith(decrypt_string.decrypt(new int[]{14679,63,35,35,39,109,120,120}))
                && !url.startsWith(decrypt_string.decrypt(new int[]{41217,105,117,117,113,114,59,46,46}));

        // Any value other than 1, 2 or 3, including the 0 used for missing data, falls to default
        // and is never intercepted here.
        switch (matchType) {
            case 3:
                // Checked before enabled-only logic, so value 3 with tracking is intercepted
                // whether or not the filter is enabled.
                if (hasTracking || !enabled) {
                    return true;
                }
                if (isWebLink) return true;
                return matchesAny(url, matchPatterns) || matchesAny(url, blockPatterns);
            case 2:
                // Unlike value 3, a disabled filter with value 2 does not intercept untracked
                // URLs.
                if (!enabled) {
                    return hasTracking;
                }
                if (isWebLink) return true;
                return matchesAny(url, matchPatterns) || matchesAny(url, blockPatterns);
            case 1:
                // Value 1 never intercepts while the filter is disabled.
                if (!enabled) {
                    return false;
                }
                return matchesAny(url, blockPatterns);
            default:
                return false;
        }
    }

    /**
     * Tests the URL against each regex with find(), stopping at the first hit. A null URL or an
     * empty set gives false. Each pattern is compiled on every call.
     */
    private static boolean matchesAny(String url, Set<String> patterns) {
        if (url == null) return false;
        try {
            for (String regex : patterns) {
                // An invalid regex throws here; the catch below logs it and returns false without
                // trying the remaining patterns.
                if (Pattern.compile(regex).matcher(url).find()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // The message carries the exception text, so a bad server pattern shows up in logs
            // while the caller just sees no match.
            Logger2.log(decrypt_string.decrypt(new int[]{4047,133,186,162,191,130,160,171,170,163}), decrypt_string.decrypt(new int[]{9816}) + e.getMessage());
        }
        return false;
    }

    /**
     * Queued asynchronously; the payload nests the ad, creative and request ids and the model tag
     * as a JSON string inside the carrier next to the URL.
     */
    public static void reportClick(AdModel model, String url) {
        EventReporter2.getInstance().submitRequest(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                JSONObject json = new JSONObject();
                json.putOpt(decrypt_string.decrypt(new int[]{31557,48,55,41}), url);

                JSONObject extraJson = new JSONObject();
                extraJson.put(decrypt_string.decrypt(new int[]{3093,116,124,113}), model.getAdId());
                extraJson.put(decrypt_string.decrypt(new int[]{8767,92,86,91}), model.getCreativeId());
                extraJson.put(decrypt_string.decrypt(new int[]{59446,68,83,71,105,95,82}), model.getRequestId());
                extraJson.put(decrypt_string.decrypt(new int[]{13039,140,154,156,155,128,130,138,157,176,134,139}), AppLaunchUtils.getModelTag(model));
                json.putOpt(decrypt_string.decrypt(new int[]{61796,1,28,16,22,5,45,10,2,11}), extraJson.toString());
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{65430,229,226,247,226,229,201,244,250,249,245,253,201,228,243,230,249,228,226}))
                        .setLogExtra(model.getLogExtra())
                        .setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{42604,31,24,13,24,31,51,14,0,3,15,7,51,30,9,28,3,30,24}));
    }

    /**
     * Queued asynchronously with only the URL and the model's log extra, so it needs a non-null
     * model when the task runs.
     */
    public static void reportImpression(AdModel model, String url) {
        EventReporter2.getInstance().submitRequest(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                JSONObject json = new JSONObject();
                json.putOpt(decrypt_string.decrypt(new int[]{18795,30,25,7}), url);

                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{39092,199,192,213,192,199,235,193,198,216,235,198,209,196,219,198,192,235,198,193,216,209}))
                        .setLogExtra(model.getLogExtra())
                        .setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{5904,99,100,113,100,99,79,101,98,124,79,98,117,96,127,98,100,79,98,101,124,117}));
    }

    /**
     * Returns the live static set, not a copy; callers that modify it change what later config and
     * save calls see.
     */
    public static Set<String> getHostPatterns() {
        return hostPatterns;
    }

    /**
     * Passes every request through unchanged and inspects the response. Three headers are read
     * with a shared default. A response with status 8848 is reported with its message. A second
     * report is sent when the URL header is non-empty, the code header parses to a non-zero int,
     * and the first part of the URL header matches no allow pattern.
     */
    public static Interceptor createInterceptor() {
        return new Interceptor() {
            @Override
            public HttpResponse2 intercept(Chain chain) throws IOException {
                HttpResponse2 response = chain.proceed(chain.request());
                String defaultStr = decrypt_string.decrypt(new int[]{31904});
                String response_loadURL = response.header(decrypt_string.decrypt(new int[]{62656,163,179,170,237,172,175,163,161,180,169,175,174,237,178,165,163,175,178,164}), defaultStr);
                final String response_loadCode = response.header(decrypt_string.decrypt(new int[]{7306,233,249,224,167,249,229,255,248,233,239,167,236,248,229,231}), defaultStr);
                final String response_loadContent = response.header(decrypt_string.decrypt(new int[]{492,143,159,134,193,137,148,152,158,141,193,133,130,138,131}), defaultStr);
                // Independent of the later check, so one response can produce both reports.
                if (response.code() == 8848) {
                    final String body = response.message();
                    EventReporter2.getInstance().submitRequest(new ReportCallable() {
                        @Override
                        public JsonSerializable call() throws Exception {
                            JSONObject extraJson = new JSONObject();
                            extraJson.putOpt(decrypt_string.decrypt(new int[]{23110,51,52,42}), body);
                            extraJson.putOpt(decrypt_string.decrypt(new int[]{42767,124,96,122,125,108,106,73,125,96,98}), response_loadCode);
                            extraJson.putOpt(decrypt_string.decrypt(new int[]{2960,245,232,228,226,241,217,254,246,255}), response_loadContent);
                            return ReportInfo.create()
                                    .setType(decrypt_string.decrypt(new int[]{30717,142,137,156,137,142,162,147,152,137,162,159,145,146,158,150,162,136,143,145}))
                                    .setCarrier(extraJson.toString());
                        }
                    }, decrypt_string.decrypt(new int[]{37079,164,163,182,163,164,136,185,178,163,136,181,187,184,180,188,136,162,165,187}));
                }
                String firstPart = defaultStr, domain = firstPart;
                int parseIntCode = 0;
                try {
                    // Only when splitting yields at least two parts are the first and last parts
                    // used; otherwise both stay at the default string.
                    String[] parts = splitPairs(response_loadURL);
                    if (parts != null && parts.length > 1) {
                        firstPart = parts[0];
                        domain = parts[parts.length - 1];
                    }
                    // The code is only read when the URL header could be split.
                    try {
                        // A missing or non-numeric code header leaves parseIntCode at 0, which
                        // suppresses the report below.
                        parseIntCode = Integer.parseInt(response_loadCode);
                    } catch (Exception e) {
                        // ignore
                    }
                } catch (Exception e) {
                    // ignore
                }
                final String finalFirstPart = firstPart;
                final String finalDomain = domain;
                // The first part is matched against allow patterns, so an allowed URL is never
                // reported even with a valid code.
                if (!(TextUtils.isEmpty(response_loadURL) || parseIntCode == 0 || matchesAny(finalFirstPart, allowPatterns))) {
                    EventReporter2.getInstance().submitRequest(new ReportCallable() {
                        @Override
                        public JsonSerializable call() throws Exception {
                            JSONObject extraJson = new JSONObject();
                            extraJson.putOpt(decrypt_string.decrypt(new int[]{59153,100,99,125}), response_loadURL);
                            extraJson.putOpt(decrypt_string.decrypt(new int[]{2861,94,66,88,95,78,72,107,95,66,64}), response_loadCode);
                            extraJson.putOpt(decrypt_string.decrypt(new int[]{49464,75,87,77,74,91,93,109,74,84}), finalFirstPart);
                            extraJson.putOpt(decrypt_string.decrypt(new int[]{30332,24,25,15,8,41,14,16}), finalDomain);
                            extraJson.putOpt(decrypt_string.decrypt(new int[]{30196,145,140,128,134,149,189,154,146,155}), response_loadContent);
                            return ReportInfo.create()
                                    .setType(decrypt_string.decrypt(new int[]{17009,2,5,16,5,2,46,31,20,5,46,29,30,18,16,5,24,30,31,2,46,4,3,29}))
                                    .setCarrier(extraJson.toString());
                        }
                    }, decrypt_string.decrypt(new int[]{15328,147,148,129,148,147,191,142,133,148,191,140,143,131,129,148,137,143,142,147,191,149,146,140}));
                }
                // The response object is returned as received; the reports only read its headers
                // and message.
                return response;
            }
        };
    }

    /**
     * Removes the first and last characters and splits the rest on a separator, for example
     * "(abc)" becomes "abc" before splitting. An empty or null input returns null. A one-character
     * input makes substring(1, 0) throw, which the interceptor's catch absorbs.
     */
    public static String[] splitPairs(String pairs) {
        if (TextUtils.isEmpty(pairs)) {
            return null;
        }
        return pairs.substring(1, pairs.length() - 1).split(decrypt_string.decrypt(new int[]{32785,61}));
    }
}
