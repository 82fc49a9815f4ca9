/*
 * Parses a nested JSON object of named items into a map of ItemConfig entries, each with a type,
 * label, value and extra string, and writes the map back in the same shape. Only entries that pass
 * ItemConfig.isValid are kept during parsing. The static lookups reach the map through the ad's
 * getItemConfigMap. For a null ad, a missing map or an unknown key they return 0 or a fixed
 * fallback string.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemConfigMap {
    /**
     * Public and mutable, so callers can add entries that skip the isValid check applied during
     * parsing.
     */
    public Map<String, ItemConfig> items = new HashMap<>();

    public ItemConfigMap(JSONObject json) {
        try {
            JSONObject jsonObject = json.optJSONObject(decrypt_string.decrypt(new int[]{22798, 125, 123, 108, 81, 109, 97, 96, 120, 107, 124, 122, 81, 98,
                    103, 96, 101}));
            if (jsonObject != null) {
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // A value that is not an object gives null here; ItemConfig then fails on its
                    // first read, keeps every field empty and is dropped as invalid.
                    JSONObject item = jsonObject.optJSONObject(key);
                    ItemConfig itemConfig = new ItemConfig(item);
                    if (itemConfig.isValid()) {
                        items.put(key, itemConfig);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toJson(JSONObject parent) {
        JSONObject json;
        try {
            json = new JSONObject();

            for (Map.Entry<String, ItemConfig> entry : items.entrySet()) {
                String key = entry.getKey();
                ItemConfig itemConfig = entry.getValue();

                // ItemConfig.toJson turns a JSONException into a RuntimeException. The catch below
                // handles it by returning before anything is added to the parent.
                JSONObject jsonObject = itemConfig.toJson();
                json.put(key, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            parent.put(decrypt_string.decrypt(new int[]{13182, 13, 11, 28, 33, 29, 17, 16, 8, 27, 12, 10, 33, 18, 23, 16,
                    21}), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ItemConfigMap getConfig(AdModel ad) {
        if (null == ad) {
            return null;
        }
        return ad.getItemConfigMap();
    }

    /**
     * Requires both a stored entry and a non-empty label. A type-3 item kept for its non-empty
     * extra but with an empty label is stored, yet it reports false here.
     */
    public static boolean hasItem(AdModel ad, String key) {
        ItemConfigMap config = getConfig(ad);
        if (null == config) {
            return false;
        }
        if (!config.items.containsKey(key)) {
            return false;
        }
        return !TextUtils.isEmpty(getLabel(ad, key));
    }

    /**
     * 0 is returned both for a missing entry and for an entry whose type is 0, so callers cannot
     * tell the two apart.
     */
    public static int getItemType(AdModel ad, String key) {
        ItemConfigMap config = getConfig(ad);
        if (null == config) {
            return 0;
        }
        ItemConfig itemConfig = config.items.get(key);
        if (null == itemConfig) {
            return 0;
        }
        return itemConfig.type;
    }

    public static String getLabel(AdModel ad, String key) {
        ItemConfigMap config = getConfig(ad);
        if (null == config) {
            // A missing map and a missing key both yield this same fallback string; getValue and
            // getExtra follow the same pattern with their own fallback.
            return decrypt_string.decrypt(new int[]{20070});
        }
        ItemConfig itemConfig = config.items.get(key);
        if (null == itemConfig) {
            return decrypt_string.decrypt(new int[]{20070});
        }
        return itemConfig.label;
    }

    public static String getValue(AdModel ad, String key) {
        ItemConfigMap config = getConfig(ad);
        if (null == config) {
            return decrypt_string.decrypt(new int[]{48016});
        }
        ItemConfig itemConfig = config.items.get(key);
        if (null == itemConfig) {
            return decrypt_string.decrypt(new int[]{48016});
        }
        return itemConfig.value;
    }

    public static String getExtra(AdModel ad, String key) {
        ItemConfigMap config = getConfig(ad);
        if (null == config) {
            return decrypt_string.decrypt(new int[]{21223});
        }
        ItemConfig itemConfig = config.items.get(key);
        if (null == itemConfig) {
            return decrypt_string.decrypt(new int[]{21223});
        }
        return itemConfig.extra;
    }

    private static class ItemConfig {
        public int type;
        public String label;
        public String value;
        public String extra;

        /**
         * Each field is read in its own try block, and a failure returns at once, leaving that
         * field and the later ones at null or 0. optString gives an empty string for a missing
         * key.
         */
        public ItemConfig(JSONObject json) {
            try {
                type = json.optInt(decrypt_string.decrypt(new int[]{53780, 96, 109, 100, 113}));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                label = json.optString(decrypt_string.decrypt(new int[]{15573, 160, 167, 185}));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                value = json.optString(decrypt_string.decrypt(new int[]{60437, 101, 124, 113}));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                extra = json.optString(decrypt_string.decrypt(new int[]{39539, 22, 16, 28, 30, 44, 31, 26, 5, 22, 44, 3, 18, 1, 18, 30,
                        0}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Any JSONException is rethrown unchecked, unlike the constructor, which logs and returns.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(decrypt_string.decrypt(new int[]{27257, 13, 0, 9, 28}), type);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            try {
                json.put(decrypt_string.decrypt(new int[]{33504, 149, 146, 140}), label);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            try {
                json.put(decrypt_string.decrypt(new int[]{55278, 158, 135, 138}), value);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            try {
                json.put(decrypt_string.decrypt(new int[]{16955, 94, 88, 84, 86, 100, 87, 82, 77, 94, 100, 75, 90,
                        73, 90, 86, 72}), extra);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return json;
        }

        public boolean isValid() {
            // 类型为3时，需要extra有效
            if (3 == type) {
                // 只需要判断 extra 是否不为空，不为空就有效
                return !TextUtils.isEmpty(extra);
            }
            // Every type other than 3 is valid only with a non-empty label.
            return !TextUtils.isEmpty(label);
        }
    }
}
