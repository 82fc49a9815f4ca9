package com.bytedance.sdk.openadsdk.helper2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Registers sensor listeners at the rate resolveDelay picks, only while isEnabled allows it and
 * the device has the sensor.
 */
public abstract class SensorRegistrar {

    public abstract boolean isEnabled();

    public abstract SensorDelay resolveDelay();

    public boolean isAvailable() {
        return isEnabled();
    }

    /** latency is the maximum report latency in microseconds; a missing sensor is skipped. */
    public void register(Context context, SensorEventListener listener, int sensorType, int latency) {
        if (context == null || listener == null || !isAvailable()) {
            return;
        }
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(sensorType);
        if (sensor == null) {
            return;
        }
        manager.registerListener(listener, sensor, resolveDelay().getRate(), latency);
    }
}
