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
}
