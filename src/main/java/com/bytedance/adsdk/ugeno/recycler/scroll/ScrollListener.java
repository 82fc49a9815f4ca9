/*
 * Scroll listener for a RecyclerView whose layout manager must be a ci. It decides which item
 * positions count as shown and passes each one to onItemVisible. It also reports reaching the end
 * and forwards scroll states and offsets to abstract callbacks. When state 0 arrives it reports
 * every position from lastPosition to the index from xz; a scroll callback with dy 0 reports again
 * starting from oe. The item at the end index counts only if at least 50 percent of its measured
 * height is visible. DeviceReporter is told about each scroll and each state-0 change.
 */
package com.bytedance.adsdk.ugeno.recycler.scroll;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.component.widget.recycler.ci;
import com.common.decrypt_string;

/**
 * 滚动监听
 * 1、处理滚动状态变化
 * 2、触底监听
 * 3、可见item监听
 * 4、滚动监听
 */
public abstract class ScrollListener extends RecyclerView.p {
    private DeviceReporter callback; // 曝光监听
    /**
     * Start of the next state-0 report; set there and on every dy 0 callback.
     */
    private int lastPosition;
    /**
     * True when the most recent scroll callback had positive dy; used in the end-reached check.
     */
    private boolean scrolling = false;

    public ScrollListener(DeviceReporter callback) {
        this.callback = callback;
    }

    @Override
    public void u(RecyclerView recyclerView, int newState) {
        super.u(recyclerView, newState);
        Log.d(decrypt_string.decrypt(new int[]{44233, 134, 167, 154, 170, 187, 166, 165, 165, 133, 160, 186, 189, 172, 167, 172, 187}), decrypt_string.decrypt(new int[]{9444, 139, 138, 183, 135, 150, 139, 136, 136, 183, 144, 133, 144, 129, 167, 140, 133, 138, 131, 129, 128, 222, 196, 138, 129, 147, 183, 144, 133, 144, 129, 196, 217, 196}) + newState);
        // The cast throws ClassCastException for any other layout manager.
        ci layout = (ci) recyclerView.getLayoutManager();
        // Only state 0 runs the visibility report and end check; every state is still forwarded
        // below.
        if (newState == 0) {
            int endPosition = layout.xz();
            Log.d(decrypt_string.decrypt(new int[]{44233, 134, 167, 154, 170, 187, 166, 165, 165, 133, 160, 186, 189, 172, 167, 172, 187}), decrypt_string.decrypt(new int[]{37787, 253, 242, 233, 232, 239, 210, 239, 254, 246, 203, 244, 232, 242, 239, 242, 244, 245, 187, 166, 187}) + lastPosition + decrypt_string.decrypt(new int[]{47816, 243, 232, 164, 169, 187, 188, 129, 188, 173, 165, 152, 167, 187, 161, 188, 161, 167, 166, 232, 245, 232}) + endPosition);
            int start = Math.min(lastPosition, endPosition);
            //判断最后一个item曝光的程度不能少于50
            if (!isVisibleEnough(layout.f(endPosition), 50)) {
                endPosition--;
            }
            // Example: lastPosition 2, xz gives 6, and item 6 is 30 percent visible, so
            // endPosition becomes 5 and positions 2 to 5 are reported; max with 0 keeps end from
            // going negative.
            int end = Math.max(0, Math.max(endPosition, lastPosition));
            for (int i = start; i <= end; i++) {
                onItemVisible(i, layout.f(i));
                Log.d(decrypt_string.decrypt(new int[]{44233, 134, 167, 154, 170, 187, 166, 165, 165, 133, 160, 186, 189, 172, 167, 172, 187}), decrypt_string.decrypt(new int[]{1542, 105, 104, 85, 101, 116, 105, 106, 106, 85, 114, 103, 114, 99, 69, 110, 103, 104, 97, 99, 98, 60, 38, 117, 110, 105, 113, 38, 118, 105, 117, 38, 59, 38}) + i);
            }
            // The next report starts here, so the last item reported now is reported again next
            // time.
            lastPosition = endPosition;
            int itemCount = layout.sc();
            callback.onIdle(recyclerView);
            // End is reached when the checked end is the final item and the last scroll had
            // positive dy, or when there is exactly one item; a final item under 50 percent
            // visible does not count.
            if ((endPosition == itemCount - 1 && scrolling) || itemCount == 1) {
                onReachEnd();
            }
        }
        dispatchScrollState(recyclerView, newState);
    }

    private int visiblePercent(View view) {
        Rect r = new Rect();
        if (view.getLocalVisibleRect(r)) {
            if (view.getMeasuredHeight() > 0) {
                int visibleHeight = r.height();
                // Integer percent of the measured height that is visible, e.g. 120 of 200 px gives
                // 60; -1 when nothing is visible or the height is 0.
                return visibleHeight * 100 / view.getMeasuredHeight();
            }
        }
        return -1;
    }

    /**
     * 判断item是否可见
     *
     * @param view    view
     * @param percent 可见度
     */
    private boolean isVisibleEnough(View view, int percent) {
        if (view == null) {
            return false;
        }
        Rect r = new Rect();
        // An invisible or detached view fails here without computing a percentage.
        if (view.getLocalVisibleRect(r) && view.getVisibility() == View.VISIBLE) {
            int percentFact = visiblePercent(view);
            return percentFact >= percent;
        }
        return false;
    }

    @Override
    public void u(RecyclerView recyclerView, int dx, int dy) {
        super.u(recyclerView, dx, dy);
        // Only dy 0 reruns the report here; it starts from oe's position and stores it as
        // lastPosition.
        if (dy == 0) {
            ci layoutManager = (ci) recyclerView.getLayoutManager();
            lastPosition = layoutManager.oe();//获取第一个item的位置
            int end = layoutManager.xz();
            // 判断最后一个item曝光的程度不能少于50
            if (!isVisibleEnough(layoutManager.f(end), 50)) {
                end--;
            }
            int lastPos = Math.max(0, Math.max(end, lastPosition));
            for (int i = lastPosition; i <= lastPos; i++) {
                Log.d(decrypt_string.decrypt(new int[]{4847, 160, 129, 188, 140, 157, 128, 131, 131, 163, 134, 156, 155, 138, 129, 138, 157}), decrypt_string.decrypt(new int[]{61116, 211, 210, 239, 223, 206, 211, 208, 208, 217, 216, 134, 156, 207, 212, 211, 203, 156, 204, 211, 207, 156, 129, 156}) + i);
                onItemVisible(i, layoutManager.f(i));
            }
        }
        // Updated on every callback; dy 0 or negative dy sets it false.
        scrolling = dy > 0;
        //曝光上报回调
        callback.onScroll();
        // Forwarded after the reporter, once per scroll callback.
        onScrolled(dx, dy);
    }

    /**
     * 滚动回调
     */
    public abstract void onScrolled(int dx, int dy);

    /**
     * 滚动状态回调
     */
    public abstract void dispatchScrollState(RecyclerView recyclerView, int state);

    /**
     * 触底监听
     */
    public abstract void onReachEnd();

    /**
     * 可见item监听
     */
    public abstract void onItemVisible(int index, View view);
}
