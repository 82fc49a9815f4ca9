package com.qq.e.dl.l.swipe;

import android.view.View;

import org.json.JSONArray;

/**
 * The translation range a dragged view may move in, from the template's [minX, maxX, minY, maxY]
 * in dp; attach converts them to pixels with the view's display density. Without the array the
 * forward range is unbounded and the backward range is the view's resting place (0).
 */
class RangeBounds {
    private final float[] dp = new float[4];
    private final float[] px = new float[4];

    RangeBounds(JSONArray values, boolean forward) {
        for (int i = 0; i < 4; i++) {
            float unbounded = (i % 2 == 0) ? -Float.MAX_VALUE : Float.MAX_VALUE;
            dp[i] = values != null && i < values.length() ? (float) values.optDouble(i, forward ? unbounded : 0) : (forward ? unbounded : 0f);
            px[i] = dp[i];
        }
    }

    void attach(View view) {
        float density = view.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 4; i++) {
            px[i] = Math.abs(dp[i]) == Float.MAX_VALUE ? dp[i] : dp[i] * density;
        }
    }

    float getMinX() {
        return px[0];
    }

    float getMaxX() {
        return px[1];
    }

    float getMinY() {
        return px[2];
    }

    float getMaxY() {
        return px[3];
    }
}
