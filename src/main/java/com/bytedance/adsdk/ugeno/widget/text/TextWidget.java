package com.bytedance.adsdk.ugeno.widget.text;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;

/**
 * A text widget over a TextView.
 */
public class TextWidget extends BaseWidget<TextView> {
    /**
     * The normal text color (read back after a pressed color).
     */
    protected int translationYEnabled = Color.BLACK;

    /**
     * The widget's text, from its "text" attribute; set before render, which shows it.
     */
    protected String text;

    public TextWidget(Context context) {
        super(context);
    }

    @Override
    public TextView createContentView() {
        return new TextView(context);
    }

    @Override
    public void render() {
        super.render();
        contentView.setText(text);
        contentView.setTextColor(translationYEnabled);
    }

    /** Sets the text and shows it at once. */
    public void setText(String text) {
        this.text = text;
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    @Override
    public void applyAttribute(String name, String value) {
        super.applyAttribute(name, value);
        if ("text".equals(name)) {
            text = value;
        }
    }
}
