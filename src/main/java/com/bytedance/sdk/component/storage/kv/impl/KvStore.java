package com.bytedance.sdk.component.storage.kv.impl;

import android.content.Context;

import com.bytedance.sdk.component.storage.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

/**
 * The named key-value stores, one instance per name for the process.
 */
public class KvStore extends PreferenceStore {

    private static final Map<String, KvStore> STORES = new HashMap<>();

    private KvStore(Context context, String name) {
        super(context, name);
    }

    public static KvStore getStore(String name, Context context) {
        synchronized (STORES) {
            KvStore store = STORES.get(name);
            if (store == null) {
                store = new KvStore(context, name);
                STORES.put(name, store);
            }
            return store;
        }
    }
}
