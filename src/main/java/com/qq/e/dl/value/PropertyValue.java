package com.qq.e.dl.value;

import android.content.res.Resources;

/**
 * A size from a template: plain pixels (a number or numeric text), density pixels ("12dp"), or a
 * percentage of the width ("50%" or "50%w") or of the height ("50%h").
 */
public class PropertyValue {
    private static final int UNIT_PX = 0;
    private static final int UNIT_DP = 1;
    private static final int UNIT_PERCENT_WIDTH = 2;
    private static final int UNIT_PERCENT_HEIGHT = 3;

    private final float raw;
    private final int unit;

    PropertyValue(float raw, int unit) {
        this.raw = raw;
        this.unit = unit;
    }

    static PropertyValue parse(Object value) {
        if (value instanceof Number) {
            return new PropertyValue(((Number) value).floatValue(), UNIT_PX);
        }
        if (!(value instanceof String)) {
            return new PropertyValue(0, UNIT_PX);
        }
        String text = ((String) value).trim().toLowerCase();
        int unit = UNIT_PX;
        if (text.endsWith("%h")) {
            unit = UNIT_PERCENT_HEIGHT;
            text = text.substring(0, text.length() - 2);
        } else if (text.endsWith("%w")) {
            unit = UNIT_PERCENT_WIDTH;
            text = text.substring(0, text.length() - 2);
        } else if (text.endsWith("%")) {
            unit = UNIT_PERCENT_WIDTH;
            text = text.substring(0, text.length() - 1);
        } else if (text.endsWith("dp")) {
            unit = UNIT_DP;
            text = text.substring(0, text.length() - 2);
        } else if (text.endsWith("px")) {
            text = text.substring(0, text.length() - 2);
        }
        try {
            return new PropertyValue(Float.parseFloat(text.trim()), unit);
        } catch (NumberFormatException e) {
            return new PropertyValue(0, UNIT_PX);
        }
    }

    public boolean isPercent() {
        return unit == UNIT_PERCENT_WIDTH || unit == UNIT_PERCENT_HEIGHT;
    }

    public boolean isRelativeToWidth() {
        return unit == UNIT_PERCENT_WIDTH;
    }

    /**
     * True when the size depends on the bounds it is resolved against.
     */
    public boolean isResolved() {
        return isPercent();
    }

    /**
     * The number as written, without its unit.
     */
    public float getRawValue() {
        return raw;
    }

    public double getValue() {
        return raw;
    }

    /**
     * Pixels for an absolute size; a percentage gives 0 here, see resolve.
     */
    public float getPixelValue() {
        if (unit == UNIT_DP) {
            return raw * Resources.getSystem().getDisplayMetrics().density;
        }
        return isPercent() ? 0 : raw;
    }

    public int getPixels() {
        return Math.round(getPixelValue());
    }

    public double getFloat() {
        return getPixelValue();
    }

    /**
     * Pixels, with a percentage taken of the given width or height.
     */
    public int resolve(int width, int height) {
        if (unit == UNIT_PERCENT_WIDTH) {
            return Math.round(raw * width / 100f);
        }
        if (unit == UNIT_PERCENT_HEIGHT) {
            return Math.round(raw * height / 100f);
        }
        return Math.round(getPixelValue());
    }
}
