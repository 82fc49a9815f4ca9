package com.qq.e.comm.plugin.config;

import org.json.JSONObject;

/**
 * A remote config source: where it is fetched from, its type and the key it is stored under.
 */
abstract class RemoteStore {

    /**
     * Receives the config a source delivered.
     */
    interface Callback {
        void onResult(JSONObject result);
    }

    protected abstract String getUrl();

    protected abstract int getType();

    protected abstract String getKey();
}
