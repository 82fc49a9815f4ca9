package com.bytedance.sdk.component.widget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list view for the template engine: it lays its adapter's rows out one after another (the
 * layout manager's orientation), with the spacing its item decorations ask for, and tells its
 * scroll listeners of scroll state changes.
 */
public class RecyclerView extends LinearLayout {
    private dr layoutManager;
    private Adapter adapter;
    private final List<lb> decorations = new ArrayList<>();
    private final List<p> scrollListeners = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(dr layout) {
        this.layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
            setOrientation(layout.getOrientation());
        }
    }

    public dr getLayoutManager() {
        return layoutManager;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        populate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** addItemDecoration */
    public void u(lb decoration) {
        decorations.add(decoration);
        populate();
    }

    /** addOnScrollListener */
    public void u(p listener) {
        scrollListeners.add(listener);
    }

    /** The adapter position of a row view, or -1. */
    public int ln(View view) {
        return indexOfChild(view);
    }

    public void scrollToPosition(int position) {
        View row = getChildAt(position);
        if (row == null) {
            return;
        }
        scrollTo(getOrientation() == HORIZONTAL ? row.getLeft() : 0, getOrientation() == HORIZONTAL ? 0 : row.getTop());
        for (p listener : new ArrayList<>(scrollListeners)) {
            listener.u(this, 0, 0);
            listener.u(this, 0);
        }
    }

    /** The list's scroll state: 0 (idle), it has no fling or drag of its own. */
    public int getScrollState() {
        return 0;
    }

    /** Whether a layout pass is running: the rows are built synchronously in populate, so never while others run. */
    public boolean isComputingLayout() {
        return false;
    }

    @SuppressWarnings("unchecked")
    void populate() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        oz state = new oz();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View row = holder.itemView;
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(row, lp);
            Rect offsets = new Rect();
            for (lb decoration : decorations) {
                Rect r = new Rect();
                decoration.u(r, row, this, state);
                offsets.left += r.left;
                offsets.top += r.top;
                offsets.right += r.right;
                offsets.bottom += r.bottom;
            }
            lp.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            row.setLayoutParams(lp);
        }
    }

    /** LayoutManager */
    public abstract static class dr {
        RecyclerView recyclerView;

        public abstract int getOrientation();
    }

    /** ItemDecoration: the offsets around a row. */
    public static class lb {
        public void u(Rect outRect, View view, RecyclerView parent, oz state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** State of a layout pass. */
    public static class oz {
    }

    /** OnScrollListener */
    public abstract static class p {
        public void u(RecyclerView recyclerView, int newState) {
        }

        public void u(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.populate();
            }
        }
    }
}
