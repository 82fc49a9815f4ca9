package com.branolia.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;

/**
 * The device's sensors, for the SDK's motion trackers. A device without a sensor service (or the
 * sensor asked for) gives null sensors, and registering for a null sensor does nothing.
 */
public class SensorHelper {

    private final SensorManager sensorManager =
            (SensorManager) SdkCore.getAppContext().getSystemService(Context.SENSOR_SERVICE);

    public Sensor getDefaultSensor(int type) {
        return sensorManager != null ? sensorManager.getDefaultSensor(type) : null;
    }

    public void registerListener(SensorEventListener listener, Sensor sensor, int samplingPeriodUs, Logger2 logger) {
        if (sensorManager == null || sensor == null) return;
        try {
            sensorManager.registerListener(listener, sensor, samplingPeriodUs);
        } catch (Throwable t) {
            logger.logErrorWithThrowable("SensorHelper", "Unable to register sensor listener", t);
        }
    }

    public void unregisterListener(SensorEventListener listener) {
        if (sensorManager != null) sensorManager.unregisterListener(listener);
    }

    // The same members under the names other callers use.

    public Sensor getSensor(int type) {
        return getDefaultSensor(type);
    }

    public void register(SensorEventListener listener, Sensor sensor, int samplingPeriodUs, Logger2 logger) {
        registerListener(listener, sensor, samplingPeriodUs, logger);
    }

    public void unregister(SensorEventListener listener) {
        unregisterListener(listener);
    }
}
