/*
 * Shared skeleton for swipe handlers. It parses a common enable flag and an action type, and
 * builds either an EdgeSnapper that moves the view or, only when there is no mover, a TouchTrail
 * that draws the finger path. It then routes the start, move, drag and end callbacks to them
 * around the subclass's matchesGesture. Every callback returns TRUE on a match and null otherwise.
 */
package com.qq.e.dl.l.swipe;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.l.trail.OverlayLayer;
import com.qq.e.dl.l.trail.TouchTrail;

import org.json.JSONObject;

abstract class BaseSwipeHandler implements SwipeHandler {
    private final SwipeConfig config;
    private final boolean enabled;
    private final EdgeSnapper mover;
    private final TouchTrail trail;
    private final int actionType;
    /**
     * Starts true only when the action type is not positive; otherwise onStart must arm it before
     * onDrag can match, and reset restores the initial value.
     */
    private boolean armed;

    public BaseSwipeHandler(SwipeConfig config) {
        this.config = config;
        JSONObject descript = config.params;
        if (null != descript && descript.length() > 0) {
            enabled = descript.optInt(decrypt_string.decrypt(new int[]{63838, 58, 51})) == 1;
            actionType = descript.optInt(decrypt_string.decrypt(new int[]{6180, 77, 73, 74, 64}), 0);
            armed = !isEnabled();
            mover = EdgeSnapper.create(descript);
            trail = null == mover ? TouchTrail.fromJson(descript) : null;
        } else {
            enabled = false;
            trail = null;
            mover = null;
            actionType = 0;
            armed = !isEnabled();
        }
    }

    @Override
    public Boolean onStart(View view, MotionEvent event, PointF firstPos, PointF currentPos) {
        boolean match = false;
        // Only the first onStart after construction or reset arms the handler and runs a match
        // test; later calls return null.
        if (!armed) {
            armed = true;
            match = enabled && matchesGesture(view, event, firstPos, currentPos);
        }
        // On a match the view snaps to its forward target and the trail is wiped.
        if (match && null != mover) {
            mover.snapToEdge(true, view);
        }
        if (match && null != trail) {
            trail.clearTrail(view, event);
        }
        return match ? Boolean.TRUE : null;
    }

    @Override
    public Boolean onMove(View view, MotionEvent event, PointF startPos) {
        // Records the drag origin for the mover and opens a new trail subpath; it never reports a
        // match itself.
        if (null != mover) {
            mover.beginDrag(view, startPos);
        }
        if (null != trail) {
            trail.startTrail(view, event);
        }
        return null;
    }

    abstract boolean matchesGesture(View view, MotionEvent event, PointF firstPos, PointF currentPos);

    @Override
    public Boolean onDrag(View view, MotionEvent event, PointF firstPos, PointF currentPos) {
        // Without a match the view follows the finger and the trail grows; with one the view snaps
        // forward and the trail is cleared.
        boolean match = enabled && armed
                && matchesGesture(view, event, firstPos, currentPos);
        if (null != mover) {
            if (match) {
                mover.snapToEdge(true, view);
            } else {
                mover.followFinger(view, currentPos);
            }
        }
        if (null != trail) {
            if (match) {
                trail.clearTrail(view, event);
            } else {
                trail.extendTrail(view, event);
            }
        }
        return match ? Boolean.TRUE : null;
    }

    @Override
    public Boolean onSwipeEnd(View view, MotionEvent event, PointF firstPos, PointF finalPos) {
        // Unlike onDrag this does not test the enable flag; the mover snaps forward on a match and
        // back otherwise.
        boolean match = armed && matchesGesture(view, event, firstPos, finalPos);
        if (null != mover) {
            mover.snapToEdge(match, view);
        }
        if (null != trail) {
            trail.clearTrail(view, event);
        }
        return match ? Boolean.TRUE : null;
    }

    @Override
    public boolean isEnabled() {
        return actionType > 0;
    }

    @Override
    public int getPriority() {
        // Priority equals the action type, with non-positive values reported as 0.
        return actionType <= 0 ? 0 : actionType;
    }

    @Override
    public SwipeConfig getConfig() {
        return config;
    }

    @Override
    public void reset() {
        armed = !isEnabled();
    }

    @Override
    public boolean hasHandlers() {
        return enabled || null != mover || null != trail;
    }

    @Override
    public OverlayLayer getTrail() {
        if (null != trail) {
            return trail;
        }
        return null;
    }
}
