package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicElement;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;

/**
 * Base of the views a dynamic template is drawn with: each draws one node of the laid-out tree,
 * placed in its parent at the node's x (right) and y (bottom) with the node's size, all in dp.
 */
public abstract class DynamicBaseWidget extends FrameLayout implements DynamicWidget {
    protected DynamicRootView dynamicRootView;
    protected LayoutNode2 layoutNode;
    protected boolean canUseSensor;

    public DynamicBaseWidget(Context context) {
        super(context);
    }

    public DynamicBaseWidget(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context);
        this.dynamicRootView = dynamicRootView;
        this.layoutNode = layoutNode;
    }

    public LayoutNode2 getLayoutNode() {
        return layoutNode;
    }

    public void setCanUseSensor(boolean canUseSensor) {
        this.canUseSensor = canUseSensor;
    }

    public boolean isCanUseSensor() {
        return canUseSensor;
    }

    /** The node's place and size as layout params of the parent widget. */
    public LayoutParams buildLayoutParams() {
        LayoutParams lp = new LayoutParams(px(layoutNode.getWidth()), px(layoutNode.getHeight()));
        lp.leftMargin = px(layoutNode.getRight());
        lp.topMargin = px(layoutNode.getBottom());
        return lp;
    }

    protected int px(float dp) {
        return Float.isNaN(dp) ? 0 : (int) DisplayUtils.dpToPx(getContext(), dp);
    }

    /** Fills the widget from its node; a widget that returns false is left out of the tree. */
    public boolean build() {
        return true;
    }

    /** The view the children of this node are added to. */
    public ViewGroup getChildContainer() {
        return this;
    }

    protected DynamicElement getElement() {
        return layoutNode == null ? null : layoutNode.getElement();
    }

    /** The node's resolved content: the text, or the URL of an image or video. */
    protected String getContent() {
        DynamicElement element = getElement();
        return element == null || element.getExtra() == null ? "" : element.getExtra();
    }

    /** Fills the widget with one view of its own. */
    protected <T extends View> T addContent(T view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Makes the view report its clicks to the root view with this element's type code. */
    protected void reportClicks(View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicRootView != null) {
                    DynamicElement element = getElement();
                    dynamicRootView.onWidgetClick(DynamicBaseWidget.this, element == null ? -1 : element.getTypeCode());
                }
            }
        });
    }

    @Override
    public void cancel() {
        clearAnimation();
    }
}
