/*
 * Carries a promoted app's package name, version name and download URL, and turns them into a
 * three-key JSONObject.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AppInfo {
    private String packageName;
    private String versionName;
    private String downloadUrl;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * A failing put is logged and the partly filled object is still returned. A null field leaves
     * its key out, because org.json's put removes the mapping for a null value.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(decrypt_string.decrypt(new int[]{53429, 210, 199, 218, 192, 197, 234, 220, 209}), getPackageName());
            object.put(decrypt_string.decrypt(new int[]{2714, 253, 232, 245, 239, 234, 197, 238, 251, 253}), getVersionName());
            object.put(decrypt_string.decrypt(new int[]{27394, 97, 99, 112, 102, 93, 118, 99, 101}), getDownloadUrl());
        } catch (Exception e) {
            Logger2.logError(e.toString());
        }
        return object;
    }
}
