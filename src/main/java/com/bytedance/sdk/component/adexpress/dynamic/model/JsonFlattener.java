/*
 * Flattens a JSONObject into a single-level map from composed keys to values, which getValue and
 * hasKey read. flatten must run first; until then the map is empty. It walks the top-level keys
 * once: one named key that holds an array of objects and another that holds JSON text get special
 * expansion, other object values are opened one level, and everything else is stored under its own
 * key. Composed keys join parent and child names with a separator constant, and flattenNested adds
 * one more level for a single named object inside the JSON text.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFlattener {
    /**
     * Must be non-null before flatten runs, since keys() is called on it.
     */
    private JSONObject json;
    /**
     * Filled only by flatten and flattenNested; a later put under an equal composed key replaces
     * the earlier value.
     */
    private HashMap<String, Object> flatValues = new HashMap<>();

    public JsonFlattener(JSONObject json) {
        this.json = json;
    }

    /**
     * Returns null for any key flatten never stored, including every key before flatten has been
     * called.
     */
    public Object getValue(String key) {
        if (flatValues.containsKey(key)) {
            return flatValues.get(key);
        }
        return null;
    }

    public boolean hasKey(String key) {
        return flatValues.containsKey(key);
    }

    /**
     * Calling flatten again re-puts every entry, so an unchanged source gives the same map, while
     * entries from keys removed since the last call stay in the map.
     */
    public void flatten() {
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // JSON null arrives as JSONObject.NULL, which matches none of the special branches and
            // is stored by the final else.
            Object o = json.opt(key);
            if (TextUtils.equals(decrypt_string.decrypt(new int[]{
                    65002,
                    131,
                    135,
                    139,
                    141,
                    143
            }), key)) { // 展平数组中每个对象的键值对
                // A non-array value under this key stores nothing, and array elements that are not
                // objects are skipped. Each entry becomes key, separator, index, separator, inner
                // key; e.g. index 1 with inner key x gives key+S+1+S+x.
                if (o instanceof JSONArray) {
                    for (int i = 0; i < ((JSONArray) o).length(); i++) {
                        JSONObject item = ((JSONArray) o).optJSONObject(i);
                        if (item != null) {
                            Iterator<String> innerIterator = item.keys();
                            while (innerIterator.hasNext()) {
                                String k = innerIterator.next();
                                Object v = item.opt(k);
                                flatValues.put(key + decrypt_string.decrypt(new int[]{
                                        42699,
                                        229
                                }) + i + decrypt_string.decrypt(new int[]{
                                        42699,
                                        229
                                }) + k, v);
                            }
                        }
                    }
                }
            } else if (TextUtils.equals(decrypt_string.decrypt(new int[]{
                    34487,
                    211,
                    206,
                    217,
                    214,
                    218,
                    222,
                    212,
                    232,
                    212,
                    197,
                    210,
                    214,
                    195,
                    222,
                    193,
                    210
            }), key)) { // 值为 json 字符串,需要再解析一次
                // A non-string value under this key stores nothing. If the text is not valid JSON,
                // the JSONException is caught and logged and nothing is stored for this key, since
                // only the parse can throw.
                if (o instanceof String) {
                    try {
                        JSONObject nestedJson = new JSONObject((String) o);
                        Iterator<String> nestedIterator = nestedJson.keys();
                        while (nestedIterator.hasNext()) {
                            String nestedKey = nestedIterator.next();
                            Object nestedValue = nestedJson.opt(nestedKey);
                            // Arrays under this nested name are kept whole under key+S+nestedKey.
                            if (nestedValue instanceof JSONArray && TextUtils.equals(nestedKey, decrypt_string.decrypt(new int[]{
                                    38111,
                                    172,
                                    183,
                                    176,
                                    173,
                                    171,
                                    128,
                                    175,
                                    183,
                                    173,
                                    190,
                                    172,
                                    186
                            }))) {
                                flatValues.put(key + decrypt_string.decrypt(new int[]{
                                        42699,
                                        229
                                }) + nestedKey, nestedValue);
                            } else if (nestedValue instanceof JSONArray && !TextUtils.equals(nestedKey, decrypt_string.decrypt(new int[]{
                                    64378,
                                    22,
                                    21,
                                    20,
                                    29,
                                    37,
                                    10,
                                    18,
                                    8,
                                    27,
                                    9,
                                    31
                            }))) {
                                for (int i = 0; i < ((JSONArray) nestedValue).length(); i++) {
                                    flatValues.put(key + decrypt_string.decrypt(new int[]{
                                            42699,
                                            229
                                    }) + nestedKey + decrypt_string.decrypt(new int[]{
                                            42699,
                                            229
                                    }) + i, ((JSONArray) nestedValue).opt(i));
                                }
                            } else if (nestedValue instanceof JSONObject && TextUtils.equals(nestedKey, decrypt_string.decrypt(new int[]{
                                    43927,
                                    244,
                                    248,
                                    226,
                                    231,
                                    248,
                                    249
                            }))) {
                                Iterator<String> valueIterator = ((JSONObject) nestedValue).keys();
                                while (valueIterator.hasNext()) {
                                    String subKey = valueIterator.next();
                                    Object subValue = ((JSONObject) nestedValue).opt(subKey);
                                    flatValues.put(key + decrypt_string.decrypt(new int[]{
                                            42699,
                                            229
                                    }) + nestedKey + decrypt_string.decrypt(new int[]{
                                            42699,
                                            229
                                    }) + subKey, subValue);
                                }
                            } else if (nestedValue instanceof JSONObject && TextUtils.equals(nestedKey, decrypt_string.decrypt(new int[]{
                                    55253,
                                    185,
                                    188,
                                    163,
                                    176,
                                    138,
                                    167,
                                    186,
                                    186,
                                    184,
                                    138,
                                    177,
                                    180,
                                    161,
                                    180
                            }))) {
                                // This named object gets one more level of expansion in
                                // flattenNested.
                                flattenNested(key, nestedKey, nestedValue);
                            } else {
                                // Any remaining nested value, objects under other names included,
                                // is stored whole one level down.
                                flatValues.put(key + decrypt_string.decrypt(new int[]{
                                        42699,
                                        229
                                }) + nestedKey, nestedValue);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (o instanceof JSONObject) { // 降维
                if (o != null) {
                    // Only one level is opened: key+S+innerKey maps to the inner value, and
                    // objects or arrays below that are stored as they are.
                    Iterator<String> itemIterator = ((JSONObject) o).keys();
                    while (itemIterator.hasNext()) {
                        String innerKey = itemIterator.next();
                        Object value = ((JSONObject) o).opt(innerKey);
                        flatValues.put(key + decrypt_string.decrypt(new int[]{
                                42699,
                                229
                        }) + innerKey, value);
                    }
                }
            } else {
                // Strings, numbers, booleans, JSONObject.NULL and arrays under ordinary keys are
                // stored unchanged under the top-level key.
                flatValues.put(key, o);
                if (o instanceof String) {
                    flatValues.put(key, o);
                }
            }
        }

    }

    // 展开一层
    private void flattenNested(String key, String nestedKey, Object nestedValue) {
        // Joins its parts with a separator built from a different encoded array than the one
        // flatten uses. nestedValue must be a JSONObject or the cast throws ClassCastException;
        // flatten only calls this after an instanceof check.
        Iterator<String> innerIterator = ((JSONObject) nestedValue).keys();
        while (innerIterator.hasNext()) {
            String innerKey = innerIterator.next();
            Object innerValue = ((JSONObject) nestedValue).opt(innerKey);
            // Arrays under this name are spread per element and per entry: key, nestedKey,
            // innerKey, index and entryKey, joined by the separator. Null or non-object elements
            // are skipped.
            if (innerValue instanceof JSONArray && TextUtils.equals(innerKey, decrypt_string.decrypt(new int[]{
                    60647,
                    151,
                    149,
                    136,
                    131,
                    146,
                    132,
                    147,
                    184,
                    142,
                    137,
                    129,
                    136,
                    148
            }))) {
                for (int i = 0; i < ((JSONArray) innerValue).length(); i++) {
                    JSONObject item = ((JSONArray) innerValue).optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    Iterator<String> entryIterator = item.keys();
                    while (entryIterator.hasNext()) {
                        String entryKey = entryIterator.next();
                        Object entryValue = item.opt(entryKey);
                        flatValues.put(key + decrypt_string.decrypt(new int[]{
                                26643,
                                61
                        }) + nestedKey + decrypt_string.decrypt(new int[]{
                                26643,
                                61
                        }) + innerKey + decrypt_string.decrypt(new int[]{
                                26643,
                                61
                        }) + i + decrypt_string.decrypt(new int[]{
                                26643,
                                61
                        }) + entryKey, entryValue);

                    }
                }

            } else {
                // Every other entry, arrays under other names included, is stored whole under
                // key+S+nestedKey+S+innerKey.
                flatValues.put(key + decrypt_string.decrypt(new int[]{
                        26643,
                        61
                }) + nestedKey + decrypt_string.decrypt(new int[]{
                        26643,
                        61
                }) + innerKey, innerValue);
            }

        }
    }


}
