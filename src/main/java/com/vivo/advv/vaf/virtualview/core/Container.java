package com.vivo.advv.vaf.virtualview.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The real view a virtual-view tree is shown in.
 */
public class Container extends FrameLayout implements IContainer {
    private ViewBase mView;

    public Container(Context context) {
        super(context);
    }

    @Override
    public ViewBase getVirtualView() {
        return mView;
    }

    @Override
    public void setVirtualView(ViewBase view) {
        this.mView = view;
        attachViews();
    }

    @Override
    public void attachViews() {
        if (mView == null) {
            return;
        }
        if (mView instanceof Layout) {
            ((Layout) mView).attachViews();
        }
        View root = mView.getNativeView();
        if (root == null) {
            return;
        }
        FrameLayout.LayoutParams lp = Layout.toNative(mView.getComLayoutParams());
        if (root.getParent() == this) {
            root.setLayoutParams(lp);
        } else {
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            addView(root, lp);
        }
        mView.applyVisibility();
    }
}
