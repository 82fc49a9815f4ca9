package com.qq.e.comm.plugin.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A pill showing an optional icon and one row of texts: a countdown (prefix, seconds, suffix) or
 * a message.
 */
public class CountdownView extends LinearLayout {
    private ImageView iconView;
    private final LabelRowView labelRow;
    private int widthValue = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int heightValue = ViewGroup.LayoutParams.WRAP_CONTENT;

    public CountdownView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelRow = new LabelRowView(context);
        addView(labelRow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ImageView getIconView() {
        return iconView;
    }

    /**
     * Adds the icon before the texts on first use, then only replaces its bitmap.
     */
    public void setIcon(Bitmap bitmap) {
        if (iconView == null) {
            iconView = new ImageView(getContext());
            addView(iconView, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        iconView.setImageBitmap(bitmap);
    }

    public LabelRowView getLabelRow() {
        return labelRow;
    }

    public void setCountdownText(CharSequence prefix, CharSequence seconds, CharSequence suffix) {
        labelRow.setTexts(prefix, seconds, suffix);
    }

    public void setMessage(String message) {
        labelRow.showSingleText(message);
    }

    /**
     * Shows the seconds alone.
     */
    public void setSeconds(int seconds) {
        labelRow.setMiddleText(String.valueOf(seconds));
    }

    public void setTintColor(int color) {
        labelRow.setTextColor(color);
    }

    public void setTextSize(int unit, float size) {
        labelRow.setTextSize(unit, (int) size);
    }

    public void setWidthValue(int width) {
        widthValue = width;
        applySize();
    }

    public void setHeightValue(int height) {
        heightValue = height;
        applySize();
    }

    private void applySize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = widthValue;
            params.height = heightValue;
            setLayoutParams(params);
        }
    }
}
