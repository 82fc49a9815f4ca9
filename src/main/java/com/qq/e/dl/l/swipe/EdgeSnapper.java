/*
 * Moves a view by translation while the finger drags it, and animates it to a resting spot when a
 * gesture ends. It is created only when a params flag equals 1. beginDrag must run before
 * followFinger because it sets dragStart; its first call also attaches both RangeBounds to the
 * view and caches the parent size that snapToEdge uses. followFinger applies zero-duration moves
 * limited by forwardBounds, and snapToEdge animates over the configured duration to targets from
 * backwardBounds.
 */
package com.qq.e.dl.l.swipe;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.common.decrypt_string;

import org.json.JSONObject;

class EdgeSnapper {
    /**
     * Drag mode: 0 both axes, 1 horizontal, 2 vertical, 3 to 6 capped vertical or horizontal;
     * other values ignore drags.
     */
    private final int direction;
    private final RangeBounds forwardBounds;
    private final int forwardSnap;
    private final int backwardSnap;
    private final RangeBounds backwardBounds;
    /**
     * Animation length for snapToEdge; negative config values are clamped to 0.
     */
    private final int duration;
    private PointF dragStart;
    private int parentWidth = 0;
    private int parentHeight = 0;
    /**
     * Ensures bounds are attached and the parent size is read only on the first beginDrag.
     */
    private boolean started;

    private EdgeSnapper(JSONObject descript) {
        this.direction = descript.optInt(decrypt_string.decrypt(new int[]{28313, 253, 253}), 0);
        this.forwardBounds = new RangeBounds(descript.optJSONArray(decrypt_string.decrypt(new int[]{19957, 145, 148})), true);
        this.forwardSnap = descript.optInt(decrypt_string.decrypt(new int[]{53755, 154, 159, 136}), 0);
        this.backwardSnap = descript.optInt(decrypt_string.decrypt(new int[]{18764, 45, 40, 42}), 0);
        this.backwardBounds = new RangeBounds(descript.optJSONArray(decrypt_string.decrypt(new int[]{29653, 180, 180})), false);
        int duration = descript.optInt(decrypt_string.decrypt(new int[]{24623, 78, 91}));
        if (duration <= 0) {
            duration = 0;
        }
        this.duration = duration;
    }

    static EdgeSnapper create(JSONObject descript) {
        boolean enabled = descript.optInt(decrypt_string.decrypt(new int[]{50383, 171, 168})) == 1;
        if (enabled) {
            return new EdgeSnapper(descript);
        }
        return null;
    }

    /**
     * A non-null target is returned unchanged; for a null target the axis is pulled to the nearest
     * backward bound if the view lies outside it, else null leaves the axis alone. E.g. bounds
     * -50..50 with translation 80 give 50.
     */
    private Float clampTranslation(View view, Float translation, boolean horizontal) {
        if (translation != null) {
            return translation;
        }
        float orientate = horizontal ? view.getTranslationX() : view.getTranslationY();
        float min = horizontal ? backwardBounds.getMinX() : backwardBounds.getMinY();
        float max = horizontal ? backwardBounds.getMaxX() : backwardBounds.getMaxY();
        if (orientate < min) {
            return min;
        } else if (orientate > max) {
            return max;
        }
        return translation;
    }

    /**
     * Null stays null and an in-range value passes through; an out-of-range value becomes the
     * nearer bound, unless the view already sits there, when null avoids a redundant move. E.g.
     * bounds 0..100, value 130, view at 100 gives null.
     */
    private Float snapToBounds(View view, Float translation, boolean horizontal) {
        if (null == translation) {
            return null;
        }
        float min = horizontal ? forwardBounds.getMinX() : forwardBounds.getMinY();
        float max = horizontal ? forwardBounds.getMaxX() : forwardBounds.getMaxY();
        float orientate = horizontal ? view.getTranslationX() : view.getTranslationY();
        if (translation < min) {
            if (orientate != min) {
                return min;
            }
        } else if (translation > max) {
            if (orientate != max) {
                return max;
            }
        } else {
            return translation;
        }
        return null;
    }

