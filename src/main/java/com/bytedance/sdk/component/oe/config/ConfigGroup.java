/*
 * Holds one named group of module configs parsed from a single-key JSON object, and picks which of
 * those modules apply to a request. The constructor takes the group name from the first key. It
 * then either parses the group's item array at once or, when a decoded flag is set, keeps the
 * group JSON in pendingJson so that getItem and getSelected parse it when they are used. The
 * select methods take a ModuleConfig's rule list and look up each rule's key in itemsByKey. They
 * keep the items whose condition is true against the given JSON after the request params are
 * merged into it.
 */
package com.bytedance.sdk.component.oe.config;

import android.text.TextUtils;

import com.bytedance.adsdk.path.PathParser;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置分组。
 * 包含多个模块配置，管理懒加载和选择逻辑。
 */
public class ConfigGroup {

    private String name;
    private String description;
    /**
     * When true, the constructor does not parse items. Instead, every getItem or getSelected call
     * parses pendingJson again and puts the same keys back into itemsByKey.
     */
    private boolean lazy = false;
    private final Map<String, ModuleConfig> itemsByKey = new HashMap<>();
    private ModuleConfig selected;
    private JSONObject pendingJson;

    public ConfigGroup(JSONObject json) {
        // The input must have at least one key, and the value under that key must be an object.
        // With no keys, next() throws; with a non-object value, groupJson is null and the
        // optString call below throws. Only the first key returned by the iterator is used, and
        // any others are ignored.
        this.name = json.keys().next();
        JSONObject groupJson = json.optJSONObject(this.name);
        this.description = groupJson.optString(decrypt_string.decrypt(new int[]{55794, 132, 151, 128, 129, 155, 157, 156}));
        this.lazy = groupJson.optBoolean(decrypt_string.decrypt(new int[]{51052, 0, 13, 22, 21, 32, 3, 13, 8}));
        if (!this.lazy) {
            parseItems(groupJson);
        } else {
            this.pendingJson = groupJson;
        }
    }

    private void parseItems(JSONObject json) {
        // A missing array leaves the map empty and selected unchanged. Each item becomes a
        // ModuleConfig stored under its key, so a later item with the same key replaces an earlier
        // one.
        JSONArray itemsArray = json.optJSONArray(decrypt_string.decrypt(new int[]{56146, 55, 36, 55, 60, 38, 33}));
        for (int i = 0; itemsArray != null && i < itemsArray.length(); i++) {
            JSONObject itemJson = itemsArray.optJSONObject(i);
            ModuleConfig config = new ModuleConfig(itemJson);
            this.itemsByKey.put(config.getKey(), config);
            // The selection field is read from the group object on every pass. selected ends up as
            // the last item whose key equals it, or stays null on a first parse when no item
            // matches.
            String selectedKey = json.optString(decrypt_string.decrypt(new int[]{53429, 216, 212, 220, 219}));
            if (config.getKey().equals(selectedKey)) {
                this.selected = config;
            }
        }
    }

    /**
     * 根据模块键获取配置条目
     *
     * @param key 模块键
     * @return 配置条目，未找到则返回 null
     */
    public ModuleConfig getItem(String key) {
        if (this.lazy) {
            parseItems(this.pendingJson);
        }
        return this.itemsByKey.get(key);
    }

    /**
     * 获取当前选中的配置
     *
     * @return 选中的配置
     */
    public ModuleConfig getSelected() {
        if (this.lazy) {
            parseItems(this.pendingJson);
        }
        return this.selected;
    }

    /**
     * 获取分组名称
     *
     * @return 名称
     */
    public String getName() {
        return this.name;
    }

    /**
     * 根据前置条件选择满足条件的配置条目
     *
     * @param config 当前配置
     * @param json 条件求值所用的数据
     * @param params 请求参数
     * @return 满足条件的配置列表
     */
    public List<ModuleConfig> selectPreconditionItems(ModuleConfig config, JSONObject json, Map<String, Object> params) {
        List<ModuleConfig.Rule> rules = config.getPreconditions();
        return filterItems(json, params, rules);
    }

    /**
     * 根据后置条件选择满足条件的配置条目
     *
     * @param config 当前配置
     * @param json 条件求值所用的数据
     * @param params 请求参数
     * @return 满足条件的配置列表
     */
    public List<ModuleConfig> selectPostconditionItems(ModuleConfig config, JSONObject json, Map<String, Object> params) {
        List<ModuleConfig.Rule> rules = config.getPostconditions();
        return filterItems(json, params, rules);
    }

    /**
     * Rules are checked in list order, and the result keeps that order. A null rule, or a rule
     * whose key names no item in this group, is skipped. An empty rule list returns a new empty
     * list without touching json. Every rule that is evaluated writes the params into the caller's
     * json object.
     */
    private List<ModuleConfig> filterItems(
            JSONObject json, Map<String, Object> params, List<ModuleConfig.Rule> rules) {
        List<ModuleConfig> result = new ArrayList<>();
        if (rules.isEmpty()) {
            return result;
        }
        for (ModuleConfig.Rule rule : rules) {
            if (rule == null) {
                continue;
            }
            ModuleConfig itemConfig = getItem(rule.getKey());
            if (itemConfig == null) {
                continue;
            }
            if (evaluateCondition(rule.getCondition(), json, params)) {
                result.add(itemConfig);
            }
        }
        return result;
    }

    // 条件为空或无参数时视为满足；否则合并参数后对表达式求值，出错时视为不满足
    private static boolean evaluateCondition(String condition, JSONObject json, Map<String, Object> params) {
        // An empty condition counts as true, so an unconditioned rule always selects its item.
        // With null params, every rule passes without any expression being evaluated.
        if (TextUtils.isEmpty(condition) || params == null) {
            return true;
        }
        try {
            // Each non-empty param key is written into json and overwrites any entry of the same
            // name, so expressions can refer to request params as paths. A null json makes put
            // throw, and the rule then fails.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                json.put(key, entry.getValue());
            }
        } catch (Throwable e) {
            return false;
        }
        // A condition that lacks the decoded prefix or the decoded suffix is false. The expression
        // between them is taken by dropping two leading characters and one trailing character.
        String prefix = decrypt_string.decrypt(new int[]{52560, 116, 43});
        try {
            if (!condition.startsWith(prefix)) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
        String suffix = decrypt_string.decrypt(new int[]{63224, 133});
        try {
            if (!condition.endsWith(suffix)) {
                return false;
            }
            String expression = condition.substring(2, condition.length() - 1);
            PathParser parser = PathParser.compile(expression);
            Object derivedValue = parser.resolve(json);
            // The resolved value is turned into text and read by Boolean.parseBoolean, so only a
            // case-insensitive "true" passes. A number, a null result (whose toString throws and
            // is caught) or any parse error gives false.
            String boolStr = derivedValue.toString();
            return Boolean.parseBoolean(boolStr);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Walks the module's list rules rather than its pre- or postconditions, using the same
     * condition check as filterItems. getItem's result is added without a null check, so a rule
     * whose key names no item puts null into the list.
     */
    public List<ModuleConfig> selectAllItems(ModuleConfig config, JSONObject json, Map<String, Object> params) {
        List<ModuleConfig.Rule> rules = config.getItems();
        List<ModuleConfig> result = new ArrayList<>();
        for (ModuleConfig.Rule rule : rules) {
            if (rule == null) {
                continue;
            }
            if (evaluateCondition(rule.getCondition(), json, params)) {
                result.add(getItem(rule.getKey()));
            }
        }
        return result;
    }
}
