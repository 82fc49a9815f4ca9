package com.qq.e.comm.plugin.dynamic;

import android.graphics.Color;

import com.qq.e.dl.value.ValueRegistry;

/**
 * Resolves the named values of this SDK's templates: color names Android knows give their
 * #AARRGGBB text; other names are unknown.
 */
class ValueResolver implements ValueRegistry.Resolver {

    @Override
    public String resolve(String name) {
        try {
            return String.format("#%08X", Color.parseColor(name));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
