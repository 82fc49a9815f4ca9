/*
 * Keeps counters and values for ad requests in three static in-memory stores, each guarded by its
 * own lock. One store serves the primary type, one the secondary, and one is shared by every other
 * type. Each store maps a slot key to scope keys, and each scope key to a bucket keyed by DataKey.
 * increment and set both go through update, which checks input and blocked keys, trims slots at a
 * per-format limit, and writes the merged value into every scope of the key. When a setting allows
 * it, update also writes primary and secondary persistent data to the preference store. The
 * constructor loads the limit settings and restores saved state into the shared static stores.
 */
package com.branolia.impl;

import com.branolia.impl.AdRequest.AdType;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.mediation.MaxAdFormat;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/** @noinspection ALL*/
public final class PersistentStateCache {

    /**
     * Static, so every instance in the process reads and writes the same data; the shape is slot
     * key to scope key to DataKey-keyed bucket.
     */
    private static final HashMap primaryStore = new HashMap();
    private static final Object primaryLock = new Object();
    private static final HashMap secondaryStore = new HashMap();
    private static final Object secondaryLock = new Object();
    /**
     * A LinkedHashMap keeps insertion order, so enforceLimit removes this store's oldest-inserted
     * slots first; the two HashMap stores have no defined removal order.
     */
    private static final HashMap defaultStore = new LinkedHashMap();
    private static final Object defaultLock = new Object();

    private final SdkCore sdk;
    /**
     * Maps a lowercase ad type name to a JSON array of key names that may not be written for that
     * type.
     */
    private final JSONObject blockedTypes;
    /**
     * Maps a format label to the largest number of slots kept for that format before enforceLimit
     * removes some.
     */
    private final JSONObject maxCounts;


    // ─────────────────────────────────────────────
    // Public API
    // ─────────────────────────────────────────────

    /**
     * Returns the session-scoped values stored for the given key, mapped by slot.
     *
     * @param key    configuration key
     * @param format ad type whose store is read
     */
    public Map getValues(DataKey key, AdType format) {
        // Only the session scope is read; values held in other scopes are not returned here.
        return collectValues(key, format, KeyScope.SESSION);
    }

    private Map collectValues(DataKey key, AdType format, KeyScope scope) {
        HashMap store = storeFor(format);
        Object lock = lockFor(format);
        // The result is a separate map built under the lock, so callers can read it without
        // holding the lock.
        HashMap current = new HashMap();

        synchronized (lock) {
            for (Object rawSlot : store.keySet()) {
                String slot = (String) rawSlot;
                HashMap slotData = (HashMap) store.get(slot);
                String scopeKey = scope.getKey();

                // Slots that lack a bucket for the scope are left out. A slot whose bucket lacks
                // the key is still included, mapped to null.
                if (slotData != null && slotData.containsKey(scopeKey)) {
                    HashMap bucket = (HashMap) slotData.get(scopeKey);

                    Object value;
                    if (format == AdType.AD_SLOT) {
                        // For AD_SLOT the parsed slot name becomes the result key, so two slots
                        // with the same name collapse into one entry and the last one iterated
                        // wins.
                        slot = AdSlot.parse(slot).getName();
                        value = bucket.get(key);
                    } else {
                        value = bucket.get(key);
                    }

                    current.put(slot, value);
                }
            }
        }

        return current;
    }

    /**
     * Increment the counter associated with the given key and request.
     *
     * <p>Semantics:
     * <ul>
     *   <li>Starts at 0</li>
     *   <li>Increases by 1 on each call</li>
     * </ul>
     *
     * <p>Honors:
     * <ul>
     *   <li>Blocked key validation</li>
     *   <li>Per-format limit enforcement (if applicable)</li>
     * </ul>
     *
     * @param key     configuration key
     * @param request originating request (defines format, scope, etc.)
     *
     * @return updated values by scope key, or null if the operation was rejected
     *
     */
    public Map increment(DataKey key, AdRequest request) {
        return update(key, request, current -> {
            Long value = (Long) current;
            // A missing value starts the count at 1, and an existing 4 becomes 5. The cast expects
            // Long, which normalizeValue ensures for restored integers.
            return value != null ? value + 1L : 1L;
        });
    }

