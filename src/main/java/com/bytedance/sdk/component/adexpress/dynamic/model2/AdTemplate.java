/*
 * Models a dynamic ad template as a tree and converts it to and from org.json objects. Each node
 * holds a name, type and id, a list of resource items, optional style attributes and named child
 * templates. toJson walks the tree recursively and writes each child under its map key; fromJson
 * rebuilds the tree the same way and drops any node whose name, type or id comes out empty. The
 * string wrappers add null handling on top: toJsonString yields null for an invalid root or a
 * failed build, and fromJsonString yields null for null or unparsable text.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model2;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态模板的结构描述，可与JSON互相转换。
 *
 */
public class AdTemplate {

    /**
     * 当前template的名称。
     */
    private String name;

    /**
     * 当前template对应的类型。
     */
    private String type;

    /**
     * 当前template对应的ID。
     */
    private String id;

    /**
     * 每个template包含的子部分。
     */
    private Map<String, AdTemplate> children = new ConcurrentHashMap<>();

    /**
     * 每个部分包含的资源
     */
    private List<ResourceItem> resources;

    /**
     * 风格属性。
     */
    private Attributes style;

    /**
     * Returns the live map rather than a copy, so callers such as fromJson add children straight
     * into it; being a ConcurrentHashMap, it rejects null keys and null values.
     */
    public Map<String, AdTemplate> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param attributes 设置当前模板的所有风格属性。
     */
    public void setStyle(Attributes attributes) {
        style = attributes;
    }

    /**
     * 当前模板包含的风格属性。包含多个key/value的Pair。
     */
    public Attributes getStyle() {
        return style;
    }

    /**
     * @return 当前模板的所有资源。
     */
    public List<ResourceItem> getResources() {
        // Created lazily so callers never get null, and the same list is returned each time, so
        // items added by a caller become part of the template.
        if (resources == null) {
            resources = new ArrayList<>();
        }
        return resources;
    }

