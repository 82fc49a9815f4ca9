package com.qq.e.comm.plugin.cache5;

import android.content.Context;

/**
 * Makes the web container an ad page is shown in.
 */
public class WebViewBuilder {
    private final Context context;

    public WebViewBuilder(Context context) {
        this.context = context;
    }

    public PluginContext2 build() {
        return new WebPage(context);
    }
}
