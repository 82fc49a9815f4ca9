package com.qq.e.comm.plugin.jsbridge;

/**
 * The object the old-style page bridge was created for; LegacyRouter keeps it and hands it back
 * through getDelegate.
 */
public interface PluginDelegate {
}
