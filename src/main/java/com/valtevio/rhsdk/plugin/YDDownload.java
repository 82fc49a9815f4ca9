/*
 * Holds one lazily created wrapper around the download plugin obtained from PluginFactory. init
 * must run first to fetch the plugin. Until then, isSupport returns false and download skips the
 * plugin call; both are guarded by isPluginInited, which logs a message when the plugin is
 * missing.
 */
package com.valtevio.rhsdk.plugin;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IDownload;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;

public class YDDownload {
    private static YDDownload instance;
    private IDownload downloadPlugin;

    private YDDownload() {
    }

    public static YDDownload getInstance() {
        if (null == instance) {
            instance = new YDDownload();
        }

        return instance;
    }

    public void init() {
        // Plugin 6 is requested from the factory and cast to IDownload; a null result leaves the
        // wrapper uninitialised.
        this.downloadPlugin = (IDownload) PluginFactory.getInstance().initPlugin(6);
    }

    public boolean isSupport(String feature) {
        return this.isPluginInited() ? this.downloadPlugin.isSupportMethod(feature) : false;
    }

    public void download(String url, boolean force,boolean vpn) {
        if (this.isPluginInited()) {
            this.downloadPlugin.download(url,force,vpn);
        }

        // This is logged after the guard, so the message appears whether or not the plugin was
        // called.
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{50916,201,201,201,201,201,201,201,201,201,201,201,189,160,160,139,147,138,136,139,133,128,196,128,139,147,138,136,139,133,128,204,205,201,201,201,201,201,201,201,201,201,201,201}));
    }

    private boolean isPluginInited() {
        if (this.downloadPlugin == null) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{43885,57,5,8,77,9,2,26,3,1,2,12,9,77,29,1,24,10,4,3,77,4,30,77,3,2,25,77,4,3,4,25,8,9,77,2,31,77,4,3,4,25,8,9,77,11,12,4,1,8,9,67}));
            return false;
        } else {
            return true;
        }
    }
}
