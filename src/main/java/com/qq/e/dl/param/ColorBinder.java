package com.qq.e.dl.param;

import com.qq.e.dl.ViewContext;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.value.PropertyParser;

/**
 * Hands a template color parameter to a view as a color int.
 */
public class ColorBinder {

    public interface Callback {
        void onColor(int color);
    }

    public static void bind(ParamValue value, ViewContext context, Callback callback) {
        if (value == null || callback == null) {
            return;
        }
        callback.onColor(PropertyParser.getColor(value));
    }
}
