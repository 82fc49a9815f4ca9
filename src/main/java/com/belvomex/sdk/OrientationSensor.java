/*
 * Captures one reading each from the accelerometer, magnetometer and gyroscope and turns them into
 * orientation angles. A lazily created singleton looks up the default sensors once.
 * registerSensors starts listening and installs a fresh snapshot, onSensorChanged fills in that
 * snapshot's first value per sensor, and takeSnapshot waits briefly for the values, unregisters
 * and returns them. The snapshot lives in an AtomicReference shared by the sensor callback and the
 * caller; clearing it after a read makes later callbacks do nothing until the next registration.
 * The static enabled flag gates initialization, registration and reading.
 */
package com.belvomex.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicReference;

public class OrientationSensor implements SensorEventListener {
    /**
     * Public mutable switch; when false, getInstance skips the sensor lookup, startIfEnabled does
     * nothing and takeSnapshot returns sentinels.
     */
    public static boolean enabled = true;

    private static volatile OrientationSensor instance = null;
    private final Context appContext;
    /**
     * Sentinel returned in place of a missing sensor array; the same static array instance is
     * handed out each time.
     */
    private static final float[] DEFAULT_VALUES = {999999f, 999999f, 999999f};

    /**
     * Per-registration holder: each array stays null until the first event of its sensor type
     * arrives, and is not overwritten after that.
     */
    private static class SensorSnapshot {
        public long timestamp;
        public float[] accelValues = null;
        public float[] magnetValues = null;
        public float[] gyroValues = null;

