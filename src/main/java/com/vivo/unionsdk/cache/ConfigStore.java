/*
 * Fronts ConfigManager's persistent values with an in-memory map: put writes through only on a
 * change, and get prefers the in-memory value over the stored one.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    private Context context;
    private Map<String, String> values = new HashMap<>();

    public ConfigStore(Context context) {
        this.context = context;
    }

    public void saveAll(Map<String, String> map) {
        if (map != null) {
            // All the puts below run between beginBatch and endBatch.
            ConfigManager.getInstance(context).beginBatch();

            for (Map.Entry<String, String> entry : map.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }

            ConfigManager.getInstance(context).endBatch();
        }
    }

    public void put(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Only values put through this instance are known here, so the first put of a key always
        // writes through, and a repeated equal value is skipped.
        if (!TextUtils.equals(value, values.get(key))) {
            values.put(key, value);
            ConfigManager.getInstance(context).putValue(key, value);
        }
    }

    public String get(String key, String defValue) {
        if (TextUtils.isEmpty(key)) {
            return decrypt_string.decrypt(new int[]{34186 });
        }
        String value = values.get(key);
        // An empty cached value counts as missing, so the lookup falls through to ConfigManager
        // with defValue.
        if (TextUtils.isEmpty(value)) {
            return ConfigManager.getInstance(context).getValue(key, defValue);
        }
        return value;
    }
}
