/*
 * Parses one module entry from JSON into a key, a name, a version, a string header map and three
 * rule lists: list rules, preconditions and postconditions. Every value is read with opt methods,
 * so a missing entry gives an empty string, zero or an empty collection rather than an error. Each
 * Rule pairs a target item key with a condition string. ConfigGroup later resolves those keys to
 * sibling modules and evaluates the conditions.
 */
package com.bytedance.sdk.component.oe.config;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模块配置条目。
 * 描述单个模块条目，包含名称、键、映射表和规则列表。
 */
public class ModuleConfig {

    private int version;
    private String key;
    private String name;
    private final Map<String, String> headers = new HashMap<>();
    private List<Rule> items = new ArrayList<>();

    /**
     * 构造模块配置
     *
     * @param jsonObject JSON 对象
     */
    public ModuleConfig(JSONObject jsonObject) {
        // A null object leaves key and name null and every collection empty.
        parse(jsonObject);
    }

    /**
     * 获取模块键
     *
     * @return 模块键
     */
    public String getKey() {
        return this.key;
    }

    /**
     * 获取模块名称
     *
     * @return 名称
     */
    public String getName() {
        return this.name;
    }

    /**
     * 获取映射表
     *
     * @return 映射表
     */
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    /**
     * 获取列表规则
     *
     * @return 列表规则
     */
    public List<Rule> getItems() {
        return this.items;
    }

    /**
     * Public and additive. Calling it again overwrites key, version and name, replaces headers
     * that have the same names, and appends to the three rule lists, so rules from an earlier call
     * are kept.
     */
    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        // This same decoded name is used for the module's own key and for the target key of every
        // rule parsed below. The single-rule branch decodes an identical array to get it.
        String keyName = decrypt_string.decrypt(new int[]{25916, 82, 93, 81, 89});
        this.key = json.optString(keyName);
        String versionKey = decrypt_string.decrypt(new int[]{32515, 106, 109, 103, 102, 123});
        this.version = json.optInt(versionKey);
        String nameKey = decrypt_string.decrypt(new int[]{62681, 170, 186, 177, 188, 180, 188});
        this.name = json.optString(nameKey);
        String headersKey = decrypt_string.decrypt(new int[]{6456, 72, 89, 74, 89, 85, 75});
        JSONObject headerJson = json.optJSONObject(headersKey);
        if (headerJson == null) {
            headerJson = new JSONObject();
        }
        // Header values go through optString, so a nested number or boolean is stored as its text.
        // A missing or non-object entry gives no headers.
        Iterator<String> keys = headerJson.keys();
        while (keys.hasNext()) {
            String headerKey = keys.next();
            this.headers.put(headerKey, headerJson.optString(headerKey));
        }
        // 列表规则既可为数组，也可为单个对象
        String itemKey = decrypt_string.decrypt(new int[]{34784, 142, 133, 152, 148});
        JSONArray itemArray = json.optJSONArray(itemKey);
        if (itemArray != null) {
            // Array elements that are not objects are skipped. Each kept element becomes a Rule of
            // its key and its condition, and either one is empty when absent.
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject itemObj = itemArray.optJSONObject(i);
                if (itemObj != null) {
                    String valueKey = keyName;
                    this.items.add(
                            new Rule(itemObj.optString(valueKey), itemObj.optString(
                                    decrypt_string.decrypt(
                                            new int[]{11507, 144, 156, 157, 151, 154, 135, 154, 156, 157}))));
                }
            }
        } else {
            // This is read only when the entry is not an array, so an array never also adds a
            // single rule. A missing or non-object entry adds no rule.
            JSONObject singleItem = json.optJSONObject(itemKey);
            if (singleItem != null) {
                String valueKey = decrypt_string.decrypt(new int[]{25916, 82, 93, 81, 89});
                String conditionKey = decrypt_string.decrypt(new int[]{11507, 144, 156, 157, 151, 154, 135, 154, 156, 157});
                this.items.add(
                        new Rule(
                                singleItem.optString(valueKey),
                                singleItem.optString(conditionKey)));
            }
        }

        // Pre- and postconditions sit in a separate nested object. When that object is missing,
        // both lists stay empty. The two arrays inside it are read under different decoded names
        // and handled element by element in the same way as the list rules.
        JSONObject itemConfig = json.optJSONObject(decrypt_string.decrypt(new int[]{8760, 91, 89, 84, 84, 90, 89, 91, 83}));
        if (itemConfig == null) {
            itemConfig = new JSONObject();
        }
        JSONArray preconditionArray =
                itemConfig.optJSONArray(decrypt_string.decrypt(new int[]{33698, 209, 215, 193, 193, 199, 209, 209}));
        if (preconditionArray == null) {
            preconditionArray = new JSONArray();
        }
        for (int i = 0; i < preconditionArray.length(); i++) {
            JSONObject preconditionObj = preconditionArray.optJSONObject(i);
            if (preconditionObj != null) {
                String valueKey = keyName;
                String conditionKey = decrypt_string.decrypt(new int[]{11507, 144, 156, 157, 151, 154, 135, 154, 156, 157});
                Rule rule =
                        new Rule(preconditionObj.optString(valueKey), preconditionObj.optString(conditionKey));
                this.preconditions.add(rule);
            }
        }
        JSONArray postconditionArray =
                itemConfig.optJSONArray(decrypt_string.decrypt(new int[]{49577, 207, 200, 192, 197}));
        if (postconditionArray == null) {
            postconditionArray = new JSONArray();
        }
        for (int i = 0; i < postconditionArray.length(); i++) {
            JSONObject postconditionObj = postconditionArray.optJSONObject(i);
            if (postconditionObj != null) {
                String valueKey = keyName;
                String conditionKey = decrypt_string.decrypt(new int[]{11507, 144, 156, 157, 151, 154, 135, 154, 156, 157});
                Rule rule =
                        new Rule(postconditionObj.optString(valueKey), postconditionObj.optString(conditionKey));
                this.postconditions.add(rule);
            }
        }
    }

    /**
     * These fields are declared after parse, but as instance field initializers they are set
     * before the constructor body runs. They therefore already exist when the constructor calls
     * parse.
     */
    private final List<Rule> preconditions = new ArrayList<>();
    private final List<Rule> postconditions = new ArrayList<>();

    /**
     * 获取前置条件规则
     *
     * @return 前置条件规则
     */
    public List<Rule> getPreconditions() {
        // The getters return the live lists, not copies, so a caller that changes a list changes
        // this config.
        return this.preconditions;
    }

    /**
     * 获取后置条件规则
     *
     * @return 后置条件规则
     */
    public List<Rule> getPostconditions() {
        return this.postconditions;
    }

    /**
     * 配置规则，包含键和条件字符串
     */
    public static class Rule {
        /**
         * key names a module in the same ConfigGroup. condition is the expression text that
         * ConfigGroup checks, where an empty condition counts as true.
         */
        private String key;
        private String condition;

        public String getKey() {
            return this.key;
        }

        public String getCondition() {
            return this.condition;
        }

        public Rule(String key, String condition) {
            this.key = key;
            this.condition = condition;
        }
    }
}
