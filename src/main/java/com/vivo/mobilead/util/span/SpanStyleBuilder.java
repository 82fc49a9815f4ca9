package com.vivo.mobilead.util.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * One span carrying bold, a text colour and a shadow together.
 */
public class SpanStyleBuilder extends CharacterStyle implements UpdateAppearance {
    private boolean bold;
    private Integer color;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;
    private boolean hasShadow;

    public SpanStyleBuilder setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public SpanStyleBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public SpanStyleBuilder setShadow(float radius, float dx, float dy, int color) {
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;
        this.hasShadow = true;
        return this;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setFakeBoldText(bold);
        if (color != null) {
            tp.setColor(color);
        }
        if (hasShadow) {
            tp.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
    }
}
