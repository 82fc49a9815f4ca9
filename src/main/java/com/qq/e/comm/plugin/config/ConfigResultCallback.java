/*
 * Passes a remote config result on to the manager only when it carries both a non-empty string and
 * a non-empty array. When both are present, they go with the owning RemoteConfigManager to gdtadv
 * entry 576; otherwise the call returns without effect.
 */
package com.qq.e.comm.plugin.config;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

class ConfigResultCallback implements RemoteStore.Callback {

    final RemoteConfigManager manager;

    ConfigResultCallback(RemoteConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(JSONObject v) {
        // A null result, an empty or missing string, or a missing or empty array each end the call
        // before entry 576 runs.
        if (null == v) {
            return;
        }
        String configUrlInInit = v.optString(decrypt_string.decrypt(new int[]{61568, 246}));
        if (TextUtils.isEmpty(configUrlInInit)) {
            return;
        }
        JSONArray requestKeysInInit = v.optJSONArray(decrypt_string.decrypt(new int[]{20114, 254}));
        if (null != requestKeysInInit && requestKeysInInit.length() > 0) {
            gdtadv.getVresult(576, 1, manager, configUrlInInit, requestKeysInInit);
        }
    }
}
