package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Probes whether a motion sensor delivers data: open registers for the sensor of the given type
 * (1 accelerometer, 2 gyroscope), the callback hears onReady at the first reading, close
 * unregisters.
 */
public class ProbeClient implements SensorEventListener {

    public interface Callback {
        void onReady();
    }

    private final Context context;
    private final int type;
    private final SensorConfig config;
    private SensorManager sensorManager;
    private volatile Callback callback;
    private boolean ready;

    public ProbeClient(Context context, int type, SensorConfig config) {
        this.context = context;
        this.type = type;
        this.config = config;
    }

    /**
     * The SensorManager when the context has one and the config allows sensors, else null.
     */
    static SensorManager sensorManager(Context context, SensorConfig config) {
        if (context == null || (config != null && !config.isSensorEnabled())) {
            return null;
        }
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    static int sensorType(int type) {
        return type == 2 ? Sensor.TYPE_GYROSCOPE : Sensor.TYPE_ACCELEROMETER;
    }

    /**
     * True when the sensor exists, the config allows sensors and the registration succeeded.
     */
    public boolean open() {
        sensorManager = sensorManager(context, config);
        if (sensorManager == null) {
            return false;
        }
        Sensor sensor = sensorManager.getDefaultSensor(sensorType(type));
        if (sensor == null) {
            return false;
        }
        return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void close() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Callback cb = callback;
        if (ready || cb == null) {
            return;
        }
        ready = true;
        cb.onReady();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
