package com.vivo.mobilead.util;

import android.content.Context;
import android.webkit.WebSettings;

import com.vivo.mobilead.manager.MobileAdManager;
import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * Run-time request settings: the user agent sent with requests and whether session info goes with
 * them.
 */
public class AdConfig2 {
    private static final AdConfig2 INSTANCE = new AdConfig2();
    private volatile String userAgent;

    public static AdConfig2 getInstance() {
        return INSTANCE;
    }

    /** The web view's default user agent, else the VM's http agent. */
    public String getUserAgent() {
        if (userAgent == null) {
            String ua = null;
            Context context = VivoAdHelper.from().getContext();
            if (context != null) {
                try {
                    ua = WebSettings.getDefaultUserAgent(context);
                } catch (Throwable t) {
                    VADLog.w("AdConfig2", "no web view user agent: " + t.getMessage());
                }
            }
            if (ua == null) {
                ua = System.getProperty("http.agent", "");
            }
            userAgent = ua;
        }
        return userAgent;
    }

    /** Session info is sent while the SDK serves ads. */
    public boolean isEnabled() {
        return MobileAdManager.getInstance().isEnabled();
    }
}
