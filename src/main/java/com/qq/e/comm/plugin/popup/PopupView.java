package com.qq.e.comm.plugin.popup;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * A one-text info row of an ad (its text, then the app's platform, channel, version and token
 * between a leading and a trailing text) drawn in a text view it holds; the values after the text
 * show in the link color. Everything is set at once through Attributes.
 */
public class PopupView extends FrameLayout {

    /**
     * The row's look, collected before it is applied.
     */
    public static class Attributes {
        String[] texts;
        String leadingText;
        String trailingText;
        Integer textColor;
        Integer linkColor;
        Integer accentColor;
        Integer backgroundColor;
        int[] colors;
        float textSize;
        Integer alignment;
        AdInfo2 adInfo;

        public void setTexts(String[] texts) {
            this.texts = texts == null ? null : texts.clone();
        }

        public void setLeadingText(String text) {
            leadingText = text;
        }

        public void setTrailingText(String text) {
            trailingText = text;
        }

        public void setTextColor(int color) {
            textColor = color;
        }

        public void setLinkColor(int color) {
            linkColor = color;
        }

        public void setAccentColor(int color) {
            accentColor = color;
        }

        public void setBackgroundColor(int color) {
            backgroundColor = color;
        }

        /** Gradient background colors (Integer values; others are skipped). */
        public void setColors(Object[] values) {
            if (values == null) {
                colors = null;
                return;
            }
            int n = 0;
            int[] c = new int[values.length];
            for (Object v : values) {
                if (v instanceof Integer) {
                    c[n++] = (Integer) v;
                }
            }
            colors = java.util.Arrays.copyOf(c, n);
        }

        /** Text size in pixels. */
        public void setTextSize(float size) {
            textSize = size;
        }

        /** 0 start, 1 center, 2 end. */
        public void setAlignment(int alignment) {
            this.alignment = alignment;
        }

        public void setAdInfo(AdInfo2 adInfo) {
            this.adInfo = adInfo;
        }

        public AdInfo2 getAdInfo() {
            return adInfo;
        }
    }

    protected final TextView textView;

    public PopupView(Context context, TextView textView) {
        super(context);
        this.textView = textView;
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public TextView getTextView() {
        return textView;
    }

    protected void applyAttributes(Attributes attributes) {
        if (attributes.textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.textSize);
        }
        if (attributes.textColor != null) {
            textView.setTextColor(attributes.textColor);
        }
        if (attributes.alignment != null) {
            setAlignment(attributes.alignment);
        }
        if (attributes.colors != null && attributes.colors.length > 1) {
            setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, attributes.colors));
        } else if (attributes.backgroundColor != null) {
            setBackgroundColor(attributes.backgroundColor);
        }
        textView.setText(buildText(attributes));
    }

    private static CharSequence buildText(Attributes a) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(a.leadingText)) {
            sb.append(a.leadingText);
        }
        if (a.texts != null && a.texts.length > 0) {
            if (!TextUtils.isEmpty(a.texts[0])) {
                sb.append(a.texts[0]);
            }
            Integer color = a.linkColor != null ? a.linkColor : a.accentColor;
            for (int i = 1; i < a.texts.length; i++) {
                if (TextUtils.isEmpty(a.texts[i])) {
                    continue;
                }
                sb.append(' ');
                int start = sb.length();
                sb.append(a.texts[i]);
                if (color != null) {
                    sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (!TextUtils.isEmpty(a.trailingText)) {
            sb.append(a.trailingText);
        }
        return sb;
    }

    /** 0 start, 1 center, 2 end. */
    public void setAlignment(int alignment) {
        int h = alignment == 1 ? Gravity.CENTER_HORIZONTAL : alignment == 2 ? Gravity.END : Gravity.START;
        textView.setGravity(h | Gravity.CENTER_VERTICAL);
    }
}
