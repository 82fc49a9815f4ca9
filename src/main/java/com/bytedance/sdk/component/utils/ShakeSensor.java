package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shake and tilt sensing for the shake interaction. The accelerometer gives shakes: the
 * acceleration beyond gravity (on the chosen axis, or all) at or over the sensitivity is force 2,
 * at or over half of it force 1, at most one shake every interval ms and none in the first delay
 * ms after start. With type 2 the rotation vector sensor also reports the device's tilt as
 * (pitch, roll, azimuth), smoothed and optionally inverted, in radians (rotation mode 1: degrees).
 */
public class ShakeSensor implements SensorEventListener {

    public interface OnShakeListener {
        void onShake(int force);
    }

    public interface OnRotationListener {
        void onRotation(float r, float w, float h);
    }

    private final Context context;
    private final int type;
    private final SensorConfig config;
    private SensorManager sensorManager;
    private boolean started;
    private OnShakeListener onShakeListener;
    private OnRotationListener onRotationListener;

    private float sensitivity = 12f;
    /** 0 all axes, 1 x, 2 y, 3 z */
    private int axis;
    private float interval;
    private boolean inverted;
    private int rotationMode;
    /** 0 none; up to 1: the share of the previous tilt kept in each reading */
    private float smoothing;
    private long delay;

    private long startTime;
    private long lastShake;
    private float[] lastRotation;
    private final float[] gravity = new float[3];

    public ShakeSensor(Context context, int type, SensorConfig config) {
        this.context = context;
        this.type = type;
        this.config = config;
    }

    public void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setAxis(int axis) {
        this.axis = axis;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setRotationMode(int rotationMode) {
        this.rotationMode = rotationMode;
    }

    public void setSmoothing(float smoothing) {
        this.smoothing = smoothing;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.onShakeListener = listener;
    }

    public void setOnRotationListener(OnRotationListener listener) {
        this.onRotationListener = listener;
    }

    public void start() {
        if (started) {
            return;
        }
        sensorManager = ProbeClient.sensorManager(context, config);
        if (sensorManager == null) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            started = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            if (started && gravitySensor != null) {
                sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
        if (type == 2) {
            Sensor rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (rotation != null) {
                started |= sensorManager.registerListener(this, rotation, SensorManager.SENSOR_DELAY_GAME);
            }
        }
        startTime = System.currentTimeMillis();
        lastRotation = null;
    }

    public void stop() {
        if (started && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            onRotationVector(event.values);
        } else if (event.sensor != null && event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
        } else {
            onAcceleration(event.values[0], event.values[1], event.values[2], System.currentTimeMillis());
        }
    }

    void onAcceleration(float x, float y, float z, long now) {
        OnShakeListener listener = onShakeListener;
        if (listener == null || now - startTime < delay || now - lastShake < interval) {
            return;
        }
        double value;
        switch (axis) {
            case 1:
                value = Math.abs(x - gravity[0]);
                break;
            case 2:
                value = Math.abs(y - gravity[1]);
                break;
            case 3:
                value = Math.abs(z - gravity[2]);
                break;
            default:
                value = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
                break;
        }
        int force = value >= sensitivity ? 2 : value >= sensitivity / 2 ? 1 : 0;
        if (force == 0) {
            return;
        }
        lastShake = now;
        listener.onShake(force);
    }

    private void onRotationVector(float[] vector) {
        OnRotationListener listener = onRotationListener;
        if (listener == null) {
            return;
        }
        float[] matrix = new float[9];
        SensorManager.getRotationMatrixFromVector(matrix, vector);
        float[] orientation = new float[3];
        SensorManager.getOrientation(matrix, orientation);
        float[] angles = {orientation[1], orientation[2], orientation[0]};
        if (lastRotation != null && smoothing > 0 && smoothing < 1) {
            for (int i = 0; i < 3; i++) {
                angles[i] = lastRotation[i] * smoothing + angles[i] * (1 - smoothing);
            }
        }
        lastRotation = angles.clone();
        for (int i = 0; i < 3; i++) {
            if (inverted) {
                angles[i] = -angles[i];
            }
            if (rotationMode == 1) {
                angles[i] = (float) Math.toDegrees(angles[i]);
            }
        }
        listener.onRotation(angles[0], angles[1], angles[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
