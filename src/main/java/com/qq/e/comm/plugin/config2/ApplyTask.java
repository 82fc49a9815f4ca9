/*
 * Holds a loader, a success flag and a response, and on run passes all three to
 * ConfigLoader.handleResponse on whichever thread executes it.
 */
package com.qq.e.comm.plugin.config2;

import org.json.JSONObject;

class ApplyTask implements Runnable {
    final ConfigLoader loader;
    final boolean success;
    final JSONObject response;

    ApplyTask(ConfigLoader loader, boolean success, JSONObject response) {
        this.loader = loader;
        this.success = success;
        this.response = response;
    }

    @Override
    public void run() {
        ConfigLoader.handleResponse(loader, success, response);
    }
}
