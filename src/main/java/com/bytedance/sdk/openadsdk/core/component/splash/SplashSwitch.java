package com.bytedance.sdk.openadsdk.core.component.splash;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether a splash card is on screen, when the settings keep that flag in memory only. */
public class SplashSwitch {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);
}