    /**
     * Set the value associated with the given key and request.
     *
     * <p>Overwrites any existing value for the same identity.
     *
     * <p>Honors:
     * <ul>
     *   <li>Blocked key validation</li>
     *   <li>Per-format limit enforcement (if applicable)</li>
     * </ul>
     *
     * @param key     configuration key
     * @param request originating request
     * @param value   value to associate
     */
    public void set(DataKey key, AdRequest request, Long value) {
        // The merger ignores the old value, so every scope of the key gets exactly this value,
        // null included.
        update(key, request, current -> value);
    }

    private Map update(DataKey key, AdRequest request, ValueMerger merger) {

        // A null key, request or merger, or a blocked key, makes update return null and leaves the
        // stores unchanged.
        if (!validate(key, request, merger)) {
            return null;
        }

        if (!isAllowed(key, request)) {
            return null;
        }

        String slot = request.getSlotKey();
        HashMap store = storeFor(request.getType());
        Object lock = lockFor(request.getType());
        HashMap out = new HashMap();

        synchronized (lock) {
            // Only AdErrorException requests trigger the limit, and it runs before the slot
            // lookup. If this request's own slot is removed, it is recreated empty just below.
            if (request instanceof AdErrorException) {
                enforceLimit((AdErrorException) request, store);
            }

            HashMap slotData = (HashMap) store.get(slot);
            if (slotData == null) {
                slotData = new HashMap();
                store.put(slot, slotData);
            }

            // Each scope merges its own old value, so scopes can differ: with session at 2 and
            // persistent at 5, an increment gives 3 and 6.
            for (KeyScope scope : key.getScopes()) {
                String scopeKey = scope.getKey();
                HashMap bucket = (HashMap) slotData.get(scopeKey);
                if (bucket == null) {
                    bucket = new HashMap();
                    slotData.put(scopeKey, bucket);
                }

                Object updated = merger.merge(bucket.get(key));
                bucket.put(key, updated);

                out.put(scopeKey, updated);
            }
        }

        // The setting is unboxed here, and persisting happens after the lock is released; persist
        // takes the lock again itself.
        Boolean persistEnabled = (Boolean) sdk.getSetting(SdkDefaultSettings.falseSettingNine);
        if (key.hasScope(KeyScope.PERSISTENT) && persistEnabled) {
            persist(request);
        }

        return out;
    }

    /**
     * Persists the persistent-scope state of the request's ad type to the preference store.
     */
    private void persist(AdRequest request) {
        ConfigKey prefKey = prefKeyFor(request.getType());
        // Only primary and secondary types have a preference key; all other types stay in memory
        // only.
        if (prefKey == null) return;

        // The copy, JSON building and the preference write all run under the type's lock, so an
        // older copy cannot be written over a newer one.
        synchronized (lockFor(request.getType())) {
            // snapshot synchronizes on the same lock again, which is allowed because Java monitors
            // are reentrant.
            HashMap snapshot = snapshot(request);
            PreferenceStore.putValue(prefKey, serialize(snapshot), SdkCore.getAppContext());
        }
    }

    private void restore(String json, AdType format) {

        // An invalid string, such as the null returned when nothing was saved, leaves the store
        // untouched.
        if (!StringUtils.isValidString(json)) return;

        HashMap store = storeFor(format);
        Object lock = lockFor(format);

        Map<String, Object> persisted = JsonUtils.toStringObjectMap(json);

        synchronized (lock) {
            for (Map.Entry<String, Object> slotEntry : persisted.entrySet()) {

                String slot = slotEntry.getKey();
                Map scopeData = (Map) slotEntry.getValue();

                HashMap values = new HashMap();

                // Parse data keys
                for (Map.Entry entry : (Set<Map.Entry>) scopeData.entrySet()) {
                    // Names that DataKey.forName cannot resolve are dropped. A slot with no
                    // resolvable names is skipped, so it does not replace an existing slot.
                    DataKey scope = DataKey.forName((String) entry.getKey());
                    if (scope != null) {
                        values.put(scope, normalizeValue(entry.getValue()));
                    }
                }

                if (!CollectionUtils.isEmpty(values)) {
                    HashMap slotData = new HashMap();
                    // Restored values go only into the persistent scope, and they replace any slot
                    // already held under the same key.
                    slotData.put(KeyScope.PERSISTENT.getKey(), values);

                    store.put(slot, slotData);
                }
            }
        }
    }

