package com.vivo.ad.privacy;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.vivo.ad.config.AdConfig2;

/**
 * The shake detector of an interactive ad: while enabled and started it listens to the
 * accelerometer and tells its reporter of a shake (an acceleration beyond the threshold, at most
 * once a second).
 */
public class AdStats implements SensorEventListener {
    /** Acceleration, beyond gravity, that counts as a shake (m/s²). */
    static final float SHAKE_THRESHOLD = 15f;
    static final long MIN_INTERVAL_MS = 1000L;

    private final SensorManager sensorManager;
    private int type;
    private AdConfig2 config;
    private DeviceReporter reporter;
    private boolean enabled;
    private boolean listening;
    private long lastShakeTime;

    public AdStats(Context context) {
        sensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /** The interaction type (3: shake). */
    public void setType(int type) {
        this.type = type;
    }

    public void setConfig(AdConfig2 config) {
        this.config = config;
    }

    public void setReporter(DeviceReporter reporter) {
        this.reporter = reporter;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void start() {
        if (!enabled || listening || sensorManager == null) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            listening = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (listening && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        listening = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!enabled || reporter == null || event == null || event.values == null || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (force > SHAKE_THRESHOLD && now - lastShakeTime > MIN_INTERVAL_MS) {
            lastShakeTime = now;
            reporter.onShake(x, y, z);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
