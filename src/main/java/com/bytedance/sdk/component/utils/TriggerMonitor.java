package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.json.JSONObject;

/**
 * Watches a motion gesture while started: type 1 a shake (accelerometer, the acceleration beyond
 * gravity in m/s2 at or over the primary threshold), type 2 a twist (gyroscope, the angular speed
 * in degrees per second at or over the secondary threshold). The motion must hold for the
 * duration (ms, 0 = one reading) before the listener hears onTrigger with the monitor's type.
 */
public class TriggerMonitor implements SensorEventListener {

    public interface Listener {
        void onTrigger(int type);
    }

    private final Context context;
    private final int type;
    private final SensorConfig config;
    private SensorManager sensorManager;
    private volatile Listener listener;
    private boolean started;

    private float primaryThreshold = 15f;
    private int primaryDuration;
    private JSONObject primaryConfig;
    private float secondaryThreshold = 180f;
    private int secondaryDuration;
    private JSONObject secondaryConfig;
    private JSONObject secondaryExtra;

    /** When the current over-threshold motion began, 0 when none */
    private long motionStart;

    public TriggerMonitor(Context context, int type, SensorConfig config) {
        this.context = context;
        this.type = type;
        this.config = config;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPrimaryThreshold(float threshold) {
        this.primaryThreshold = threshold;
    }

    public void setPrimaryDuration(int duration) {
        this.primaryDuration = duration;
    }

    public void setPrimaryConfig(JSONObject config) {
        this.primaryConfig = config;
    }

    public void setSecondaryThreshold(float threshold) {
        this.secondaryThreshold = threshold;
    }

    public void setSecondaryDuration(int duration) {
        this.secondaryDuration = duration;
    }

    public void setSecondaryConfig(JSONObject config) {
        this.secondaryConfig = config;
    }

    public void setSecondaryExtra(JSONObject extra) {
        this.secondaryExtra = extra;
    }

    public void start() {
        if (started) {
            return;
        }
        sensorManager = ProbeClient.sensorManager(context, config);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(ProbeClient.sensorType(type));
        if (sensor == null) {
            return;
        }
        motionStart = 0;
        started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (started && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        started = false;
        motionStart = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        double magnitude = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        boolean over;
        int duration;
        if (type == 2) {
            over = Math.toDegrees(magnitude) >= secondaryThreshold;
            duration = secondaryDuration;
        } else {
            over = Math.abs(magnitude - SensorManager.GRAVITY_EARTH) >= primaryThreshold;
            duration = primaryDuration;
        }
        onReading(over, duration, System.currentTimeMillis());
    }

    void onReading(boolean over, int duration, long now) {
        if (!over) {
            motionStart = 0;
            return;
        }
        if (motionStart == 0) {
            motionStart = now;
        }
        if (now - motionStart >= duration) {
            motionStart = 0;
            Listener l = listener;
            if (l != null) {
                l.onTrigger(type);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
