/*
 * Wraps a share plugin obtained from PluginFactory behind a lazily created singleton. init must
 * run first, because until it stores a plugin, isPluginInited logs a message and reports false. In
 * that case isSupport returns false and share forwards nothing. share writes its own log line
 * after the check, whether or not it forwarded the call.
 */
package com.valtevio.rhsdk.plugin;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IShare;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDShareParams;

/**
 * 分享
 */
public class YDShare {

    private IShare sharePlugin;

    private static YDShare instance;

    private YDShare() {
    }

    public static YDShare getInstance() {
        if (instance == null) {
            instance = new YDShare();
        }

        return instance;
    }

    /**
     * 初始化插件
     */
    public void init() {
        // Stores whatever initPlugin(4) returns, cast to IShare. Calling init again replaces the
        // stored plugin.
        sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(4);
    }

    /**
     * 是否支持某功能
     */
    public boolean isSupport(String method) {
        if (isPluginInited()) {
            return sharePlugin.isSupportMethod(method);
        }

        return false;
    }

    /**
     * 分享
     */
    public void share(YDShareParams params) {
        if (isPluginInited()) {
            sharePlugin.share(params);
        }
        // Runs after the plugin check rather than inside it, so this line is logged even when the
        // plugin is missing and nothing was shared.
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{29582,163,163,163,163,163,163,163,163,163,163,163,215,202,221,230,239,252,235,174,253,230,239,252,235,166,167,163,163,163,163,163,163,163,163,163,163,163}) );
    }


    /**
     * Shared guard for isSupport and share. It logs an info message each time it finds no plugin,
     * so every call made before init adds a log entry.
     */
    private boolean isPluginInited() {
        if (sharePlugin == null) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{34828,88,100,105,44,127,100,109,126,105,44,124,96,121,107,101,98,44,101,127,44,98,99,120,44,101,98,101,120,105,104,44,99,126,44,101,98,101,120,105,104,44,106,109,101,96,105,104,34}) );
            return false;
        }
        return true;
    }
}
