/*
 * Reads a single url and a list of urls from a map: the url is a String value, and the list comes
 * from a second String value parsed as a JSON array.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ListConfig {
    /**
     * Kept only if reading the map entry throws; a successful get overwrites it, with null when
     * the key is missing.
     */
    private String url = decrypt_string.decrypt(new int[]{47539});
    private List<String> urls = new ArrayList();

    public ListConfig(Map<String, Object> map) {
        try {
            this.url = (String) map.get(decrypt_string.decrypt(new int[]{30148, 165, 177, 176, 171, 155, 176, 161, 183, 176, 155, 180, 165, 182, 165, 169}));
        } catch (Exception e) {
            // A null map or a non-String value ends construction here, leaving url at its default
            // and urls empty.
            e.printStackTrace();
            return;
        }
        try {
            String json = (String) map.get(decrypt_string.decrypt(new int[]{53827, 34, 54, 55, 44, 28, 55, 38, 48, 55, 28, 43, 44, 48, 55, 48}));
            // A missing or empty value leaves urls as the empty list created at the field.
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // If the text is not a valid JSON array this throws before urls is replaced, so the
            // list stays empty.
            JSONArray array = new JSONArray(json);
            this.urls = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                // optString converts non-string elements to text and gives an empty string for a
                // null element.
                this.urls.add(array.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUrl() {
        return this.url;
    }

    public List<String> getUrls() {
        // Returns the internal list itself, so changes made by a caller show up in this object.
        return this.urls;
    }
}
