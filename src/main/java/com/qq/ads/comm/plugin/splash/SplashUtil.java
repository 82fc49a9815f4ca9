package com.qq.ads.comm.plugin.splash;

import android.text.TextUtils;

import com.qq.ads.comm.plugin.util.PrefsStore;
import com.qq.ads.comm.plugin.util.UrlSender;

/**
 * Per-placement state of splash ads kept across launches: which cached ad is shown next, when an
 * app ad was last shown, and the placement's preload setting.
 */
public class SplashUtil {
    static final int DEFAULT_MAX_AGE = 5;
    private static final String INDEX = "splash_index_";
    private static final String APP_AD = "splash_app_ad_";
    private static final String UIN = "splash_uin_";

    /** The next rotation index of the placement (0, 1, 2 ...), counted across launches. */
    public static synchronized int nextIndex(String posId) {
        int index = PrefsStore.getInt(INDEX + posId, 0);
        PrefsStore.putInt(INDEX + posId, index + 1);
        return index;
    }

    /** Notes that an app ad was shown on the placement now. */
    public static void markAppAd(String posId) {
        PrefsStore.putLong(APP_AD + posId, System.currentTimeMillis());
    }

    /** What the server is told about earlier shows: when an app ad was last shown (null: never). */
    public static String getHistory(String posId) {
        long time = PrefsStore.getLong(APP_AD + posId, 0);
        return time > 0 ? String.valueOf(time) : null;
    }

    /** Forgets the placement's rotation and history (its cached page list was replaced). */
    public static void resetPageState(String posId) {
        PrefsStore.remove(INDEX + posId);
        PrefsStore.remove(APP_AD + posId);
    }

    /** The user id the host set for the placement's requests; null when none. */
    public static String getUin(String posId) {
        return PrefsStore.getString(UIN + posId, null);
    }

    public static boolean isPreloadEnabled(String posId) {
        return SplashRequest.isPreloadEnabled(posId);
    }

    /** Minutes a cached splash ad stays usable when its setting is out of range. */
    public static int getDefaultMaxAge() {
        return DEFAULT_MAX_AGE;
    }

    public static void reportUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            UrlSender.sendGetRequest(url);
        }
    }
}
