/*
 * Holds one network entry for the debugger: a display label, an ad unit id made by replacing a
 * fixed substring of the raw value, and a validity flag computed once in the constructor from
 * DisplayUtils.hasPermission with the given context.
 */
package com.branolia.impl;

import android.content.Context;

import com.common.decrypt_string;

public class DebugNetworkInfo {

    private final String label;
    private final String adUnitId;
    private final boolean valid;

    DebugNetworkInfo(String raw, String networkDisplayName, Context context) {
        // String.replace substitutes every occurrence of the substring, not only a leading one.
        this.adUnitId = raw.replace(decrypt_string.decrypt(new int[]{63652, 197, 202, 192, 214, 203, 205, 192, 138, 212, 193, 214, 201, 205, 215, 215, 205, 203, 202, 138}), decrypt_string.decrypt(new int[]{37065}));
        this.label = networkDisplayName;
        this.valid = DisplayUtils.hasPermission(raw, context);
    }

    public String getLabel() {
        return this.label;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public boolean isValid() {
        return this.valid;
    }
}
