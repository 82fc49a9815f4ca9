// Stand-in for androidx.collection.SimpleArrayMap (AndroidX collection library, not served as a
// plain jar): a key/value map kept in insertion order, with the members the Google Play services
// code and the tree call.
package androidx.collection;

import java.util.LinkedHashMap;

public class SimpleArrayMap<K, V> {
    final LinkedHashMap<K, V> map;

    public SimpleArrayMap() {
        this.map = new LinkedHashMap<K, V>();
    }

    public SimpleArrayMap(int capacity) {
        this.map = new LinkedHashMap<K, V>(Math.max(capacity, 0));
    }

    public V get(Object key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public V remove(Object key) {
        return map.remove(key);
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    public int size() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public void clear() {
        map.clear();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof SimpleArrayMap) {
            return map.equals(((SimpleArrayMap<?, ?>) other).map);
        }
        return other instanceof java.util.Map && map.equals(other);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
