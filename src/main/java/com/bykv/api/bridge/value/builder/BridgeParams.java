package com.bykv.api.bridge.value.builder;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Builds the numbered argument set of a bridge call. add, put and set are the same: they store a
 * value under a key (a later call on the same key replaces it). build gives a read-only ValueSet.
 */
public class BridgeParams {
    /** An empty, read-only set for calls without arguments. */
    public static final ValueSet EMPTY = new MapValueSet(Collections.<Integer, Object>emptyMap());
    public static final ValueSet DEFAULT = EMPTY;

    private final Map<Integer, Object> values;

    private BridgeParams(int size) {
        values = new HashMap<>(Math.max(size, 1));
    }

    public static BridgeParams create() {
        return new BridgeParams(4);
    }

    public static BridgeParams create(int size) {
        return new BridgeParams(size);
    }

    public static BridgeParams createWithSize(int size) {
        return new BridgeParams(size);
    }

    /** Starts from a copy of an existing set (null starts empty). */
    public static BridgeParams from(ValueSet base) {
        BridgeParams params = new BridgeParams(base != null ? base.size() : 4);
        if (base != null) {
            for (Integer key : base.keys()) {
                params.values.put(key, base.objectValue(key, Object.class));
            }
        }
        return params;
    }

    public BridgeParams add(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public BridgeParams put(int key, Object value) {
        return add(key, value);
    }

    public BridgeParams set(int key, Object value) {
        return add(key, value);
    }

    public ValueSet build() {
        return new MapValueSet(new HashMap<>(values));
    }

    private static final class MapValueSet implements ValueSet {
        private final Map<Integer, Object> map;

        MapValueSet(Map<Integer, Object> map) {
            this.map = map;
        }

        @Override
        public <T> T objectValue(int key, Class<T> type) {
            Object value = map.get(key);
            if (value == null || type == null || !type.isInstance(value)) {
                return null;
            }
            return type.cast(value);
        }

        @Override
        public String stringValue(int key) {
            return objectValue(key, String.class);
        }

        @Override
        public int intValue(int key) {
            Number n = objectValue(key, Number.class);
            return n != null ? n.intValue() : 0;
        }

        @Override
        public long longValue(int key) {
            Number n = objectValue(key, Number.class);
            return n != null ? n.longValue() : 0L;
        }

        @Override
        public boolean booleanValue(int key) {
            Boolean b = objectValue(key, Boolean.class);
            return b != null && b;
        }

        @Override
        public float floatValue(int key) {
            Number n = objectValue(key, Number.class);
            return n != null ? n.floatValue() : 0f;
        }

        @Override
        public double doubleValue(int key) {
            Number n = objectValue(key, Number.class);
            return n != null ? n.doubleValue() : 0d;
        }

        @Override
        public boolean containsKey(int key) {
            return map.containsKey(key);
        }

        @Override
        public boolean isEmpty() {
            return map.isEmpty();
        }

        @Override
        public int size() {
            return map.size();
        }

        @Override
        public Set<Integer> keys() {
            return Collections.unmodifiableSet(map.keySet());
        }
    }
}
