/*
 * Decides, for each touch sequence, whether to fire a tap action, a swipe action or neither.
 * ACTION_DOWN records the position, and ACTION_UP or ACTION_CANCEL compares the release with it. A
 * release within 10 px on both axes fires swipeNode when clickable is true. Otherwise a threshold
 * of 0 fires clickNode at once, and any other threshold is checked against the movement in dp,
 * measured along the configured direction. Threshold and direction are read from clickNode's JSON
 * when the handler is constructed. The three-argument constructor stores its node as clickNode and
 * leaves swipeNode null.
 */
package com.bytedance.adsdk.ugeno.layout.gesture;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.util.DimensionUtils;
import com.common.decrypt_string;

public class SwipeHandler {
    private TreeNode clickNode;
    private TreeNode swipeNode;
    /**
     * Float.MIN_VALUE marks that no down position has been recorded since the last reset.
     */
    private float downX = Float.MIN_VALUE;
    private float downY = Float.MIN_VALUE;
    /**
     * In dp, because the release deltas are converted with pxToDp before being compared.
     */
    private int threshold = 0;
    private String direction;
    private boolean clickable;
    private Context context;

    public SwipeHandler(Context context, TreeNode clickNode, TreeNode swipeNode, boolean clickable) {
        this.context = context;
        this.clickNode = clickNode;
        this.swipeNode = swipeNode;
        this.clickable = clickable;
        parseConfig();
    }

    public SwipeHandler(Context context, TreeNode swipeNode, boolean clickable) {
        this.context = context;
        this.clickNode = swipeNode;
        this.clickable = clickable;
        parseConfig();
    }

    private void parseConfig() {
        if (clickNode == null) {
            return;
        }
        // optInt gives 0 for a missing key, and a threshold of 0 makes every release that is not a
        // tap fire clickNode.
        threshold = clickNode.getJson().optInt(decrypt_string.decrypt(new int[]{29881 ,202 ,213 ,208 ,221 ,220 ,237 ,209 ,203 ,220 ,202 ,209 ,214 ,213 ,221}));
        direction = clickNode.getJson().optString(decrypt_string.decrypt(new int[]{25853 ,142 ,145 ,148 ,153 ,152 ,185 ,148 ,143 ,152 ,158 ,137 ,148 ,146 ,147}));
    }

    public void resetPosition() {
        downX = Float.MIN_VALUE;
        downY = Float.MIN_VALUE;
    }

    /**
     * Returns false when there is no recorded down position or the movement falls short of the
     * threshold, and true in every other case, including down and move events.
     */
    public boolean onTouch(ActionListener listener, BaseWidget widget, MotionEvent event) {
        float upX, upY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // a release or a cancelled gesture requires a recorded down position
                if (downX == Float.MIN_VALUE || downY == Float.MIN_VALUE) {
                    return false;
                }
                upX = event.getX();
                upY = event.getY();
                // Tap test in raw px: a down at (100,100) and an up at (105,92) differ by 5 and 8,
                // both at most 10, so this counts as a tap.
                if (clickable && Math.abs(upX - downX) <= 10 && Math.abs(upY - downY) <= 10 && listener != null) {
                    resetPosition();
                    listener.onAction(swipeNode, widget, widget);
                    return true;
                }

                // With no threshold set, direction is ignored and any non-tap release counts as a
                // swipe.
                if (threshold == 0 && listener != null) {
                    resetPosition();
                    listener.onAction(clickNode, widget, widget);
                    return true;
                }

                // pxToDp returns an int, so fractional dp are dropped before the comparison.
                int deltaX = DimensionUtils.pxToDp(context, upX - downX);
                int deltaY = DimensionUtils.pxToDp(context, upY - downY);
                // One direction value measures the negated vertical delta, so only movement toward
                // smaller y counts. Another measures the vertical delta and a third the negated
                // horizontal delta. One value keeps the horizontal delta as it is, and any other
                // value uses the straight-line distance.
                if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{29046 ,3 ,6}))) {
                    deltaX = -deltaY;
                } else if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{52136 ,204 ,199 ,223 ,198}))) {
                    deltaX = deltaY;
                } else if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{38905 ,149 ,156 ,159 ,141}))) {
                    deltaX = -deltaX;
                } else if (!TextUtils.equals(direction, decrypt_string.decrypt(new int[]{776 ,122 ,97 ,111 ,96 ,124}))) {
                    // Straight-line example: deltas of 30 and 40 dp give 50, which is truncated to
                    // an int.
                    deltaX = (int) Math.abs(Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2)));
                }

                // Movement against the configured direction gives a negative value, so it fails
                // any positive threshold.
                if (deltaX < threshold) {
                    // 没有达到滑动阈值
                    resetPosition();
                    return false;
                }


                if (listener != null) {
                    resetPosition();
                    listener.onAction(clickNode, widget, widget);
                    return true;
                }
                // When there is no listener the gesture is still consumed: the position is reset
                // and the method returns true below.
                resetPosition();
                break;
            // Returning true for the down event, via the final return, keeps the later events of
            // the gesture coming to this handler.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            // Move and other events are ignored but still consumed by the final return true.
            default:
                break;


        }
        // 点击事件不用向下传递了
        return true;
    }
}
