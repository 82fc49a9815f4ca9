package com.qq.e.comm.plugin.cache5;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The back / forward bar over a landing page: it hides while the page scrolls down and comes back
 * when it scrolls up. Its buttons move the web view through its history.
 */
class NavigationBar extends LinearLayout {

    interface NavigationListener {
        void onForward();

        void onBack();

        void onShow();

        void onDismiss();
    }

    private NavigationListener listener;

    NavigationBar(Context context, final BridgeWebView webView) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addButton(context, "<", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        addButton(context, ">", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                if (listener != null) {
                    listener.onForward();
                }
            }
        });
    }

    private void addButton(Context context, String text, View.OnClickListener onClick) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(onClick);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (listener != null) {
                listener.onShow();
            }
        }
    }

    void dismiss() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }
}
