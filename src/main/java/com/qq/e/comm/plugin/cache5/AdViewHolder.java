package com.qq.e.comm.plugin.cache5;

/**
 * Something that shows an ad page: gives access to its web page.
 */
public interface AdViewHolder {
    PluginContext2 getWebView();
}
