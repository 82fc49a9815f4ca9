package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.event.EventData;

import org.json.JSONObject;

/**
 * One view of a virtual-view tree: a name, layout parameters, a visibility (0 invisible,
 * 1 visible, 2 gone) and, for most kinds, a native view that shows it.
 */
public abstract class ViewBase {

    /**
     * Builds one kind of view; registered with the ViewFactory under the kind's id.
     */
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    protected final VafContext mContext;
    protected final ViewCache mViewCache;
    protected Layout mParent;
    protected Layout.Params mParams;
    protected String mName;
    protected int mVisibility = 1;
    protected int mAutoDimX;
    protected int mAutoDimY;
    protected int mClickArea;
    protected JSONObject mData;

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.mContext = context;
        this.mViewCache = viewCache;
        if (viewCache != null) {
            viewCache.add(this);
        }
    }

    public VafContext getVafContext() {
        return mContext;
    }

    public ViewCache getViewCache() {
        return mViewCache;
    }

    public Layout getParent() {
        return mParent;
    }

    void setParent(Layout parent) {
        this.mParent = parent;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public ViewBase findViewBaseByName(String name) {
        return !TextUtils.isEmpty(name) && TextUtils.equals(name, mName) ? this : null;
    }

    public View getNativeView() {
        return null;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        this.mVisibility = visibility;
        applyVisibility();
    }

    protected void applyVisibility() {
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(mVisibility == 1 ? View.VISIBLE : (mVisibility == 0 ? View.INVISIBLE : View.GONE));
        }
    }

    public Layout.Params getComLayoutParams() {
        return mParams;
    }

    public void setComLayoutParams(Layout.Params params) {
        this.mParams = params;
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view != null ? view.getMeasuredWidth() : 0;
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view != null ? view.getMeasuredHeight() : 0;
    }

    public void setAutoDimX(int autoDimX) {
        this.mAutoDimX = autoDimX;
    }

    public void setAutoDimY(int autoDimY) {
        this.mAutoDimY = autoDimY;
    }

    public int getClickArea() {
        return mClickArea;
    }

    public void setClickArea(int clickArea) {
        this.mClickArea = clickArea;
    }

    /**
     * Binds data: the value under this view's name, if any, goes to onBindValue.
     */
    public void setVData(JSONObject data) {
        this.mData = data;
        if (data != null && !TextUtils.isEmpty(mName) && data.has(mName)) {
            onBindValue(data.opt(mName));
        }
    }

    protected void onBindValue(Object value) {
    }

    public boolean sendEventData(int type, EventData data) {
        return mContext != null && mContext.getEventManager().emitEvent(type, data);
    }
}
