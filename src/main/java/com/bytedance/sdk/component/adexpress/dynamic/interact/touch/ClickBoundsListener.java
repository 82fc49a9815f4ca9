/*
 * Fires a TouchCallback only for presses that start inside the parent container's on-screen
 * rectangle. The constructor posts a runnable that stores the parent in a soft reference. Until
 * that runnable runs, or after the reference is cleared, ACTION_DOWN measures a null view and gets
 * an empty rectangle. ACTION_DOWN records raw screen coordinates, the time and those bounds, and
 * ACTION_UP compares distance and elapsed time against them to decide whether to call onTrigger.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.interact.TouchCallback;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;

/**
 * 点击边界监听器：按下时记录坐标和父容器的屏幕边界；抬起时若按下点不在边界内则不处理，
 * 否则根据移动距离和按下时长决定是否触发回调。
 */
public class ClickBoundsListener implements View.OnTouchListener {

    private TouchCallback callback;

    /**
     * Press duration in milliseconds under which a release counts as a tap.
     */
    private final int tapTimeout = 200;
    /**
     * Pixel movement per axis under which a slow release still counts as a tap.
     */
    private final int moveTolerance = 3;

    private static int defaultSlop = 10;
    private int slop = defaultSlop;
    private float downX, downY;

    private RectF pressBounds = new RectF();

    private SoftReference<ViewGroup> parentRef = new SoftReference<>(null);

    private long downTime = 0;

    /**
     * An sl of zero or less keeps the default slop of 10.
     */
    public ClickBoundsListener(TouchCallback callback, int sl, ViewGroup parent) {
        this.callback = callback;
        if (sl > 0) {
            this.slop = sl;
        }
        if (parent != null) {
            // The reference is filled in only when the parent's message queue runs this runnable,
            // so a touch arriving earlier sees no parent.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    parentRef = new SoftReference<>(parent);
                }
            });
        }
    }

    /**
     * 获取 View 的屏幕绝对坐标范围。
     */
    private RectF getViewBounds(View view) {
        // An empty RectF contains no point, so a press recorded with no parent is rejected on
        // ACTION_UP.
        if (view == null) {
            return new RectF();
        }
        int[] location = new int[2];
        // Screen coordinates are used so they can be compared with getRawX/getRawY.
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewGroup viewGroup = parentRef.get();
                pressBounds = getViewBounds(viewGroup);
                downX = event.getRawX(); //获取触摸事件触摸位置的原始X坐标
                downY = event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                if (pressBounds != null) {
                    // Only the down point is tested; where the finger is released is not checked
                    // against the bounds.
                    if (!pressBounds.contains(downX, downY)) {
                        return false;
                    }
                }

                float upX = event.getRawX();
                float upY = event.getRawY();

                float disX = Math.abs(upX - downX);
                float disY = Math.abs(upY - downY);

                // This is an OR, so a single axis under slop is enough to enter the timed check.
                // With slop 10, disX 2 and disY 40 still enter it, while moving 15 and 20 skips to
                // the else branch and triggers at once.
                if (disX < slop || disY < slop) {
                    long totalTime = System.currentTimeMillis() - downTime;
                    String info = decrypt_string.decrypt(new int[]{12086, 82, 12}) + totalTime + decrypt_string.decrypt(new int[]{5765, 165, 228, 191}) + disX + decrypt_string.decrypt(new int[]{50260, 116, 54, 110}) + disY;
                    Logger2.info(decrypt_string.decrypt(new int[]{42339, 15, 10, 14, 10, 23, 23, 12, 22, 0, 11}), info);
                    // Held for 500 ms and moved 2 by 1, this triggers; held for 500 ms and moved 5
                    // by 1, it does not.
                    if (totalTime < tapTimeout || (disX < moveTolerance && disY < moveTolerance)) {
                        if (callback != null) {
                            callback.onTrigger();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onTrigger();
                    }
                }
                break;
        }
        // Every event other than a rejected release is consumed, including ACTION_MOVE, which is
        // otherwise ignored.
        return true;
    }

}
