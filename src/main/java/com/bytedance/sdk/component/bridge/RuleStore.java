/*
 * Holds URL rules grouped by domain key, parsed from a JSON config, and answers which Action and
 * which allowed and blocked keys apply to a URL. update() replaces the rules, empties the result
 * cache and persists the config text under a key derived from cacheKey. matchRules first accepts
 * hosts supplied by the caller, then tries the cache, and then evaluates the rules for the URL's
 * root domain and caches the merged result. Until some config has been parsed, rule evaluation
 * throws RuleException.
 */
package com.bytedance.sdk.component.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RuleStore {

    /**
     * Keyed by the URL rebuilt from scheme, authority and path only, so URLs differing just in
     * query or fragment share one entry.
     */
    private final LruCache<String, RuleResult> cache;
    private final ConfigProvider.Storage storage;
    private final Map<String, List<Rule>> rulesByHost = new ConcurrentHashMap<>();
    /**
     * Set after the first parse attempt, even when that parse stopped on a JSONException.
     */
    private volatile boolean loaded = false;
    private final String cacheKey;

    RuleStore(String cacheKey, int cacheSize, ConfigProvider.Storage storage, Executor executor, JSONObject fallbackConfig) {
        this.cacheKey = cacheKey;
        // A non-positive size falls back to 16 entries.
        this.cache = cacheSize <= 0 ? new LruCache<String, RuleResult>(16) : new LruCache<>(cacheSize);
        this.storage = storage;
        if (fallbackConfig == null) {
            // With no fallback config, storage receives an empty object and no rules are parsed,
            // so lookups throw RuleException until update() runs.
            storage.save(buildKey(cacheKey), new ConfigProvider.Storage.Empty() {
            });
        } else {
            update(fallbackConfig);
        }
    }

    /**
     * Eviction follows parsing so results computed from the previous rules are not served
     * afterwards.
     */
    void update(JSONObject config) {
        parseRules(config);
        cache.evictAll();
        storage.save(buildKey(cacheKey), config.toString());
    }

    /**
     * The authority includes any port, so an authority with a port never equals a bare host from
     * the set. Host-set and empty-authority answers are returned without caching.
     */
    RuleResult matchRules(String url, Set<String> hosts) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        String cacheUrl = new Uri.Builder().scheme(scheme).authority(authority).path(path).toString();
        RuleResult result = new RuleResult();
        if (authority == null || authority.isEmpty()) {
            result.action = Action.NONE;
            return result;
        }
        for (String host : hosts) {
            // Accepts the exact host or any authority ending in the host after a fixed decoded
            // prefix.
            if (!authority.equals(host) && !authority.endsWith(decrypt_string.decrypt(new int[]{209, 255}) + host)) {
                continue;
            }
            result.action = Action.MATCHED;
            return result;
        }
        RuleResult cached = cache.get(cacheUrl);
        return cached != null ? cached : loadRules(cacheUrl);
    }

    private static String buildKey(String key) {
        return decrypt_string.decrypt(new int[]{532, 119, 123, 121, 58, 118, 109, 96, 113, 112, 117, 122, 119, 113, 58, 125, 113, 103, 58, 99, 113, 118, 58, 126, 103, 118, 102, 125, 112, 115, 113, 38, 58, 68, 113, 102, 121, 125, 103, 103, 125, 123, 122, 87, 123, 122, 114, 125, 115, 58}) + key;
    }

    /**
     * Each key under the top-level rules object maps to an array of rule objects. Each host's list
     * is stored before it is filled, so on a JSONException earlier hosts and the rules already
     * read for the current host stay in place.
     */
    private void parseRules(JSONObject config) {
        rulesByHost.clear();
        String rulesKey = decrypt_string.decrypt(new int[]{21990, 133, 137, 136, 146, 131, 136, 146});
        try {
            JSONObject rules = config.getJSONObject(rulesKey);
            Iterator<String> iterator = rules.keys();
            while (iterator.hasNext()) {
                String host = iterator.next();
                JSONArray array = rules.getJSONArray(host);
                List<Rule> list = new LinkedList<>();
                rulesByHost.put(host, list);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject raw = array.getJSONObject(i);
                    list.add(parseRule(raw));
                }
            }
        } catch (JSONException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{9732, 84, 101, 118, 119, 97, 36, 103, 107, 106, 98, 109, 99, 113, 118, 101, 112, 109, 107, 106, 119, 36, 98, 101, 109, 104, 97, 96, 40, 36, 118, 97, 119, 116, 107, 106, 119, 97, 62, 36}) + config.toString(), e);
        }
        loaded = true;
    }

    /**
     * The result starts at NONE with empty sets. Every rule whose pattern occurs anywhere in the
     * normalized URL contributes its include and exclude keys. Its action replaces the current one
     * when compareTo is at least equal, so on ties the later rule wins.
     */
    private RuleResult loadRules(String url) throws RuleException {
        RuleResult result = new RuleResult();
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String root = rootDomain(uri.getHost());
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(authority) || root == null) {
            result.action = Action.NONE;
            return result;
        }
        List<Rule> rules = getRules(root);
        if (rules == null) {
            // With no rules for the domain, the NONE result is returned uncached, so the next
            // lookup evaluates again.
            return result;
        }
        for (Rule rule : rules) {
            boolean matched = rule.pattern.matcher(url).find();
            if (!matched) {
                continue;
            }
            if (rule.action.compareTo(result.action) >= 0) {
                result.action = rule.action;
            }
            result.allowed.addAll(rule.includes);
            result.blocked.addAll(rule.excludes);
        }
        cache.put(url, result);
        return result;
    }

    /**
     * Fewer than two parts gives null, exactly two returns the host unchanged, and more returns
     * the last two parts joined by a decoded separator.
     */
    private static String rootDomain(String host) {
        if (host == null) {
            return null;
        }
        String[] parts = host.split(decrypt_string.decrypt(new int[]{9338, 33, 84, 39}));
        if (parts.length < 2) {
            return null;
        }
        if (parts.length == 2) {
            return host;
        }
        return parts[parts.length - 2] + decrypt_string.decrypt(new int[]{21598, 112}) + parts[parts.length - 1];
    }

    private List<Rule> getRules(String host) throws RuleException {
        // Guards every evaluation until parseRules has run at least once; afterwards an unknown
        // domain gives null.
        if (!loaded) {
            throw new RuleException(decrypt_string.decrypt(new int[]{31608, 40, 29, 10, 21, 17, 11, 11, 17, 23, 22, 88, 27, 23, 22, 30, 17, 31, 88, 17, 11, 88, 23, 13, 12, 28, 25, 12, 29, 28, 89}));
        }
        return rulesByHost.get(host);
    }

    private static Rule parseRule(JSONObject jsonObject) throws JSONException {
        Rule rule = new Rule();
        rule.pattern = Pattern.compile(jsonObject.getString(decrypt_string.decrypt(new int[]{2434, 242, 227, 246, 246, 231, 240, 236})));
        rule.action = Action.parse(jsonObject.getString(decrypt_string.decrypt(new int[]{50266, 61, 40, 53, 47, 42})));
        rule.includes = new ArrayList<>();
        // Both key lists are optional in the JSON; when absent the rule keeps an empty, non-null
        // list.
        JSONArray includes = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{31129, 240, 247, 250, 245, 236, 253, 252, 253, 198, 244, 252, 237, 241, 246, 253, 234}));
        if (includes != null) {
            for (int i = 0; i < includes.length(); i++) {
                String host = includes.getString(i);
                rule.includes.add(host);
            }
        }
        rule.excludes = new ArrayList<>();
        JSONArray excludes = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{9313, 4, 25, 2, 13, 20, 5, 4, 5, 62, 12, 4, 21, 9, 14, 5, 18}));
        if (excludes != null) {
            for (int i = 0; i < excludes.length(); i++) {
                String host = excludes.getString(i);
                rule.excludes.add(host);
            }
        }
        return rule;
    }

    private static final class Rule {
        Pattern pattern;
        Action action;
        List<String> includes;
        List<String> excludes;
    }

    /**
     * Unchecked, so it passes through matchRules and UrlResolver without being declared and is
     * caught in RequestDispatcher.invoke.
     */
    static class RuleException extends IllegalStateException {
        RuleException(String message) {
            super(message);
        }
    }

    static final class RuleResult {
        Action action = Action.NONE;
        Set<String> allowed = new HashSet<>();
        Set<String> blocked = new HashSet<>();
    }
}
