/*
 * Wraps the record from ConfigFileCache in a small JSON document and exposes it as a string ID,
 * all behind privacy consent. refreshRawInfo loads the record when a store flag equals 1 and drops
 * it for any other value. getInfo refreshes first and rebuilds the wrapped payload only when the
 * record object has changed. readCachedId keeps the first non-empty string built from that
 * payload.
 */
package com.qq.e.comm.plugin.cache2;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyInfoCache extends BaseInfoProvider {

    /**
     * Record returned by ConfigFileCache; it is null while the store flag is off or after a failed
     * load.
     */
    private JSONObject rawInfo;

    /** Privacy info is collected only once the privacy strategy is agreed. */
    public static boolean isEnabled() {
        return GlobalSetting.isAgreePrivacyStrategy();
    }
    /**
     * Last wrapped payload, reused while rawInfo is still the same object.
     */
    private JSONObject infoCache;

    @Override
    public String readCachedId(Context context) {
        if (!GlobalSetting.isAgreePrivacyStrategy()) {
            return null;
        }

        // Once cachedId is non-empty it is kept, so later changes to rawInfo do not change the
        // returned string. A null or empty result is rebuilt on the next call.
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = buildInfoString(context);
        }
        return cachedId;
    }

    @Override
    public String getId(Context context) {
        // Returns the built JSON string itself, not a digest of it.
        return readCachedId(context);
    }

    /**
     * Nests rawInfo two levels deep under fixed keys. With no record, or an empty one, it returns
     * null rather than an empty wrapper.
     */
    private JSONObject buildPayload() {
        JSONObject payload = new JSONObject();
        JSONObject infoNode;

        try {
            if (rawInfo != null && rawInfo.length() > 0) {
                payload.put(decrypt_string.decrypt(new int[]{18572, 249, 249, 229, 232}), rawInfo);
            }
        } catch (JSONException e) {
            Logger2.error(e.getMessage(), e);
        }

        if (payload.length() > 0) {
            infoNode = new JSONObject();
            try {
                infoNode.put(decrypt_string.decrypt(new int[]{51401, 168, 189, 189, 187, 160, 150, 160, 167, 175, 166}), payload);
            } catch (JSONException e) {
                Logger2.error(e.getMessage(), e);
            }
            return infoNode;
        }
        return null;
    }

    public JSONObject getInfo() {
        if (!GlobalSetting.isAgreePrivacyStrategy()) {
            return null;
        }
        JSONObject lastRaw = rawInfo;
        refreshRawInfo();
        // Compares references. For example, when the flag turns off, rawInfo becomes null and
        // differs from lastRaw, so the payload is rebuilt as null.
        if (infoCache == null || lastRaw != rawInfo) {
            infoCache = buildPayload();
        }
        return infoCache;
    }

    protected String buildInfoString(Context context) {
        JSONObject info = getInfo();
        return info != null ? info.toString() : null;
    }

    public void refreshRawInfo() {
        synchronized (this) {
            SettingsStore store = PluginManager.getInstance().getStore();
            if (store.getInt(decrypt_string.decrypt(new int[]{22451, 198, 215, 220, 221}), 0) == 1) {
                // Loads only while rawInfo is null. A failed load leaves it null, so the next
                // refresh tries again, and loadConfig's own static cache keeps repeat loads cheap.
                if (rawInfo == null) {
                    // This stored string becomes the entries JSON array that loadConfig parses;
                    // the built-in default is used when the store has none.
                    String fileName = PluginManager.getInstance().getStore().getStringOrNull(decrypt_string.decrypt(new int[]{59740, 41, 56, 3, 47, 61, 48, 40}));
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = decrypt_string.decrypt(new int[]{27773, 38, 6, 95, 11, 95, 71, 76, 81, 95, 14, 95,
                                71, 95, 62, 63, 75, 70, 69, 45, 53, 55, 9, 13, 14, 51, 55, 10, 41, 42, 95, 0, 32});
                    }
                    Logger2.debugArgs(decrypt_string.decrypt(new int[]{56687, 29, 10, 14, 11, 79, 26, 26, 6, 11, 79, 26, 28,
                            10, 79, 28, 14, 3, 27, 85}) + fileName, new Object[0]);
                    try {
                        rawInfo = ConfigFileCache.loadConfig(fileName);
                    } catch (Exception e) {
                        Logger2.error(decrypt_string.decrypt(new int[]{55444, 230, 241, 245, 240, 180, 225, 225, 253,
                                240, 180, 241, 230, 230, 251, 230}), e);
                    }
                    Logger2.debugArgs(decrypt_string.decrypt(new int[]{44053, 103, 112, 116, 113, 53, 96, 96, 124, 113, 53,
                            115, 103, 122, 120, 53, 115, 124, 121, 112, 47}) + rawInfo, new Object[0]);
                } else { // 之前读取过，这里直接用
                    Logger2.debugArgs(decrypt_string.decrypt(new int[]{27761, 3, 20, 16, 21, 81, 4, 4, 24, 21, 81, 23, 3, 30,
                            28, 81, 18, 16, 18, 25, 20, 21, 75}) + rawInfo, new Object[0]);
                }
            } else { // 如果之前有取出数据，这里清除一下
                rawInfo = null;
            }
        }
    }

}
