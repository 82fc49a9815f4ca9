package com.qq.e.comm.plugin.cache5;

import android.view.View;

import com.qq.e.comm.plugin.action.target.ActionInfo;
import com.qq.e.comm.plugin.router.ActionHandler;

/** The page a router serves: its view, its script runner and its own router. */
public interface PluginContext2 {
    View getView();

    void runScript(String script);

    ActionHandler getRouter();

    /** The router requests are answered through (the page's router). */
    default ActionHandler getActionHandler() {
        return getRouter();
    }

    void loadPage(ActionInfo target);

    void loadUrl(String url);

    void destroy();

    /** The listener told what the page does. */
    void setListener(AdViewListener listener);

    /** Whether the page takes touches. */
    void setInteractive(boolean interactive);

    default void setWebListener(BaseWebView listener) {
        setListener(listener);
    }

    default void release() {
        destroy();
    }

    /** The JS bridge of the page: its action router. */
    default ActionHandler getBridge() {
        return getRouter();
    }

    /** The user agent the page loads with. */
    String getConfig();

    /** Warms the page up: loads an empty document. */
    void load();

    boolean canGoBack();

    void goBack();

    void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback);

    /** Compat mode lays the page out like a desktop browser (wide viewport, zoomed out). */
    void setCompatMode(boolean compat);
}
