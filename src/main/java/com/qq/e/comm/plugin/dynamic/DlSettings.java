package com.qq.e.comm.plugin.dynamic;

/**
 * Engine settings of the template views.
 */
class DlSettings {
    /** Whether a hidden media container keeps its views; off by default: they are rebuilt on show. */
    static boolean keepViews;

    static boolean keepViewsOnHide() {
        return keepViews;
    }
}
