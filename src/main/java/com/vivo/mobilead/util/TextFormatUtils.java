package com.vivo.mobilead.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Texts with a highlighted part.
 */
public class TextFormatUtils {

    /**
     * The text in textColor with each occurrence of part in highlightColor. A color that does not
     * parse leaves that part uncolored.
     */
    public static CharSequence highlightText(String text, String part, String textColor, String highlightColor) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        Integer base = parseColor(textColor);
        if (base != null) {
            spannable.setSpan(new ForegroundColorSpan(base), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Integer highlight = parseColor(highlightColor);
        if (highlight != null && !TextUtils.isEmpty(part)) {
            int index = text.indexOf(part);
            while (index >= 0) {
                spannable.setSpan(new ForegroundColorSpan(highlight), index, index + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(part, index + part.length());
            }
        }
        return spannable;
    }

    private static Integer parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return null;
        }
    }
}
