package com.qq.e.comm.plugin.gdtnativead.page.web;

import android.view.View;

/**
 * Callbacks of a landing page view to the screen holding it.
 */
public class PageViewCallbacks {
    public interface Callback2 {
        void onClose();

        /** A click on the page at pos (the bridge's position tag). */
        void onClick(View view, String pos);
    }
}
