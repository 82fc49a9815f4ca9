/*
 * Computes a one-shot device orientation as pitch, roll and azimuth in whole degrees from a single
 * accelerometer reading and a single magnetometer reading. start() drops calls that come within a
 * configured interval of the previous start, then registers one shared listener on both sensors.
 * The listener caches the latest values of each sensor type, and once both are present it computes
 * the angles and unregisters itself through stop(). getOrientation() returns the most recently
 * computed array, which holds -999 placeholders until the first computation. The registered flag
 * pairs each registration with one unregistration and moves SensorErrors.activeCount up and down
 * in step.
 */
package com.qq.e.comm.plugin.device2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.sensor.SensorErrors;
import com.qq.e.comm.plugin.sensor.SensorHub;

import java.util.concurrent.atomic.AtomicBoolean;

public class OrientationSensor implements OrientationSource {
    /**
     * One instance serves both sensors, so events are told apart by sensor type, and events from
     * any other type are ignored.
     */
    private class SensorListener implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    accelerometerValues = event.values;
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    magnetometerValues = event.values;
                    break;
                default:
                    break;
            }
            // one reading of each sensor is enough, then stop listening
            if (accelerometerValues != null && magnetometerValues != null) {
                updateOrientation();
                stop();
            }
        }
    }

    /**
     * Read once when the class loads, so later store changes have no effect here; the store value
     * is multiplied by 1000L, so the default 5 gives 5000 ms.
     */
    private static final long sampleIntervalMs = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{12864, 51, 43, 51, 36, 50, 49, 51, 52}), 5) * 1000L;

    private final SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private final SensorListener listener = new SensorListener();
    private float[] accelerometerValues = null;
    private float[] magnetometerValues = null;
    /**
     * Each angle stays at -999 until updateOrientation has run at least once.
     */
    private int[] orientationDegrees = new int[] { -999, -999, -999};
    private final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Starting at -1 makes the first start() pass the throttle, because the current time minus -1
     * far exceeds any interval.
     */
    private long lastStartTime = -1;

    public OrientationSensor(Context context) {
        super();
        // If the service is unavailable, both sensor fields stay null and startListening never
        // registers.
        sensorManager = (SensorManager) context.getSystemService(decrypt_string.decrypt(new int[]{64692, 199, 209, 218, 199, 219, 198}));
        if (sensorManager != null) {
            accelerometer = SensorHub.getInstance().getSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = SensorHub.getInstance().getSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
    }

    /**
     * getOrientation fills indices 0, 1 and 2 with azimuth, pitch and roll in radians, and they
     * are reordered to pitch, roll, azimuth. The int cast truncates toward zero, so 45.9° becomes
     * 45 and -45.9° becomes -45. A new array replaces the field, so callers keep whatever earlier
     * array they already hold.
     */
    private void updateOrientation() {
        float[] values = new float[3];
        float[] R = new float[9];

        SensorManager.getRotationMatrix(R, null, accelerometerValues, magnetometerValues);
        SensorManager.getOrientation(R, values);
        // pitch, roll, azimuth in degrees
        orientationDegrees = new int[] {
                (int) Math.toDegrees(values[1]),
                (int) Math.toDegrees(values[2]),
                (int) Math.toDegrees(values[0])
        };
    }

    private void startListening() {
        // Only the caller that flips the flag from false to true goes on to register.
        if (!registered.compareAndSet(false, true))
            return;
        // Looks the sensors up again in case the hub had none when the constructor ran.
        if (accelerometer == null || magnetometer == null) {
            accelerometer = SensorHub.getInstance().getSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = SensorHub.getInstance().getSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
        if (sensorManager != null && accelerometer != null && magnetometer != null) {
            try {
                sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                sensorManager.registerListener(listener, magnetometer, SensorManager.SENSOR_DELAY_GAME);
                // Counted only when neither registration threw.
                SensorErrors.activeCount++;
            } catch (Throwable e) {
                SensorErrors.reportError(1, e);
                Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{36786, 243, 220, 198, 219, 225, 194, 211, 223}), decrypt_string.decrypt(new int[]{65511, 148, 130, 137, 148, 136, 149, 170, 134, 137, 134, 128, 130, 149, 201, 149, 130, 128, 142, 148, 147, 130, 149, 171, 142, 148, 147, 130, 137, 130, 149, 199, 129, 134, 142, 139}), e);
            }
        }
    }

    private void stopListening() {
        // Returns early unless currently registered, so a repeated stop() does nothing.
        if (!registered.compareAndSet(true, false))
            return;
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(listener);
                SensorErrors.activeCount--;
            } catch (Throwable e) {
                SensorErrors.reportError(5, e);
            }
        }
        // Clearing both readings forces the next session to wait for a fresh value from each
        // sensor before computing.
        accelerometerValues = null;
        magnetometerValues = null;
    }

    @Override
    public int[] getOrientation() {
        return orientationDegrees;
    }

    @Override
    public boolean isRunning() {
        return registered.get();
    }

    @Override
    public void start() {
        // With a 5000 ms interval, a start() 3 s after the previous one is dropped. A start that
        // passes this check resets the timer even when startListening returns early because the
        // listener is already registered.
        if (System.currentTimeMillis() - lastStartTime < sampleIntervalMs) return;
        lastStartTime = System.currentTimeMillis();
        startListening();
    }

    @Override
    public void stop() {
        stopListening();
    }
}
