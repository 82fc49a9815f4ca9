/*
 * Sets the loader's flag for its category to true when reporting fails or returns a positive
 * result field.
 */
package com.qq.e.comm.plugin.config2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.edgeanalytics.AnalyticsCallback;

import org.json.JSONObject;

class ReportCallback implements AnalyticsCallback {
    final ConfigLoader loader;
    final int category;

    ReportCallback(ConfigLoader loader, int category) {
        this.loader = loader;
        this.category = category;
    }

    @Override
    public void onError(int errorCode) {
        ConfigLoader.setFlag(loader, category, true);
    }

    @Override
    public void onSuccess(boolean success, JSONObject response) {
        // The success argument is ignored. A missing field reads as 0 and leaves the flag
        // unchanged.
        if (response == null || response.optInt(decrypt_string.decrypt(new int[]{33485, 184, 189, 169, 172, 185, 168})) > 0) {
            ConfigLoader.setFlag(loader, category, true);
        }
    }
}
