/*
 * Models an axis-aligned rectangle by its corner (x, y) plus width and height, all doubles. It
 * tests whether a point lies strictly inside, converts to and from JSON as two two-element arrays
 * (position and size), and computes the overlap area and the bounding rectangle of two rectangles.
 * The static helpers accept null rectangles and return 0, null or the other rectangle instead of
 * failing.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class Rect2 {
    public double height;
    public double width;
    public double x;
    public double y;

    public Rect2(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * A zero or negative width or height contains no point, and the tests are strict, so edge
     * points are outside: for (0, 0, 10, 10), (5, 5) is inside but (0, 5) is not.
     */
    public boolean contains(double pointX, double pointY) {
        double w = this.width;
        if (w > 0.0d) {
            double h = this.height;
            if (h > 0.0d) {
                double left = this.x;
                if (pointX > left && pointX < left + w) {
                    double top = this.y;
                    return pointY > top && pointY < top + h;
                }
            }
        }
        return false;
    }

    public static Rect2 fromJson(JSONObject json) {
        if (json != null) {
            JSONArray position = json.optJSONArray(decrypt_string.decrypt(new int[]{15529, 217, 198, 192, 199, 221}));
            JSONArray size = json.optJSONArray(decrypt_string.decrypt(new int[]{50218, 89, 67, 80, 79}));
            // Both arrays must exist and hold exactly two entries; anything else gives null.
            if (position != null && position.length() == 2 && size != null && size.length() == 2) {
                // Size entries are read with optInt, so a width of 10.7 becomes 10, while position
                // keeps fractions; a non-numeric position entry becomes NaN.
                return new Rect2(position.optDouble(0), position.optDouble(1), size.optInt(0), size.optInt(1));
            }
        }
        return null;
    }

    public static JSONObject toJson(Rect2 rect) {
        try {
            if (rect == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            JSONArray position = new JSONArray();
            // org.json rejects NaN and infinite doubles with an exception, which the catch below
            // turns into a logged error and a null result.
            position.put(0, rect.x);
            position.put(1, rect.y);
            json.put(decrypt_string.decrypt(new int[]{11676, 236, 243, 245, 242, 232}), position);
            JSONArray size = new JSONArray();
            size.put(0, rect.width);
            size.put(1, rect.height);
            json.put(decrypt_string.decrypt(new int[]{36146, 65, 91, 72, 87}), size);
            return json;
        } catch (Exception e) {
            String message = decrypt_string.decrypt(new int[]{37292, 198, 223, 195, 194, 150}) + e.getMessage();
            Logger2.logError(decrypt_string.decrypt(new int[]{64550, 94, 67, 71, 85, 95}), message);
            return null;
        }
    }

    /**
     * Example: (0, 0, 10, 10) and (5, 5, 10, 10) give maxLeft 5, maxTop 5, minRight 10, minBottom
     * 10, so the area is 5 * 5 = 25.
     */
    public static double intersectionArea(Rect2 first, Rect2 second) {
        if (first == null || second == null) {
            return 0.0d;
        }
        double left1 = first.x;
        double top1 = first.y;
        double right1 = first.width + left1;
        double bottom1 = first.height + top1;
        double left2 = second.x;
        double top2 = second.y;
        double right2 = second.width + left2;
        double bottom2 = second.height + top2;
        double maxLeft = Math.max(left1, left2);
        double maxTop = Math.max(top1, top2);
        double minRight = Math.min(right1, right2);
        double minBottom = Math.min(bottom1, bottom2);
        // Rectangles that only touch share no area, so right1 equal to left2 returns 0, as does
        // any separated pair.
        if (top1 >= bottom2 || right1 <= left2 || bottom1 <= top2 || left1 >= right2) {
            return 0.0d;
        }
        return (minRight - maxLeft) * (minBottom - maxTop);
    }

    /**
     * When both are null the result is null; when one is null the other is returned as it is, not
     * copied.
     */
    public static Rect2 union(Rect2 first, Rect2 second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        double left1 = first.x;
        double top1 = first.y;
        double right1 = first.width + left1;
        double bottom1 = first.height + top1;
        double left2 = second.x;
        double top2 = second.y;
        double right2 = second.width + left2;
        double bottom2 = second.height + top2;
        double minLeft = Math.min(left1, left2);
        double minTop = Math.min(top1, top2);
        double maxRight = Math.max(right1, right2);
        double maxBottom = Math.max(bottom1, bottom2);
        String message = decrypt_string.decrypt(new int[]{22180, 220, 149, 158}) + minLeft + decrypt_string.decrypt(new int[]{22723, 227, 186, 242, 249}) + minTop + decrypt_string.decrypt(new int[]{57628, 60, 100, 46, 38}) + maxRight + decrypt_string.decrypt(new int[]{43314, 18, 75, 0, 8}) + maxBottom;
        Logger2.logInfo(decrypt_string.decrypt(new int[]{602, 34, 63, 59, 41, 35}), message);
        // Example: (0, 0, 2, 2) and (5, 5, 1, 1) give minLeft 0, minTop 0, maxRight 6, maxBottom
        // 6, so the union is (0, 0, 6, 6).
        return new Rect2(minLeft, minTop, Math.abs(maxRight - minLeft), Math.abs(maxBottom - minTop));
    }
}
