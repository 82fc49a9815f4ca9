package com.vivo.advv.vaf.virtualview.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.ViewFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that holds child views; its native view is a frame the children are placed in by their
 * size and margins.
 */
public class Layout extends ViewBase {

    /**
     * Size (-1 match parent, -2 wrap content, else pixels) and margins of a view in its layout.
     */
    public static class Params {
        public int mLayoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int mLayoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int mLayoutMarginLeft;
        public int mLayoutMarginTop;
        public int mLayoutMarginRight;
        public int mLayoutMarginBottom;
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new Layout(context, viewCache);
        }
    }

    protected final List<ViewBase> mSubViews = new ArrayList<>();
    protected int mPaddingTop;
    private FrameLayout mNative;

    public Layout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mParams = new Params();
    }

    public Params generateParams(ViewFactory factory) {
        return new Params();
    }

    public void addView(ViewBase view) {
        if (view == null) {
            return;
        }
        if (view.getComLayoutParams() == null) {
            view.setComLayoutParams(new Params());
        }
        view.setParent(this);
        mSubViews.add(view);
        attachChild(view);
    }

    public List<ViewBase> getSubViews() {
        return mSubViews;
    }

    public int getComPaddingTop() {
        return mPaddingTop;
    }

    public void setComPaddingTop(int paddingTop) {
        this.mPaddingTop = paddingTop;
        if (mNative != null) {
            mNative.setPadding(mNative.getPaddingLeft(), paddingTop, mNative.getPaddingRight(), mNative.getPaddingBottom());
        }
    }

    @Override
    public View getNativeView() {
        if (mNative == null && mContext != null) {
            mNative = new FrameLayout(mContext.forViewConstruction());
            mNative.setPadding(0, mPaddingTop, 0, 0);
            applyVisibility();
            for (ViewBase child : mSubViews) {
                attachChild(child);
            }
        }
        return mNative;
    }

    private void attachChild(ViewBase child) {
        if (mNative == null) {
            return;
        }
        View view = child.getNativeView();
        if (view == null) {
            return;
        }
        FrameLayout.LayoutParams lp = toNative(child.getComLayoutParams());
        if (view.getParent() == mNative) {
            view.setLayoutParams(lp);
        } else {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mNative.addView(view, lp);
        }
        child.applyVisibility();
    }

    static FrameLayout.LayoutParams toNative(Params params) {
        Params p = params != null ? params : new Params();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(p.mLayoutWidth, p.mLayoutHeight);
        lp.leftMargin = p.mLayoutMarginLeft;
        lp.topMargin = p.mLayoutMarginTop;
        lp.rightMargin = p.mLayoutMarginRight;
        lp.bottomMargin = p.mLayoutMarginBottom;
        return lp;
    }

    /**
     * Places every child's native view again with its current parameters and visibility.
     */
    public void attachViews() {
        getNativeView();
        for (ViewBase child : mSubViews) {
            attachChild(child);
            if (child instanceof Layout) {
                ((Layout) child).attachViews();
            }
        }
    }

    @Override
    public ViewBase findViewBaseByName(String name) {
        ViewBase self = super.findViewBaseByName(name);
        if (self != null) {
            return self;
        }
        for (ViewBase child : mSubViews) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void setVData(JSONObject data) {
        super.setVData(data);
        for (ViewBase child : mSubViews) {
            child.setVData(data);
        }
    }
}
