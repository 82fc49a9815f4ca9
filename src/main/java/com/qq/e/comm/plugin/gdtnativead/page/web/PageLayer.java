package com.qq.e.comm.plugin.gdtnativead.page.web;

import android.view.View;

/**
 * A layer laid over a native ad's player (its cover), as a view.
 */
public interface PageLayer {
    View getView();
}
