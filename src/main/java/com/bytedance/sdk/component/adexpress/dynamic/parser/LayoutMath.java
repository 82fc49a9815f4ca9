package com.bytedance.sdk.component.adexpress.dynamic.parser;

/**
 * Spacing arithmetic of the layout pass.
 */
class LayoutMath {

    /**
     * A gap is never negative or NaN: such a value becomes 0.
     */
    static float adjust(float space) {
        if (Float.isNaN(space) || space < 0) {
            return 0;
        }
        return space;
    }
}