    void followFinger(View view, PointF cur) {
        Float deltaY = null;
        Float deltaX;
        switch (direction) {
            case 1:
                deltaX = cur.x - dragStart.x;
                break;
            case 3:
                // Cases 3 and 4 bound the vertical value by the negated current translation, from
                // above and below; cases 5 and 6 do the same horizontally.
                deltaY = Math.min(cur.y - dragStart.y, -view.getTranslationY());
                deltaX = null;
                break;
            case 4:
                deltaY = Math.max(cur.y - dragStart.y, -view.getTranslationY());
                deltaX = null;
                break;
            case 5:
                deltaX = Math.min(cur.x - dragStart.x, -view.getTranslationX());
                break;
            case 6:
                deltaX = Math.max(cur.x - dragStart.x, -view.getTranslationX());
                break;
            case 2:
                deltaY = cur.y - dragStart.y;
                deltaX = null;
                break;
            case 0:
                deltaX = cur.x - dragStart.x;
                deltaY = cur.y - dragStart.y;
                break;
            default:
                return;
        }
        Float x = snapToBounds(view, deltaX, true);
        Float y = snapToBounds(view, deltaY, false);
        // Animates only when at least one axis changed; the zero duration applies the move at
        // once.
        if (x != null || y != null) {
            ViewPropertyAnimator action = view.animate();
            if (x != null) {
                action.translationX(x);
            }
            if (y != null) {
                action.translationY(y);
            }
            action.setDuration(0).start();
        }
    }

    void snapToEdge(boolean forward, View view) {
        // Forward and backward gestures use separate snap codes, and 0 disables snapping.
        int orientation = forward ? forwardSnap : backwardSnap;
        if (orientation == 0) {
            return;
        }
        // deltaY holds the horizontal target, deltaX the vertical one
        Float deltaX = null;
        Float deltaY = null;
        switch (orientation) {
            case 1:
                float x = view.getTranslationX();
                // Compares the view's centre with the parent's middle, e.g. left 300, translation
                // 0, width 200 and parent 800 give 400, not above 400, so minX is used.
                if (view.getLeft() + x + view.getWidth() / 2f > parentWidth / 2f) {
                    deltaY = backwardBounds.getMaxX();
                } else {
                    deltaY = backwardBounds.getMinX();
                }
                break;
            case 2:
                float y = view.getTranslationY();
                if (view.getTop() + y + view.getHeight() / 2f > parentHeight / 2f) {
                    deltaX = backwardBounds.getMaxY();
                } else {
                    deltaX = backwardBounds.getMinY();
                }
                break;
            case 3:
                deltaX = backwardBounds.getMinY();
                break;
            case 4:
                deltaX = backwardBounds.getMaxY();
                break;
            case 5:
                deltaY = backwardBounds.getMinX();
                break;
            case 6:
                deltaY = backwardBounds.getMaxX();
                break;
            case 7:
                // Code 7 returns the view to zero translation on both axes.
                deltaY = 0f;
                deltaX = 0f;
                break;
            default:
                return;
        }

        // An axis with no target is corrected only when the view currently lies outside
        // backwardBounds.
        Float x = clampTranslation(view, deltaY, true);
        Float y = clampTranslation(view, deltaX, false);
        ViewPropertyAnimator animator = view.animate();
        if (x != null) {
            animator.translationX(x);
        }
        if (y != null) {
            animator.translationY(y);
        }
        animator.setDuration(duration).start();
    }

    void beginDrag(View view, PointF startPos) {
        // Subtracting the current translation makes cur minus dragStart continue from where the
        // view already sits.
        dragStart = new PointF(startPos.x - view.getTranslationX(), startPos.y - view.getTranslationY());
        if (started) {
            return;
        }
        started = true;
        forwardBounds.attach(view);
        backwardBounds.attach(view);
        View parent = (View) view.getParent();
        parentWidth = parent.getWidth();
        parentHeight = parent.getHeight();
    }
}
