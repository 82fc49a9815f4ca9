package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * A web view inside a scroll view: it tells its listener when it is scrolled past its top or end,
 * so the outer scroll view can take over.
 */
public class NestedScrollWebView extends WebView {

    /** Over-scroll of the web view: isTopOverScrolled is true at the top edge. */
    public interface OnOverScrollListener {
        void onOverScrolled(NestedScrollWebView webView, boolean isTopOverScrolled);
    }

    private OnOverScrollListener overScrollListener;

    public NestedScrollWebView(Context context) {
        super(context);
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.overScrollListener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && overScrollListener != null) {
            overScrollListener.onOverScrolled(this, scrollY == 0);
        }
    }
}
