package com.bytedance.sdk.component.utils;

/**
 * The host's setting the sensor helpers (ProbeClient, TriggerMonitor, ShakeSensor) ask before
 * they register with the SensorManager.
 */
public interface SensorConfig {
    boolean isSensorEnabled();
}
