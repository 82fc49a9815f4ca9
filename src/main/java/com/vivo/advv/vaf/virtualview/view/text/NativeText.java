package com.vivo.advv.vaf.virtualview.view.text;

import android.view.View;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * A text view of the tree; bound data sets its text.
 */
public class NativeText extends ViewBase {

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeText(context, viewCache);
        }
    }

    private TextView mNative;
    private String mText;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public View getNativeView() {
        if (mNative == null && mContext != null) {
            mNative = new TextView(mContext.forViewConstruction());
            mNative.setText(mText);
            applyVisibility();
        }
        return mNative;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
        if (mNative != null) {
            mNative.setText(text);
        }
    }

    @Override
    protected void onBindValue(Object value) {
        setText(value == null ? null : String.valueOf(value));
    }
}
