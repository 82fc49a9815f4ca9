/*
 * Helpers for ad handling that classify ad JSON by numeric type fields and decide an install state
 * by comparing whether a target package is installed with an ad's install field. They also filter
 * response ad lists and report the dropped ads, and compute cache expiry on the elapsedRealtime
 * clock. filterAds drives the main path: per ad it resolves a package name, queries ApkFiles,
 * queues entries in one ReportBatch flushed after the loop, and calls reportFilteredAd for each
 * dropped ad. reportFilteredAd shares the static lastRequestTimes map across calls. isExpired
 * chains getExpireTime, which adds pickLimit minutes to getReadyTime, into isElapsedBeyond.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.apkmanager.helper.ApkFiles;
import com.qq.e.comm.plugin.apkmanager.status.DownloadStateCache;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.config.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsUtil;
import com.qq.e.comm.plugin.report.ApiRequester;
import com.qq.e.comm.plugin.report.ReportEvents;
import com.qq.e.comm.plugin.report.RequestBuilder;
import com.qq.e.comm.plugin.stats.AdListener;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.stats.ReportBatch;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginUtils {
    // Last report time per position and ad id
    private static final ConcurrentHashMap<String, Long> lastRequestTimes = new ConcurrentHashMap<>();

    // Smaller of the two positive limits; 1560 when neither is positive
    public static int pickLimit(int i, int i2) {
        // Examples: pickLimit(30, 10) gives 10, pickLimit(30, 0) gives 30, and pickLimit(0, -1)
        // gives 1560.
        return (i2 <= 0 || i <= 0) ? i2 > 0 ? i2 : i > 0 ? i : 1560 : Math.min(i2, i);
    }

    /**
     * Returns 2 when the package is installed and the install field is 1, 1 when it is not
     * installed and the field is 2, and 0 in every other case. Ads that are none of type three,
     * type 25, or type 1000 with a nested package name also give 0. Example: a type-25 ad with
     * field 2 whose package is absent gives 1.
     */
    public static int getInstallState(Context context, JSONObject jSONObject) {
        int installState = 0;
        boolean typeThree = AdTypeUtil.isTypeThree(jSONObject);
        boolean type25 = isType25(jSONObject);
        boolean type1000 = isType1000(jSONObject);
        JSONObject optJSONObject = jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{46126, 75, 86, 90}));
        String packageName = optJSONObject != null ? optJSONObject.optString(decrypt_string.decrypt(new int[]{59109, 149, 142, 130, 186, 139, 132, 136, 128})) : null;
        // A type-1000 ad only counts when its nested object yields a non-empty package name.
        boolean namedType1000 = type1000 && !TextUtils.isEmpty(packageName);
        if (!typeThree && !type25 && !namedType1000) {
            return 0;
        }
        // Type-three ads take their package from AdTypeUtil.getAppId and type-25 ads from a fixed
        // string, both replacing the nested value. A type-1000 ad keeps the nested name.
        if (typeThree) {
            packageName = AdTypeUtil.getAppId(jSONObject);
        } else if (type25) {
            packageName = decrypt_string.decrypt(new int[]{51887, 204, 192, 194, 129, 197, 198, 193, 200, 203, 192, 193, 200, 129, 206, 223, 223, 129, 194, 206, 195, 195});
        }
        boolean isPackageInstalled = ApkFiles.isPackageInstalled(context, packageName);
        int installField = jSONObject.optInt(decrypt_string.decrypt(new int[]{10990, 156, 139, 130, 154, 143, 156, 137, 139, 154}));
        if (isPackageInstalled && installField == 1) {
            installState = 2;
        } else if (!isPackageInstalled && installField == 2) {
            installState = 1;
        }
        return installState;
    }

    private static boolean isTypeThree(int i) {
        return i == 3;
    }

    private static boolean isType46(int i) {
        return i == 46;
    }

    @Deprecated
    public static boolean isSpecialAd(JSONObject jSONObject) {
        // This overload reads JSON keys; the AdInfo2 overloads below read getType and getSubType
        // instead.
        return isTypeFortySix(jSONObject) || isTypeThree(jSONObject);
    }

    public static boolean isType25(JSONObject jSONObject) {
        return jSONObject != null && jSONObject.optInt(decrypt_string.decrypt(new int[]{52494, 126, 124, 97, 106, 123, 109, 122, 122, 119, 126, 107})) == 25;
    }

    @Deprecated
    public static boolean isTypeFortySix(JSONObject jSONObject) {
        return jSONObject != null && isType46(jSONObject.optInt(decrypt_string.decrypt(new int[]{10381, 253, 255, 226, 233, 248, 238, 249, 249, 244, 253, 232})));
    }

    @Deprecated
    public static boolean isTypeThree(JSONObject jSONObject) {
        return jSONObject != null && isTypeThree(jSONObject.optInt(decrypt_string.decrypt(new int[]{12540, 145, 149, 146, 149, 163, 140, 142, 147, 155, 142, 157, 145, 163, 136, 133, 140, 153})));
    }

    public static boolean isTypeFortySix(AdInfo2 adInfo2) {
        return adInfo2 != null && isType46(adInfo2.getType());
    }

    /**
     * Type three is checked against the sub type, while type 46 in isTypeFortySix is checked
     * against the main type.
     */
    public static boolean isTypeThree(AdInfo2 adInfo2) {
        return adInfo2 != null && isTypeThree(adInfo2.getSubType());
    }

    public static boolean isSpecialAd(AdInfo2 adInfo2) {
        return adInfo2 != null && (isTypeFortySix(adInfo2) || isTypeThree(adInfo2));
    }

    public static int getOne() {
        return 1;
    }

    public static int queryEdgeAnalytics(String str, ResponseWrapper responseWrapper, AdType adType) {
        return EdgeAnalyticsUtil.getMaxCountFor(adType, str, responseWrapper);
    }

    /**
     * Walks from the response to a nested object, then to the entry for str, then to its list
     * array. At the first failing step it calls ReportEvents.reportFlag and returns a null array
     * with a pair of codes. The second code marks the step that failed: 2001 for a non-zero
     * top-level code, 2002 for a missing object, 2003 for no entry for str, 2004 for a non-zero
     * entry code, and 2005 for a missing or empty array. Success returns the array with (2000,
     * 2000).
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> extractAdList(JSONObject jSONObject, String str, ReportParams reportParams, boolean z) {
        int optInt = jSONObject.optInt(decrypt_string.decrypt(new int[]{14135, 69, 82, 67}));
        if (optInt != 0) {
            // The non-zero code is reported, but the returned first code is still 5004.
            ReportEvents.reportFlag(reportParams, optInt, z);
            return new Pair<>(null, new Pair<>(5004, 2001));
        }
        JSONObject optJSONObject = jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{58761, 237, 232, 253, 232}));
        if (optJSONObject == null) {
            ReportEvents.reportFlag(reportParams, 5004, z);
            return new Pair<>(null, new Pair<>(5004, 2002));
        }
        JSONObject optJSONObject2 = optJSONObject.optJSONObject(str);
        if (optJSONObject2 == null) {
            ReportEvents.reportFlag(reportParams, 5004, z);
            return new Pair<>(null, new Pair<>(5004, 2003));
        }
        int optInt2 = optJSONObject2.optInt(decrypt_string.decrypt(new int[]{14135, 69, 82, 67}));
        if (optInt2 != 0) {
            ReportEvents.reportFlag(reportParams, optInt2, z);
            // This is the only failure that returns the entry's own code as the first value
            // instead of 5004.
            return new Pair<>(null, new Pair<>(optInt2, 2004));
        }
        JSONArray optJSONArray = optJSONObject2.optJSONArray(decrypt_string.decrypt(new int[]{56960, 236, 233, 243, 244}));
        if (optJSONArray != null && optJSONArray.length() > 0) {
            return new Pair<>(optJSONArray, new Pair<>(2000, 2000));
        }
        // A missing or empty list is reported as 5025 but returned as 5004.
        ReportEvents.reportFlag(reportParams, 5025, z);
        return new Pair<>(null, new Pair<>(5004, 2005));
    }

    public static String readStoredValue(Context context) {
        // Returns null unless a context is given and the store flag read here equals exactly 1; a
        // missing flag defaults to 0.
        if (context == null || PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{20670, 221, 209, 209, 213, 215, 219, 248, 209, 204, 242, 223, 205, 202, 255, 218, 205}), 0) != 1) {
            return null;
        }
        return PrefsStore.getString(decrypt_string.decrypt(new int[]{49492, 56, 53, 39, 32, 11, 53, 48, 39}), decrypt_string.decrypt(new int[]{39069}));
    }

    public static List<JSONObject> filterAds(JSONArray jSONArray, AdListener adListener) {
        // Passes null for the flags array and the request params, so no per-index flags are
        // written and the extra 1400015 report is never sent.
        return filterAds(jSONArray, adListener, null, null);
    }

    /**
     * Returns the kept ads in input order. When zArr is given it must match the array length,
     * otherwise an empty list comes back before anything is reported. Each checked slot is set to
     * true for a dropped ad and false for a kept one. adListener must be non-null once the array
     * is non-null, because its ad type is read after the loop.
     */
    public static List<JSONObject> filterAds(JSONArray jSONArray, AdListener adListener, boolean[] zArr, AdRequestParams adRequestParams) {
        List<JSONObject> arrayList = new ArrayList<>();
        JSONArray droppedDetails = new JSONArray();
        if (jSONArray != null) {
            if (zArr != null && jSONArray.length() != zArr.length) {
                Logger2.debug(decrypt_string.decrypt(new int[]{50568, 233, 236, 166, 228, 237, 230, 168, 169, 181, 168, 238, 225, 228, 252, 237, 250, 166, 228, 237, 230, 169, 169}));
                return arrayList;
            }
            Logger2.debug(decrypt_string.decrypt(new int[]{15361, 103, 104, 109, 117, 100, 115, 72, 111, 114, 117, 96, 109, 109, 100, 101, 64, 113, 113, 33, 99, 100, 103, 110, 115, 100, 33, 114, 104, 123, 100, 59}) + jSONArray.length(), new Object[0]);
            ReportBatch reportBatch2 = new ReportBatch();
            Context appContext = PluginManager.getInstance().getAppContext();
            int type30CheckValue = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{29253, 35, 44, 36, 35, 53}), 0);
            // Type-30 ads go through the install check only when this store value is positive;
            // otherwise they pass through like untyped ads.
            int checkType30 = type30CheckValue > 0 ? 1 : 0;
            for (int index = 0; index < jSONArray.length(); index++) {
                JSONObject ad = jSONArray.optJSONObject(index);
                boolean typeThree = AdTypeUtil.isTypeThree(ad);
                boolean type25 = isType25(ad);
                boolean type1000 = isType1000(ad);
                boolean isType30 = isType30(ad);
                // Ads of none of the checked types are kept unchanged and never reach the package
                // query or any report.
                if (!typeThree && !type25 && !type1000 && (checkType30 == 0 || !isType30)) {
                    arrayList.add(ad);
                    if (zArr != null) {
                        zArr[index] = false;
                    }
                    continue;
                }
                String packageName = null;
                if (typeThree) {
                    packageName = AdTypeUtil.getAppId(ad);
                } else if (type25) {
                    packageName = decrypt_string.decrypt(new int[]{933, 198, 202, 200, 139, 207, 204, 203, 194, 193, 202, 203, 194, 139, 196, 213, 213, 139, 200, 196, 201, 201});
                } else {
                    JSONObject optJSONObject2 = ad.optJSONObject(decrypt_string.decrypt(new int[]{19709, 152, 133, 137}));
                    if (optJSONObject2 != null) {
                        packageName = optJSONObject2.optString(decrypt_string.decrypt(new int[]{41234, 98, 121, 117, 77, 124, 115, 127, 119}));
                    }
                    if (TextUtils.isEmpty(packageName)) {
                        arrayList.add(ad);
                        if (zArr != null) {
                            zArr[index] = false;
                        }
                        continue;
                    }
                }
                boolean isPackageInstalled = ApkFiles.isPackageInstalled(appContext, packageName);
                int installField = ad.optInt(decrypt_string.decrypt(new int[]{54125, 31, 8, 1, 25, 12, 31, 10, 8, 25}));
                try {
                    boolean dropped;
                    // Installed with field 1 drops the ad and queues code 2; not installed with
                    // field 2 drops it and queues code 1; every other combination keeps it.
                    // Example: field 2 with the package present keeps the ad.
                    if (isPackageInstalled && installField == 1) {
                        reportBatch2.collect(ad.optString(decrypt_string.decrypt(new int[]{7430, 96, 106})), 2);
                        dropped = true;
                    } else if (isPackageInstalled || installField != 2) {
                        arrayList.add(ad);
                        dropped = false;
                    } else {
                        reportBatch2.collect(ad.optString(decrypt_string.decrypt(new int[]{7430, 96, 106})), 1);
                        dropped = true;
                    }
                    if (zArr != null) {
                        zArr[index] = dropped;
                    }
                    String secondKey = decrypt_string.decrypt(new int[]{3239, 200, 213, 206, 248, 213, 194, 203, 211, 198, 213, 192, 194, 211});
                    // Kept ads call ReportManager.report only when a second field matches the same
                    // pattern (installed with 1, or absent with 2). Dropped ads always call it.
                    if (!dropped) {
                        int optInt2 = ad.optInt(secondKey);
                        if (isPackageInstalled && optInt2 == 1) {
                            ReportManager.getInstance().report(packageName, adListener);
                        } else if (!isPackageInstalled && optInt2 == 2) {
                            ReportManager.getInstance().report(packageName, adListener);
                        }
                    } else {
                        ReportManager.getInstance().report(packageName, adListener);
                    }
                    if (dropped) {
                        reportFilteredAd(adListener, droppedDetails, ad, packageName, isPackageInstalled, installField, adRequestParams);
                    }
                } catch (Throwable th) {
                    Logger2.debug(decrypt_string.decrypt(new int[]{8957, 154, 152, 137, 221, 152, 133, 158, 152, 141, 137, 148, 146, 147, 211, 221}) + th.getMessage(), new Object[0]);
                }
            }
            // For the multi-format type, each kept ad after the first whose value under this key
            // is empty queues code 3; the first kept ad is never checked.
            if (adListener.getAdType() == AdType.MULTI_AD_FORMAT && arrayList.size() > 1) {
                for (int index = 1; index < arrayList.size(); index++) {
                    JSONObject jSONObject = arrayList.get(index);
                    if (TextUtils.isEmpty(jSONObject.optString(decrypt_string.decrypt(new int[]{16413, 104, 114, 116, 121})))) {
                        reportBatch2.collect(jSONObject.optString(decrypt_string.decrypt(new int[]{7430, 96, 106})), 3);
                    }
                }
            }
            // Queued entries from all ads are sent together here, after the loop.
            reportBatch2.flush();
        }
        // Fires only when there was input but nothing survived; droppedDetails then holds one
        // detail object per drop that reached reportFilteredAd.
        if (jSONArray != null && jSONArray.length() > 0 && arrayList.size() == 0) {
            ReportParams2 reportParams22 = new ReportParams2();
            reportParams22.put(decrypt_string.decrypt(new int[]{53120, 230, 233, 236, 244, 229, 242, 243}), droppedDetails);
            com.qq.e.comm.plugin.cache3.ReportManager.reportWithParams(100222, new ReportParams().setPosId(adListener.getPosId()), Integer.valueOf(adListener.getAdType().getCode()), reportParams22);
        }
        Logger2.debug(decrypt_string.decrypt(new int[]{24184, 30, 17, 20, 12, 29, 10, 49, 22, 11, 12, 25, 20, 20, 29, 28, 57, 8, 8, 88, 25, 30, 12, 29, 10, 88, 11, 17, 2, 29, 66}) + arrayList.size(), new Object[0]);
        return arrayList;
    }

    /**
     * Appends a detail object to droppedDetails and sends the drop event. The call also updates the
     * last report time for this position and ad. installField is the install field value.
     */
    private static void reportFilteredAd(AdListener adListener, JSONArray droppedDetails, JSONObject jSONObject, String packageName, boolean installed, int installField, AdRequestParams adRequestParams) throws Throwable {
        ReportParams2 reportParams2 = new ReportParams2();
        reportParams2.put(decrypt_string.decrypt(new int[]{46748, 236, 253, 255, 247, 253, 251, 249, 195, 242, 253, 241, 249}), packageName);
        // The timestamp is sent as a string by appending a fixed suffix to the millisecond value.
        reportParams2.put(decrypt_string.decrypt(new int[]{65003, 159, 130, 134, 142, 152, 159, 138, 134, 155}), System.currentTimeMillis() + decrypt_string.decrypt(new int[]{33527}));
        String installedFlag = installed ? decrypt_string.decrypt(new int[]{42569, 120}) : decrypt_string.decrypt(new int[]{14422, 102});
        reportParams2.put(decrypt_string.decrypt(new int[]{8414, 183, 176, 173, 170, 191, 178, 178, 129, 173, 170, 191, 170, 171, 173}), installedFlag);
        reportParams2.put(decrypt_string.decrypt(new int[]{12495, 191, 163, 172}), RequestBuilder.build(adListener));
        droppedDetails.put(reportParams2);
        ReportParams reportParams = new ReportParams();
        reportParams.setPosId(adListener.getPosId());
        reportParams.setAdType(adListener.getAdType());
        String adId = jSONObject.optString(decrypt_string.decrypt(new int[]{25613, 110, 97}));
        reportParams.put("ad_id", adId);
        reportParams.put("ad", jSONObject);
        reportParams.put("error_code", jSONObject.optInt(decrypt_string.decrypt(new int[]{22607, 63, 61, 32, 43, 58, 44, 59, 59, 54, 63, 42})));
        // The key joins the position id and the ad id with a separator, so the same ad at a
        // different position is timed separately.
        String timeKey = adListener.getPosId() + decrypt_string.decrypt(new int[]{24216, 199}) + adId;
        long currentTimeMillis = System.currentTimeMillis();
        Long lastTime = lastRequestTimes.get(timeKey);
        // Seconds since the last report when within a minute, negative minutes beyond that, -999 on first report
        int sinceLastReport;
        if (lastTime == null) {
            sinceLastReport = -999;
        } else {
            long longValue = currentTimeMillis - lastTime;
            // Example: a gap of 5,500 ms gives 5 + 1 = 6, and exactly 60,000 ms gives 61. A gap of
            // 150,000 ms takes the other branch: 150,000 / 60,000 = 2, giving -2 - 1 = -3.
            if (longValue <= 60000L) {
                sinceLastReport = (int) (longValue / 1000L) + 1;
            } else {
                sinceLastReport = (int) (longValue / 60000L * -1L) - 1;
            }
        }
        // Stored after the gap is computed, so the next drop of this key measures from this one.
        // The get and the put are separate map calls, not one atomic update.
        lastRequestTimes.put(timeKey, currentTimeMillis);
        com.qq.e.comm.plugin.cache3.ReportManager.reportEvent(100202, reportParams, Integer.valueOf(installField), Integer.valueOf(sinceLastReport), reportParams2);
        if (adRequestParams != null && adListener.getAdType().needsExtraReport()) {
            // The first value packs installField and the skip mode. For example, installField = 2 with a non-zero skip
            // mode gives 22.
            com.qq.e.comm.plugin.cache3.ReportManager.reportEvent(1400015, reportParams, Integer.valueOf((adRequestParams.getSkipMode() != 0 ? 2 : 1) + installField * 10), Integer.valueOf(sinceLastReport), reportParams2);
        }
    }

    public static void storeValue(JSONObject jSONObject, Context context) throws JSONException {
        // Writes only when the JSON value for the key is non-empty, a context is given, and the
        // store flag equals 1; otherwise nothing changes.
        if (jSONObject != null) {
            String key = decrypt_string.decrypt(new int[]{3117, 65, 76, 94, 89, 114, 76, 73, 94});
            if (!TextUtils.isEmpty(jSONObject.optString(key)) && context != null && PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{47517, 254, 242, 242, 246, 244, 248, 219, 242, 239, 209, 252, 238, 233, 220, 249, 238}), 0) == 1) {
                PrefsStore.putString(key, jSONObject.optString(key));
            }
        }
    }

    /**
     * Moves the ad's wall-clock timestamp onto the elapsedRealtime base by subtracting its age
     * from the current elapsed time. Example: an ad stamped 600,000 ms ago at elapsed 1,000,000
     * gives 400,000. A null ad, an invalid stamp, or a stamp in the future gives the current
     * elapsed time.
     */
    public static long getReadyTime(AdInfo2 adInfo2) {
        if (adInfo2 == null) {
            return SystemClock.elapsedRealtime();
        }
        long i = adInfo2.getTimestamp();
        if (!adInfo2.isTimestampValid() || i > System.currentTimeMillis()) {
            return SystemClock.elapsedRealtime();
        }
        return (i - System.currentTimeMillis()) + SystemClock.elapsedRealtime();
    }

    public static boolean isExpired(AdInfo2 adInfo2) {
        return isElapsedBeyond(getExpireTime(adInfo2));
    }

    public static boolean isType30(JSONObject jSONObject) {
        return jSONObject != null && jSONObject.optInt(decrypt_string.decrypt(new int[]{39893, 165, 167, 186, 177, 160, 182, 161, 161, 172, 165, 176})) == 30;
    }

    public static boolean isType1000(JSONObject jSONObject) {
        return jSONObject != null && jSONObject.optInt(decrypt_string.decrypt(new int[]{43051, 91, 89, 68, 79, 94, 72, 95, 95, 82, 91, 78})) == 1000;
    }

    /**
     * Example: cache minutes 30 and an edge limit of 0 pick 30, giving readyTime + 1,800,000 ms.
     * The limit is converted to milliseconds in long arithmetic because of the trailing 1000L.
     */
    public static long getExpireTime(AdInfo2 adInfo2) {
        long readyTime = getReadyTime(adInfo2);
        int edgeLimit = queryEdgeAnalytics(adInfo2.getPosId(), adInfo2.getResponse(), adInfo2.getAdType());
        return readyTime + pickLimit(adInfo2.getCacheMinutes(), edgeLimit) * 60 * 1000L;
    }

    /**
     * A deadline of zero or less counts as no expiry and returns false, as does a deadline not yet
     * passed.
     */
    public static boolean isElapsedBeyond(long j) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime <= j || j <= 0) {
            return false;
        }
        long j2 = elapsedRealtime - j;
        // The overrun is logged as hours, minutes and seconds; for example, 3,725,000 ms logs as
        // 1, 2 and 5.
        GDTLogger.e(String.format(decrypt_string.decrypt(new int[]{54403, 101328, 100046, 110965, 82295, 185, 163, 166, 240, 175, 163, 101116, 98505, 111498, 111051, 111516, 185, 163, 166, 240, 175, 163, 100721, 88900, 111516, 163, 166, 240, 185, 166, 240, 185, 166, 240, 76687, 89972, 83278, 110899, 112202, 100181, 101116, 98505}), elapsedRealtime, Long.valueOf(j), j2 / 3600000, (j2 / 60000) % 60, (j2 / 1000) % 60));
        return true;
    }

    public static boolean isApkInstalled(Context context, AdInfo2 adInfo2) {
        // True only for app ads whose cached download status for the APK package equals 1; non-app
        // ads are false without a cache lookup.
        return adInfo2.isAppAd() && DownloadStateCache.getInstance().getStatusChecked(context, adInfo2.getApkInfo().getPackageName()) == 1;
    }

    /**
     * Accepts a URL whose host equals the host of a fixed URL or of the API or base URL from
     * ApiRequester. An empty configured URL is skipped, and a URL with no host returns false.
     */
    public static boolean isTrustedHost(String str) {
        String apiUrl = ApiRequester.getApiUrl();
        String baseUrl = ApiRequester.getBaseUrl();
        String host = Uri.parse(str).getHost();
        if (host == null) {
            return false;
        }
        return host.equals(Uri.parse(decrypt_string.decrypt(new int[]{33808, 120, 100, 100, 96, 99, 42, 63, 63, 125, 121, 62, 119, 116, 100, 62, 97, 97, 62, 115, 127, 125, 63})).getHost()) || (!TextUtils.isEmpty(apiUrl) && host.equals(Uri.parse(apiUrl).getHost())) || (!TextUtils.isEmpty(baseUrl) && host.equals(Uri.parse(baseUrl).getHost()));
    }
}
