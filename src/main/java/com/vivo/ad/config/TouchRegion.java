/*
 * Holds expected left, top, right and bottom values plus a tolerance, and tests a given rectangle
 * against them. isInside turns the rectangle's right and bottom into a width and height before
 * comparing. The stored right and bottom are therefore matched against a width and height, not
 * against edges.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

public class TouchRegion implements Serializable {
    private int bottom;
    private int left;
    private int right;
    private int tolerance;
    private int top;

    public TouchRegion(JSONObject json) {
        this.left = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{34330, 105, 110, 123, 104, 110, 66}), json);
        this.top = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{31834, 41, 46, 59, 40, 46, 3}), json);
        this.right = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{13840, 103, 121, 116, 100, 120}), json);
        this.bottom = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{31560, 32, 45, 33, 47, 32, 60}), json);
        this.tolerance = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{9551, 59, 39, 61, 42, 60, 39, 32, 35, 43}), json);
    }

    /**
     * Boxing through Objects.equals gives plain int value equality for all four pairs.
     */
    private boolean isExactMatch(int x, int y, int width, int height) {
        return Objects.equals(Integer.valueOf(this.left), Integer.valueOf(x)) && Objects.equals(Integer.valueOf(this.top), Integer.valueOf(y)) && Objects.equals(Integer.valueOf(this.right), Integer.valueOf(width)) && Objects.equals(Integer.valueOf(this.bottom), Integer.valueOf(height));
    }

    /**
     * Each of the four values may differ by at most tolerance. With stored (10, 20, 100, 50) and
     * tolerance 3, the check accepts (12, 18, 102, 53) but rejects (14, 20, 100, 50). A negative
     * tolerance makes this always false, leaving only the exact match.
     */
    private boolean isWithinTolerance(int x, int y, int width, int height) {
        int diffLeft = Math.abs(this.left - x);
        int diffTop = Math.abs(this.top - y);
        int diffRight = Math.abs(this.right - width);
        int diffBottom = Math.abs(this.bottom - height);
        int maxDiff = this.tolerance;
        return diffLeft <= maxDiff && diffTop <= maxDiff && diffRight <= maxDiff && diffBottom <= maxDiff;
    }

    public boolean isInside(int left, int top, int right, int bottom) {
        // Rejects a rectangle whose right is left of its left or whose bottom is above its top, so
        // the width and height below are never negative. A zero width or height still passes.
        if (right < left || bottom < top) {
            return false;
        }
        int width = Math.abs(right - left);
        int height = Math.abs(bottom - top);
        // For example, isInside(10, 20, 110, 70) gives width 100 and height 50. It then compares
        // (10, 20, 100, 50) with the stored left, top, right and bottom, first exactly and then
        // within the tolerance.
        return isExactMatch(left, top, width, height) || isWithinTolerance(left, top, width, height);
    }
}