    private boolean validate(DataKey key, AdRequest request, ValueMerger merger) {
        String label = decrypt_string.decrypt(new int[]{32131, 206, 230, 231, 234, 226, 247, 234, 236, 237, 208, 247, 226, 247, 240, 206, 226, 237, 226, 228, 230, 241});

        // Each null argument is logged only when debug logging is on, but it is rejected either
        // way.
        if (key == null) {
            if (Logger2.isDebugEnabled())
                sdk.getLogger().logErrorMessage(label, decrypt_string.decrypt(new int[]{18724, 98, 69, 77, 72, 65, 64, 4, 80, 75, 4, 81, 84, 64, 69, 80, 65, 4, 87, 80, 69, 80, 8, 4, 74, 75, 4, 87, 80, 69, 80, 4, 84, 86, 75, 82, 77, 64, 65, 64}));
            return false;
        }
        if (request == null) {
            if (Logger2.isDebugEnabled())
                sdk.getLogger().logErrorMessage(label, decrypt_string.decrypt(new int[]{10912, 230, 193, 201, 204, 197, 196, 128, 212, 207, 128, 213, 208, 196, 193, 212, 197, 128, 211, 212, 193, 212, 140, 128, 206, 207, 128, 196, 201, 205, 197, 206, 211, 201, 207, 206, 128, 203, 197, 217, 128, 208, 210, 207, 214, 201, 196, 197, 196}));
            return false;
        }
        if (merger == null) {
            if (Logger2.isDebugEnabled())
                sdk.getLogger().logErrorMessage(label, decrypt_string.decrypt(new int[]{5653, 83, 116, 124, 121, 112, 113, 53, 97, 122, 53, 96, 101, 113, 116, 97, 112, 53, 102, 97, 116, 97, 57, 53, 123, 122, 53, 102, 97, 116, 97, 53, 96, 101, 113, 116, 97, 112, 103, 53, 101, 103, 122, 99, 124, 113, 112, 113}));
            return false;
        }
        return true;
    }

    // ─────────────────────────────────────────────
    // Helpers
    // ─────────────────────────────────────────────

    private Object normalizeValue(Object value) {
        // Parsed JSON can produce Integer for small numbers; converting 3 to 3L keeps the Long
        // cast in increment valid.
        if (value instanceof Integer) return (long) (int) value;
        return value;
    }

    private HashMap storeFor(AdType format) {
        if (format == AdType.PRIMARY) return primaryStore;
        if (format == AdType.SECONDARY) return secondaryStore;
        // Every type other than PRIMARY and SECONDARY, AD_SLOT included, shares this store and its
        // lock.
        return defaultStore;
    }

    private Object lockFor(AdType format) {
        if (format == AdType.PRIMARY) return primaryLock;
        if (format == AdType.SECONDARY) return secondaryLock;
        return defaultLock;
    }

    private ConfigKey prefKeyFor(AdType type) {
        if (type == AdType.PRIMARY) return ConfigKey.stringConstant34;
        if (type == AdType.SECONDARY) return ConfigKey.stringConstant35;
        return null;
    }

    private String serialize(Map store) {
        JSONObject json = new JSONObject();

        // The input is a snapshot mapping slot to DataKey to value, not the full three-level
        // store.
        for (Object rawEntry : store.entrySet()) {
            Map.Entry entry = (Map.Entry) rawEntry;

            String slot = (String) entry.getKey();
            HashMap slotData = (HashMap) entry.getValue();

            JSONObject slotJson = new JSONObject();

            for (Object rawScopeEntry : slotData.entrySet()) {
                Map.Entry scopeEntry = (Map.Entry) rawScopeEntry;

                DataKey scope = (DataKey) scopeEntry.getKey();
                Object value = scopeEntry.getValue();

                if (value != null) {
                    // Null values are left out, and keys are written with DataKey.toString;
                    // restore looks these names up again with DataKey.forName.
                    JsonUtils.putObject(slotJson, scope.toString(), value);
                }
            }

            JsonUtils.putJSONObject(json, slot, slotJson);
        }

        return json.toString();
    }


