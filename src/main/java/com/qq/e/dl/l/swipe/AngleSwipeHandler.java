/*
 * Decides whether a swipe matches by checking the touch position against the view, the travel
 * distance along an optional axis and the swipe angle against a list of distance and angle ranges.
 * The constructor parses the params once into a flat int array, and matchesGesture reads that
 * array on every start, drag and end callback that the base class runs. When alwaysHandle is set,
 * onDrag also runs one check per move sequence once the finger passes minDistance, and clears the
 * view's handled mark on a mismatch; onMove rearms that check. A static helper decides from the
 * params and a stored per-ad-type value whether to skip the handler.
 */
package com.qq.e.dl.l.swipe;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.settings.UrlConfig;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.dl.value.ValueConverter;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class AngleSwipeHandler extends BaseSwipeHandler {
    /**
     * When true (config type 4), each range's distance threshold is a minimum instead of a
     * maximum.
     */
    private final boolean reversed;
    // Triples of (distance threshold, start angle, end angle); a threshold of -1 means none
    private final int[] ranges;
    private final int rangeCount;
    /**
     * Null measures straight-line distance, TRUE only the vertical delta, FALSE only the
     * horizontal delta.
     */
    private final Boolean verticalAxis;
    /**
     * Null skips the position check; TRUE requires the event inside the view bounds, FALSE
     * requires it outside them.
     */
    private final Boolean requireInside;
    private final boolean alwaysHandle;
    private final int minDistance;
    /**
     * Set once onDrag has run its distance-gated check in the current move sequence, and cleared
     * again by onMove.
     */
    private boolean consumed;

    public AngleSwipeHandler(SwipeConfig descript, boolean shoot, int distance) {
        super(descript);
        alwaysHandle = shoot;
        minDistance = distance;
        reversed = descript.type == 4;
        JSONObject params = descript.params;
        if (null != params && params.length() > 0) {
            int axis = params.optInt(decrypt_string.decrypt(new int[]{21329, 39, 33}));
            Boolean vertical;
            // A value of 2 selects vertical and 1 horizontal; any other value, including the 0
            // from a missing key, keeps the straight-line distance.
            if (axis == 2) {
                vertical = Boolean.TRUE;
            } else {
                vertical = axis == 1 ? Boolean.FALSE : null;
            }
            this.verticalAxis = vertical;
            int bounds = params.optInt(decrypt_string.decrypt(new int[]{42953, 189, 185}));
            Boolean restrict;
            if (bounds == 1) {
                restrict = Boolean.TRUE;
            } else {
                restrict = bounds == 2 ? Boolean.FALSE : null;
            }
            this.requireInside = restrict;

            JSONArray rangeStarts = params.optJSONArray(decrypt_string.decrypt(new int[]{12067, 66, 80}));
            JSONArray rangeEnds = params.optJSONArray(decrypt_string.decrypt(new int[]{50540, 8, 31}));
            // The angle array holds two entries per range (start, end), while the distance array
            // holds one entry per range.
            int distCount = null == rangeStarts ? 0 : rangeStarts.length();
            int endCount = null == rangeEnds ? 0 : rangeEnds.length();
            // With no distance array, a single scalar distance is wrapped into a one-element
            // array.
            if (endCount <= 0) {
                Object singleDist = params.opt(decrypt_string.decrypt(new int[]{28724, 87, 70}));
                if (singleDist != null) {
                    rangeEnds = new JSONArray(Collections.singletonList(singleDist));
                    endCount = 1;
                }
            }

            // Range count is the larger of the distance count and the number of angle pairs, with
            // an odd trailing angle rounded up; e.g. 3 angle entries and 1 distance give max(1, 2)
            // = 2 ranges, and the second range's end angle defaults to 360.
            this.rangeCount = Math.max(endCount, (distCount + 1) / 2);
            if (this.rangeCount == 0) {
                this.ranges = null;
                return;
            }
            this.ranges = new int[this.rangeCount * 3];
            for (int i = 0; i < this.rangeCount; i++) {
                int offset = i * 3;
                // Ranges past the end of the distance list get -1, so only their angles are
                // tested.
                Object distance2 = endCount > 0 ? rangeEnds.opt(i) : null;
                this.ranges[offset] = null != distance2 ? ValueConverter.parse(distance2).getInt() : -1;
                // Missing angle entries default to the full circle, 0 to 360.
                this.ranges[offset + 1] = distCount > 0 ? rangeStarts.optInt(i * 2, 0) : 0;
                this.ranges[offset + 2] = distCount > 0 ? rangeStarts.optInt(i * 2 + 1, 360) : 360;
            }
        } else {
            this.ranges = null;
            this.rangeCount = 0;
            this.requireInside = null;
            this.verticalAxis = null;
        }
    }


    /**
     * Skips when the params are null or empty, when one flag in them is not 1, or when isBlocked
     * reports the ad type.
     */
    public static boolean shouldSkip(JSONObject descript, AdType adType) {
        boolean blocked = null == descript || descript.length() <= 0
                || descript.optInt(decrypt_string.decrypt(new int[]{45254, 181, 191, 181})) != 1
                || isBlocked(adType);
        return blocked;
    }

    private static boolean isBlocked(AdType adType) {
        if (null == adType) {
            return false;
        }
        // Reads an int stored under this prefix plus the ad type id; a value above 10000 is used
        // as a key into UrlConfig, whose value replaces it. Only a final value of 1 blocks, and
        // any exception counts as not blocked.
        String prefix = decrypt_string.decrypt(new int[]{26632, 124, 108, 123, 107, 87});
        try {
            String key = prefix + adType.getId();
            int value = PluginManager.getInstance().getStore()
                    .getInt(key, 0);
            if (value > 10000) {
                value = UrlConfig.getInstance().getInt(String.valueOf(value), 0);
            }
            return value == 1;
        } catch (Exception e) {
            // treated as not blocked
        }
        return false;
    }

    @Override
    public Boolean onMove(View view, MotionEvent event, PointF startPos) {
        // Each new move sequence clears consumed so the distance-gated check in onDrag can run
        // again.
        consumed = false;
        return super.onMove(view, event, startPos);
    }

    @Override
    public boolean hasHandlers() {
        // alwaysHandle makes the handler take part even when the base class has no enable flag,
        // mover or trail.
        return alwaysHandle || super.hasHandlers();
    }

    @Override
    public Boolean onDrag(View view, MotionEvent event, PointF firstPos, PointF currentPos) {
        // Example: deltaX 30 and deltaY 40 give dist 50; with minDistance 40 the check runs once,
        // while with 60 it waits for more movement.
        if (alwaysHandle && !consumed) {
            float deltaY = currentPos.y - firstPos.y;
            float deltaX = currentPos.x - firstPos.x;
            double dist = Math.hypot(deltaY, deltaX);
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{48619, 134, 132, 157, 130, 133, 140, 203, 155, 153, 132, 136, 142, 152, 152, 203,
                    143, 142, 159, 142, 136, 159, 203, 143, 142, 135, 159, 138, 203, 147, 203, 214, 203, 206, 197, 217, 141, 199, 203, 143, 142, 135, 159, 138, 203, 146, 203, 214, 203, 206, 197, 217, 141, 199, 203, 131, 146, 155, 132, 159, 203, 214, 203, 206, 197, 217, 141, 199, 203, 152, 135, 132, 155, 203, 214, 203, 206, 143}), new Object[]{deltaX, deltaY, dist, minDistance});
            if (dist > minDistance) {
                if (!matchesGesture(view, event, firstPos, currentPos)) {
                    // The base onDrag below still runs after the handled mark is cleared.
                    SwipeViewHelper.setHandled(view, false);
                }
                consumed = true;
            }
        }
        return super.onDrag(view, event, firstPos, currentPos);
    }

    @Override
    boolean matchesGesture(View view, MotionEvent event, PointF firstPos, PointF currentPos) {
        if (null == firstPos || null == currentPos) {
            return false;
        }
        if (null != requireInside) {
            if (requireInside) {
                float x = event.getX();
                float y = event.getY();
                if (x < 0 || y < 0 || x > view.getWidth() || y > view.getHeight()) {
                    return false;
                }
            } else {
                float x = event.getX();
                float y = event.getY();
                if (x >= 0 && y >= 0 && x <= view.getWidth() && y <= view.getHeight()) {
                    return false;
                }
            }
        }
        // With no ranges, any gesture that passes the position check matches.
        if (this.rangeCount <= 0) {
            return true;
        }
        float deltaX = currentPos.x - firstPos.x;
        float deltaY = currentPos.y - firstPos.y;
        double distance;
        if (null == verticalAxis) {
            distance = Math.hypot(deltaX, deltaY);
        } else if (verticalAxis) {
            distance = Math.abs(deltaY);
        } else {
            distance = Math.abs(deltaX);
        }
        double angle;
        // With zero movement the angle is undefined, so NaN is used, and any range whose distance
        // test passes then matches whatever its angles are.
        if (deltaX == 0f && deltaY == 0f) {
            angle = Double.NaN;
        } else {
            // Screen y grows downward, so 90 degrees points down; e.g. deltaX 0 and deltaY -10
            // give -90, which is shifted to 270, pointing up.
            angle = Math.atan2(deltaY, deltaX) / Math.PI * 180;
            if (angle < 0) {
                angle += 360;
            }
        }
        for (int i = 0; i < rangeCount; i++) {
            int offset = i * 3;
            int minDist = ranges[offset];
            // With reversed false the distance must be at most the threshold, with reversed true
            // at least it; a failing range is skipped and the next one is tried.
            if (minDist > -1) {
                boolean distanceOk = reversed ? distance >= minDist : distance <= minDist;
                if (!distanceOk) {
                    continue;
                }
            }
            if (Double.isNaN(angle)) {
                return true;
            }
            int minAngle = ranges[offset + 1];
            int maxAngle = ranges[offset + 2];
            // When start is below end the interval is inclusive; otherwise it wraps through 0,
            // e.g. 315 to 45 accepts 350 and 20 but not 90. Equal start and end take the wrap
            // branch and accept every angle.
            if (minAngle < maxAngle) {
                if (angle >= minAngle && angle <= maxAngle) {
                    return true;
                }
            } else if (angle >= minAngle || angle <= maxAngle) {
                return true;
            }
        }
        return false;
    }
}
