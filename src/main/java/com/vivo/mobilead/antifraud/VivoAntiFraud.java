package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.context.ContextHolder;
import com.vivo.mobilead.antifraud.deviceid.IdProvider;
import com.vivo.mobilead.util.VADLog;

import java.util.Set;

/**
 * Front of the anti-fraud module: init keeps the application context and the media's options and
 * opens the device-id stores. Anti-fraud never stops the host: a store that fails to open is left
 * out.
 */
public class VivoAntiFraud {
    /** The options of the last init; null before it. */
    public static volatile VivoOption option;

    public static void init(Context context, VivoOption vivoOption) {
        if (context == null || vivoOption == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ContextHolder.context = app;
        option = vivoOption;
        try {
            IdProvider.getInstance().init(app.getPackageName(), vivoOption.getAppId());
        } catch (Throwable t) {
            // A store whose names cannot be decoded fails in its class init; the module goes on
            // with the stores opened before it.
            VADLog.w("VivoAntiFraud", "id stores incomplete: " + t);
        }
    }

    /** The media's settings: its app id and key, and the features it turns off. */
    public static class VivoOption {
        private final String appId;
        private final String appKey;
        private final Set<String> disabledFeatures;

        public VivoOption(String appId, String appKey, Set<String> disabledFeatures) {
            this.appId = appId;
            this.appKey = appKey;
            this.disabledFeatures = disabledFeatures;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public Set<String> getDisabledFeatures() {
            return disabledFeatures;
        }
    }
}
