/*
 * Shows a centred vertical column for a failed load: an icon loaded by DrawableUtils from a named
 * asset, a white 14dp message, and a white 16dp retry label on a rounded background. All three
 * constructors chain to the three-argument one, which runs init. Every instance therefore has its
 * views before a caller uses setReryClickListener.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

/**
 * 加载失败重试布局
 */
public class ErrorRetryView extends LinearLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView retryView;

    public ErrorRetryView(Context context) {
        this(context, null);
    }

    public ErrorRetryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorRetryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Gravity CENTER centres all three children horizontally, and centres the group vertically
        // when the view is taller than its content.
        setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        titleView = new TextView(context);
        retryView = new TextView(context);

        iconView.setImageBitmap(DrawableUtils.getBitmap(context, decrypt_string.decrypt(new int[]{7572, 226, 253, 226, 251, 203, 249, 251, 240, 225, 248, 241, 203, 252, 161, 203, 230, 241, 224, 230, 237, 186, 228, 250, 243})));
        // The icon is fixed at 65dp wide by 70dp tall. The margins below put 30dp above the
        // message and 20dp above the retry label.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65), DensityUtils.dip2px(context, 70));

        titleView.setText(decrypt_string.decrypt(new int[]{49572, 103172, 85721, 104597, 85121, 81576, 84563, 108900, 108097, 114421, 114552, 85626, 107009}));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        titleView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 30);

        retryView.setText(decrypt_string.decrypt(new int[]{12883, 107422, 88035, 90355, 113966}));
        retryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        retryView.setTextColor(Color.WHITE);
        // The retry background is a rounded rectangle with radius 20.67 built by
        // AppInfoDrawableUtils. The horizontal padding of 69.71dp gives the label its wide button
        // shape.
        Drawable bgDrawable = com.vivo.ad.widget.appinfo.AppInfoDrawableUtils.createRoundRectDrawable(context, 20.67f, decrypt_string.decrypt(new int[]{23762, 241, 231, 145, 234, 227, 148, 148}));
        retryView.setBackground(bgDrawable);
        int vPad = DensityUtils.dip2px(context, 12.67f);
        int hPad = DensityUtils.dip2px(context, 69.71f);
        retryView.setPadding(hPad, vPad, hPad, vPad);
        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = DensityUtils.dip2px(context, 20);

        addView(iconView, iconParams);
        addView(titleView, titleParams);
        addView(retryView, retryParams);

    }

    /**
     * Only the retry label receives the listener; the icon and message stay unclickable. retryView
     * is set in init, so after construction the null check does not skip.
     */
    public void setReryClickListener(OnClickListener onClickListener) {
        if (retryView != null) {
            retryView.setOnClickListener(onClickListener);
        }
    }
}
