/*
 * Models a tree of items parsed from JSON, where each item has a name, summary, url and image url
 * and may hold child items of the same type. The JSON constructor recurses into the children
 * array, so nesting depth follows the input, while the no-arg constructor and setters let callers
 * build items by hand.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NestedItem implements Serializable {

    private String url;
    private String imageUrl;
    private String name;
    private String summary;
    /**
     * Stays null, not empty, when the JSON has no children array or an empty one, so callers must
     * check for null before iterating.
     */
    private ArrayList<NestedItem> children;

    public NestedItem() {
    }

    public ArrayList<NestedItem> getChildren() {
        return children;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * The image url is not read from JSON; it is only set through setImageUrl.
     */
    public NestedItem(JSONObject jsonObject) {
        name = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{45016, 177, 188}), jsonObject);
        summary = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{46914, 44, 35, 47, 39}), jsonObject);
        url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{57700, 0, 1, 23, 7}), jsonObject);
        JSONArray array = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{42133, 246, 253, 252, 249, 241, 231, 240, 251}), jsonObject);
        // Entries that are not JSON objects are skipped, so the list can be shorter than the
        // array: three entries with one string give two children, and if none are objects the list
        // is empty rather than null.
        if (array != null && array.length() > 0) {
            children = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemJson = array.optJSONObject(i);
                if (itemJson != null) {
                    NestedItem item = new NestedItem(itemJson);
                    children.add(item);
                }
            }
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setChildren(ArrayList<NestedItem> children) {
        this.children = children;
    }
}
