/*
 * Holds an int lower and upper bound, checked at construction so that min never exceeds max; the
 * factories are the public way to build one.
 */
package com.bytedance.sdk.component.x.range;

import com.common.decrypt_string;

import java.util.concurrent.TimeUnit;

public class IntRange {
    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    /**
     * Throws IllegalStateException when max < min, while equal bounds such as (5, 5) are accepted.
     */
    IntRange(int min, int max, long expire) {
        if (max < min) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{29506, 35, 54, 15, 45, 49, 54, 0, 35, 54, 33, 42, 17, 39, 44, 38, 1, 45, 55, 44, 54, 98, 49, 42, 45, 55, 46, 38, 98, 47, 39, 39, 54, 98, 35, 98, 33, 45, 44, 38, 43, 54, 43, 45, 44, 98, 106, 35, 54, 15, 45, 49, 54, 0, 35, 54, 33, 42, 17, 39, 44, 38, 1, 45, 55, 44, 54, 98, 124, 127, 98, 47, 35, 58, 1, 35, 33, 42, 39, 1, 45, 55, 44, 54, 107}));
        }
        this.min = min;
        this.max = max;
    }

    private int min;
    private int max;

    /**
     * Passes a two-day span in milliseconds as the constructor's third argument.
     */
    public static IntRange of(int min,int max) {
        return new IntRange(min, max,TimeUnit.DAYS.toMillis(2));
    }

    /**
     * Bounds 1 and 100, built the same way as of(1, 100).
     */
    public static IntRange defaultRange() {
        return new IntRange(1,100,TimeUnit.DAYS.toMillis(2));
    }

}
