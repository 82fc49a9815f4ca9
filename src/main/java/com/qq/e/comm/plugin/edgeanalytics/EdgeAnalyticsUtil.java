/*
 * Reads edge analytics results that drive ad decisions. Each lookup builds a query descriptor with
 * EdgeAnalyticsFactory, runs it through the EdgeAnalyticsManager singleton's queryReport, and
 * reads one integer field, falling back to a default when the query yields null. The values feed a
 * minute-based expiry check, per-type limits and a time-of-day window. The remaining methods
 * forward to the static methods of the EdgeConfigStore parent, or handle key naming and request
 * building.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.device.NetworkType2;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.TimeWindowUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EdgeAnalyticsUtil extends EdgeConfigStore {

    /**
     * Returns the ad type's validity in minutes as isTimedOut uses it; 0 means the ad never
     * expires.
     */
    public static int getMaxCount(AdType type) {
        JSONObject r = EdgeAnalyticsManager.getInstance().queryReport(
                EdgeAnalyticsFactory.createAdTypeConfig(type));
        if (r == null) {
            return 0; //  默认配置，没有过期时间。
        }
        return r.optInt(decrypt_string.decrypt(new int[]{34471, 193, 221, 211, 206, 202, 194}), 0);
    }


    /**
     * Works like getMaxCount, but the query also carries the app id and response, and a different
     * field is read; the result is 0 when nothing is found.
     */
    public static int getMaxCountFor(AdType type, String appId, ResponseWrapper response) {
        JSONObject r = EdgeAnalyticsManager.getInstance().queryReport(
                EdgeAnalyticsFactory.createConfigForRequest(type, appId, response));
        if (r == null) {
            return 0;
        }
        return r.optInt(decrypt_string.decrypt(new int[]{37378, 99, 103, 118}), 0);
    }

    public static int getIntervalOr(NetworkType2 type, int defaultValue) {
        JSONObject r = EdgeAnalyticsManager.getInstance().queryReport(
                EdgeAnalyticsFactory.createDefaultConfig());
        if (r == null) {
            return defaultValue;
        }
        // The field that is read depends on whether the network type is PREFERRED. defaultValue
        // covers both a null result and a missing field.
        return r.optInt(NetworkType2.PREFERRED.equals(type) ?
                decrypt_string.decrypt(new int[]{57325, 154, 139}) : decrypt_string.decrypt(new int[]{21741, 128, 143}), defaultValue);
    }

    public static Object getValue(String key, String name) {
        return EdgeConfigStore.getValue(key, name);
    }

    public static String getString(String key) {
        return EdgeConfigStore.getString(key);
    }

    /**
     * A null record gives null instead of throwing, and optJSONArray also gives null when the
     * field is missing or is not an array.
     */
    public static JSONArray getArray(JSONObject r) {
        if (r == null) {
            return null;
        }
        return r.optJSONArray(decrypt_string.decrypt(new int[]{30678, 183, 186, 191, 165, 162}));
    }

    public static JSONObject getConfig(String key, AdType type) {
        return EdgeConfigStore.getConfig(key, type);
    }

    public static boolean isTimedOut(long timestamp, AdType type) {
        int maxCount = getMaxCount(type);
        // A validity of zero or below means the ad never times out.
        if (maxCount <= 0) {
            return false;
        }
        // maxCount is in minutes: for example, 30 gives 30 * 1000 * 60L = 1800000 ms, so an ad
        // stamped more than 30 minutes ago counts as timed out.
        return System.currentTimeMillis() - timestamp > maxCount * 1000 * 60L;
    }

    public static boolean isExpired(AdInfo2 adInfo2) {
        return isTimedOut(adInfo2.getTimestamp(), adInfo2.getAdType());
    }


    /**
     * Reads the per-type cap from the fallback descriptor; 0 means there is no cap.
     */
    public static int getLimit(AdType type) {
        JSONObject r = EdgeAnalyticsManager.getInstance().queryReport(
                EdgeAnalyticsFactory.createFallbackConfigForAdType(type));
        if (r == null) {
            return 0; //  默认配置，没有限制最大值
        }
        return r.optInt(decrypt_string.decrypt(new int[]{43937, 194, 210}), 0);
    }

    public static Map<String, Integer> getCounts() {
        return EdgeConfigStore.getCounts();
    }

    public static void putValue(String key, String value) {
        EdgeConfigStore.putValue(key, value);
    }

    /** An ad edge analytics holds back: one whose analysed validity has run out. */
    public static boolean isBlocked(com.qq.e.comm.plugin.adinfo.NativeAdInfo ad) {
        // A null ad is never blocked; any other ad is blocked exactly when isExpired says so.
        return ad != null && isExpired(ad);
    }

    /** Setting keys edge analytics manages, with the level (1 app, 2 ad type) they are kept at. */
    public static Map<String, Integer> getKeyLevels() {
        return EdgeConfigStore.getLevels();
    }

    /** The name a setting is kept under when edge analytics supplies it. */
    public static String mapKey(String key) {
        // For example, mapKey("timeout") gives "timeout_ea".
        return key + "_ea";
    }

    /**
     * Reads a second field from the same fallback descriptor that getLimit queries; the result is
     * 0 when the query yields nothing.
     */
    public static int getRetryLimit(AdType type) {
        JSONObject r = EdgeAnalyticsManager.getInstance().queryReport(
                EdgeAnalyticsFactory.createFallbackConfigForAdType(type));
        if (r == null) {
            return 0; //  默认配置，没有限制最大值
        }
        return r.optInt(decrypt_string.decrypt(new int[]{12376, 44, 55}), 0);
    }

    public static void clear() {
        EdgeConfigStore.clear();
    }

    public static boolean isWithinWindow(AdType type) {
        JSONObject r = EdgeAnalyticsManager.getInstance().queryReport(
                EdgeAnalyticsFactory.createAdTypeConfig(type));
        if (r == null) {
            return true; //  没有范围限制
        }
        int startTime = r.optInt(decrypt_string.decrypt(new int[]{50612, 199, 192}), 0);
        int endTime = r.optInt(decrypt_string.decrypt(new int[]{33328, 85, 84}), 0);
        // Both bounds are minutes of the day, and a negative bound closes the window completely.
        if (startTime < 0 || endTime < 0) {
            return false;
        }
        // Equal bounds, including the 0 and 0 that missing fields produce, leave the window always
        // open.
        if (startTime == endTime) {
            return true;
        }

        int current = TimeWindowUtil.currentMinuteOfDay();
        // The start is inclusive and the end exclusive: with 480 to 1200, minute 480 is inside and
        // minute 1200 is not. With 1320 to 360, minute 100 is inside.
        if (startTime < endTime) {
            return current >= startTime && current < endTime;
        } else {
            // The window wraps past the end of the day
            return current >= startTime || current < endTime;
        }
    }

    /**
     * The edge analytics part of an ad request: the parameters the placement's edge run gave,
     * null when it gave none.
     */
    public static JSONObject build(String posId, JSONObject edgeParams) {
        // An empty object is treated the same as null, so only non-empty parameters are returned.
        return edgeParams == null || edgeParams.length() == 0 ? null : edgeParams;
    }
}
