package com.qq.e.comm.plugin.jsbridge;

import com.qq.e.comm.plugin.stats.AdType;

/**
 * The object the old-style page bridge was created for; LegacyRouter keeps it and hands it back
 * through getDelegate.
 */
public interface PluginDelegate {
    /** The ad type the page's own ad loads are for. */
    AdType getAdType();
}
