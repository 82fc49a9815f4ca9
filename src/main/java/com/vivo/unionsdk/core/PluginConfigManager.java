/*
 * Holds the app id, config and context given by init, and on start marks itself initialized,
 * initializes SdkClientManager with those values and sends a basic report. start dereferences
 * appContext, so init must run first. isEnabled and checkSupport decide support: on vivo devices
 * from a config flag, elsewhere from the negation of another flag or from whether start has run.
 */
package com.vivo.unionsdk.core;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginConfigManager {
    private String appId;
    private VivoConfigInfo configInfo;
    /**
     * Set by start and never reset here; it matters only off vivo devices when the flag passed to
     * isEnabled is false.
     */
    private boolean initialized = false;
    private Context appContext;

    private static class InstanceHolder {
        public static PluginConfigManager instance = new PluginConfigManager();

        private InstanceHolder() {
        }
    }

    public static PluginConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    public  void init( Context context, String appID, VivoConfigInfo configInfo) {
        appContext = context.getApplicationContext();
        this.appId = appID;
        this.configInfo = configInfo;
    }

    private PluginConfigManager() {

    }

    /**
     * SdkClientManager receives the values stored by init, so calling start before init passes
     * nulls.
     */
    public void start() {
        initialized = true;
        LOG.d(decrypt_string.decrypt(new int[]{61104,243,223,222,222,213,211,196,244,213,215,194,209,212,213,253,209,222,209,215,213,194}), decrypt_string.decrypt(new int[]{49466,94,85,126,95,93,72,91,94,95,123,89,78,83,85,84,20,20}));
        SdkClientManager.getInstance().init(appContext, appId, configInfo);
        HashMap<String, String> arrayMap = new HashMap<String, String>();
        arrayMap.put(decrypt_string.decrypt(new int[]{42732,135,137,149}), decrypt_string.decrypt(new int[]{40828,69,76,73,76}));
        PayReporter.reportBasic(arrayMap, appContext, 1, appContext.getPackageName(), null);
    }

    /**
     * On a vivo device this returns z unchanged. Elsewhere it returns true when z is true and
     * otherwise returns initialized, so a non-vivo device with z false is enabled only after
     * start.
     */
    public boolean isEnabled(boolean z) {
        if (Helpers.isVivoMobile() || z) {
            return z;
        }
        return initialized;
    }

    public boolean checkSupport( Context context, int i) {
        boolean z;
        boolean z2 = true;
        String str = decrypt_string.decrypt(new int[]{39976,65,91,126,65,94,71,101,71,74,65,68,77,18});
        if (Helpers.isVivoMobile()) {
            z = ConfigManager.getInstance(context).getBoolean(decrypt_string.decrypt(new int[]{65224,128,253,133,167,172,173,164,132,161,187,188}));
        } else {
            // The XOR with true negates the flag, so off vivo devices support is the inverse of
            // the stored value.
            z = ConfigManager.getInstance(context).getBoolean(decrypt_string.decrypt(new int[]{1694,223,206,213,211,241,250,251,242,210,247,237,234})) ^ true;
        }
        String str2 = decrypt_string.decrypt(new int[]{39759,111,111,111,7,122,2,32,43,42,35,117});
        // The log line joins a label, the device check, a second label and the computed flag.
        String str3 = str + Helpers.isVivoMobile() + str2 + z;
        LOG.d(decrypt_string.decrypt(new int[]{40930,161,141,140,140,135,129,150,166,135,133,144,131,134,135,175,131,140,131,133,135,144}), str3);
        // Mode 2 forces the flag off. On a vivo device this makes the result false; elsewhere the
        // result falls back to whether start has run.
        if (i == 2) {
            z = false;
        }
        if (getInstance().isEnabled(z)) {
            z2 = false;
        }
        // z2 starts true and is cleared when isEnabled holds, so the method returns exactly
        // isEnabled(z).
        return !z2;
    }
}