    private boolean isAllowed(DataKey value, AdRequest request) {
        Iterator keys = blockedTypes.keys();

        while (keys.hasNext()) {
            String type = (String) keys.next();

            // A key is blocked only if the request type's lowercase name is a config entry whose
            // array holds the key's name. Types missing from the config allow every key.
            if (type.equals(request.getType().toString().toLowerCase())) {
                JSONArray keysArray = JsonUtils.getJSONArray(blockedTypes, type, new JSONArray());
                if (JsonUtils.valueExists(keysArray, value.getName())) {
                    return false;
                }
            }
        }

        return true;
    }

    private void enforceLimit(AdErrorException request, Map store) {
        MaxAdFormat format = request.getCause().getFormat();

        Integer max = JsonUtils.getInteger(maxCounts, format.getLabel(), null);
        // A format with no configured maximum is never trimmed.
        if (max == null) return;

        int current = 0;
        for (Object slotObj : store.keySet()) {
            String slot = (String) slotObj;
            if (AdSlot.parse(slot).getFormat().equals(format)) {
                current++;
            }
        }

        // Slots are removed until the count falls to max minus one, leaving room for one more.
        // With max 3 and 3 matching slots, one is removed; with max 0, every slot of that format
        // goes.
        if (current < max) return;

        Iterator iterator = store.entrySet().iterator();
        while (iterator.hasNext() && current >= max) {
            Map.Entry entry = (Map.Entry) iterator.next();
            AdSlot slot = AdSlot.parse((String) entry.getKey());

            if (slot.getFormat().equals(format)) {
                iterator.remove();
                current--;
            }
        }
    }

    private HashMap snapshot(AdRequest request) {
        HashMap copy = new HashMap();
        HashMap store = storeFor(request.getType());

        synchronized (lockFor(request.getType())) {
            for (Object rawEntry : store.entrySet()) {
                Map.Entry entry = (Map.Entry) rawEntry;

                String slot = (String) entry.getKey();
                HashMap slotData = (HashMap) entry.getValue();

                // Only persistent buckets are copied, each into a new map, and slots without one
                // are left out of the copy.
                if (!CollectionUtils.isEmpty(slotData)) {
                    HashMap processData = (HashMap) slotData.get(KeyScope.PERSISTENT.getKey());

                    if (!CollectionUtils.isEmpty(processData)) {
                        copy.put(slot, new HashMap(processData));
                    }
                }
            }
        }

        return copy;
    }

    private JSONObject loadJson(SettingKeys key) {
        // A missing or unparseable setting yields the empty JSONObject default, so no types are
        // blocked and no limits apply.
        return JsonUtils.jsonObjectFromJsonString((String) sdk.getSetting(key), new JSONObject());
    }

    // ─────────────────────────────────────────────
    // Constructor
    // ─────────────────────────────────────────────

    /**
     * Creates a new {@code PersistentStateCache} bound to the provided SDK instance.
     *
     * <p>During initialization, the persisted state of the primary and secondary
     * ad types is restored into memory.
     *
     * @param sdk SDK core providing access to settings and storage
     */
    public PersistentStateCache(SdkCore sdk) {
        // The SDK must be assigned first because loadJson reads settings through it.
        this.sdk = sdk;
        this.blockedTypes = loadJson(SdkDefaultSettings.stringPairSettingSeven);
        this.maxCounts = loadJson(SdkDefaultSettings.stringPairSettingSix);

        // Restoring writes into the static stores, so every new instance reloads saved slots over
        // the state already in memory.
        restore((String) PreferenceStore.getValue(ConfigKey.stringConstant34, null, SdkCore.getAppContext()), AdType.PRIMARY);
        restore((String) PreferenceStore.getValue(ConfigKey.stringConstant35, null, SdkCore.getAppContext()), AdType.SECONDARY);
    }
}
