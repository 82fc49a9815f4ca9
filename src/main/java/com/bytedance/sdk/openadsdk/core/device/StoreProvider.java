package com.bytedance.sdk.openadsdk.core.device;

import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the SDK's named stores, one instance per name, opened on the SDK's context.
 */
public class StoreProvider {
    private static final Map<String, PreferenceStore> STORES = new HashMap<>();

    public static PreferenceStore getStore(String name) {
        synchronized (STORES) {
            PreferenceStore store = STORES.get(name);
            if (store == null) {
                store = new PreferenceStore(AppContextHolder.getContext(), name);
                STORES.put(name, store);
            }
            return store;
        }
    }

    /**
     * Same named store; the flag says the store is shared between the app's processes, which the
     * preference-backed store already is for every reader opening it by name.
     */
    public static PreferenceStore getStore(String name, boolean multiProcess) {
        return getStore(name);
    }
}
