/*
 * Keeps a process-wide cache of settings. Most settings sit in a field that starts at a sentinel
 * (-1 for numbers, null for strings, 0 for maxItems) and is filled from storage on the first
 * getter call. Setters update the field and persist the value through typed save helpers. On every
 * call, those helpers pick ProviderStore or a private SharedPreferences file, based on
 * SdkSettings.isRemoteEnabled. The load helpers make the same choice and return the caller's
 * default on any throwable. Some entries carry a write timestamp so readers can reject stale
 * values, while a separate device_-prefixed group always goes straight to the local preferences.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.provider.ProviderStore;
import com.bytedance.sdk.component.utils.EncodeUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared single instance. State lives in volatile fields, so a value set on one thread is visible
 * to getters on others. No getter or setter takes a lock, so two threads making a first read
 * together may each load from storage, and the later assignment stands.
 */
public class SettingsCache {
    /**
     * Must be volatile for the double-checked creation in getInstance, so a thread never sees the
     * reference before the constructor, including the prefs initializer, has finished.
     */
    private static volatile SettingsCache instance;
    private volatile String appGroup;
    private volatile String extId;
    private volatile String bidToken;
    /**
     * Loaded lazily by isShowFlag. After loading, only the value 1 counts as true.
     */
    private volatile int showFlag = -1;
    private volatile String storeUrl;
    private volatile String deviceId;
    private volatile long requestTimeout = -1;
    /**
     * Public and not volatile. An outside assignment changes what getRegion returns but is never
     * persisted.
     */
    public String region;
    private volatile int dataType = -1;
    private volatile int splashCount = -1;
    private volatile String orderId;
    private volatile String extraInfo;
    private volatile String manifestUrl;
    private volatile int downloadMode = -1;
    private volatile int policyMode = -1;
    private volatile String unionId;
    private volatile String jumpUrl;
    private volatile int retryLimit = -1;
    private volatile String qrCode;
    private volatile int scene = -1;
    private volatile String landingPage;
    /**
     * -1 is both the "not loaded" marker and the load default. When nothing is stored, every
     * getScaleFactor call reads storage again.
     */
    private volatile float scaleFactor = -1;
    private volatile String accountId;
    private volatile String quickPlayUrl;
    private volatile int sizeLimit = -1;
    private volatile String token;
    /**
     * Holds the parsed form of the JSON text that setBlockList persists.
     */
    private volatile JSONArray blockList;
    private volatile String pluginUrl;
    private volatile int lastFetchTime = -1;
    /**
     * Opened once, when the instance is constructed, in private mode (0), from whatever
     * AppContextHolder.getContext returns. That context must therefore exist before the first
     * getInstance call. The helpers further down reach this file directly, bypassing the remote
     * switch.
     */
    private volatile SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{40520, 59, 56, 23, 45, 48, 45, 43, 23, 47, 45, 60, 41, 44, 23, 43, 39, 38, 46, 33, 47}), 0);
    private volatile int enableMode = -1;
    private volatile String scriptUrl;
    private volatile String endpointUrl;
    private volatile String keyword;
    private volatile String instanceId;
    private volatile int sampleRate = -1;
    private volatile String userAgent;
    private volatile int pollInterval = -1;
    private volatile String overrideConfig;
    private volatile String installId;
    private volatile String location;
    private volatile String uuid;
    /**
     * The sentinel is -1, but getSessionTtl's load default is Integer.MIN_VALUE. With nothing
     * stored, the field therefore stops being -1 after the first call.
     */
    private volatile int sessionTtl = -1;
    private volatile int serverVersion = -1;
    /**
     * Unlike the other int fields, the sentinel here is 0. getMaxItems reloads whenever the field
     * is zero or negative.
     */
    private volatile int maxItems = 0;

    /**
     * Lazy creation with double-checked locking. The unsynchronized first test keeps the common
     * path lock-free once the instance exists.
     */
    public static SettingsCache getInstance() {
        if (instance == null) {
            synchronized (SettingsCache.class) {
                // The second test, made under the class lock, stops two threads that both passed
                // the first test from each building an instance.
                if (instance == null) {
                    instance = new SettingsCache();
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    public long getRequestTimeout() {
        // A stored value of -1 cannot be told apart from "not loaded", so it would be read from
        // storage on every call. When nothing is stored, 10000 is loaded and cached.
        if (requestTimeout == -1) {
            requestTimeout = loadLong(decrypt_string.decrypt(new int[]{54723, 167, 182, 177, 162, 183, 170, 172, 173}), 10000);
        }
        return requestTimeout;
    }

    public void setRequestTimeout(long timeout) {
        // Skipping an equal value avoids a needless storage write. The same early return appears
        // in most numeric setters.
        if (requestTimeout == timeout) return;
        requestTimeout = timeout;
        saveLong(decrypt_string.decrypt(new int[]{16542, 250, 235, 236, 255, 234, 247, 241, 240}), timeout);
    }

    public int getPollInterval() {
        if (pollInterval == -1) {
            // When nothing is stored, 50 is loaded and kept, so later calls return it without
            // touching storage.
            pollInterval = loadInt(decrypt_string.decrypt(new int[]{19935, 178, 190, 167}), 50);
        }
        return pollInterval;
    }

    public void setPollInterval(int interval) {
        if (pollInterval == interval) return;
        pollInterval = interval;
        saveInt(decrypt_string.decrypt(new int[]{58580, 185, 181, 172}), interval);
    }

    public void setScaleFactor(float factor) {
        // Plain float equality. Setting 1.5f twice writes once; setting -1 while nothing is loaded
        // matches the sentinel and writes nothing.
        if (scaleFactor == factor) return;
        scaleFactor = factor;
        saveFloat(decrypt_string.decrypt(new int[]{26998, 27, 23, 14}), scaleFactor);
    }

    public float getScaleFactor() {
        // The sentinel and the fallback are both -1. With nothing stored, each call returns -1 and
        // reads storage again.
        if (scaleFactor == -1) {
            scaleFactor = loadFloat(decrypt_string.decrypt(new int[]{29968, 125, 113, 104}), -1);
        }
        return scaleFactor;
    }

    public String getExtId() {
        // Once a non-null string is loaded, either the stored one or the fallback, it stays cached
        // until setExtId or resetIdentity replaces it.
        if (extId == null) {
            extId = loadString(decrypt_string.decrypt(new int[]{53795, 66, 65, 124, 87, 70, 80, 87, 124, 85, 70, 81, 80, 74, 76, 77}), decrypt_string.decrypt(new int[]{5286}));
        }
        return extId;
    }

    public void setExtId(String extId) {
        // Only an equal non-null value is skipped. Passing null writes through every time and
        // leaves the field null, so the next getExtId call reloads from storage.
        if (extId != null && extId.equals(this.extId)) return;
        this.extId = extId;
        saveString(decrypt_string.decrypt(new int[]{40370, 211, 208, 237, 198, 215, 193, 198, 237, 196, 215, 192, 193, 219, 221, 220}), extId);
    }

    public String getLandingPage() {
        if (landingPage == null) {
            landingPage = loadString(decrypt_string.decrypt(new int[]{28580, 197, 198, 251, 208, 193, 215, 208, 251, 212, 197, 214, 197, 201}), decrypt_string.decrypt(new int[]{41839}));
        }
        return landingPage;
    }

    public void setLandingPage(String landingPage) {
        if (landingPage != null && landingPage.equals(this.landingPage)) return;
        this.landingPage = landingPage;
        saveString(decrypt_string.decrypt(new int[]{29925, 132, 135, 186, 145, 128, 150, 145, 186, 149, 132, 151, 132, 136}), landingPage);
    }

    /**
     * Gives both fields the same reset string and persists it under two fixed keys. Because the
     * fields are now non-null, the matching getters return it directly without reading storage.
     */
    public void resetIdentity() {
        String reset = decrypt_string.decrypt(new int[]{32268});
        landingPage = reset;
        extId = reset;
        saveString(decrypt_string.decrypt(new int[]{23946, 235, 232, 213, 254, 239, 249, 254, 213, 252, 239, 248, 249, 227, 229, 228}), reset);
        saveString(decrypt_string.decrypt(new int[]{57508, 197, 198, 251, 208, 193, 215, 208, 251, 212, 197, 214, 197, 201}), reset);
    }

    public int getDataType() {
        if (dataType == -1) {
            // When nothing is stored, 0 is loaded. Since 0 is not the sentinel, it stays cached.
            dataType = loadInt(decrypt_string.decrypt(new int[]{62269, 81, 84, 75, 88, 98, 92, 89, 98, 94, 81, 86, 98, 94, 83, 73}), 0);
        }
        return dataType;
    }

    public void setDataType(int type) {
        if (dataType == type) return;
        dataType = type;
        saveInt(decrypt_string.decrypt(new int[]{10184, 164, 161, 190, 173, 151, 169, 172, 151, 171, 164, 163, 151, 171, 166, 188}), type);
    }

    public String getOrderId() {
        if (orderId == null) {
            orderId = loadString(decrypt_string.decrypt(new int[]{63820, 45, 60, 60, 19, 37, 40}), decrypt_string.decrypt(new int[]{57231}));
        }
        return orderId;
    }

    public void setOrderId(String orderId) {
        if (orderId != null && orderId.equals(this.orderId)) return;
        this.orderId = orderId;
        saveString(decrypt_string.decrypt(new int[]{141, 236, 253, 253, 210, 228, 233}), orderId);
    }

    public String getDeviceId() {
        if (deviceId == null) {
            deviceId = loadString(decrypt_string.decrypt(new int[]{44273, 144, 129, 129, 174, 159, 144, 156, 148}), decrypt_string.decrypt(new int[]{21091}));
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        if (deviceId != null && deviceId.equals(this.deviceId)) return;
        this.deviceId = deviceId;
        saveString(decrypt_string.decrypt(new int[]{29939, 146, 131, 131, 172, 157, 146, 158, 150}), deviceId);
    }

    /**
     * The fallback matters only on the first load. With nothing stored, true maps to 1 and false
     * to 2, and that mode is then cached. A later call with the other fallback still returns the
     * first result.
     */
    public boolean isEnableMode(boolean fallback) {
        if (enableMode == -1) {
            // The int store holds 1 for enabled and 2 for disabled, which leaves -1 free as the
            // "not loaded" marker.
            int defaultMode = fallback ? 1 : 2;
            enableMode = loadInt(decrypt_string.decrypt(new int[]{4367, 102, 124, 80, 127, 110, 102, 107}), defaultMode);
        }
        return enableMode == 1;
    }

    public void setEnableMode(boolean enable) {
        // Always writes, even when the mode is unchanged. setPolicyMode, by contrast, skips equal
        // values.
        enableMode = enable ? 1 : 2;
        saveInt(decrypt_string.decrypt(new int[]{50628, 173, 183, 155, 180, 165, 173, 160}), enableMode);
    }

    public String getPluginUrl(String fallback) {
        // The fallback is cached only when it is non-null. If storage is empty and the fallback is
        // null, the field stays null and the next call reads storage again.
        if (pluginUrl == null) {
            pluginUrl = loadString(decrypt_string.decrypt(new int[]{30813, 57, 56, 43, 109, 110}), fallback);
        }
        return pluginUrl;
    }

    public void setPluginUrl(String url) {
        // Unconditional: the value, even null, is written every time.
        pluginUrl = url;
        saveString(decrypt_string.decrypt(new int[]{28480, 36, 37, 54, 112, 115}), url);
    }

    public void setInstallId(String id) {
        // The same rule as setExtId: an equal non-null id is skipped, and null is always written.
        if (id != null && id.equals(installId)) return;
        installId = id;
        saveString(decrypt_string.decrypt(new int[]{52214, 157, 147, 143, 129, 153, 132, 146, 133}), id);
    }

    public String getInstallId(String fallback) {
        if (installId == null) {
            installId = loadString(decrypt_string.decrypt(new int[]{8459, 96, 110, 114, 124, 100, 121, 111, 120}), fallback);
        }
        return installId;
    }

    public void setSessionTtl(int ttl) {
        // Compares before assigning, so repeating the current TTL causes no storage write.
        if (ttl == sessionTtl) return;
        sessionTtl = ttl;
        saveInt(decrypt_string.decrypt(new int[]{36153, 88, 94, 92, 102, 94, 75, 86, 76, 73}), ttl);
    }

    public int getSessionTtl() {
        if (sessionTtl == -1) {
            // The Integer.MIN_VALUE default lets callers see that nothing was stored, since it
            // differs from both the sentinel and any likely TTL.
            sessionTtl = loadInt(decrypt_string.decrypt(new int[]{55207, 198, 192, 194, 248, 192, 213, 200, 210, 215}), Integer.MIN_VALUE);
        }
        return sessionTtl;
    }

    /**
     * Has no field cache and reads storage on every call. The key is a fixed decrypt_string prefix
     * followed by the prefix argument, so the prefix "abc" reads the fixed text with "abc"
     * appended.
     */
    public String getPrefixedString(String prefix, String fallback) {
        return loadString(decrypt_string.decrypt(new int[]{25686, 53, 57, 50, 51, 9, 49, 36, 57, 35, 38, 9, 36, 63, 34, 9}) + prefix, fallback);
    }

    public void setSplashCount(int count) {
        // An equal count returns early. Any other count, including -1, is assigned and saved.
        if (count == splashCount) return;
        splashCount = count;
        saveInt(decrypt_string.decrypt(new int[]{19548, 47, 56, 55, 3, 40, 52, 57, 49, 57, 3, 47, 40, 61, 40, 41, 47}), count);
    }

    public int getSplashCount(int fallback) {
        // The fallback is used only when the field is still -1. Once a value is cached, later
        // fallbacks are ignored.
        if (splashCount == -1) {
            splashCount = loadInt(decrypt_string.decrypt(new int[]{41395, 192, 215, 216, 236, 199, 219, 214, 222, 214, 236, 192, 199, 210, 199, 198, 192}), fallback);
        }
        return splashCount;
    }

    public void setBidToken(String token) {
        // Mirrors setExtId: null is always persisted, and an equal non-null token is skipped.
        if (token != null && token.equals(bidToken)) return;
        bidToken = token;
        saveString(decrypt_string.decrypt(new int[]{17338, 223, 194, 206, 200, 219, 229, 222, 219, 206, 219}), token);
    }

    public String getBidToken(String fallback) {
        if (bidToken == null) {
            bidToken = loadString(decrypt_string.decrypt(new int[]{10729, 140, 145, 157, 155, 136, 182, 141, 136, 157, 136}), fallback);
        }
        return bidToken;
    }

    public void setToken(String token) {
        // A separate token from bidToken, stored under its own fixed key and with the same null
        // rule.
        if (token != null && token.equals(this.token)) return;
        this.token = token;
        saveString(decrypt_string.decrypt(new int[]{46047, 186, 167, 171, 173, 190, 128, 182, 177, 171, 186, 173, 177, 190, 179, 128, 187, 190, 171, 190}), token);
    }

    public String getToken(String fallback) {
        if (token == null) {
            token = loadString(decrypt_string.decrypt(new int[]{48820, 209, 204, 192, 198, 213, 235, 221, 218, 192, 209, 198, 218, 213, 216, 235, 208, 213, 192, 213}), fallback);
        }
        return token;
    }

    // The stored entry carries a marker code; a missing or unmarked entry is replaced by the default.
    public String getOverrideConfig(int type) {
        // TextUtils.isEmpty treats null and "" alike, so the load-and-validate path runs again on
        // each call until a non-empty value is cached.
        if (TextUtils.isEmpty(overrideConfig)) {
            String key = decrypt_string.decrypt(new int[]{58271, 243, 240, 248, 236, 251, 244, 192, 233, 250, 237, 236, 246, 240, 241});
            String fallback = decrypt_string.decrypt(new int[]{33013});
            try {
                String config = loadString(key, fallback);
                // With no stored entry, saveDefaultConfig fills the field and persists it, so the
                // return below hands back the freshly written default.
                if (TextUtils.isEmpty(config)) {
                    saveDefaultConfig();
                    return overrideConfig;
                } else {
                    JSONObject obj = new JSONObject(config);
                    // optInt returns 0 when the marker field is missing, so an entry without the
                    // marker always fails the check below.
                    int code = obj.optInt(decrypt_string.decrypt(new int[]{6671, 127, 99, 122, 104, 102, 97, 80, 121, 106, 125, 124, 102, 96, 97}));
                    overrideConfig = obj.optString(decrypt_string.decrypt(new int[]{49019, 23, 20, 28, 36, 13, 30, 9, 8, 18, 20, 21}));
                    // The entry is rewritten either when the marker differs (for example, 0 from a
                    // missing field) or when the marker matches but the stored config is empty. In
                    // both cases the field ends up with the GlobalConfig value.
                    if (code != 6466 || TextUtils.isEmpty(overrideConfig)) {
                        saveDefaultConfig();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return overrideConfig;
    }

    /**
     * The same marker number that getOverrideConfig checks is written here, so an entry produced
     * by this method passes validation on a later read.
     */
    private void saveDefaultConfig() {
        try {
            // The field is set before the JSON is built. A failure in the puts below still leaves
            // the GlobalConfig value cached in memory, just not persisted.
            overrideConfig = GlobalConfig.getInstance().getConfigValue();
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{59924, 100, 120, 97, 115, 125, 122, 75, 98, 113, 102, 103, 125, 123, 122}), 6466);
            json.put(decrypt_string.decrypt(new int[]{58289, 221, 222, 214, 238, 199, 212, 195, 194, 216, 222, 223}), overrideConfig);
            saveString(decrypt_string.decrypt(new int[]{46613, 121, 122, 114, 102, 113, 126, 74, 99, 112, 103, 102, 124, 122, 123}), json.toString());
        } catch (JSONException ignored) {
        }
    }

    public void setUnionId(String id) {
        // Unlike the earlier string setters, null is ignored here rather than written, so the
        // stored union id can never be cleared through this method.
        if (id == null) return;
        if (id.equals(unionId)) return;
        unionId = id;
        saveString(decrypt_string.decrypt(new int[]{14053, 129, 128, 147, 213, 212}), id);
    }

    public String getUnionId(String fallback) {
        if (unionId == null) {
            unionId = loadString(decrypt_string.decrypt(new int[]{57091, 103, 102, 117, 51, 50}), fallback);
        }
        return unionId;
    }

    public void setUuid(String uuid) {
        // Ignores null. The field keeps the plain argument, while storage receives the
        // EncodeUtils.encode form.
        if (uuid == null) return;
        if (uuid.equals(this.uuid)) return;
        this.uuid = uuid;
        saveString(decrypt_string.decrypt(new int[]{41895, 195, 194, 209, 151, 149}), EncodeUtils.encode(uuid));
    }

    public String getUuid() {
        if (uuid == null) {
            // The stored text goes through EncodeUtils.decode. When nothing is stored, the null
            // fallback is what gets passed to decode.
            uuid = EncodeUtils.decode(loadString(decrypt_string.decrypt(new int[]{39412, 144, 145, 130, 196, 198}), null));
        }
        return uuid;
    }

    public void setStoreUrl(String url) {
        // Like the other setters in this run, it ignores null and skips an equal value, so once a
        // URL is stored it can only be replaced, never removed.
        if (url == null) return;
        if (url.equals(storeUrl)) return;
        storeUrl = url;
        saveString(decrypt_string.decrypt(new int[]{18958, 106, 107, 120, 62, 58}), url);
    }

    public String getStoreUrl() {
        if (storeUrl == null) {
            storeUrl = loadString(decrypt_string.decrypt(new int[]{64314, 94, 95, 76, 10, 14}), null);
        }
        return storeUrl;
    }

    public void setAppGroup(String appGroup) {
        if (appGroup == null) return;
        if (appGroup.equals(this.appGroup)) return;
        this.appGroup = appGroup;
        saveString(decrypt_string.decrypt(new int[]{60862, 218, 219, 200, 142, 139}), appGroup);
    }

    public String getAppGroup() {
        if (appGroup == null) {
            appGroup = loadString(decrypt_string.decrypt(new int[]{4603, 159, 158, 141, 203, 206}), null);
        }
        return appGroup;
    }

    public void setShowFlag(int showFlag) {
        // Assigns and writes without an equality check, so repeated calls always reach storage.
        this.showFlag = showFlag;
        saveInt(decrypt_string.decrypt(new int[]{52292, 32, 40, 27, 55, 48, 43, 54, 37, 35, 33, 27, 45, 42, 48, 33, 54, 42, 37, 40}), showFlag);
    }

    public boolean isShowFlag() {
        if (showFlag == -1) {
            // Defaults to 1 when nothing is stored, so the flag reads true until a different value
            // is set. Any stored value other than 1, such as 0 or 2, reads false.
            showFlag = loadInt(decrypt_string.decrypt(new int[]{61404, 184, 176, 131, 175, 168, 179, 174, 189, 187, 185, 131, 181, 178, 168, 185, 174, 178, 189, 176}), 1);
        }
        return showFlag == 1;
    }

    public void setManifestUrl(String url) {
        if (url == null) return;
        if (url.equals(manifestUrl)) return;
        manifestUrl = url;
        saveString(decrypt_string.decrypt(new int[]{8106, 206, 207, 220, 154, 157}), url);
    }

    public String getManifestUrl() {
        if (manifestUrl == null) {
            manifestUrl = loadString(decrypt_string.decrypt(new int[]{47899, 127, 126, 109, 43, 44}), null);
        }
        return manifestUrl;
    }

    public void setExtraInfo(String info) {
        if (info == null) return;
        if (info.equals(extraInfo)) return;
        extraInfo = info;
        saveString(decrypt_string.decrypt(new int[]{62015, 91, 90, 73, 15, 7}), info);
    }

    public String getExtraInfo() {
        if (extraInfo == null) {
            extraInfo = loadString(decrypt_string.decrypt(new int[]{29430, 146, 147, 128, 198, 206}), null);
        }
        return extraInfo;
    }

    public void setQrCode(String code) {
        if (code == null) return;
        if (code.equals(qrCode)) return;
        qrCode = code;
        saveString(decrypt_string.decrypt(new int[]{62057, 13, 12, 31, 88, 94}), code);
    }

    public String getQrCode() {
        if (qrCode == null) {
            qrCode = loadString(decrypt_string.decrypt(new int[]{56592, 116, 117, 102, 33, 39}), null);
        }
        return qrCode;
    }

    public void setUserAgent(String ua) {
        if (ua == null) return;
        if (ua.equals(userAgent)) return;
        userAgent = ua;
        saveString(decrypt_string.decrypt(new int[]{60925, 153, 152, 139, 204, 197}), ua);
    }

    public String getUserAgent() {
        if (userAgent == null) {
            userAgent = loadString(decrypt_string.decrypt(new int[]{14765, 201, 200, 219, 156, 149}), null);
        }
        return userAgent;
    }

    public void setKeyword(String keyword) {
        if (keyword == null) return;
        if (keyword.equals(this.keyword)) return;
        this.keyword = keyword;
        saveString(decrypt_string.decrypt(new int[]{51178, 142, 143, 156, 218, 211}), keyword);
    }

    public String getKeyword() {
        if (keyword == null) {
            keyword = loadString(decrypt_string.decrypt(new int[]{64168, 204, 205, 222, 152, 145}), null);
        }
        return keyword;
    }

    public void setScriptUrl(String url) {
        if (url == null) return;
        if (url.equals(scriptUrl)) return;
        scriptUrl = url;
        saveString(decrypt_string.decrypt(new int[]{30194, 150, 151, 132, 195, 194}), url);
    }

    public String getScriptUrl() {
        if (scriptUrl == null) {
            scriptUrl = loadString(decrypt_string.decrypt(new int[]{57061, 129, 128, 147, 212, 213}), null);
        }
        return scriptUrl;
    }

    public void setAccountId(String accountId) {
        if (accountId == null) return;
        if (accountId.equals(this.accountId)) return;
        this.accountId = accountId;
        saveString(decrypt_string.decrypt(new int[]{30588, 24, 25, 10, 77, 77}), accountId);
    }

    public String getAccountId() {
        if (accountId == null) {
            accountId = loadString(decrypt_string.decrypt(new int[]{49179, 127, 126, 109, 42, 42}), null);
        }
        return accountId;
    }

    public void setBlockList(JSONArray list) {
        // Compares by serialized text, so two separate arrays with the same contents count as
        // equal. While nothing is cached, the comparison is against null, and equals(null) is
        // false, so the list is written.
        if (list == null) return;
        if (list.toString().equals(blockList == null ? null : blockList.toString())) return;
        blockList = list;
        saveString(decrypt_string.decrypt(new int[]{31574, 50, 51, 32, 103, 100}), list.toString());
    }

    public JSONArray getBlockList() {
        if (blockList == null) {
            // The stored JSON text is parsed into the field. A parse failure leaves the field
            // null, so each later call parses again and prints the stack trace again.
            String stored = loadString(decrypt_string.decrypt(new int[]{36902, 66, 67, 80, 23, 20}), null);
            if (stored != null) {
                try {
                    blockList = new JSONArray(stored);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return blockList;
    }

    public void setJumpUrl(String url) {
        // Null is ignored. The value goes through cacheWithTimestamp, so the persisted text is a
        // JSON object holding the URL and its write time rather than the bare URL. An empty string
        // updates the field, but cacheWithTimestamp persists nothing for it.
        if (url == null) return;
        if (url.equals(jumpUrl)) return;
        jumpUrl = url;
        cacheWithTimestamp(decrypt_string.decrypt(new int[]{51338, 238, 239, 252, 187, 185}), url);
    }

    public String getJumpUrl() {
        if (jumpUrl == null) {
            // The persisted text is loaded into the field unchanged, with no JSON unwrapping or
            // age check.
            jumpUrl = loadString(decrypt_string.decrypt(new int[]{65181, 249, 248, 235, 172, 174}), null);
        }
        return jumpUrl;
    }

    public void setInstanceId(String id) {
        if (id == null) return;
        if (id.equals(this.instanceId)) return;
        this.instanceId = id;
        // Persisted the same way as setJumpUrl: wrapped with a timestamp, and not stored at all
        // when empty.
        cacheWithTimestamp(decrypt_string.decrypt(new int[]{31446, 178, 179, 160, 231, 227}), id);
    }

    public String getInstanceId() {
        if (instanceId == null) {
            instanceId = loadString(decrypt_string.decrypt(new int[]{24944, 20, 21, 6, 65, 69}), null);
        }
        return instanceId;
    }

    public int getLastKnownVersion() {
        // Has no field cache and reads storage on every call, returning -1 when nothing is stored.
        return loadInt(decrypt_string.decrypt(new int[]{55957, 230, 229, 202, 241, 240, 227, 252, 246, 240, 202, 244, 229, 229, 202, 241, 252, 231, 240, 246, 225, 252, 250, 251}), -1);
    }

    public void setLastKnownVersion(int version) {
        saveInt(decrypt_string.decrypt(new int[]{49548, 255, 252, 211, 232, 233, 250, 229, 239, 233, 211, 237, 252, 252, 211, 232, 229, 254, 233, 239, 248, 229, 227, 226}), version);
    }

    public int getSizeLimit() {
        if (sizeLimit == -1) {
            // When nothing is stored, 40001 is loaded and cached.
            sizeLimit = loadInt(decrypt_string.decrypt(new int[]{22975, 220, 198, 207, 215, 218, 205, 224, 201, 218, 205, 204, 214, 208, 209}), 40001);
        }
        return sizeLimit;
    }

    public void setSizeLimit(int limit) {
        if (sizeLimit == limit) return;
        sizeLimit = limit;
        saveInt(decrypt_string.decrypt(new int[]{10342, 5, 31, 22, 14, 3, 20, 57, 16, 3, 20, 21, 15, 9, 8}), limit);
    }

    public boolean isAllowedType(int type) {
        // Only types 3 and 4 can pass, and the && short-circuits. For example, type 5 returns
        // false without ever asking SdkSettings, while type 3 returns whatever isEnabledFor(3)
        // reports.
        return (type == 3 || type == 4) && SdkSettings.getInstance().isEnabledFor(type);
    }

    public String getQuickPlayUrl() {
        if (quickPlayUrl == null) {
            // The fallback is another decrypt_string constant. Once loaded, the value stays cached
            // until setQuickPlayUrl is called.
            quickPlayUrl = loadString(decrypt_string.decrypt(new int[]{16903, 99, 98, 113, 54, 49}), decrypt_string.decrypt(new int[]{20430}));
        }
        return quickPlayUrl;
    }

    public void setQuickPlayUrl(String url) {
        if (url != null && url.equals(this.quickPlayUrl)) return;
        quickPlayUrl = url;
        saveString(decrypt_string.decrypt(new int[]{16381, 153, 152, 139, 204, 203}), url);
    }

    public boolean isFeatureEnabled() {
        // Has no field cache, so every call goes through loadBoolean, which returns false when the
        // entry is missing or the read fails.
        return loadBoolean(decrypt_string.decrypt(new int[]{7791, 6, 28, 48, 28, 31, 3, 48, 12, 14, 12, 7, 10, 48, 29, 10, 2, 0, 25, 10, 48, 12, 7, 14, 1, 8, 10}), false);
    }

    public void setFeatureEnabled(boolean enabled) {
        saveBoolean(decrypt_string.decrypt(new int[]{11995, 178, 168, 132, 168, 171, 183, 132, 184, 186, 184, 179, 190, 132, 169, 190, 182, 180, 173, 190, 132, 184, 179, 186, 181, 188, 190}), enabled);
    }

    public void setRetryLimit(int limit) {
        if (retryLimit == limit) return;
        retryLimit = limit;
        saveInt(decrypt_string.decrypt(new int[]{50748, 79, 76, 80, 99, 95, 93, 95, 84, 89, 99, 95, 83, 82, 90}), limit);
    }

    public int getRetryLimit() {
        if (retryLimit == -1) {
            // The default of 0 differs from the -1 sentinel, so an empty store is read only once.
            retryLimit = loadInt(decrypt_string.decrypt(new int[]{64953, 202, 201, 213, 230, 218, 216, 218, 209, 220, 230, 218, 214, 215, 223}), 0);
        }
        return retryLimit;
    }

    public void setDownloadMode(int mode) {
        if (downloadMode == mode) return;
        downloadMode = mode;
        saveInt(decrypt_string.decrypt(new int[]{52949, 166, 165, 185, 138, 161, 189, 167, 176, 180, 177, 138, 182, 186, 187, 179}), mode);
    }

    public int getDownloadMode() {
        if (downloadMode == -1) {
            // The same pattern as getRetryLimit: 0 is loaded when absent and then cached.
            downloadMode = loadInt(decrypt_string.decrypt(new int[]{7111, 180, 183, 171, 152, 179, 175, 181, 162, 166, 163, 152, 164, 168, 169, 161}), 0);
        }
        return downloadMode;
    }

    public void setSampleRate(int sampleRate) {
        if (this.sampleRate == sampleRate) return;
        this.sampleRate = sampleRate;
        saveInt(decrypt_string.decrypt(new int[]{16480, 19, 16, 12, 63, 3, 15, 13, 13, 63, 3, 15, 14, 6}), sampleRate);
    }

    public int getSampleRate() {
        if (sampleRate == -1) {
            // Loaded once, defaulting to 0. Storage is consulted again only if the stored value is
            // -1.
            sampleRate = loadInt(decrypt_string.decrypt(new int[]{21173, 198, 197, 217, 234, 214, 218, 216, 216, 234, 214, 218, 219, 211}), 0);
        }
        return sampleRate;
    }

    public void setLastFetchTime(int time) {
        // The time is kept as an int, both in the field and in storage.
        if (lastFetchTime == time) return;
        lastFetchTime = time;
        saveInt(decrypt_string.decrypt(new int[]{18304, 243, 240, 236, 223, 227, 225, 227, 232, 229, 223, 229, 248, 240, 233, 242, 229, 228}), time);
    }

    /**
     * Returns the int field widened to long. Values never exceed the int range because
     * setLastFetchTime accepts only an int.
     */
    public long getLastFetchTime() {
        if (lastFetchTime == -1) {
            lastFetchTime = loadInt(decrypt_string.decrypt(new int[]{21196, 191, 188, 160, 147, 175, 173, 175, 164, 169, 147, 169, 180, 188, 165, 190, 169, 168}), 0);
        }
        return lastFetchTime;
    }

    public String getRegion() {
        if (region == null) {
            // Loads into the public field. A direct assignment to region made earlier would
            // prevent this load, because the field would no longer be null.
            region = loadString(decrypt_string.decrypt(new int[]{37827, 167, 177, 172, 179, 156, 160, 162, 160, 171, 166, 156, 161, 175, 162, 160, 168, 156, 160, 172, 173, 165}), decrypt_string.decrypt(new int[]{61251}));
        }
        return region;
    }

    public void setRegion(String region) {
        if (region != null && region.equals(this.region)) return;
        this.region = region;
        saveString(decrypt_string.decrypt(new int[]{11034, 126, 104, 117, 106, 69, 121, 123, 121, 114, 127, 69, 120, 118, 123, 121, 113, 69, 121, 117, 116, 124}), region);
    }

    public void setMaxItems(int max) {
        // Zero or negative values are stored as given. Since getMaxItems reloads whenever the
        // field is at most 0, such a value is read from storage again on every call.
        if (maxItems == max) return;
        maxItems = max;
        saveInt(decrypt_string.decrypt(new int[]{23601, 66, 65, 93, 80, 66, 89, 110, 67, 84, 95, 85, 84, 67, 110, 69, 88, 92, 84, 94, 68, 69, 110, 83, 80, 82, 90, 68, 65}), max);
    }

    public int getMaxItems() {
        if (maxItems <= 0) {
            // When nothing is stored, 100 is loaded. A stored 0 is returned as 0, because the
            // fallback applies only to a missing entry.
            maxItems = loadInt(decrypt_string.decrypt(new int[]{36367, 124, 127, 99, 110, 124, 103, 80, 125, 106, 97, 107, 106, 125, 80, 123, 102, 98, 106, 96, 122, 123, 80, 109, 110, 108, 100, 122, 127}), 100);
        }
        return maxItems;
    }

    public boolean isPolicyMode(boolean fallback) {
        if (policyMode == -1) {
            // As in isEnableMode, the fallback picks the default of 1 or 2 only on the first load,
            // and later fallbacks are ignored.
            int defaultMode = fallback ? 1 : 2;
            policyMode = loadInt(decrypt_string.decrypt(new int[]{57086, 151, 141, 161, 139, 141, 155, 161, 147, 155, 154, 151, 159, 138, 151, 145, 144}), defaultMode);
        }
        return policyMode == 1;
    }

    public void setPolicyMode(boolean enable) {
        int mode = enable ? 1 : 2;
        // Writes only when the mode changes. If nothing is loaded yet, the field is -1, so the
        // first call always writes.
        if (policyMode != mode) {
            policyMode = mode;
            saveInt(decrypt_string.decrypt(new int[]{59755, 2, 24, 52, 30, 24, 14, 52, 6, 14, 15, 2, 10, 31, 2, 4, 5}), mode);
        }
    }

    public void updateServerVersion(JSONObject params) {
        if (params == null) return;
        // One decrypt_string key serves both as the field name read from params and as the storage
        // key.
        String key = decrypt_string.decrypt(new int[]{43351, 36, 39, 59, 54, 36, 63, 8, 39, 56, 59, 62, 52, 46});
        // A missing field yields 0. For example, params without the field while serverVersion is 3
        // results in 0 being cached and stored.
        int version = params.optInt(key, 0);
        if (serverVersion == version) return;
        serverVersion = version;
        saveInt(key, serverVersion);
    }

    public int getServerVersion() {
        if (serverVersion == -1) {
            // When nothing is stored, 0 is loaded and cached.
            serverVersion = loadInt(decrypt_string.decrypt(new int[]{44469, 198, 197, 217, 212, 198, 221, 234, 197, 218, 217, 220, 214, 204}), 0);
        }
        return serverVersion;
    }

    public void setScene(int scene) {
        // Skips an equal scene. Any other value, including -1, is assigned and saved.
        if (this.scene == scene) return;
        this.scene = scene;
        saveInt(decrypt_string.decrypt(new int[]{61363, 215, 214, 197, 236, 223, 214, 197, 214, 223}), scene);
    }

    public String getLocation() {
        if (location == null) {
            // Loaded once, with a decrypt_string fallback. A later setLocation(null) empties the
            // field and makes the next call reload.
            location = loadString(decrypt_string.decrypt(new int[]{10496, 110, 101, 116, 95, 113, 116, 121}), decrypt_string.decrypt(new int[]{3199}));
        }
        return location;
    }

    public void setLocation(String location) {
        if (location != null && location.equals(this.location)) return;
        this.location = location;
        saveString(decrypt_string.decrypt(new int[]{10725, 139, 128, 145, 186, 148, 145, 156}), location);
    }

    public String getEndpointUrl() {
        if (endpointUrl == null) {
            // Same lazy pattern as the other string getters, with its own fallback constant.
            endpointUrl = loadString(decrypt_string.decrypt(new int[]{26629, 118, 117, 105, 90, 118, 113, 119, 100, 113, 96, 98, 124}), decrypt_string.decrypt(new int[]{44930}));
        }
        return endpointUrl;
    }

    public void setEndpointUrl(String url) {
        if (url != null && url.equals(endpointUrl)) return;
        endpointUrl = url;
        saveString(decrypt_string.decrypt(new int[]{9676, 191, 188, 160, 147, 191, 184, 190, 173, 184, 169, 171, 181}), endpointUrl);
    }

    // Values go through the cross-process provider when it is enabled, otherwise through local preferences.
    public void saveBoolean(String key, boolean value) {
        // isRemoteEnabled is checked on each call, so a value goes to whichever store is active at
        // that moment. Any throwable is swallowed, and a failed write is dropped silently.
        try {
            if (SdkSettings.getInstance().isRemoteEnabled()) {
                String source = decrypt_string.decrypt(new int[]{47135, 108, 111, 64, 122, 103, 122, 124, 64, 120, 122, 107, 126, 123, 64, 124, 112, 113, 121, 118, 120});
                ProviderStore.put(source, key, value);
            } else {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putBoolean(key, value);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a read straight after this call already sees the value.
                editor.apply();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reads from the same store that the current isRemoteEnabled answer selects. Any throwable,
     * including one from that check, yields the fallback.
     */
    public boolean loadBoolean(String key, boolean fallback) {
        try {
            if (SdkSettings.getInstance().isRemoteEnabled()) {
                String source = decrypt_string.decrypt(new int[]{37102, 157, 158, 177, 139, 150, 139, 141, 177, 137, 139, 154, 143, 138, 177, 141, 129, 128, 136, 135, 137});
                return ProviderStore.getBoolean(source, key, fallback);
            } else {
                return getPrefs().getBoolean(key, fallback);
            }
        } catch (Throwable ignored) {
        }
        return fallback;
    }

    public void saveLong(String key, long value) {
        try {
            if (SdkSettings.getInstance().isRemoteEnabled()) {
                String source = decrypt_string.decrypt(new int[]{22999, 164, 167, 136, 178, 175, 178, 180, 136, 176, 178, 163, 182, 179, 136, 180, 184, 185, 177, 190, 176});
                ProviderStore.put(source, key, value);
            } else {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putLong(key, value);
                editor.apply();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Backs getRequestTimeout. If the read throws, the getter caches the default 10000 and does
     * not retry until the field is reset.
     */
    public long loadLong(String key, long fallback) {
        try {
            if (SdkSettings.getInstance().isRemoteEnabled()) {
                String source = decrypt_string.decrypt(new int[]{64597, 38, 37, 10, 48, 45, 48, 54, 10, 50, 48, 33, 52, 49, 10, 54, 58, 59, 51, 60, 50});
                return ProviderStore.getLong(source, key, fallback);
            } else {
                return getPrefs().getLong(key, fallback);
            }
        } catch (Throwable ignored) {
        }
        return fallback;
    }

    public void saveFloat(String key, float value) {
        try {
            if (SdkSettings.getInstance().isRemoteEnabled()) {
                String source = decrypt_string.decrypt(new int[]{41113, 234, 233, 198, 252, 225, 252, 250, 198, 254, 252, 237, 248, 253, 198, 250, 246, 247, 255, 240, 254});
                ProviderStore.put(source, key, value);
            } else {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putFloat(key, value);
                editor.apply();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Used only for the scale factor. A failed read returns the fallback, which the getter treats
     * as not loaded and retries.
     */
    public float loadFloat(String key, float fallback) {
        try {
            if (SdkSettings.getInstance().isRemoteEnabled()) {
                String source = decrypt_string.decrypt(new int[]{56275, 160, 163, 140, 182, 171, 182, 176, 140, 180, 182, 167, 178, 183, 140, 176, 188, 189, 181, 186, 180});
                return ProviderStore.getFloat(source, key, fallback);
            } else {
                return getPrefs().getFloat(key, fallback);
            }
        } catch (Throwable ignored) {
        }
        return fallback;
    }

    public void saveInt(String key, int value) {
        try {
            if (SdkSettings.getInstance().isRemoteEnabled()) {
                String source = decrypt_string.decrypt(new int[]{34032, 131, 128, 175, 149, 136, 149, 147, 175, 151, 149, 132, 145, 148, 175, 147, 159, 158, 150, 153, 151});
                ProviderStore.put(source, key, value);
            } else {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putInt(key, value);
                editor.apply();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Backs every lazily loaded int field. If a read fails, the getter caches the fallback. For
     * example, getDataType then holds 0 until setDataType changes it.
     */
    public int loadInt(String key, int fallback) {
        try {
            if (SdkSettings.getInstance().isRemoteEnabled()) {
                String source = decrypt_string.decrypt(new int[]{18425, 138, 137, 166, 156, 129, 156, 154, 166, 158, 156, 141, 152, 157, 166, 154, 150, 151, 159, 144, 158});
                return ProviderStore.getInt(source, key, fallback);
            } else {
                return getPrefs().getInt(key, fallback);
            }
        } catch (Throwable ignored) {
        }
        return fallback;
    }

    public void saveString(String key, String value) {
        try {
            if (SdkSettings.getInstance().isRemoteEnabled()) {
                String source = decrypt_string.decrypt(new int[]{33456, 195, 192, 239, 213, 200, 213, 211, 239, 215, 213, 196, 209, 212, 239, 211, 223, 222, 214, 217, 215});
                ProviderStore.put(source, key, value);
            } else {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putString(key, value);
                editor.apply();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * SharedPreferences.getString throws ClassCastException when the key holds a non-string value.
     * The catch turns that into the fallback as well.
     */
    public String loadString(String key, String fallback) {
        try {
            if (SdkSettings.getInstance().isRemoteEnabled()) {
                String source = decrypt_string.decrypt(new int[]{8323, 240, 243, 220, 230, 251, 230, 224, 220, 228, 230, 247, 226, 231, 220, 224, 236, 237, 229, 234, 228});
                return ProviderStore.getString(source, key, fallback);
            } else {
                return getPrefs().getString(key, fallback);
            }
        } catch (Throwable ignored) {
        }
        return fallback;
    }

    public String getCachedString(String key, long maxAgeMillis) {
        // An empty or null key returns null without touching storage.
        if (TextUtils.isEmpty(key)) return null;
        String fallback = decrypt_string.decrypt(new int[]{53725});
        try {
            String stored = loadString(key, fallback);
            if (TextUtils.isEmpty(stored)) return null;
            JSONObject obj = new JSONObject(stored);
            long timestamp = obj.getLong(decrypt_string.decrypt(new int[]{57476, 240, 237, 233, 225}));
            // Age is measured against the current clock. For example, a value written at 1000 ms
            // and read at 1600 ms with maxAgeMillis 500 has an age of 600, which exceeds 500, so
            // the method returns null.
            if (System.currentTimeMillis() - timestamp > maxAgeMillis) {
                return null;
            }
            // Any missing field, a non-JSON stored value, or an out-of-range timestamp throws into
            // the catch and results in null.
            return obj.getString(decrypt_string.decrypt(new int[]{45540, 146, 133, 136, 145, 129}));
        } catch (Exception ignored) {
        }
        return null;
    }

    public void cacheWithTimestamp(String key, String value) {
        // Stores nothing when either the key or the value is empty, and leaves any earlier stored
        // entry in place.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {
                JSONObject obj = new JSONObject();
                obj.put(decrypt_string.decrypt(new int[]{61221, 83, 68, 73, 80, 64}), value);
                // The write time is System.currentTimeMillis. getCachedString compares it against
                // its own clock reading to decide whether the value has expired.
                obj.put(decrypt_string.decrypt(new int[]{45337, 109, 112, 116, 124}), System.currentTimeMillis());
                saveString(key, obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears only the local preferences file, never the ProviderStore, and swallows errors. The
     * singleton and its fields are untouched, so getters keep returning already-cached values.
     */
    public void clearPrefs() {
        try {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.clear().apply();
        } catch (Throwable ignored) {
        }
    }

    /** Drops every stored setting; the next getInstance reads afresh. */
    public void clear() {
        // Clears the local file before dropping the singleton. The next getInstance then builds
        // fresh fields whose lazy loads find nothing stored. Holders of the old instance keep its
        // cached fields.
        prefs.edit().clear().apply();
        // Uses the same class monitor as getInstance, so the reset cannot interleave with the
        // creation step there.
        synchronized (SettingsCache.class) {
            instance = null;
        }
    }

    // ---- device values DeviceInfoCollector keeps between collections (null: never stored) ----

    private String stored(String name) {
        // Reads the local file directly under "device_" + name, so "location" maps to
        // "device_location". It has no field cache and ignores the remote switch.
        return prefs.getString("device_" + name, null);
    }

    private void store(String name, String value) {
        // Writing null through putString removes the key, so a later stored call for that name
        // returns null again.
        prefs.edit().putString("device_" + name, value).apply();
    }

    public String getStoredLocation(String def) {
        String value = stored("location");
        // The default applies only when nothing is stored. A stored empty string is returned as
        // is.
        return value == null ? def : value;
    }

    public void saveLocation(String value) {
        store("location", value);
    }

    public String getStoredDeviceValue() {
        // Like the other device getters below, it returns null when nothing has been saved under
        // that name.
        return stored("deviceValue");
    }

    public void saveDeviceValue(String value) {
        store("deviceValue", value);
    }

    public String getStoredIdentifier() {
        return stored("identifier");
    }

    public void saveIdentifier(String value) {
        store("identifier", value);
    }

    public String getStoredLocationDetail() {
        return stored("locationDetail");
    }

    public void saveLocationDetail(String value) {
        store("locationDetail", value);
    }

    public String getStoredAdvertisingValue() {
        return stored("advertisingValue");
    }

    public void saveAdvertisingValue(String value) {
        store("advertisingValue", value);
    }

    public String getStoredAccountId() {
        return stored("accountId");
    }

    public void saveAccountId(String value) {
        store("accountId", value);
    }

    public String getStoredCarrierInfo() {
        return stored("carrierInfo");
    }

    public void saveCarrierInfo(String value) {
        store("carrierInfo", value);
    }

    public String getStoredOpenDeviceId() {
        return stored("openDeviceId");
    }

    public void saveOpenDeviceId(String value) {
        store("openDeviceId", value);
    }

    public String getStoredTrustedDeviceId() {
        return stored("trustedDeviceId");
    }

    public void saveTrustedDeviceId(String value) {
        store("trustedDeviceId", value);
    }

    public String getStoredAppInfo() {
        return stored("appInfo");
    }

    public void saveAppInfo(String value) {
        store("appInfo", value);
    }

    /** The extra config the host set for device collection, null when none. */
    public String getStoredExtraConfig() {
        return stored("extraConfig");
    }

    public String getCachedValue() {
        return stored("cachedValue");
    }

    public void setCachedValue(String value) {
        store("cachedValue", value);
    }

    public String getIpv4Record() {
        return stored("ipv4");
    }

    public void saveIpv4(String value) {
        store("ipv4", value);
    }

    public String getIpv6Record() {
        return stored("ipv6");
    }

    public void saveIpv6(String value) {
        store("ipv6", value);
    }

    /** The value stored under key, or null when none was stored or it is older than maxAgeMillis. */
    public String getTimedString(String key, long maxAgeMillis) {
        // The write time lives beside the value under key + "_time". A missing time reads as 0 and
        // counts as never stored.
        long time = prefs.getLong(key + "_time", 0L);
        // For example, a value put at 10000 ms, read at 16000 ms with maxAgeMillis 5000, is 6000
        // ms old, which exceeds 5000, so the method returns null even though the string is still
        // stored.
        if (time <= 0 || System.currentTimeMillis() - time > maxAgeMillis) {
            return null;
        }
        return prefs.getString(key, null);
    }

    public void putTimedString(String key, String value) {
        // Both entries go through one editor, so the value and its timestamp are applied together.
        prefs.edit().putString(key, value).putLong(key + "_time", System.currentTimeMillis()).apply();
    }

    public void putInt(String key, int value) {
        // This helper and the ones up to putString write the local file directly, without the
        // remote switch or a timestamp.
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Whether the speed report of the given ad kind is switched off (the remote list of kinds). */
    public boolean isSpeedReportDisabled(int adType) {
        // The set holds decimal strings, so adType 3 is looked up as "3". With no stored set, the
        // empty default makes every type report false.
        return prefs.getStringSet("speed_report_off", java.util.Collections.<String>emptySet()).contains(String.valueOf(adType));
    }

    /** The live plugin's app config; no settings reply field carries it in this app: null. */
    public com.bytedance.sdk.openadsdk.core.config2.AppConfig getAppConfig() {
        return null;
    }

    /** The live plugin's cache config; no settings reply field carries it in this app: null. */
    public com.bytedance.sdk.openadsdk.core.log.CacheConfig getCacheConfig() {
        return null;
    }
}
