package com.galbetec;

import android.app.Application;

import com.common.decrypt_string;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

/**
 * Asks the ad server whether a newer ad plugin is out and keeps the latest version it named.
 */
public class PluginUpdater implements PluginInterface.OnPluginUpdateListener {
    private static final String TAG = "PluginUpdater";
    private final Application application;
    private volatile long latestVersion;

    public PluginUpdater(Application application) {
        this.application = application;
    }

    /** 0 until an update answer named a version. */
    public long getLatestVersion() {
        return latestVersion;
    }

    @Override
    public void onSuccess(String data) {
        try {
            latestVersion = new JSONObject(data).optLong(decrypt_string.decrypt(new int[]{39392,144,140,149,135,137,142,161,144,137,182,133,146,147,137,143,142}), latestVersion);
        } catch (Exception e) {
            VADLog.print(e);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        VADLog.d(TAG, "plugin update check failed: " + code + " " + message);
    }
}
