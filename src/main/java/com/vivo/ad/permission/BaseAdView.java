package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;

/**
 * Holds the view of one item of data: the view is made once (createView) and refilled each time
 * data is set (bindData).
 */
public abstract class BaseAdView<T> {
    protected final Context context;
    private T data;
    private View view;

    public BaseAdView(Context context) {
        this.context = context;
    }

    protected abstract View createView();

    protected abstract void bindData();

    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    public void setData(T data) {
        this.data = data;
        getView();
        bindData();
    }

    public T getData() {
        return data;
    }
}
