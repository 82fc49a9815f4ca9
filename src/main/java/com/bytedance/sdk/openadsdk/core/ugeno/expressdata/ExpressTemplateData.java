/*
 * Holds a template's id, type and resource list, and converts it to and from JSON text.
 * Serializing and parsing both reject a template that lacks its id or type by returning null. Both
 * directions also skip resource entries that are null or not JSON objects.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.expressdata;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.model2.AdTemplate;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渲染相关数据
 * 包括模板相关的
 */
public class ExpressTemplateData extends AdTemplate {

    public ExpressTemplateData() {
    }

    /**
     * Copies id, type and resource list from the template; a null template leaves an empty
     * instance that isValid rejects.
     */
    public ExpressTemplateData(AdTemplate template) {
        if (template != null) {
            setId(template.getId());
            setType(template.getType());
            setResources(template.getResources());
        }
    }

    /** The template's version (kept in the type field, which the JSON writes as the version). */
    public String getVersion() {
        return getType();
    }

    @Override
    public boolean isValid() {
        // Both id and type must be non-empty; null and empty strings fail alike.
        return !TextUtils.isEmpty(getType()) && !TextUtils.isEmpty(getId());
    }

    /**
     * 转换成json
     */
    @Override
    public String toJsonString() {
        // An invalid template serializes to null rather than to a partial object; a JSONException
        // also gives null after its trace is printed.
        if (!isValid()) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{19368, 198, 201, 197, 205}), getId());
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{2144, 22, 5, 18, 19, 9, 15, 14}), getType());
            JSONArray  resource = new JSONArray();
            // A null resource list still writes an empty array, and null items are skipped, so the
            // array can be shorter than the list.
            if (getResources() != null) {
                for (ResourceItem item : getResources()) {
                    if (item == null) {
                        continue;
                    }

                    JSONObject itemObj = new JSONObject();
                    itemObj.putOpt(decrypt_string.decrypt(new int[]{27094, 163, 164, 186}), item.getUrl());
                    itemObj.putOpt(decrypt_string.decrypt(new int[]{24209, 252, 245, 164}), item.getName());
                    itemObj.putOpt(decrypt_string.decrypt(new int[]{16630, 154, 147, 128, 147, 154}), item.getType());
                    resource.put(itemObj);
                }

            }

            jsonObject.putOpt(decrypt_string.decrypt(new int[]{46597, 119, 96, 118, 106, 112, 119, 102, 96, 118}), resource);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject.toString();
    }

    /**
     * 构造对象
     */
    public static ExpressTemplateData fromJson(String json) {
        // Null or empty text and unparsable JSON both return null, the same result as an invalid
        // template.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonResource = null;
        try {
            jsonResource = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return fromJsonObject(jsonResource);
    }

    /**
     * 构造对象
     */
    public static ExpressTemplateData fromJsonObject(JSONObject resource) {
        if (resource == null) {
            return null;
        }


        ExpressTemplateData data = new ExpressTemplateData();
        // optString returns an empty string for a missing key, so an object without an id or type
        // ends as null at the isValid check below.
        data.setId(resource.optString(decrypt_string.decrypt(new int[]{9436, 178, 189, 177, 185})));
        data.setType(resource.optString(decrypt_string.decrypt(new int[]{18673, 135, 148, 131, 130, 152, 158, 159})));
        JSONArray sourcesArray = resource.optJSONArray(decrypt_string.decrypt(new int[]{27160, 106, 125, 107, 119, 109, 106, 123, 125, 107}));
        List<ResourceItem> sources = new ArrayList<>();
        if (sourcesArray != null && sourcesArray.length() > 0) {
            for (int i = 0; i < sourcesArray.length(); i++) {
                // Entries that are not JSON objects are skipped; a missing url or name becomes an
                // empty string and a missing type becomes 0.
                JSONObject object = sourcesArray.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                ResourceItem resourceItem = new ResourceItem();
                resourceItem.setUrl(object.optString(decrypt_string.decrypt(new int[]{39996, 73, 78, 80})));
                resourceItem.setName(object.optString(decrypt_string.decrypt(new int[]{16048, 221, 212, 133})));
                resourceItem.setType(object.optInt(decrypt_string.decrypt(new int[]{19712, 108, 101, 118, 101, 108})));
                sources.add(resourceItem);
            }

        }
        // The resource list is always set, and is empty when the array is absent or has no usable
        // objects.
        data.setResources(sources);
        return data.isValid() ? data : null;
    }
}
