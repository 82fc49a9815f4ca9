package com.qq.e.dl.resolve;

import android.graphics.Color;

import com.qq.e.dl.ViewContext;

/**
 * Resolves a color given by name (for example "red") rather than by #-code.
 */
public class ValueResolver {

    public interface ResolveCallback {
        void onResolved(int color);
    }

    /**
     * Calls back once: the named color, or transparent for a name Android does not know.
     */
    public static void resolve(ViewContext context, String name, ResolveCallback callback) {
        int color;
        try {
            color = Color.parseColor(name);
        } catch (IllegalArgumentException e) {
            color = Color.TRANSPARENT;
        }
        callback.onResolved(color);
    }
}
