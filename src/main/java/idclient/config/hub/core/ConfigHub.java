package idclient.config.hub.core;

import android.content.Context;

import idclient.provider.IdHelper;

/**
 * Decides whether the identifier service can be used on this device.
 */
public class ConfigHub {

    private static final ConfigHub INSTANCE = new ConfigHub();

    public static ConfigHub getInstance() {
        return INSTANCE;
    }

    /**
     * Usable when the identifier service app is installed (IdHelper.initOnce checks it once);
     * otherwise the given fallback is returned.
     */
    public boolean isUsable(Context context, boolean fallback) {
        IdHelper.initOnce(context);
        return IdHelper.cachedFlag || fallback;
    }
}
