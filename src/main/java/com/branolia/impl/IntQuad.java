/*
 * Holds four immutable int edges, top, left, bottom and right, and gives them value semantics.
 * equals compares all four fields after a two-way canEqual check, and hashCode folds them together
 * with the multiplier 59. toMap exports the edges into a four-entry map whose keys come from
 * decrypt_string.decrypt, and toString builds a text form. There are no setters and every field is
 * final, so an instance never changes after construction.
 */
package com.branolia.impl;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class IntQuad {
    private final int top;
    private final int left;
    private final int bottom;
    private final int right;

    public IntQuad(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public int getRight() {
        return this.right;
    }

    /**
     * A subclass that overrides this can refuse equality with a plain IntQuad; equals calls it on
     * the other object so the check applies in both directions.
     */
    protected boolean canEqual(Object o) {
        return o instanceof IntQuad;
    }

    public int getBottom() {
        return this.bottom;
    }

    public int getLeft() {
        return this.left;
    }

    public int getTop() {
        return this.top;
    }

    /**
     * Builds a new HashMap sized for the four entries on every call and boxes each edge into an
     * Integer; readers must use the same decrypt_string.decrypt keys to get values back.
     */
    public Map toMap() {
        HashMap map = new HashMap(4);
        Integer value = top;
        map.put(decrypt_string.decrypt(new int[]{65089, 32, 50, 51, 30, 47, 52, 44}), value);
        value = left;
        map.put(decrypt_string.decrypt(new int[]{27898, 155, 147, 136, 165, 148, 143, 151}), value);
        value = bottom;
        map.put(decrypt_string.decrypt(new int[]{28589, 203, 222, 223, 242, 195, 216, 192}), value);
        value = right;
        map.put(decrypt_string.decrypt(new int[]{3283, 181, 186, 161, 140, 189, 166, 190}), value);
        return map;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IntQuad)) {
            return false;
        }
        IntQuad other = (IntQuad) o;
        // Called on the other object rather than this, so a subclass with a narrower canEqual
        // makes equality false whichever side is compared first.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getTop() != other.getTop()) {
            return false;
        }
        if (getLeft() != other.getLeft()) {
            return false;
        }
        if (getBottom() != other.getBottom()) {
            return false;
        }
        return getRight() == other.getRight();
    }

    @Override
    public int hashCode() {
        // Example: edges 1, 2, 3, 4 give (60*59+2)=3542, then 3542*59+3=208981, then
        // 208981*59+4=12329883; large edges wrap around through normal int overflow.
        return ((((getTop() + 59) * 59 + getLeft()) * 59 + getBottom()) * 59 + getRight());
    }

    @Override
    public String toString() {
        // Each edge is preceded by a fixed text segment, in the order top, left, bottom, right,
        // and one more segment follows right.
        StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{41800, 9, 44, 26, 45, 57, 61, 45, 59, 60, 6, 61, 37, 42, 45, 58, 1, 38, 46, 39, 96, 41, 44, 29, 38, 33, 60, 27, 45, 59, 59, 33, 39, 38, 9, 44, 26, 45, 57, 61, 45, 59, 60, 6, 61, 37, 42, 45, 58, 117}));
        builder.append(getTop());
        builder.append(decrypt_string.decrypt(new int[]{60670, 210, 222, 159, 154, 171, 144, 151, 138, 183, 144, 141, 138, 159, 146, 146, 191, 154, 172, 155, 143, 139, 155, 141, 138, 176, 139, 147, 156, 155, 140, 195}));
        builder.append(getLeft());
        builder.append(decrypt_string.decrypt(new int[]{13443, 175, 163, 226, 231, 197, 236, 241, 238, 226, 247, 208, 230, 240, 240, 234, 236, 237, 194, 231, 209, 230, 242, 246, 230, 240, 247, 205, 246, 238, 225, 230, 241, 190}));
        builder.append(getBottom());
        builder.append(decrypt_string.decrypt(new int[]{57356, 32, 44, 109, 104, 74, 99, 126, 97, 109, 120, 69, 98, 127, 120, 109, 96, 96, 77, 104, 94, 105, 125, 121, 105, 127, 120, 66, 121, 97, 110, 105, 126, 49}));
        builder.append(getRight());
        builder.append(decrypt_string.decrypt(new int[]{4347, 210}));
        return builder.toString();
    }
}
