package com.vivo.ad.privacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

/**
 * The small tag on an ad: the ad source's logo and its text (the ad's description or name, and
 * its ad mark).
 */
public class AdInfoBar extends LinearLayout {
    private final ImageView logoView;
    private final TextView textView;

    public AdInfoBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dip2px(context, 3);
        setPadding(pad, 0, pad, 0);
        logoView = new ImageView(context);
        int size = DensityUtils.dip2px(context, 12);
        addView(logoView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setSingleLine();
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTagBackground(Drawable background) {
        setBackground(background);
    }

    /** A solid background with the corner radii given clockwise from top left, two values a corner. */
    public void setBackgroundRadii(int color, float[] radii) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadii(radii);
        setBackground(background);
    }

    /** Text size in dip and color. */
    public void setTextStyle(int sizeDip, int color) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        textView.setTextColor(color);
    }

    /** The logo (hidden when null), the text and the ad mark after it. */
    public void setData(Bitmap logo, String text, String mark) {
        logoView.setImageBitmap(logo);
        logoView.setVisibility(logo == null ? View.GONE : View.VISIBLE);
        String shown = TextUtils.isEmpty(text) ? "" : text;
        if (!TextUtils.isEmpty(mark)) {
            shown = TextUtils.isEmpty(shown) ? mark : shown + " " + mark;
        }
        textView.setText(shown);
    }

    /** As setData(logo, text, mark); hideText leaves only the logo. */
    public void setData(Bitmap logo, String text, String mark, boolean hideText) {
        setData(logo, text, mark);
        textView.setVisibility(hideText ? View.GONE : View.VISIBLE);
    }

    /** Text size in dip and the bar's height (a size or a LayoutParams constant). */
    public void setSize(int textSizeDip, int height) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDip);
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        } else {
            lp.height = height;
        }
        setLayoutParams(lp);
    }
}
