package com.bytedance.adsdk.ugeno.recycler.scroll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.ClickListener;
import com.bytedance.adsdk.ugeno.animation2.ComponentParser;
import com.bytedance.adsdk.ugeno.animation2.TouchCallback;
import com.bytedance.adsdk.ugeno.animation2.ViewBuilder;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The list component's adapter: each row is built from the child template its view type names
 * (hash of the child id), bound to the row's data, then handed to the host's binding.
 */
public class ReporterManager extends RecyclerView.Adapter<ReporterManager.ItemViewHolder> {
    private final Context context;
    private final List<ReportSender> items = new ArrayList<>();
    private ClickListener clickCallback;
    private ActionListener eventHandler;
    private TouchCallback touchCallback;
    private BatteryMonitor bindings;
    private BindingListener attachListener;
    private Decorator decorator;
    private Config config;
    private Map<Integer, ComponentParser.TreeNode> viewsByHash;

    public ReporterManager(Context context) {
        this.context = context;
    }

    public void setClickCallback(ClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setEventHandler(ActionListener eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public void setBindings(BatteryMonitor bindings) {
        this.bindings = bindings;
    }

    public void setAttachListener(BindingListener attachListener) {
        this.attachListener = attachListener;
    }

    public void setDecorator(Decorator decorator) {
        this.decorator = decorator;
    }

    public void setViewsByHash(Map<Integer, ComponentParser.TreeNode> viewsByHash) {
        this.viewsByHash = viewsByHash;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void addItems(List<ReportSender> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void updateData(Object data) {
        if (config != null) {
            config.onDataUpdated(data);
        }
    }

    public void notifyRangeInserted(int start, int end) {
        notifyDataSetChanged();
    }

    public void notifyItemUpdated(int position, Object data) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseWidget<View> widget = null;
        ComponentParser.TreeNode node = viewsByHash == null ? null : viewsByHash.get(viewType);
        if (node != null) {
            widget = new ViewBuilder(context).renderNode(node, null);
        }
        if (widget != null) {
            widget.setClickListener(clickCallback);
            widget.setEventHandler(eventHandler);
            widget.setTouchCallback(touchCallback);
        }
        View view = widget != null && widget.getView() != null ? widget.getView() : new FrameLayout(context);
        if (decorator != null) {
            decorator.decorate(view, viewType);
        }
        if (attachListener != null && widget != null) {
            final BaseWidget<View> rowWidget = widget;
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    attachListener.onAttach(rowWidget);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    attachListener.onDetach(rowWidget);
                }
            });
        }
        return new ItemViewHolder(view, widget);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        BaseWidget widget = holder.getRootWidget();
        if (widget != null) {
            widget.bindData(items.get(position).getData());
            widget.render();
        }
        if (bindings != null) {
            bindings.onBind(holder, position);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final BaseWidget rootWidget;

        public ItemViewHolder(View itemView, BaseWidget rootWidget) {
            super(itemView);
            this.rootWidget = rootWidget;
        }

        public BaseWidget getRootWidget() {
            return rootWidget;
        }
    }

    /** Styles a row view as it is created. */
    public interface Decorator {
        void decorate(View view, int viewType);
    }

    /** Told when the list's data is updated. */
    public interface Config {
        void onDataUpdated(Object data);
    }

    /** A row holder with attach callbacks. */
    public interface ItemHolder {
        void onAttached();

        void onDetached();

        View getView();
    }
}
