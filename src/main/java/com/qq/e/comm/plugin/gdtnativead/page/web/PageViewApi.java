package com.qq.e.comm.plugin.gdtnativead.page.web;

import android.view.View;

/**
 * The view side of a landing page: the web view a PageController loads urls into and shows or
 * dismisses.
 */
public interface PageViewApi {
    View getView();

    void setListener(PageViewCallbacks.Callback2 listener);

    void loadUrl(String url);

    /** Returns whether the page could be shown. */
    boolean show();

    void dismiss();

    void destroy();
}
