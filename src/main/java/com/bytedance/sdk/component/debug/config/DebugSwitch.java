package com.bytedance.sdk.component.debug.config;

import com.bytedance.sdk.component.utils.Logger2;

/**
 * The components' debug switch: on, the components' log (Logger2) is printed.
 */
public class DebugSwitch {

    public static void setEnabled(boolean enabled) {
        Logger2.setEnabled(enabled);
    }
}
