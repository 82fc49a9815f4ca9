/*
 * Container widget that shows a list of ReportSender items in a RecyclerView. Setters store
 * bindings, listeners, items and child click actions in fields. render then builds a fresh
 * ReporterManager adapter from all of them and attaches the layout manager, a spacing decoration
 * and a scroll listener that forwards to the ScrollCallback. Children are not added as views; only
 * their click actions are kept by view-id hash for the adapter. Configuring setters should run
 * before render, while appendItems, updateItem and setAdapterConfig rely on the adapter render
 * creates.
 */
package com.bytedance.adsdk.ugeno.recycler.scroll;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.layout.ViewContainer;
import com.bytedance.adsdk.ugeno.animation2.ComponentParser.TreeNode;
import com.bytedance.adsdk.ugeno.util.DimensionUtils;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.component.widget.recycler.ci;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecyclerComponent extends ViewContainer<RecyclerView> {
    private ReporterManager adapter;//适配器
    private RecyclerView.dr layoutManager;//布局管理器
    private BatteryMonitor bindings; // 数据绑定
    private BindingListener attachListener;
    private ReporterManager.Decorator decorator;//装饰器
    /**
     * Keyed by the hashCode of each child's view id, so two ids with equal hash codes overwrite
     * each other's click action.
     */
    private Map<Integer, TreeNode> viewsByHash = new HashMap<>();
    private ScrollCallback listener;
    private List<ReportSender> items;

    public RecyclerComponent(Context context) {
        super(context);
    }

    public void setBindings(BatteryMonitor bind) {
        bindings = bind;
        // Also updates an existing adapter, so bindings set after render take effect without
        // another render.
        if (adapter != null) {
            adapter.setBindings(bind);
        }
    }

    public void setBindings(BindingListener listener) {
        // Only stored; the adapter receives this listener at the next render.
        attachListener = listener;
    }

    @Override
    public RecyclerView createContentView() {
        return new RecyclerView(context);
    }

    @Override
    public void render() {
        super.render();
        // Each render replaces the adapter and copies the current fields into it, so items
        // appended earlier are re-added from the items field.
        adapter = new ReporterManager(context);
        adapter.setClickCallback(clickCallback);
        adapter.setEventHandler(eventHandler);
        adapter.setTouchCallback(touchCallback);
        adapter.setBindings(bindings);
        adapter.setAttachListener(attachListener);
        adapter.setDecorator(decorator);
        adapter.setViewsByHash(viewsByHash);
        // items is still null here if setItems was never called.
        adapter.addItems(items);
        // layoutManager is assigned only by applyAttribute for one key and value combination;
        // otherwise null is passed.
        contentView.setLayoutManager(layoutManager);
        contentView.setAdapter(adapter);
        // The spacing is 10 dp converted to pixels; the decoration and the scroll listener below
        // are each passed to u on every render call.
        contentView.u(new SpacingDecoration((int) DimensionUtils.dpToPx(context, 10.0F)));
        contentView.u(new ScrollListener(new DeviceReporter()) {
            @Override
            public void onScrolled(int dx, int dy) {
                // listener is read when each event arrives, so setListener also works after
                // render.
                if (listener != null) {
                    listener.onScrolled(dx, dy);
                }
            }

            @Override
            public void dispatchScrollState(RecyclerView recyclerView, int state) {
                if (listener != null) {
                    listener.onScrollStateChange(recyclerView, state);
                }
            }

            @Override
            public void onReachEnd() {
                if (listener != null) {
                    listener.onReachEnd();
                }
            }

            @Override
            public void onItemVisible(int index, View view) {
                // Drops positions outside the items list, e.g. index 5 when there are 5 items.
                if (listener == null || index < 0 || items == null || index > items.size() - 1) {
                    return;
                }
                ReportSender item = items.get(index);
                listener.onItemVisible(index, view, item);
            }
        });
    }

    public void setListener(ScrollCallback callback) {
        listener = callback;
    }

    @Override
    public void bindData(JSONObject json) {
        super.bindData(json);
    }

    public void setItems(List<ReportSender> list) {
        items = list;
    }

    /**
     * Does nothing before render or for empty input. With 10 items and 3 appended, start is 10 and
     * the second argument is 13, the new total size.
     */
    public void appendItems(List<ReportSender> appendData) {
        if (adapter == null || appendData == null || appendData.isEmpty()) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        int start = items.size();
        items.addAll(appendData);
        adapter.addItems(appendData);
        adapter.notifyRangeInserted(start, items.size());
    }

    public void updateItem(int position, Object data) {
        if (adapter != null) {
            // The adapter receives only the data; the position is used just for the notification.
            adapter.updateData(data);
            adapter.notifyItemUpdated(position, data);
        }
    }

    public void setAdapterConfig(ReporterManager.Config config) {
        // Calls the adapter directly, so render must have run first.
        adapter.setConfig(config);
    }

    @Override
    public void addChild(BaseWidget child, ViewGroup.LayoutParams params) {
        // Expects a non-null child with a non-null view id; params are not used.
        children.add(child);
        viewsByHash.put(child.getViewId().hashCode(), child.getClickAction());
    }

    @Override
    public void addChild(BaseWidget child) {
        if (child == null) {
            return;
        }
        children.add(child);
        if (child.getViewId() != null) {
            int id = child.getViewId().hashCode();
            viewsByHash.put(id, child.getClickAction());
        }
    }

    @Override
    public MarginParams applyTransform() {
        return null;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams lp) {

    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);
        // Only this key with a value other than one fixed string creates a ci; that string leaves
        // any earlier layout manager in place.
        if (key.equals(decrypt_string.decrypt(new int[]{39504, 60, 49, 41, 63, 37, 36, 4, 41, 32, 53}))
                && !TextUtils.equals(decrypt_string.decrypt(new int[]{17691, 124, 105, 114, 127}), value)) {
            layoutManager = new ci(context);
        }
    }

    /**
     * 间距装饰
     */
    private static class SpacingDecoration extends RecyclerView.lb implements ReporterManager.ItemHolder {
        /**
         * Pixel gap applied on the left, right and bottom of every item, and on the top only where
         * parent.ln(view) returns 0, so vertical gaps are not doubled.
         */
        private int spacing;

        public SpacingDecoration(int space) {
            spacing = space;
        }

        @Override
        public void u(Rect outRect, View view, RecyclerView parent, RecyclerView.oz state) {
            super.u(outRect, view, parent, state);
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            if (parent.ln(view) == 0) {
                outRect.top = spacing;
            }
        }

        @Override
        public void onAttached() {
        }

        @Override
        public void onDetached() {
        }


        /**
         * The ItemHolder methods are empty, and getView returns null.
         */
        @Override
        public View getView() {
            return null;
        }
    }

    /**
     * 滚动监听
     */
    public interface ScrollCallback {
        /**
         * 滚动回调
         */
        void onScrolled(int dx, int dy);

        /**
         * 滚动状态回调
         */
        void onScrollStateChange(RecyclerView recyclerView, int state);

        /**
         * 触底监听
         */
        void onReachEnd();

        /**
         * item曝光监听
         */
        void onItemVisible(int index, View view, ReportSender data);
    }
}
