package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Read from the ad reply under the keys AdModel.toJson writes it back with.
 */
public class ReporterManager {
    private String developerName;
    private String appVersion;
    private JSONArray permissions;
    private String privacyUrl;
    private String description;
    private String appName;
    private double score;
    private long updateTime;
    private String permissionUrl;
    private String iconUrl;
    private String registration;

    public ReporterManager(JSONObject json) {
        if (json == null) {
            return;
        }
        developerName = json.optString(decrypt_string.decrypt(new int[]{45890, 38, 39, 52, 39, 46, 45, 50, 39, 48, 29, 44, 35, 47, 39}), null);
        appVersion = json.optString(decrypt_string.decrypt(new int[]{55869, 92, 77, 77, 98, 75, 88, 79, 78, 84, 82, 83}), null);
        permissions = json.optJSONArray(decrypt_string.decrypt(new int[]{32967, 183, 162, 181, 170, 174, 180, 180, 174, 168, 169, 180}));
        privacyUrl = json.optString(decrypt_string.decrypt(new int[]{54778, 138, 136, 147, 140, 155, 153, 131, 165, 138, 149, 150, 147, 153, 131, 165, 143, 136, 150}), null);
        description = json.optString(decrypt_string.decrypt(new int[]{35656, 56, 41, 43, 35, 41, 47, 45, 23, 38, 41, 37, 45}), null);
        appName = json.optString(decrypt_string.decrypt(new int[]{4402, 83, 66, 66, 109, 92, 83, 95, 87}), null);
        score = json.optDouble(decrypt_string.decrypt(new int[]{18255, 60, 44, 32, 61, 42}), 0);
        updateTime = json.optLong(decrypt_string.decrypt(new int[]{1130, 9, 24, 15, 11, 30, 3, 28, 15, 53, 30, 11, 13, 25}));
        permissionUrl = json.optString(decrypt_string.decrypt(new int[]{19613, 237, 248, 239, 240, 244, 238, 238, 244, 242, 243, 238, 194, 232, 239, 241}), null);
        iconUrl = json.optString(decrypt_string.decrypt(new int[]{47904, 68, 69, 83, 67, 127, 85, 82, 76}), null);
        registration = json.optString(decrypt_string.decrypt(new int[]{39741, 79, 88, 90, 98, 83, 72, 80, 95, 88, 79}), null);
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public JSONArray getPermissions() {
        return permissions;
    }

    /** The permissions as permission to description: each entry of the list is an object of such pairs. */
    public Map<String, String> getPermissionMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; permissions != null && i < permissions.length(); i++) {
            JSONObject entry = permissions.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, entry.optString(key));
            }
        }
        return map;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getAppName() {
        return appName;
    }

    public double getScore() {
        return score;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRegistration() {
        return registration;
    }
}
