package com.bytedance.sdk.openadsdk.core.plugin;

import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Answer of a plugin call made through ConfigSwitch.invoke: the plugin's code and its event.
 */
public abstract class PluginCallback {
    protected abstract ValueSet onResult(int code, ReportEvent event);

    /** Hands the plugin's answer (its code and event) to this callback. */
    public final ValueSet answer(int code, ReportEvent event) {
        return onResult(code, event);
    }
}
