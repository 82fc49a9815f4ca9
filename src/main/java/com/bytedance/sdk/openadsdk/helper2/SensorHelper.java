package com.bytedance.sdk.openadsdk.helper2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Sensor and vibration access for the playable bridge. The rate a page asks for is one of
 * SensorManager's delay constants (0 fastest ... 3 normal). The four arrays are the shared state
 * the rotation listener computes the device orientation from.
 */
public class SensorHelper {
    public static final float[] gravityValues = new float[3];
    public static final float[] accelerometerValues = new float[3];
    public static final float[] rotationMatrix = new float[9];
    public static final float[] orientationValues = new float[3];

    private static SensorManager getManager(Context context) {
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    private static void register(Context context, SensorEventListener listener, int type, int rate) {
        SensorManager manager = getManager(context);
        Sensor sensor = manager.getDefaultSensor(type);
        if (sensor == null) {
            throw new IllegalStateException("no sensor of type " + type);
        }
        manager.registerListener(listener, sensor, rate);
    }

    public static void registerAccelerometer(Context context, SensorEventListener listener, int rate) {
        register(context, listener, Sensor.TYPE_ACCELEROMETER, rate);
    }

    public static void registerGyroscope(Context context, SensorEventListener listener, int rate) {
        register(context, listener, Sensor.TYPE_GYROSCOPE, rate);
    }

    public static void registerLinearAcceleration(Context context, SensorEventListener listener, int rate) {
        register(context, listener, Sensor.TYPE_LINEAR_ACCELERATION, rate);
    }

    /** The rotation listener needs both readings, so it is registered for both sensors. */
    public static void registerAccelerometerAndMagnetic(Context context, SensorEventListener listener, int rate) {
        register(context, listener, Sensor.TYPE_ACCELEROMETER, rate);
        register(context, listener, Sensor.TYPE_MAGNETIC_FIELD, rate);
    }

    /** Removes the listener from every sensor it was registered for; a missing context is ignored. */
    public static void unregisterSensor(Context context, SensorEventListener listener) {
        if (context == null || listener == null) {
            return;
        }
        SensorManager manager = getManager(context);
        if (manager != null) {
            manager.unregisterListener(listener);
        }
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }
}
