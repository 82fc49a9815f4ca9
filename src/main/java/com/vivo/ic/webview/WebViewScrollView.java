package com.vivo.ic.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The scroll view around an embedded web view: it keeps scrolling itself while the content above
 * the web view is still on screen, and lets the web view scroll once that is gone and the web
 * view is not at its top.
 */
public class WebViewScrollView extends ScrollView {

    /** The scroll view's scroll changes. */
    public interface OnScrollChangeListener extends View.OnScrollChangeListener {
    }

    private boolean webViewOnTop = true;
    private boolean recLayoutShow = true;

    public WebViewScrollView(Context context) {
        super(context);
    }

    public void setIsWebViewOnTop(boolean webViewOnTop) {
        this.webViewOnTop = webViewOnTop;
    }

    public void setIsRecLayoutShow(boolean recLayoutShow) {
        this.recLayoutShow = recLayoutShow;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!recLayoutShow && !webViewOnTop) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
