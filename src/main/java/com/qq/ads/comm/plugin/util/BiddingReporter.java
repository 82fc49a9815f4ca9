/*
 * Sends bidding win and loss notices to URLs on one background handler thread, and keeps two
 * static collections: a set of keys already sent and a map of encoded prices. The public post and
 * report entry points queue a Runnable onto the handler, which then calls handleWin or
 * handleReport. Those methods first record a statistic through ReportManager and then, when
 * isEnabled is true, skip any key already in sentKeys. Otherwise they fill placeholders in the
 * ad's notice URL with encoded values, append common parameters through encodeUrlParam, send a GET
 * through UrlSender, and record the key. cancelReport removes a key on the same thread so that the
 * key can be sent again.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.core.PluginManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BiddingReporter {

    private static final String TAG = "r";

    /**
     * Keyed by the string given to cachePrice; each value is the encodeInt form of the int, which
     * removePrice hands back once and removes.
     */
    private static final Map<String, String> prices = new HashMap();

    /**
     * 已上报的 key，开启去重时不重复上报
     */
    private static final Set<String> sentKeys = new HashSet();


    /**
     * The HandlerThread is started and the Handler is built when this holder class is first used,
     * which is the first post; JVM class initialization makes that happen once. Tasks posted here
     * run one after another on this looper, so a cancelReport posted after a report is applied
     * after it.
     */
    private static class HandlerHolder {
        static final Handler handler;

        static {
            HandlerThread handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{32406,241,242,226,201,245,164,229,201,244,201,226,254,228,243,247,242}));
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * 编码整数值
     */
    public static String encodeInt(int value) throws Encoder.EncodeException {
        // The int is first turned into its decimal text (150 becomes "150") and then passed
        // through Encoder.decryptString; an EncodeException goes to the caller.
        return Encoder.decryptString(String.valueOf(value));
    }

    /**
     * The result is -1 for a null map, a missing key or a value that is not an Integer (a Long, or
     * the String "5", also gives -1), so callers cannot tell a missing value from an explicit -1.
     */
    private static int getIntParam(Map<String, Object> params, String key) {
        if (params != null) {
            Object value = params.get(key);
            if (value instanceof Integer) {
                return ((Integer) value).intValue();
            }
        }
        return -1;
    }

    /**
     * The lookup is the same as getIntParam but for strings; a null map, a missing key or a
     * non-String value gives a fixed constant instead of null.
     */
    private static String getStringParam(Map<String, Object> params, String key) {
        if (params != null) {
            Object value2 = params.get(key);
            if (value2 instanceof String) {
                return (String) value2;
            }
        }
        return decrypt_string.decrypt(new int[]{1416});
    }

    /**
     * Queues handleReport on the background thread and returns at once; the final parameters
     * capture the values passed at call time.
     */
    public static void postHandle(final int win, final int loss, final String reason, final String idPlaceholder, final AdInfo2 adInfo, final ReportParams reportParams, final IBidding iBidding) {
        HandlerHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                handleReport(win, loss, reason, idPlaceholder, adInfo, reportParams, iBidding);
            }
        });
    }

    /**
     * This is the loss path. Statistic 1408005 with the loss value is recorded before the dedup
     * check, so it is counted even when the notice itself is skipped.
     */
    private static void handleReport(int win, int loss, String reason, final String idPlaceholder, AdInfo2 adInfo, ReportParams reportParams, IBidding iBidding) {
        ReportManager.reportWithValue(1408005, reportParams, Integer.valueOf(loss));
        // Dedup applies only when the store switch is on; the key joins idPlaceholder with the
        // IBidding's hash code.
        if (isEnabled() && isReported(idPlaceholder, iBidding)) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{44838,85,67,72,66,106,73,85,85,104,73,82,79,64,79,69,71,82,79,73,72,28,6,81643,128555,123180,118147,7}));
            return;
        }
        String tag = TAG;
        Logger2.debugFormat(tag, decrypt_string.decrypt(new int[]{4031,204,218,209,219,243,208,204,204,241,208,203,214,217,214,220,222,203,214,208,209,133,159,207,205,214,220,218,133,159,154,204,147,159,205,218,222,204,208,209,133,159,154,204,147,159,222,219,209,246,219,133,159,154,204,147,159,207,208,204,246,219,133,159,154,204}), Integer.valueOf(win), Integer.valueOf(loss), reason, idPlaceholder);
        // A loss value of 2 takes a separate path: a fixed base URL is filled with idPlaceholder
        // and win, and adInfo is not consulted. For any other value nothing is sent when adInfo is
        // null.
        if (loss == 2) {
            reportAndSend(idPlaceholder, win);
        } else if (adInfo != null) {
            sendUrlWithParam(adInfo.getLossNoticeUrl(), reason, win, loss);
        }
        // The key is added whether or not a request went out (for example with a null adInfo or an
        // empty URL), so while dedup is on a repeat call with the same key is skipped.
        sentKeys.add(buildKey(idPlaceholder, iBidding));
    }


    /**
     * The URL is built with successive StringUtil.addParam calls: idPlaceholder, then a fixed
     * version value of 2, then the encoded win.
     */
    private static void reportAndSend(String idPlaceholder, int win) {
        String str = StringUtil.addParam(decrypt_string.decrypt(new int[]{28372,188,160,160,164,167,238,251,251,163,189,186,250,179,176,160,250,165,165,250,183,187,185,251,163,189,186,139,186,187,160,189,183,177,250,178,183,179,235,162,189,177,163,189,176,233,229}), decrypt_string.decrypt(new int[]{32742,150,137,149,143,146,143,137,136,185,143,130}), idPlaceholder);
        int WINAPIVERSION = 2;
        String reportUrl = StringUtil.addParam(str, decrypt_string.decrypt(new int[]{57556,184,187,167,167}), String.valueOf(WINAPIVERSION));
        String paramKey = decrypt_string.decrypt(new int[]{51039,40,54,49,0,47,45,54,60,58});
        try {
            reportUrl = StringUtil.addParam(reportUrl, paramKey, encodeInt(win));
        } catch (Encoder.EncodeException e) {
            // If encoding fails the error is logged and the URL is still sent, without the win
            // parameter.
            Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{48834,176,167,178,173,176,182,129,173,175,178,167,182,171,182,171,173,172,132,163,171,174,183,176,167,128,167,161,163,183,177,167,140,173,131,166,248,226}) + e.getMessage(), e);
        }
        // Common device and app parameters are appended last, just before the GET request.
        String finalUrl = encodeUrlParam(reportUrl);
        String tag = TAG;
        Logger2.debugFormat(tag, decrypt_string.decrypt(new int[]{49045,231,240,229,250,231,225,219,250,225,214,250,248,229,240,225,252,225,252,250,251,181,224,231,249,175,181,176,230}), finalUrl);
        UrlSender.sendGetRequest(finalUrl, true);
    }

    public static void postWin(final int win, final int loss, final AdInfo2 adInfo, final String reason, final ReportParams reportParams, final IBidding iBidding) {
        HandlerHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                handleWin(win, loss, adInfo, reason, reportParams, iBidding);
            }
        });
    }

    /**
     * This is the win path and mirrors handleReport: statistic 1408004 is recorded first, and
     * reason supplies the string part of the dedup key.
     */
    public static void handleWin(int win, int loss, AdInfo2 adInfo, final String reason, ReportParams reportParams, IBidding iBidding) {
        ReportManager.report(1408004, reportParams);
        if (isEnabled() && isReported(reason, iBidding)) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{9355,248,238,229,239,220,226,229,197,228,255,226,237,226,232,234,255,226,228,229,194,229,220,228,249,224,223,227,249,238,234,239,177,171,111942,97670,92801,83502,170}));
            return;
        }
        String tag = TAG;
        Logger2.debugFormat(tag, decrypt_string.decrypt(new int[]{17232,35,53,62,52,7,57,62,30,63,36,57,54,57,51,49,36,57,63,62,25,62,7,63,34,59,4,56,34,53,49,52,106,112,51,63,35,36,0,34,57,51,53,106,112,117,35,124,112,56,57,55,56,53,35,36,28,63,35,35,0,34,57,51,53,106,112,117,35}), Integer.valueOf(win), Integer.valueOf(loss));
        // With a null adInfo no request is made, but the key is still stored below.
        if (adInfo != null) {
            sendUrl(adInfo.getWinNoticeUrl(), win, loss);
        }
        sentKeys.add(buildKey(reason, iBidding));
    }

    /**
     * 为 url 追加公共参数
     */
    private static String encodeUrlParam(String url) {
        // Adds the device type first and then the app name.
        String deviceType = DeviceUtil.getDeviceType();
        String paramKey = decrypt_string.decrypt(new int[]{23953,226,245,250,206,231,244,227,226,248,254,255});
        String str = StringUtil.addParam(url, paramKey, deviceType);
        String appName;
        try {
            appName = PluginManager.getInstance().getPluginLoader().getAppName();
            // The app name is URL-encoded, and one pattern in the encoded text is then replaced;
            // any exception while fetching or encoding it substitutes a fixed fallback value, so a
            // URL is still returned.
            String devcode = URLEncoder.encode(appName, decrypt_string.decrypt(new int[]{26068,161,160,178,249,236}));
            appName = devcode.replaceAll(decrypt_string.decrypt(new int[]{22460,224,151}), decrypt_string.decrypt(new int[]{61510,99,116,118}));
        } catch (Exception e) {
            appName = decrypt_string.decrypt(new int[]{16531});
        }
        return StringUtil.addParam(str, decrypt_string.decrypt(new int[]{20528,81,64,64,111,70,85,66,67,89,95,94}), appName);
    }

    /**
     * 替换 url 中的占位符后上报
     */
    public static void sendUrlWithParam(String url, String placeholder, int win, int loss) {
        // A null or empty URL means nothing is sent and nothing is logged.
        if (!TextUtils.isEmpty(url)) {
            try {
                String encodeWin = encodeInt(win);
                String format = decrypt_string.decrypt(new int[]{14703,29,10,31,0,29,27,44,0,2,31,10,27,6,27,6,0,1,41,14,6,3,26,29,10,85,79,74,28,67,79,31,14,12,4,10,11,63,29,6,12,10,85,79,74,28,67,79,14,11,1,38,11,85,79,74,28});
                Logger2.debugFormat(TAG, format, Integer.valueOf(win), encodeWin, placeholder);
                String placeholderToken = decrypt_string.decrypt(new int[]{24077,40,63,57,40,58,79,76,88,78,89,68,66,67,82,94,72,76,89,82,68,73,40,58,73});
                // An empty placeholder is replaced by the token itself, so the replace below
                // leaves that token in the URL unchanged.
                if (TextUtils.isEmpty(placeholder)) {
                    placeholder = placeholderToken;
                }
                // Replacements run in order: the win token becomes the encoded win, then the
                // placeholder token becomes placeholder, and on the next line the loss token
                // becomes the plain decimal loss, which is not encoded.
                String replaced = url.replace(decrypt_string.decrypt(new int[]{12569,60,43,45,60,46,91,88,76,90,77,80,86,87,70,73,75,80,90,92,60,46,93}), encodeWin).replace(placeholderToken, placeholder);
                UrlSender.sendGetRequest(encodeUrlParam(replaced.replace(decrypt_string.decrypt(new int[]{34503,226,245,243,226,240,133,134,146,132,147,142,136,137,152,139,136,148,148,226,240,131}), String.valueOf(loss))), true);
            } catch (Encoder.EncodeException e) {
                // An encoding failure means no request is sent; it is only logged.
                Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{14107,105,126,107,116,105,111,88,116,118,107,126,111,114,111,114,116,117,93,122,114,119,110,105,126,33,59}) + e.getMessage(), e);
            }
        }
    }

    /**
     * 替换 url 中的占位符后上报
     */
    public static void sendUrl(String url, int win, int loss) {
        // Unlike sendUrlWithParam, this method encodes both win and loss, and if either encoding
        // fails no request is sent.
        if (!TextUtils.isEmpty(url)) {
            try {
                String encodeWin = encodeInt(win);
                String encodeLoss = encodeInt(loss);
                Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{64457,187,172,185,166,187,189,138,166,164,185,172,189,160,189,160,166,167,158,160,167,243,233,236,186,229,233,185,168,170,162,172,173,153,187,160,170,172,243,233,236,186,229,233,161,160,174,161,172,186,189,133,166,186,186,153,187,160,170,172,243,233,236,186}), Integer.valueOf(win), encodeWin, Integer.valueOf(loss));
                String str = url.replace(decrypt_string.decrypt(new int[]{6568,141,154,156,141,159,234,233,253,235,252,225,231,230,247,248,250,225,235,237,141,159,236}), encodeWin).replace(decrypt_string.decrypt(new int[]{42333,120,111,105,120,106,31,21,20,26,21,24,14,9,2,17,18,14,14,2,13,15,20,30,24,120,106,25}), encodeLoss);
                UrlSender.sendGetRequest(encodeUrlParam(str), true);
            } catch (Encoder.EncodeException e) {
                Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{17927,117,98,119,104,117,115,68,104,106,119,98,115,110,115,110,104,105,80,110,105,61,39}) + e.getMessage(), e);
            }
        }
    }

    public static void reportFromMap(Map<String, Object> params, AdInfo2 adInfo, String reason, ReportParams reportParams, IBidding iBidding) {
        // Reads two integer entries from the map (each is -1 when missing) and queues the win
        // path.
        postWin(getIntParam(params, decrypt_string.decrypt(new int[]{43871,58,39,47,58,60,43,28,48,44,43,15,45,54,60,58})), getIntParam(params, decrypt_string.decrypt(new int[]{30891,195,194,204,195,206,216,223,231,196,216,216,251,217,194,200,206})), adInfo, reason, reportParams, iBidding);
    }

    public static void reportFromMapWithKey(Map<String, Object> params, String placeholder, AdInfo2 adInfo, ReportParams reportParams, IBidding iBidding) {
        // Reads two ints and one string from the map and queues the loss path; the string falls
        // back to a constant when it is missing.
        postHandle(getIntParam(params, decrypt_string.decrypt(new int[]{36476,11,21,18,44,14,21,31,25})), getIntParam(params, decrypt_string.decrypt(new int[]{8380,208,211,207,207,238,217,221,207,211,210})), getStringParam(params, decrypt_string.decrypt(new int[]{18485,84,81,91,124,81})), placeholder, adInfo, reportParams, iBidding);
    }

    private static boolean isEnabled() {
        // True only when the stored int equals exactly 1; a missing value defaults to 0, so dedup
        // is off unless it is set.
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{26909,110,118,126,127,106,114,113,113,105}), 0) == 1;
    }

    private static boolean isReported(String reason, IBidding iBidding) {
        String key = buildKey(reason, iBidding);
        boolean contains = sentKeys.contains(key);
        // Only checks membership; the key is added later by the caller once handling finishes.
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{44061,116,110,74,116,115,83,114,105,116,126,120,79,120,109,114,111,105,120,121,84,115,74,114,111,118,73,117,111,120,124,121,49,61,118,120,100,39}) + key + decrypt_string.decrypt(new int[]{17687,59,55,116,120,121,99,118,126,121,100,45,55}) + contains);
        return contains;
    }

    public static void cancelReport(final String placeholderId, final IBidding iBid) {
        // The removal is posted rather than done inline, so it runs after report tasks already
        // queued and never between the check and the add inside one task.
        HandlerHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                String str = buildKey(placeholderId, iBid);
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{24860,110,121,111,121,104,75,117,114,82,115,104,117,127,121,78,121,108,115,110,104,79,104,125,104,105,111,38,60}) + str);
                sentKeys.remove(str);
            }
        });
    }

    private static String buildKey(String placeholderId, IBidding iBid) {
        // Plain concatenation with no separator: "p1" with hash code 23 gives "p123". The key is
        // therefore tied to that IBidding's hashCode.
        return placeholderId + iBid.hashCode();
    }

    public static void report(int loss, AdInfo2 adInfo, String reason, ReportParams reportParams, IBidding iBidding) {
        // The int passed here fills handleWin's win slot, and the loss slot gets -1.
        postWin(loss, -1, adInfo, reason, reportParams, iBidding);
    }

    public static void cachePrice(String reason, int adId) {
        // A null or empty key is ignored, and an encoding failure is logged with nothing stored; a
        // repeated key overwrites the earlier value.
        if (!TextUtils.isEmpty(reason)) {
            try {
                String encodeInt = encodeInt(adId);
                String tag = TAG;
                Logger2.debugFormat(tag, decrypt_string.decrypt(new int[]{26818,176,167,161,173,176,166,128,171,166,166,171,172,165,131,166,163,178,182,167,176,146,176,171,161,167,248,226,231,177}), encodeInt);
                prices.put(reason, encodeInt);
            } catch (Encoder.EncodeException e) {
                Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{6072,202,221,219,215,202,220,250,209,220,220,209,214,223,249,220,217,200,204,221,202,232,202,209,219,221,130,152}) + e.getMessage(), e);
            }
        }
    }

    public static String removePrice(String placeholderId) {
        // Returns and removes the cached value, or null if none was cached, so each cached price
        // is handed out at most once.
        return prices.remove(placeholderId);
    }
}
