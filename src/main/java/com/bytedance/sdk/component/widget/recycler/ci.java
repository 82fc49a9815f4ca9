package com.bytedance.sdk.component.widget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The linear layout manager: rows one after another, and which of them are on screen.
 */
public class ci extends RecyclerView.dr {
    private final Context context;
    private final int orientation;

    public ci(Context context) {
        this(context, LinearLayout.VERTICAL);
    }

    public ci(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    /** findFirstVisibleItemPosition, -1 when none shows. */
    public int oe() {
        for (int i = 0; i < sc(); i++) {
            if (isShown(f(i))) {
                return i;
            }
        }
        return -1;
    }

    /** findLastVisibleItemPosition, -1 when none shows. */
    public int xz() {
        for (int i = sc() - 1; i >= 0; i--) {
            if (isShown(f(i))) {
                return i;
            }
        }
        return -1;
    }

    /** findViewByPosition */
    public View f(int position) {
        return recyclerView == null ? null : recyclerView.getChildAt(position);
    }

    /** getItemCount */
    public int sc() {
        return recyclerView == null ? 0 : recyclerView.getChildCount();
    }

    private static boolean isShown(View view) {
        return view != null && view.getLocalVisibleRect(new Rect());
    }
}
