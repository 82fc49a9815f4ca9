/*
 * Immutable closed interval over any Comparable type. The constructor rejects null bounds and a
 * lower bound above the upper, and contains tests both ends inclusively.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

/**
 * 限定值范围类
 */
public final class Range2<T extends Comparable<? super T>> {
    private final T lower;
    private final T upper;

    public Range2(T lower, T upper) {
        this.lower = checkNotNull(lower, decrypt_string.decrypt(new int[]{62245, 73, 74, 82, 64, 87, 5, 72, 80, 86, 81, 5, 75, 74, 81, 5, 71, 64, 5, 75, 80, 73, 73}));
        this.upper = checkNotNull(upper, decrypt_string.decrypt(new int[]{16592, 165, 160, 160, 181, 162, 240, 189, 165, 163, 164, 240, 190, 191, 164, 240, 178, 181, 240, 190, 165, 188, 188}));
        // Equal bounds pass this check, giving a range of one value.
        if (lower.compareTo(upper) > 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{3098, 118, 117, 109, 127, 104, 58, 119, 111, 105, 110, 58, 120, 127, 58, 118, 127, 105, 105, 58, 110, 114, 123, 116, 58, 117, 104, 58, 127, 107, 111, 123, 118, 58, 110, 117, 58, 111, 106, 106, 127, 104}));
        }
    }

    public static <T extends Comparable<? super T>> Range2<T> of(T lower, T upper) {
        return new Range2<T>(lower, upper);
    }
    
    public static <T> T checkNotNull(T obj, Object name) {
        if (obj == null) {
          throw new NullPointerException(String.valueOf(name));
        }
        return obj;
    }

    public boolean contains(T value) {
        checkNotNull(value, decrypt_string.decrypt(new int[]{51343, 249, 238, 227, 250, 234, 175, 226, 250, 252, 251, 175, 225, 224, 251, 175, 237, 234, 175, 225, 250, 227, 227}));
        // Example: for of(1, 5), contains(1) and contains(5) are true and contains(6) is false; a
        // null value throws NullPointerException.
        boolean a = value.compareTo(lower) >= 0;
        boolean b = value.compareTo(upper) <= 0;
        return a && b;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (this == object) {
            return true;
        }

        if (object instanceof Range2) {
            Range2<?> range = (Range2<?>) object;
            return lower.equals(range.lower) && upper.equals(range.upper);
        }
        return false;
    }
    
    @Override
    public String toString() {
        return String.format(decrypt_string.decrypt(new int[]{3696, 43, 85, 3, 92, 80, 85, 3, 45}), lower, upper);
    }
}