        public SensorSnapshot(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    private Sensor accelerometer = null;
    private Sensor magnetometer = null;
    private Sensor gyroscope = null;

    private volatile boolean registered = false;
    private volatile boolean initialized = false;
    private AtomicReference<SensorSnapshot> lastSnapshot = new AtomicReference<>();
    private long lastTimestamp = 999999L;

    private OrientationSensor(Context context) {
        this.appContext = context;
    }

    /**
     * Double-checked locking on the volatile field creates one instance; the context from the
     * first call is kept and later ones are ignored.
     */
    public static OrientationSensor getInstance(Context context) {
        if (instance == null) {
            synchronized (OrientationSensor.class) {
                if (instance == null) {
                    instance = new OrientationSensor(context);
                }
            }
        }
        if (enabled) {
            instance.initSensors();
        }
        return instance;
    }

    private void initSensors() {
        // Runs at most once per instance; initialized is set even if the lookup threw, so a
        // failure is not retried and the sensors stay null.
        if (initialized) {
            return;
        }
        try {
            Context context = appContext.getApplicationContext();
            String sensorService = decrypt_string.decrypt(new int[]{12695, 228, 242, 249, 228, 248, 229});
            SensorManager sensorManager = (SensorManager)
                    context.getSystemService(sensorService);
            if (sensorManager != null) {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
        } catch (Exception ignored) {
        }
        initialized = true;
    }

    private void unregisterSensors() {
        lastTimestamp = -1L;
        registered = false;
        try {
            Context context = appContext.getApplicationContext();
            String sensorService = decrypt_string.decrypt(new int[]{27735, 36, 50, 57, 36, 56, 37});
            SensorManager sensorManager = (SensorManager)
                    context.getSystemService(sensorService);
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        } catch (Exception ignored) {
        }
    }

    public void startIfEnabled() {
        if (enabled && !registered) {
            registerSensors();
        }
    }

    /**
     * Result layout: 0 to 2 are angles in degrees, 3 is the registration time in milliseconds as a
     * Long, 4 is the accelerometer values and 5 the gyroscope values.
     */
    public Object[] takeSnapshot() {
        Object[] result = new Object[6];
        SensorSnapshot s = lastSnapshot.get();
        if (!enabled || s == null) {
            resetValues(result);
            return result;
        }

        int counter = 0;
        // Polls until every present sensor has delivered; counter breaks out after 21 calls to
        // SleepUtil.sleep(50L), and whatever has arrived by then is used.
        while ((accelerometer != null && s.accelValues == null)
                || (magnetometer != null && s.magnetValues == null)
                || (gyroscope != null && s.gyroValues == null)) {
            SleepUtil.sleep(50L);
            if (++counter > 20) {
                break;
            }
        }

        unregisterSensors();
        registered = false;
        fillValues(result, s);
        // Clearing the reference means a second takeSnapshot without a new registerSensors returns
        // the sentinel values.
        lastSnapshot.set(null);
        return result;
    }

    public boolean registerSensors() {
        // Nothing is registered without an accelerometer, and in that case the current registered
        // value is returned unchanged.
        if (accelerometer != null) {
            try {
                Context context = appContext.getApplicationContext();
                String sensorService = decrypt_string.decrypt(new int[]{30796, 63, 41, 34, 63, 35, 62});
                SensorManager sensorManager = (SensorManager)
                        context.getSystemService(sensorService);
                if (sensorManager != null) {
                    boolean registeredAccel = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                    if (magnetometer != null) {
                        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
                    }
                    if (gyroscope != null) {
                        sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
                    }

                    // Only the accelerometer result decides success; the magnetometer and
                    // gyroscope registration results are not checked.
                    if (registeredAccel) {
                        lastTimestamp = System.currentTimeMillis();
                        lastSnapshot.set(new SensorSnapshot(lastTimestamp));
                        registered = true;
                    } else {
                        unregisterSensors();
                    }
                }
            } catch (Throwable ignored) {
                unregisterSensors();
            }
        }
        return registered;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorSnapshot s = lastSnapshot.get();
        if (s == null) {
            return;
        }
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            if (s.magnetValues == null) {
                // Cloned so the stored values stay independent of the event's array.
                s.magnetValues = event.values.clone();
            }
        } else if (type == Sensor.TYPE_GYROSCOPE) {
            if (s.gyroValues == null) {
                s.gyroValues = event.values.clone();
            }
        } else if (type == Sensor.TYPE_ACCELEROMETER) {
            if (s.accelValues == null) {
                s.accelValues = event.values.clone();
            }
        }
    }

    private static void resetValues(Object[] result) {
        result[0] = result[1] = result[2] = 999999f;
        result[3] = 999999L;
        result[4] = result[5] = DEFAULT_VALUES;
    }

    /**
     * With accelerometer and magnetometer values the angles come from the rotation matrix. With
     * only the accelerometer, azimuth is the sentinel and pitch and roll come from the gravity
     * vector. Without the accelerometer, all three are sentinels.
     */
    private static void fillValues(Object[] result, SensorSnapshot mgr) {
        float[] angles;
        if (mgr.accelValues != null) {
            if (mgr.magnetValues != null) {
                angles = computeAnglesFromMatrix(result, mgr.accelValues, mgr.magnetValues);
            } else {
                angles = computeAnglesFromVector(result, mgr.accelValues);
            }
            result[0] = angles[0];
            result[1] = angles[1];
            result[2] = angles[2];
            result[4] = mgr.accelValues;
        } else {
            result[0] = result[1] = result[2] = 999999f;
            result[4] = DEFAULT_VALUES;
        }
        result[3] = mgr.timestamp;
        if (mgr.gyroValues != null) {
            result[5] = mgr.gyroValues;
        } else {
            result[5] = DEFAULT_VALUES;
        }
    }

    private static float[] computeAnglesFromVector(Object[] result, float[] vector) {
        float x = vector[0];
        float y = vector[1];
        float z = vector[2];
        // A zero vector makes this 1/0, which is infinite, and the products NaN, so the angles
        // come out NaN.
        float normalized = 1f / (float) Math.sqrt(x * x + y * y + z * z);
        float asin = (float) Math.asin(-(y * normalized));
        float atan2 = (float) Math.atan2(-(x * normalized), z * normalized);
        float direction = 999999f;
        // Adding 360 and then taking the remainder maps negative degrees into 0 to 360, e.g. -30
        // becomes 330; lying flat, (0, 0, 9.81) gives 0 and 0.
        float angle1 = (float) Math.toDegrees(asin) + 360f;
        float angle2 = (float) Math.toDegrees(atan2) + 360f;
        return new float[]{direction, angle1 % 360f, angle2 % 360f};
    }

    private static float[] computeAnglesFromMatrix(Object[] result, float[] remappedR, float[] orientation) {
        float[] gravity = new float[9];
        float[] inclination = new float[9];
        float[] geomagnetic = new float[3];
        // Despite the parameter names, remappedR carries the accelerometer values and orientation
        // the magnetometer values; gravity receives the rotation matrix and geomagnetic the
        // azimuth, pitch and roll in radians.
        SensorManager.getRotationMatrix(gravity, inclination, remappedR, orientation);
        SensorManager.getOrientation(gravity, geomagnetic);
        float orientationArray0 = 360f + (float) Math.toDegrees(geomagnetic[0]);
        float orientationArray1 = 360f + (float) Math.toDegrees(geomagnetic[1]);
        float orientationArray2 = 360f + (float) Math.toDegrees(geomagnetic[2]);
        return new float[]{orientationArray0 % 360f, orientationArray1 % 360f, orientationArray2 % 360f};
    }
}
