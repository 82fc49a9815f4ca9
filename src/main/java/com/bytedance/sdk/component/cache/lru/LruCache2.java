package com.bytedance.sdk.component.cache.lru;

import android.util.Log;

import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 *
 * LruCache is a class generally for caching small objects. LruCache holds references to a limited
 * number of values. Every time a value is accessed, it is moved to the head of a queue. When a
 * value is added to a full cache, the value at the end of this queue is evicted
 * LruCache 是一个缓存小对象的类,只保持一个有限数量的值的引用. 在LruCache中,每一个值都被访问,都被移动到队头.
 * 当一个新值被加入一个已满的LruCache中时,会将队尾的值移除.
 *
 */
public class LruCache2<K, V> {
  /**
   * Access-ordered map, so iteration starts at the least recently used entry, and that is the one
   * trimToSize evicts first. Values are held softly, so the garbage collector may clear them at
   * any time.
   */
  private final LinkedHashMap<K, SoftReference<V>> map;

  /** 记录已占用大小. */
  private int size;

  private int maxSize;

  private int putCount;

  private int createCount;

  private int evictionCount;

  private int hitCount;

  private int missCount;

  /**
   * 构造器
   *
   * @param maxSize
   *            指定LruCache所能容纳的最大大小
   */
  public LruCache2( final int maxSize) {
    // A limit of zero or less is rejected. trimToSize would otherwise evict every entry.
    if (maxSize <= 0) {
      throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{46819,142,130,155,176,138,153,134,195,223,222,195,211}));
    }
    this.maxSize = maxSize;
    // The true argument selects access order, so every get or put moves the key to the end of the
    // iteration order.
    this.map = new LinkedHashMap<K, SoftReference<V>>(0, 0.75f, true);
  }

  /**
   * Returns the value for {@code key} if it exists in the cache or can be created by {@code #create}
   * . If a value was returned, it is moved to the head of the queue. This returns null if a value is
   * not cached and cannot be created
   */
  final public V get(K key) {
    Objects.requireNonNull(key, decrypt_string.decrypt(new int[]{20996,111,97,125,36,57,57,36,106,113,104,104}));

    V mapValue = null;
    synchronized (this) {
      SoftReference<V> reference = map.get(key);
      if (reference != null) {
        mapValue = reference.get();
        if (mapValue != null) {
          hitCount++;
          return mapValue;
        }else {
          // A cleared reference is dropped and counted as a miss, the same as an absent key.
          map.remove(key);
          size -= safeSizeOf(key, null);
        }
      }
      missCount++;
    }

    /*
     * Attempt to create a value. This may take a long time, and the map
     * may be different when create() returns. If a conflicting value was added to the map
     * while create() was working, we leave that value in the map and release the created value.
     */

    V createdValue = create(key);
    // create runs outside the lock, so another thread may store the same key meanwhile.
    if (createdValue == null) {
      return null;
    }

    synchronized (this) {
      createCount++;
      SoftReference<V> reference = map.put(key, new SoftReference<>(createdValue));
      if (reference != null) {
        mapValue = reference.get();
      }

      // If another thread stored a live value, its reference is put back. The created value is
      // then handed to entryRemoved instead of being cached. size only grows when the created
      // value stays.
      if (mapValue != null) {
        map.put(key, reference);
      } else {
        size += safeSizeOf(key, createdValue);
      }

    }
    if (mapValue != null) {
      // There was a conflict so undo that last put
      entryRemoved(false, key, createdValue, mapValue);
      return mapValue;
    } else {
      trimToSize(maxSize);
      return createdValue;
    }
  }

  /**
   * Caches {@code value} for {@code key}. The value is moved to the head of the queue.
   *
   * @return the previous value mapped by {@code key}. Although that entry is no longer cached, it
   *         has not been released. It is the caller's responsibility to release the previous value
   *         if it is not null.
   */
  final public V put(K key, V value) {
    if (key == null || value == null) {
      throw new NullPointerException(decrypt_string.decrypt(new int[]{22687,244,250,230,191,162,162,191,241,234,243,243,191,227,227,191,233,254,243,234,250,191,162,162,191,241,234,243,243}));
    }
    V previous = null;
    SoftReference<V> reference = null;
    synchronized (this) {
      putCount++;
      // The new entry's size is added first. The replaced entry's size is subtracted as well, even
      // if its referent has been cleared.
      size += safeSizeOf(key, value);
      reference = map.put(key, new SoftReference<V>(value));
      if (reference != null) {
        previous = reference.get();
        size -= safeSizeOf(key, previous);
      }
    }
    // Called outside the lock, with the new value, so the callback sees this as a replacement.
    if (previous != null) {
      entryRemoved(false, key, previous, value);
    }
    // 保证内存不会超
    trimToSize(maxSize);
    return previous;

  }

  /**
   * Remove the eldest entries until the total of remaining entries is at or below the requested
   * size.
   *
   * @param maxSize
   *            the maximum size of the cache before returning. May be -1 to evict even 0-sized
   *            elements.
   */
  public void trimToSize(int maxSize) {
    while (true) {
      K key;
      V value = null;
      SoftReference<V> reference = null;
      synchronized (this) {
        // A negative size, or a nonzero size with an empty map, means the bookkeeping has drifted.
        // The cache is reset to empty without calling entryRemoved.
        if (size < 0 || (map.isEmpty() && size != 0)) {
          Log.e(decrypt_string.decrypt(new int[]{59424,108,82,85,99,65,67,72,69}), decrypt_string.decrypt(new int[]{46566,137,137,139,198,139,135,159,132,131,198,137,133,133,147,148,131,130,202,198,133,138,131,135,148,198,133,135,133,142,131,200,198,149,143,156,131,219,198}) + size
              + decrypt_string.decrypt(new int[]{43591,107,103,42,38,63,20,46,61,34,125,103}) + maxSize);
          size = 0;
          map.clear();
          return;
        }
        // When the target is -1, size <= -1 never holds while size is non-negative, so the loop
        // runs until the map is empty.
        if (size <= maxSize || map.isEmpty()) {
          break;
        }

        // The first entry in access order is the least recently used.
        Map.Entry<K, SoftReference<V>> toEvict = map.entrySet().iterator().next();
        if (toEvict == null) {
          break;
        }
        key = toEvict.getKey();
        reference = toEvict.getValue();
        map.remove(key);
        if (reference != null) {
          value = reference.get();
          size -= safeSizeOf(key, value);
        }

        evictionCount++;
      }

      // Called outside the lock. value is null when the soft reference had already been cleared.
      entryRemoved(true, key, value, null);
    }
  }

  /**
   * Returns the size of a cached entry. Default is 1 for items
   */
  protected int sizeOf(K key, V value) {
    return 1;
  }

  /**
   * Called after a cache miss to compute a value for the corresponding key.
   * Returns the computed value or null if no value can be computed. The default implementation
   * returns null.
   */
  protected V create(K key) {
    return null;
  }

  private int safeSizeOf(K key, V value) {
    int result = sizeOf(key, value);
    // Negative sizes are refused because they would push size below zero.
    if (result < 0) {
      throw new IllegalStateException(decrypt_string.decrypt(new int[]{15426,12,39,37,35,54,43,52,39,98,49,43,56,39,120,98}) + key + decrypt_string.decrypt(new int[]{1162,183})
          + value);
    }

    return result;
  }

  /**
   * Called for entries that have been evicted or removed. This method is invoked when a value is
   * evicted to make space or replaced by a call to {@link #put}. The default implementation does
   * nothing.
   * <p>
   * The method is called without synchronization : other threads may access the cache while
   * entryRemoved is executing.
   *
   * @param evicted
   *            true if the entry is being removed to make space, false if it was replaced.
   * @param newValue
   *            the new value for {@code key}, if it exists. If non-null, this removal was caused by
   *            a replacement. Otherwise it was caused by an eviction.
   */
  protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) { }

  /**
   * Removes all entries from the cache, key by key, passing the evicted entries to
   * {@link #entryRemoved}.
   */
  final public void evictAll() {
    trimToSize(-1); // -1 will evict 0-sized elements
  }


  @Override
  final public String toString() {
    synchronized (this) {
      final int accesses = hitCount + missCount;
      // Integer percentage. For example, 3 hits out of 4 accesses gives 75.
      int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;

      return String.format(decrypt_string.decrypt(new int[]{40506,118,72,79,121,91,89,82,95,97,87,91,66,105,83,64,95,7,31,94,22,82,83,78,73,7,31,94,22,87,83,73,73,95,73,7,31,94,22,82,83,78,104,91,78,95,7,31,94,31,31,103}),
          maxSize, hitCount, missCount, hitPercent);
    }
  }
}
