package com.vivo.mobilead.bridge;

/**
 * What the ad plugin offers the host; here the answer of the plugin update check.
 */
public interface PluginInterface {

    /** The update check's answer: the update data, or the failure. */
    interface OnPluginUpdateListener {
        void onSuccess(String data);

        void onFailure(int code, String message);
    }
}
