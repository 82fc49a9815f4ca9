package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.config.AdData;
import com.vivo.ad.view.widget.style.StyleType;

/**
 * Fits an ad card's title and button to the room they got once laid out: the title keeps at most
 * maxLines lines (ellipsized), and the button's text shrinks, down to 10sp, until it fits.
 */
public class ComponentAdjustUtil {
    private static final float MIN_BUTTON_TEXT_SP = 10f;

    public static void adjust(Context context, AdData adData, TextView titleView, String title, TextView button,
                              View card, StyleType styleType, int maxLines) {
        if (titleView != null) {
            titleView.setMaxLines(Math.max(1, maxLines));
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }
        if (button == null || context == null) {
            return;
        }
        CharSequence text = button.getText();
        int room = button.getWidth() - button.getPaddingLeft() - button.getPaddingRight();
        if (TextUtils.isEmpty(text) || room <= 0) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        float sizeSp = button.getTextSize() / density;
        while (sizeSp > MIN_BUTTON_TEXT_SP && button.getPaint().measureText(text.toString()) > room) {
            sizeSp -= 1f;
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }
}
