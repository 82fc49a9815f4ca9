package com.vivo.adloadsdk.datareporter;

import java.util.HashMap;

/**
 * Receiver of the plugin loader's events; the host gives one to LightApp.init.
 */
public abstract class b {

    public abstract void a(String eventName, HashMap<String, String> eventParams);

    public void reportEvent(String eventName, HashMap<String, String> eventParams) {
        a(eventName, eventParams);
    }
}
