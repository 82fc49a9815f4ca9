/*
 * Holds one cached ad entry: the request url and cache key, bookkeeping values (creation time,
 * count, priority, expiry, status and retry count) and ad content filled in after creation (title,
 * description, ad url, platform, model, session and token). Callers build a record with either
 * constructor and fill in the rest through setters, and the class does not check the order of
 * those calls. getAdId is the only code that assigns the ad id, which it derives from the url on
 * each call. fillTemplate is a static helper that substitutes map values into a url template
 * through AdTaskManager.replaceParam.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.AdTaskManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.util.VADLog;

import java.util.Map;
import java.util.Set;

public class AdRecord {
    private String url;

    private String key;


    /**
     * Milliseconds since the epoch. The two-argument constructor takes the current time, while the
     * full constructor stores whatever value it is given.
     */
    private long timestamp;

    /**
     * Starts at 1 in the short constructor. There is no setter, so only the full constructor can
     * give it another value.
     */
    private int count;

    private int priority;

    /**
     * 广告类型
     */
    private int adType;

    /**
     * 广告id
     */
    private String adId;

    /**
     * sdk adToken
     */
    private String adToken;

    private String platform;

    private String description;

    private String title;


    private String adUrl;


    /**
     * Holds -1 after the short constructor until setExpireTime is called.
     */
    private long expireTime;

    private AdModel adModel;

    private String sessionId;

    private int retryCount;


    /**
     * 广告缓存状态
     */
    private int status = 0;


    private boolean enabled = true;

    /**
     * Stamps the creation time as now, with count 1, priority 0 and expireTime -1. Every other
     * field stays null or 0 until its setter runs.
     */
    public AdRecord(String url, String key) {
        this.url = url;
        this.key = key;
        timestamp = System.currentTimeMillis();
        count = 1;
        priority = 0;
        expireTime = -1;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Re-derives the id from the url on each call when the url contains the marker string. The
     * start index is six characters past where the marker begins, and at most three characters are
     * taken. For example, a marker at index 10 gives i=16 and j=19, so a 25-character url yields
     * characters 16 to 18. Without the marker, the method returns the last stored value, which is
     * null at first.
     */
    public String getAdId() {
        if (!TextUtils.isEmpty(url) && url.contains(decrypt_string.decrypt(new int[]{31413, 214, 211, 199, 218, 216, 136}))) {
            int i = url.indexOf(decrypt_string.decrypt(new int[]{31413, 214, 211, 199, 218, 216, 136})) + 6;
            int j = i + 3;
            // This branch is taken when j reaches or passes the url length. substring(i) then
            // returns the shorter tail, where substring(i, j) would throw for a j beyond the end.
            if (j > url.length() - 1) {
                adId = url.substring(i);
            } else {
                adId = url.substring(i, j);
            }
            // Logs the derived id each time the marker is found.
            VADLog.d(decrypt_string.decrypt(new int[]{46042, 136, 191, 170, 181, 168, 174, 158, 187, 174, 187}), decrypt_string.decrypt(new int[]{19869, 254, 251, 239, 242, 240, 167, 167}) + adId);
        }
        return adId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAdToken(String adToken) {
        this.adToken = adToken;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public int getCount() {
        return count;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getPriority() {
        return priority;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Returns a fixed fallback string when no token was set or the token is empty, so this method
     * never returns null.
     */
    public String getTokenOrDefault() {
        return TextUtils.isEmpty(adToken) ? decrypt_string.decrypt(new int[]{1393}): adToken;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        // Reads the adId field directly, so it shows the last derived id without parsing the url
        // again. Unset fields print as "null".
        return decrypt_string.decrypt(new int[]{65382, 52, 3, 22, 9, 20, 18, 34, 7, 18, 7, 29, 11, 52, 9, 17, 47, 34, 91}) + expireTime
                + decrypt_string.decrypt(new int[]{35805, 241, 253, 176, 136, 175, 177, 224, 250}) + url + '\''
                + decrypt_string.decrypt(new int[]{51437, 193, 205, 128, 174, 159, 136, 140, 153, 136, 185, 132, 128, 136, 208}) + timestamp
                + decrypt_string.decrypt(new int[]{15258, 182, 186, 247, 200, 255, 234, 245, 232, 238, 220, 246, 251, 253, 167}) + count
                + decrypt_string.decrypt(new int[]{14198, 90, 86, 27, 36, 19, 2, 4, 15, 34, 31, 27, 19, 5, 75}) + priority
                + decrypt_string.decrypt(new int[]{36018, 158, 146, 223, 243, 214, 241, 221, 221, 194, 143, 149}) + key + '\''
                + decrypt_string.decrypt(new int[]{7614, 146, 158, 211, 236, 219, 207, 247, 250, 131, 153}) + platform + '\''
                + decrypt_string.decrypt(new int[]{57810, 254, 242, 191, 130, 189, 161, 155, 150, 239, 245}) + title + '\''
                + decrypt_string.decrypt(new int[]{48613, 201, 197, 151, 128, 150, 144, 137, 145, 161, 128, 145, 132, 140, 137, 150, 216, 194}) + sessionId + '\''
                + decrypt_string.decrypt(new int[]{34393, 117, 121, 52, 21, 60, 47, 60, 53, 100}) + retryCount
                + decrypt_string.decrypt(new int[]{6572, 128, 140, 193, 229, 223, 248, 196, 197, 222, 200, 254, 201, 220, 195, 222, 216, 145}) + status
                + decrypt_string.decrypt(new int[]{42914, 142, 130, 193, 196, 208, 205, 207, 159, 133}) + adId + '\''
                + decrypt_string.decrypt(new int[]{21165, 129, 141, 192, 254, 194, 216, 223, 206, 200, 236, 221, 221, 200, 195, 201, 144, 138}) + adToken + '\'' +
                '}';
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStatus() {
        return status;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getKey() {
        return key;
    }

    /**
     * Applies the entries in the map's key iteration order, and each replacement works on the
     * output of the previous one. A null map returns the url unchanged. Entries with a null or
     * empty value are skipped, which leaves their placeholder in the url.
     */
    public static String fillTemplate(String url, Map<String, String> replacement) {
        if (replacement == null) {
            return url;
        }

        Set<String> set = replacement.keySet();
        for (String key : set) {
            String value = replacement.get(key);
            if (!TextUtils.isEmpty(value)) {
                url = AdTaskManager.replaceParam(url, key, value);
            }
        }
        return url;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    /**
     * Stores every value exactly as given, with no checks and no current-time default.
     */
    public AdRecord(String url, String key, long timestamp, int count, int priority, long expire) {
        this.url = url;
        this.key = key;
        this.timestamp = timestamp;
        this.count = count;
        this.priority = priority;
        this.expireTime = expire;
    }
}