    /**
     * @param resources 设置当前模板的所有资源。
     */
    public void setResources(List<ResourceItem> resources) {
        // A null argument is swapped for an empty list, so after any setter call the field is
        // non-null and toJson always writes a resources array.
        if (resources == null) {
            resources = new ArrayList<>();
        }
        this.resources = resources;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, and fromJson fills these fields with optString,
     * which gives "" for a missing key, so an absent field fails this check.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getName()) && !TextUtils.isEmpty(getType()) && !TextUtils.isEmpty(getId());
    }

    /**
     * Does not check isValid itself; toJsonString does that. Because putOpt skips null values, a
     * null id, type or name simply leaves its key out of the object.
     */
    public JSONObject toJson() {
        JSONObject jsonAdTemplate = null;
        try {
            jsonAdTemplate = new JSONObject();
            // 设置ID；
            jsonAdTemplate.putOpt(decrypt_string.decrypt(new int[]{11755, 133, 138, 134, 142}), getId());
            jsonAdTemplate.putOpt(decrypt_string.decrypt(new int[]{13018, 172, 191, 168, 169, 179, 181, 180}), getType());
            jsonAdTemplate.putOpt(decrypt_string.decrypt(new int[]{4799, 210, 222, 214, 209}), getName());
            JSONArray jsonResources = new JSONArray();
            List<ResourceItem> items = getResources();
            // getResources never returns null, so this branch always runs; with no items the loop
            // adds nothing and an empty array is still written.
            if (items != null) {
                // The two keys are decoded once here and then reused for every resource in the
                // loop.
                String nameKey = decrypt_string.decrypt(new int[]{26097, 156, 149, 196});
                String urlKey = decrypt_string.decrypt(new int[]{10163, 198, 193, 223});
                for (ResourceItem item : getResources()) {
                    JSONObject jsonResource = new JSONObject();
                    jsonResource.putOpt(urlKey, item.getUrl());
                    jsonResource.putOpt(nameKey, item.getName());
                    jsonResource.putOpt(decrypt_string.decrypt(new int[]{64245, 153, 144, 131, 144, 153}), item.getType());
                    jsonResources.put(jsonResource);
                }
            }
            jsonAdTemplate.putOpt(decrypt_string.decrypt(new int[]{34955, 249, 238, 248, 228, 254, 249, 232, 238, 248}), jsonResources);
            // The children object is attached only when at least one child was written, so a leaf
            // template's JSON has no children key at all.
            if (!children.isEmpty()) {
                JSONObject jsonChildren = new JSONObject();
                boolean hasAdded = false;
                for (String keys : children.keySet()) {
                    AdTemplate child = children.get(keys);
                    if (child != null) {
                        // Recurses into the child, so nesting in the output follows nesting in the
                        // tree; an exception at any depth reaches the catch below and voids the
                        // whole result.
                        jsonChildren.put(keys, child.toJson());
                        hasAdded = true;
                    }
                }
                if (hasAdded) {
                    jsonAdTemplate.put(decrypt_string.decrypt(new int[]{34138, 63, 52, 61, 51, 52, 63, 41}), jsonChildren);
                }
            }
            // Style is written as a nested object: the key and value go under two fixed keys, and
            // the entries are flattened into a further object. If two entries share a first
            // element, the later one replaces the earlier, because JSONObject.put overwrites.
            Attributes attributes = getStyle();
            if (attributes != null) {
                JSONObject jsonStyle = new JSONObject();
                String nameKey = decrypt_string.decrypt(new int[]{26097, 156, 149, 196});
                String urlKey = decrypt_string.decrypt(new int[]{10163, 198, 193, 223});
                jsonStyle.put(urlKey, attributes.key);
                jsonStyle.put(nameKey, attributes.value);
                JSONObject jsonAttributes = new JSONObject();
                List<Pair<String, String>> styles = attributes.getEntries();
                if (styles != null) {
                    for (Pair<String, String> pair : styles) {
                        jsonAttributes.put(pair.first, pair.second);
                    }
                }
                jsonStyle.put(decrypt_string.decrypt(new int[]{60992, 45, 33, 48}), jsonAttributes);
                jsonAdTemplate.putOpt(decrypt_string.decrypt(new int[]{26695, 53, 34, 52, 40, 50, 53, 36, 34, 52,
                        24, 38, 53, 36, 47, 46, 49, 34}), jsonStyle);
            }
        } catch (Throwable ignored) {
            // Any throwable, including one from a child's serialization, discards the partly built
            // object, so callers get either a complete object or null.
            jsonAdTemplate = null;
        }
        return jsonAdTemplate;
    }

    /**
     * @return 当前template将整个结构输出为JSON格式字符串
     */
    public String toJsonString() {
        // For example, a root with name and type set but an empty id makes isValid false, so null
        // is returned without building any JSON.
        String jsonString = null;
        if (isValid()) {
            JSONObject jsonAdTemplate = toJson();
            if (jsonAdTemplate != null) {
                jsonString = jsonAdTemplate.toString();
            }
        }
        return jsonString;
    }

    /**
     * @param jsonString 将Json格式转换为一个广告模板。
     * @return 如果转换成功，则返回一个广告模板，否则返回一个null值。
     */
    public static AdTemplate fromJsonString(String jsonString) {
        // A null string returns null at once; parse errors from the JSONObject constructor are
        // swallowed, so malformed text also yields null.
        AdTemplate adTemplate = null;
        if (jsonString != null) {
            try {
                adTemplate = fromJson(new JSONObject(jsonString));
            } catch (Exception ignore) {

            }
        }
        return adTemplate;
    }

    /**
     * @param jsonAdTemplate 将Json格式转换为一个广告模板。
     * @return 如果转换成功，则返回一个广告模板，否则返回一个null值。
     */
    public static AdTemplate fromJson(JSONObject jsonAdTemplate) {
        // A null object returns null; otherwise a template is built field by field, and the
        // validity check at the end decides whether it is returned.
        AdTemplate adTemplate = null;
        if (jsonAdTemplate != null) {
            adTemplate = new AdTemplate();
            // 设置ID；
            adTemplate.setId(jsonAdTemplate.optString(decrypt_string.decrypt(new int[]{28368, 190, 177, 189, 181})));
            adTemplate.setType(jsonAdTemplate.optString(decrypt_string.decrypt(new int[]{57378, 84, 71, 80, 81, 75, 77, 76})));
            adTemplate.setName(jsonAdTemplate.optString(decrypt_string.decrypt(new int[]{47676, 81, 93, 85, 82})));
            JSONArray jsonResources = jsonAdTemplate.optJSONArray(decrypt_string.decrypt(new int[]{28741, 55, 32, 54, 42, 48, 55, 38, 32, 54}));
            List<ResourceItem> resourceItems = new ArrayList<>();
            String typeKey = decrypt_string.decrypt(new int[]{38582, 219, 210, 131});
            String nameKey = decrypt_string.decrypt(new int[]{56752, 197, 194, 220});
            // Each array element becomes one ResourceItem, read with the two keys decoded above.
            // optInt gives 0 when the type key is missing or not numeric.
            if (jsonResources != null && jsonResources.length() > 0) {
                for (int i = 0; i < jsonResources.length(); i++) {
                    JSONObject jsonResource = jsonResources.optJSONObject(i);
                    ResourceItem item = new ResourceItem();
                    item.setUrl(jsonResource.optString(nameKey));
                    item.setName(jsonResource.optString(typeKey));
                    item.setType(jsonResource.optInt(decrypt_string.decrypt(new int[]{981, 185, 176, 163, 176, 185})));
                    resourceItems.add(item);
                }
            }
            // Always set, so a parsed template has an empty list rather than null when the
            // resources array is missing or empty.
            adTemplate.setResources(resourceItems);

            // 设置子资源。
            try {
                // Children are parsed recursively. A child that fails validation is skipped
                // without affecting its parent. An exception stops the loop and is only logged, so
                // children added before it stay in place.
                JSONObject jsonChildren = jsonAdTemplate.optJSONObject(decrypt_string.decrypt(new int[]{38350, 171, 160, 169, 167, 160, 171, 189}));
                if (jsonChildren != null) {
                    Iterator<?> keys = jsonChildren.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        JSONObject child = jsonChildren.optJSONObject(key);
                        AdTemplate childAdTemplate = fromJson(child);
                        if (childAdTemplate != null) {
                            adTemplate.getChildren().put(key, childAdTemplate);
                        }
                    }
                }
            } catch (Exception e) {
                String message = decrypt_string.decrypt(new int[]{38802, 226, 243, 224, 225, 247, 178, 247, 234, 241, 247, 226, 230, 251, 253, 252, 168}) + e.getMessage();
                Logger2.log(decrypt_string.decrypt(new int[]{22003, 150, 157, 148, 154, 157, 150}), message);
            }

            // 设置风格属性。
            String keyStyle = decrypt_string.decrypt(new int[]{47583, 173, 186, 172, 176, 170, 173, 188, 186, 172, 128, 190, 173, 188, 183, 182, 169, 186});
            // The style is built only when the key is present and maps to an object. Its value is
            // read with typeKey and its key with nameKey, the same decoded strings used for
            // resources.
            if (jsonAdTemplate.has(keyStyle)) {
                JSONObject jsonStyle = jsonAdTemplate.optJSONObject(keyStyle);
                if (jsonStyle != null) {
                    // 生成风格描述
                    Attributes styles = new Attributes();
                    // 设置KV
                    styles.setValue(jsonStyle.optString(typeKey));
                    styles.setKey(jsonStyle.optString(nameKey));
                    // 设置风格属性。
                    JSONObject jsonAttributes = jsonStyle.optJSONObject(decrypt_string.decrypt(new int[]{27991, 58, 54, 39}));
                    // Entries follow the key order of the nested object; when that object is
                    // absent, entries stay null, which toJson allows for.
                    if (jsonAttributes != null) {
                        Iterator<?> keys = jsonAttributes.keys();
                        List<Pair<String, String>> entries = new ArrayList<>();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            String styleValue = jsonAttributes.optString(key);
                            Pair<String, String> keyVal = new Pair<>(key, styleValue);
                            entries.add(keyVal);
                        }
                        styles.setEntries(entries);
                    }
                    adTemplate.setStyle(styles);
                }
            }
        }
        // The final check applies to every node, since children come through this same method. For
        // example, JSON with an id and type but no name gives an empty name, so null is returned
        // even though the children were already parsed.
        return adTemplate == null ? null : adTemplate.isValid() ? adTemplate : null;
    }

    /**
     * 用于描述当前Template对应的风格属性。
     */
    public static class Attributes {

        /**
         * 风格属性
         */
        private String value;

        /**
         * 风格属性
         */
        private String key;

        /**
         * 各属性值。
         */
        private List<Pair<String, String>> entries;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setEntries(List<Pair<String, String>> entries) {
            this.entries = entries;
        }


        /**
         * May return null when setEntries was never called, as happens in fromJson when the nested
         * attributes object is missing.
         */
        public List<Pair<String, String>> getEntries() {
            return entries;
        }
    }

    /**
     * 资源结构。
     */
    public static class ResourceItem {

        /**
         * 名称
         */
        private String name;

        /**
         * 链接
         */
        private String url;

        /**
         * 资源类型
         */
        private int type;

        /**
         * A non-ResourceItem argument falls back to Object.equals. Otherwise, two items match only
         * when url is non-null and equal, and name is non-null and equal; type plays no part.
         */
        @Override
        public boolean equals(Object object) {
            if (!(object instanceof ResourceItem)) {
                return super.equals(object);
            }
            if (url == null) {
                return false;
            }
            ResourceItem other = (ResourceItem) object;
            return url.equals(other.getUrl()) && name != null && name.equals(other.getName());
        }

        @Override
        public int hashCode() {
            // Combines the same two fields equals compares, with null counting as 0. For example,
            // url with hash h and a null name gives 31 * h.
            int result = url == null ? 0 : url.hashCode();
            return 31 * result + (name == null ? 0 : name.hashCode());
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
