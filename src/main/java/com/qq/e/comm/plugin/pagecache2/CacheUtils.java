/*
 * Static entry points for the page cache. Most methods pass their arguments to a gdtadv dispatcher
 * under a fixed selector and return its result, cast to the declared type. Two enable flags are
 * read once, when the class loads, from the plugin store. getUsedSize and getTotalSize are written
 * out here: both take the path from getCachePath and measure it with the file API.
 */
package com.qq.e.comm.plugin.pagecache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdLandingInfo;
import com.qq.e.comm.plugin.core.PluginManager;

import android.text.TextUtils;
import com.qq.ads.comm.plugin.util.FileUtils2;

import org.json.JSONObject;

import yaq.gdtadv;

public class CacheUtils {
    private static volatile Boolean cachedFlag;

    /**
     * Read once when the class loads; it is true only when the stored value is exactly 1, so a
     * missing value (default 1) gives true and 0 or 2 give false.
     */
    private static final boolean cacheEnabled = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{28725, 92, 70, 86, 83, 66, 80}), 1) == 1;

    /**
     * Same rule as cacheEnabled, with its own store key.
     */
    private static final boolean preloadEnabled = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{12199, 192, 209, 193, 208, 194}), 1) == 1;

    private static volatile Integer cachedCount;

    private CacheUtils() {
    }

    /**
     * Every method from here through reset calls gdtadv with its own selector number and the flag
     * 1, together with the method's arguments.
     */
    public static int queryStatus(Context context, String str, String str2) {
        return gdtadv.getIresult(54, 1, context, str, str2);
    }

    private static int queryStatusByCode(Context context, String str, String str2, String str3, String str4, int i) {
        return gdtadv.getIresult(55, 1, context, str, str2, str3, str4, i);
    }

    private static int queryStatusByFlag(Context context, String str, String str2, String str3, String str4, boolean z) {
        return gdtadv.getIresult(56, 1, context, str, str2, str3, str4, z);
    }

    private static int queryStatusByBytes(Context context, String str, String str2, String str3, String str4, byte[] bArr) {
        return gdtadv.getIresult(57, 1, context, str, str2, str3, str4, bArr);
    }

    private static int queryObjectStatus(Object obj) {
        return gdtadv.getIresult(58, 1, obj);
    }

    private static int compareStatus(Object obj, Object obj2) {
        return gdtadv.getIresult(59, 1, obj, obj2);
    }

    private static int queryStatusForKey(Object obj, String str) {
        return gdtadv.getIresult(60, 1, obj, str);
    }

    public static int saveBitmap(String str, String str2, String str3, String str4, Bitmap bitmap) {
        return gdtadv.getIresult(61, 1, str, str2, str3, str4, bitmap);
    }

    private static int queryJsonStatus(JSONObject jSONObject, int i) {
        return gdtadv.getIresult(62, 1, jSONObject, i);
    }

    private static Pair<Integer, Object> getPairStatus(Context context, String str) {
        // The Pair is unchecked: the returned object is cast without its contents being checked.
        return (Pair) gdtadv.getobjresult(63, 1, context, str);
    }

    public static Pair<Integer, Boolean> parseJsonResult(JSONObject jSONObject) {
        return (Pair) gdtadv.getobjresult(64, 1, jSONObject);
    }

    private static Object loadValue(String str, String str2, String str3, byte[] bArr) {
        return (Object) gdtadv.getobjresult(65, 1, str, str2, str3, bArr);
    }

    public static String getCachePath() {
        return (String) gdtadv.getobjresult(66, 1);
    }

    public static JSONObject toJson(AdLandingInfo adLandingInfo) {
        return (JSONObject) gdtadv.getobjresult(67, 1, adLandingInfo);
    }

    /**
     * The boolean argument and result pass straight through the dispatcher.
     */
    public static boolean checkFlag(boolean z) {
        return gdtadv.getZresult(68, 1, z);
    }

    public static int getCount() {
        return gdtadv.getIresult(69, 1);
    }

    public static int getRecordCount(JSONObject jSONObject, int i) {
        return gdtadv.getIresult(70, 1, jSONObject, i);
    }

    private static Boolean boxFlag(boolean z) {
        return (Boolean) gdtadv.getobjresult(71, 1, z);
    }

    public static String getCacheVersion() {
        return (String) gdtadv.getobjresult(72, 1);
    }

    private static JSONObject getConfigJson() {
        return (JSONObject) gdtadv.getobjresult(73, 1);
    }

    public static int getCounter() {
        return gdtadv.getIresult(74, 1);
    }

    private static Integer getCachedCode() {
        return (Integer) gdtadv.getobjresult(75, 1);
    }

    public static void reset() {
        gdtadv.getVresult(76, 1);
    }

    /** Bytes the page cache folder holds now. */
    public static long getUsedSize() {
        String path = getCachePath();
        // A null or empty path returns 0 without touching the file system; otherwise FileUtils2
        // measures the folder.
        return TextUtils.isEmpty(path) ? 0 : FileUtils2.getDirSize(new java.io.File(path));
    }

    /** Bytes of the storage the page cache folder is on (0 when there is no folder). */
    public static long getTotalSize() {
        String path = getCachePath();
        // For an empty path the result is 0 before any File is made.
        return TextUtils.isEmpty(path) ? 0 : new java.io.File(path).getTotalSpace();
    }
}
