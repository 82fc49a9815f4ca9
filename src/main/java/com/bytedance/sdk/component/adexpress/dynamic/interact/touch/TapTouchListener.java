/*
 * Calls a TouchCallback when a finger lifts from the view, in one of two modes. If dismissOnTap is
 * false and a callback exists, every ACTION_UP triggers it. Otherwise the straight-line distance
 * between the down and up points, in view-local pixels, is converted with DisplayUtils.pxToDp and
 * must exceed slop. The down coordinates are kept in fields between the two events, so a release
 * without a preceding press uses whatever values were left from the last gesture.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.interact.TouchCallback;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

/**
 * 触摸监听器：dismissOnTap 为 false 且有回调时，手指抬起即触发 TouchCallback；
 * 否则计算按下到抬起的移动距离，超过 10dp 时才触发。
 */
public class TapTouchListener implements View.OnTouchListener {

    private final TouchCallback callback;
    private final boolean dismissOnTap;
    /**
     * View-local coordinates from getX/getY, not screen coordinates.
     */
    private float downX, downY, upX, upY;
    /**
     * Threshold compared against the pxToDp-converted distance, not against raw pixels.
     */
    private final int slop = 10;

    /**
     * @param callback      触摸回调
     * @param dismissOnTap  false 表示抬起即触发回调，true 表示需要移动超过 10dp 才触发
     */
    public TapTouchListener(TouchCallback callback, boolean dismissOnTap) {
        this.callback = callback;
        this.dismissOnTap = dismissOnTap;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 手指按下，记录按下坐标。
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                Logger2.debug(decrypt_string.decrypt(new int[]{1029, 83, 100, 105, 108, 97, 100, 113, 96, 86, 105, 108, 97, 96, 80, 117, 81, 106, 112, 102, 109}), decrypt_string.decrypt(new int[]{6933, 120, 70, 97, 116, 103, 97, 77, 47, 53}), downX, decrypt_string.decrypt(new int[]{48315, 151, 155, 214, 232, 207, 218, 201, 207, 226, 129, 155}) + downY);
                break;
            // 手指抬起，判断是否触发回调。
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                Logger2.debug(decrypt_string.decrypt(new int[]{1029, 83, 100, 105, 108, 97, 100, 113, 96, 86, 105, 108, 97, 96, 80, 117, 81, 106, 112, 102, 109}), decrypt_string.decrypt(new int[]{29022, 51, 27, 48, 58, 6, 100, 126}), upX, decrypt_string.decrypt(new int[]{43204, 232, 228, 169, 129, 170, 160, 157, 254, 228}) + upY);
                // A null callback also takes this branch. The distance is then computed and
                // logged, but nothing fires because of the check before onTrigger.
                if (dismissOnTap || callback == null) {
                    // 计算按下到抬起的移动距离（dp）。
                    float movingX = upX - downX;
                    float movingY = upY - downY;
                    // Euclidean distance: moving 30 px across and 40 px down gives 50 px, whatever
                    // the direction.
                    float movingDistance = (float) Math.sqrt(movingX * movingX + movingY * movingY);
                    Logger2.debug(decrypt_string.decrypt(new int[]{1029, 83, 100, 105, 108, 97, 100, 113, 96, 86, 105, 108, 97, 96, 80, 117, 81, 106, 112, 102, 109}), decrypt_string.decrypt(new int[]{2754, 177, 174, 171, 166, 167, 134, 171, 177, 182, 163, 172, 161, 167, 146, 186, 248, 226}), movingDistance);
                    // AdContextHolder supplies the context for the conversion, so it needs to hold
                    // one before any release arrives.
                    float movingDpDistance = DisplayUtils.pxToDp(AdContextHolder.getContext(), Math.abs(movingDistance));
                    Logger2.debug(decrypt_string.decrypt(new int[]{1029, 83, 100, 105, 108, 97, 100, 113, 96, 86, 105, 108, 97, 96, 80, 117, 81, 106, 112, 102, 109}), decrypt_string.decrypt(new int[]{14124, 95, 64, 69, 72, 73, 104, 69, 95, 88, 77, 66, 79, 73, 104, 92, 22}), movingDpDistance, decrypt_string.decrypt(new int[]{18171, 219, 154, 149, 159, 219}), decrypt_string.decrypt(new int[]{4520, 197, 251, 196, 193, 204, 205, 252, 192, 218, 205, 219, 192, 199, 196, 204, 146}), slop);
                    // The comparison is strict, so a converted distance of exactly 10 does not
                    // trigger.
                    if (movingDpDistance > slop) {
                        if (callback != null) {
                            callback.onTrigger();
                            Logger2.info(decrypt_string.decrypt(new int[]{1029, 83, 100, 105, 108, 97, 100, 113, 96, 86, 105, 108, 97, 96, 80, 117, 81, 106, 112, 102, 109}), decrypt_string.decrypt(new int[]{14156, 56, 62, 37, 43, 43, 41, 62, 108, 33, 5, 34, 56, 41, 62, 45, 47, 56, 0, 37, 63, 56, 41, 34, 41, 62, 98, 35, 34, 5, 34, 56, 41, 62, 45, 47, 56, 24, 35, 57, 47, 36, 100, 101}));
                        }
                    }
                } else {
                    // The callback is non-null here, because this branch runs only when
                    // dismissOnTap is false and a callback exists.
                    callback.onTrigger();
                    Logger2.info(decrypt_string.decrypt(new int[]{1029, 83, 100, 105, 108, 97, 100, 113, 96, 86, 105, 108, 97, 96, 80, 117, 81, 106, 112, 102, 109}), decrypt_string.decrypt(new int[]{9783, 90, 126, 89, 67, 82, 69, 86, 84, 67, 97, 86, 91, 94, 83, 86, 67, 82, 23, 94, 68, 23, 81, 86, 91, 68, 82, 27, 23, 67, 69, 94, 80, 80, 82, 69, 23, 90, 126, 89, 67, 82, 69, 86, 84, 67, 123, 94, 68, 67, 82, 89, 82, 69, 25, 88, 89, 126, 89, 67, 82, 69, 86, 84, 67, 99, 88, 66, 84, 95, 31, 30}));
                }
                break;
        }
        // Every event is consumed, including ACTION_MOVE and ACTION_CANCEL, which fall through the
        // switch without any action.
        return true;
    }
}
