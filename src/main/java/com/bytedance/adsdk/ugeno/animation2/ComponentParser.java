/*
 * Turns a JSON layout description into a tree of TreeNode objects. The constructor picks a main
 * object and a map of named template subtrees out of the input, each under one of two alternative
 * keys, and records a type string, an optional tag and the usesTemplate flag. parseRoot then walks
 * the main object recursively through parseNode, and parseChildNodes turns each template entry
 * into its own tree. parseNode reads the fields the constructor set, so a parser is always
 * constructed before it parses, and nodes of one particular type get extra data merged in from
 * extraObject.
 */
package com.bytedance.adsdk.ugeno.animation2;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.bytedance.adsdk.ugeno.util.JsonStrings;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComponentParser {
    private String type;
    private String extraTag;
    /**
     * True only when the input holds the first of the two main-object keys; parseNode uses it to
     * add a suffix to one node type, and isUsesTemplate exposes it.
     */
    private boolean usesTemplate;
    /**
     * Named subtrees that a child entry can stand in for; parseNode looks them up by the child's
     * resolved id.
     */
    private JSONObject templateObject;
    private JSONObject primaryObject;
    private JSONObject dataContext;
    /**
     * Table of JSON strings, keyed by an attribute value, that appendChildData parses and merges.
     */
    private JSONObject extraObject;
    
    public ComponentParser(JSONObject json, JSONObject dataContext) {
        this(json, dataContext, null);
    }

    /**
     * With a null json every field keeps its default: type and extraTag stay null, usesTemplate
     * stays false, dataContext and extraObject are not stored, and parseRoot returns null.
     */
    public ComponentParser(JSONObject json, JSONObject dataContext, JSONObject extraObj) {
        if (json != null) {
            String primaryKey = decrypt_string.decrypt(new int[]{50690, 96, 109, 102, 123});
            // has() decides the key, not the value type, so if the first key is present but holds
            // no object, primaryObject is null and the fallback key is not tried.
            if (json.has(primaryKey)) {
                primaryObject = json.optJSONObject(primaryKey);
            } else {
                primaryObject = json.optJSONObject(decrypt_string.decrypt(new int[]{13126, 43, 39, 47, 40, 25, 50, 35, 43, 54, 42, 39, 50, 35}));
            }

            templateObject = json.optJSONObject(decrypt_string.decrypt(new int[]{28837, 214, 208, 199, 250, 209, 192, 200, 213, 201, 196, 209, 192, 214}));

            String lookupKey = decrypt_string.decrypt(new int[]{33942, 251, 243, 226, 247});
            JSONObject typeObj;
            if (json.has(lookupKey)) {
                typeObj = json.optJSONObject(lookupKey);
            } else {
                typeObj = json.optJSONObject(decrypt_string.decrypt(new int[]{17344, 180, 165, 173, 176, 172, 161, 180, 165, 159, 169, 174, 166, 175}));
            }
            String default_type = decrypt_string.decrypt(new int[]{31960, 235, 246, 232});
            // With a type object and the first main key, one field is read and an empty result
            // becomes default_type; without the first main key a different field is read with no
            // default, so a missing field gives "". Without a type object, type is set only when
            // the first main key exists, otherwise it stays null.
            if (typeObj != null) {
                if (json.has(primaryKey)) {
                    usesTemplate = true;
                    type = typeObj.optString(decrypt_string.decrypt(new int[]{5463, 33, 50, 37, 36, 62, 56, 57}));
                    if (TextUtils.isEmpty(type)) {
                        type = default_type;
                    }
                } else {
                    type = typeObj.optString(decrypt_string.decrypt(new int[]{4071, 148, 131, 140, 184, 145, 130, 149, 148, 142, 136, 137}));
                }
                // extraTag stays null unless the type object holds this key.
                lookupKey = decrypt_string.decrypt(new int[]{59155, 114, 119, 71, 106, 99, 118});
                if (typeObj.has(lookupKey)) {
                    extraTag = typeObj.optString(lookupKey);
                }
            } else {
                if (json.has(primaryKey)) {
                    type = default_type;
                    usesTemplate = true;
                }
            }

            this.dataContext = dataContext;
            extraObject = extraObj;
        }
    }

    public TreeNode parseRoot() {
        return parseNode(primaryObject, null);
    }

    public String getType() {
        return type;
    }

    /**
     * Returns null when there is no template map, otherwise a fresh tree per entry on every call;
     * entries whose value is not an object give a null node and are left out.
     */
    public List<TreeNode> parseChildNodes() {
        if (templateObject == null) {
            return null;
        }

        List<TreeNode> templateNodes = new ArrayList<>();
        Iterator<String> keys = templateObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject value = templateObject.optJSONObject(key);
            TreeNode node = parseNode(value, null);
            if (node != null) {
                templateNodes.add(node);
            }
        }

        return templateNodes;
    }

    /**
     * Builds one node and, recursively, its subtree. Returns null for null input, which callers
     * treat as "skip this child".
     */
    private TreeNode parseNode(JSONObject json, TreeNode parent) {
        if (json != null) {
            String typeKey = decrypt_string.decrypt(new int[]{36567, 163, 174, 167, 178});
            String type;
            if (json.has(typeKey)) {
                type = json.optString(typeKey);
            } else {
                type = json.optString(decrypt_string.decrypt(new int[]{11309, 67, 76, 64, 72}));
            }

            String key = decrypt_string.decrypt(new int[]{37440, 41, 36});
            // The raw id is kept as written; it is resolved against data later, by whoever builds
            // widgets.
            String id = json.optString(key);
            String children_key = decrypt_string.decrypt(new int[]{8706, 97, 106, 107, 110, 102, 112, 103, 108});

            // Every entry except the child array becomes a node attribute
            JSONObject attr = new JSONObject();
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String name = it.next();
                if (!TextUtils.equals(name, children_key)) {
                    try {
                        attr.put(name, json.opt(name));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            TreeNode mNode = new TreeNode();
            mNode.id = id;
            // Only in template mode does a node of this one type get a suffix added to its type,
            // so widget lookup by type picks a different factory for it.
            if (usesTemplate && TextUtils.equals(decrypt_string.decrypt(new int[]{24022, 128, 191, 178, 179, 185}), type)) {
                mNode.nodeType = type + decrypt_string.decrypt(new int[]{22295, 65, 36});
            } else {
                mNode.nodeType = type;
            }
            mNode.attributes = attr;
            mNode.parent = parent;
            // Every node carries the parser-level type, not its own type.
            mNode.templateType = this.type;
            mNode.extraTag = extraTag;
            // Runs after attr was filled from json, so a new array that appendChildData adds to
            // json does not appear in attr; an array that already existed is the same object in
            // both and does show the appended entry.
            if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{42096, 51, 5, 3, 4, 31, 29, 51, 31, 29, 0, 31, 30, 21, 30, 4}))) {
                appendChildData(json, mNode.attributes);
            }

            JSONArray children = json.optJSONArray(children_key);
            if (children != null && children.length() > 0) {
                for (int i = 0; i < children.length(); i++) {
                    JSONObject childJson = children.optJSONObject(i);
                    String type2;
                    // Read from the current json, not from childJson, so the same branch is taken
                    // for every child of this node.
                    if (json.has(typeKey)) {
                        type2 = json.optString(typeKey);
                    } else {
                        type2 = json.optString(decrypt_string.decrypt(new int[]{11309, 67, 76, 64, 72}));
                    }
                    TreeNode childNode;
                    String cid = ExpressionResolver.resolve(childJson.optString(key), dataContext);
                    // When the parent's type matches, the child is replaced by the template
                    // subtree stored under the child's resolved id; with no template map, or no
                    // entry for that id, parseNode gets null and the child is dropped.
                    if (TextUtils.equals(type2, decrypt_string.decrypt(new int[]{23028, 160, 145, 153, 132, 152, 149, 128, 145}))) {
                        if (templateObject != null) {
                            childNode = parseNode(templateObject.optJSONObject(cid), mNode);
                        } else {
                            childNode = null;
                        }
                    } else {
                        childNode = parseNode(childJson, mNode);
                    }
                    // Null children are skipped, so a node can have fewer children than its array
                    // has entries.
                    if (childNode != null) {
                        mNode.addChild(childNode);
                    }
                }
            }

            return mNode;
        }
        return null;
    }

    public boolean isUsesTemplate() {
        return usesTemplate;
    }

    /**
     * Looks up a JSON string in extraObject by an attribute value, parses it, copies the
     * attribute's override object into it and appends the result to an array in json. An empty or
     * missing string returns without change, a parse error is printed and swallowed, and without
     * an override object nothing is appended.
     */
    private void appendChildData(JSONObject json, JSONObject attr) {
        String mergeKey = decrypt_string.decrypt(new int[]{23592, 77, 94, 77, 70, 92, 91});
        String arrayKey = decrypt_string.decrypt(new int[]{20758, 117, 126, 127, 122, 114, 100, 115, 120});
        if (extraObject != null && attr != null) {
            String extraKey = attr.optString(decrypt_string.decrypt(new int[]{32653, 249, 236, 255, 234, 232, 249, 196, 233}));
            try {
                String extraStr = extraObject.optString(extraKey);
                if (TextUtils.isEmpty(extraStr)) {
                    return;
                }
                JSONObject merged = new JSONObject(extraStr);
                String overridesKey = decrypt_string.decrypt(new int[]{42140, 232, 253, 238, 251, 249, 232, 204, 238, 243, 236, 239});
                JSONObject overrides = attr.optJSONObject(overridesKey);
                if (overrides != null) {
                    // Copy overrides into the extra object; arrays under the merge key are merged instead
                    Iterator<String> iterator = overrides.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object o = overrides.opt(key);
                        // Example: overrides {a:1, m:[x]} and merged {m:[y]}, where m is the merge
                        // key, give a:1 set and [x] handed to JsonStrings.mergeArrays together
                        // with [y]; if merged had no m, [x] would simply be put. A non-array value
                        // under the merge key is ignored when merged already has that key.
                        if (!TextUtils.equals(key, mergeKey) || !merged.has(mergeKey)) {
                            merged.put(key, o);
                        } else {
                            if (o instanceof JSONArray) {
                                JsonStrings.mergeArrays(merged.optJSONArray(mergeKey), (JSONArray) o);
                            }
                        }
                    }

                    JSONArray array = json.optJSONArray(arrayKey);
                    if (array == null) {
                        array = new JSONArray();
                    }
                    array.put(merged);
                    // An existing array was already changed in place, so it is put back only when
                    // it was created here.
                    if (!json.has(arrayKey)) {
                        json.put(arrayKey, array);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A node counts as valid when it exists and has attributes; parseNode always sets attributes,
     * so any non-null parsed node passes.
     */
    public static boolean isValidNode(TreeNode node) {
        return node != null && node.attributes != null;
    }

    /**
     * Mutable tree node whose fields the parser writes directly; children stays null until the
     * first addChild, so getChildren returns null for a leaf.
     */
    public static class TreeNode {
        /**
         * 视图Id
         */
        private String id;
        /**
         * 节点类型
         */
        private String nodeType;
        /**
         * 节点属性
         */
        private JSONObject attributes;
        /**
         * 子节点
         */
        private List<TreeNode> children;
        /**
         * 父节点
         */
        private TreeNode parent;
        /**
         * Copy of the owning parser's type, shared by all nodes of one parse.
         */
        private String templateType;

        private String extraTag;

        public String getId() {
            return id;
        }

        public String getTemplateType() {
            return templateType;
        }

        public String getNodeType() {
            return nodeType;
        }

        public JSONObject getAttributes() {
            return attributes;
        }

        public List<TreeNode> getChildren() {
            return children;
        }

        public void addChild(TreeNode node) {
            if (children == null) {
                children = new ArrayList<>();
            }
            children.add(node);
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{17606, 147, 129, 136, 169, 162, 163, 189, 175, 162, 251, 225}) + id + "'" +
                    decrypt_string.decrypt(new int[]{4953, 117, 121, 55, 56, 52, 60, 100, 126}) + nodeType + "'}";
        }

    }
}
