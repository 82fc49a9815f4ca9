/*
 * Hands out one cached RuleStore per method name, but only for names in the allowed collection or
 * one fixed extra name. Any other name is rejected with IllegalArgumentException. New stores are
 * built from the ConfigProvider's config source, rule executor and rule storage, and a later call
 * with the same name returns the cached instance.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Manages allowed JS method names and exposes RuleStore instances.
 */
/*package*/ class MethodRegistry {
    /**
     * Keyed by method name. This class never removes entries, so a store lives as long as the
     * registry.
     */
    private Map<String, RuleStore> methodCache = new HashMap<>();
    private ConfigProvider factory;
    /**
     * The caller's collection is kept by reference, so later changes to it change what findMethod
     * accepts.
     */
    private Collection<String> allowedMethods;
    private Set<Listener> listeners = new HashSet<>();

    MethodRegistry(ConfigProvider factory, Collection<String> allowedMethods) {
        this.factory = factory;
        this.allowedMethods = allowedMethods;
    }

    RuleStore findMethod(String name) {
        if (allowedMethods.contains(name) || TextUtils.equals(name, decrypt_string.decrypt(new int[]{34431, 23, 16, 12, 11}))) {
            return getOrCreate(name, null);
        }
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{18408, 166, 137, 133, 141, 155, 152, 137, 139, 141, 210, 200}) + name + decrypt_string.decrypt(new int[]{12335, 15, 65, 64, 91, 15, 93, 74, 72, 70, 92, 91, 74, 93, 74, 75, 1}));
    }

    void addListener(Listener listener) {
        // Kept in a HashSet, so adding a listener that is already present has no effect.
        listeners.add(listener);
    }

    void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * A non-null privilege updates an existing store. findMethod always passes null, so an
     * existing store is returned from its path unchanged.
     */
    private RuleStore getOrCreate(String name, JSONObject privilege) {
        RuleStore store = methodCache.get(name);
        if (store == null) {
            store = new RuleStore(name, factory.getConfigSource(), factory.getRuleExecutor(), factory.getRuleStorage(), privilege);
            methodCache.put(name, store);
        } else if (privilege != null) {
            store.update(privilege);
        }
        return store;
    }

    /*package*/ interface Listener {
    }
}
