/*
 * Tracks device tilt from the gravity sensor and a decaying total of gyroscope motion, and starts
 * or stops sensor sampling in response to two broadcast actions. register() subscribes this object
 * to the enabled sensors and to both broadcasts. onSensorChanged updates the gravity array or the
 * rotation sum, which getTiltAngle and getRotationSum read. In onReceive, one action unregisters
 * the sensors and the other calls register() again.
 */
package com.branolia.impl;

import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.branolia.impl.sdk.AppLovinBroadcastManager;
import com.branolia.impl.sdk.SdkCore;
import com.common.decrypt_string;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SensorTracker implements SensorEventListener, AppLovinBroadcastManager.Receiver {

    private final SensorHelper sensorManager;
    private final Sensor gravitySensor;
    private final Sensor gyroSensor;
    private final SdkCore sdk;

    /**
     * Null until the first gravity event arrives, and getTiltAngle returns 0 until then.
     */
    private float[] gravity;
    private float rotationSum;
    /**
     * The sampling period and decay factor are read once in the constructor, so later changes to
     * those settings apply only to a newly created tracker.
     */
    private final int sensorRate;
    private final float decayFactor;

    public SensorTracker(SdkCore sdk) {
        this.sdk = sdk;
        this.sensorManager = new SensorHelper();
        this.gravitySensor = sensorManager.getSensor(Sensor.TYPE_GRAVITY);
        this.gyroSensor = sensorManager.getSensor(Sensor.TYPE_GYROSCOPE);
        this.sensorRate = (Integer) sdk.getSetting(SettingKeys.SENSOR_SAMPLING_PERIOD_MS);
        this.decayFactor = (Float) sdk.getSetting(SettingKeys.GYROSCOPE_DECAY_FACTOR);
    }

    /**
     * Example: with the device lying flat, gravity[2] is about 9.81, so acos(1) gives 0 degrees.
     * Held upright, gravity[2] is near 0 and the result is about 90 degrees.
     */
    public float getTiltAngle() {
        if (gravity == null) return 0f;
        // Angle between the gravity vector and the device's z axis
        return (float) Math.toDegrees(Math.acos(gravity[2] / 9.81F));
    }

    public float getRotationSum() {
        return rotationSum;
    }

    public void register() {
        // Boolean.parseBoolean gives false for null and for any text other than "true" (ignoring
        // case). Sensors are therefore registered unless this extra parameter is explicitly true.
        String parameterValue = sdk.getSettings().getExtraParameters().get(decrypt_string.decrypt(new int[]{65451, 207, 194, 216, 202, 201, 199, 206, 244, 216, 206, 197, 216, 196, 217, 244, 207, 202, 223, 202, 244, 200, 196, 199, 199, 206, 200, 223, 194, 196, 197}));
        if (Boolean.parseBoolean(parameterValue)) {
            return;
        }

        // make sure we are not already registered as a listener
        sensorManager.unregister(this);

        if ((Boolean) sdk.getPreferenceService().get(SettingKeys.GRAVITY_SENSOR_ENABLED)) {
            // The period is converted from milliseconds to microseconds for the sensor API, so 20
            // ms becomes 20000. Each sensor is registered only when its own preference is enabled.
            this.sensorManager.register(this, gravitySensor, (int) TimeUnit.MILLISECONDS.toMicros(sensorRate), sdk.getLogger());
        }
        if ((Boolean) sdk.getPreferenceService().get(SettingKeys.GYROSCOPE_SENSOR_ENABLED)) {
            this.sensorManager.register(this, gyroSensor, (int) TimeUnit.MILLISECONDS.toMicros(sensorRate), sdk.getLogger());
        }

        // Removing the receiver first stops repeated register() calls, including the one made from
        // onReceive, from registering it twice.
        AppLovinBroadcastManager.unregisterReceiver(this);
        AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(decrypt_string.decrypt(new int[]{60223, 92, 80, 82, 17, 94, 79, 79, 15, 15, 83, 80, 73, 86, 81, 17, 94, 79, 79, 83, 86, 92, 94, 75, 86, 80, 81, 96, 79, 94, 74, 76, 90, 91})));
        AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(decrypt_string.decrypt(new int[]{37466, 57, 53, 55, 116, 59, 42, 42, 106, 106, 54, 53, 44, 51, 52, 116, 59, 42, 42, 54, 51, 57, 59, 46, 51, 53, 52, 5, 40, 63, 41, 47, 55, 63, 62})));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onReceive(Intent intent, Map<String, Object> extraData) {
        final String intentAction = intent.getAction();
        if (decrypt_string.decrypt(new int[]{0x34DB, 0x00B8, 0x00B4, 0x00B6, 0x00F5, 0x00BA, 0x00AB, 0x00AB, 0x00EB, 0x00EB, 0x00B7, 0x00B4, 0x00AD, 0x00B2, 0x00B5, 0x00F5, 0x00BA, 0x00AB, 0x00AB, 0x00B7, 0x00B2, 0x00B8, 0x00BA, 0x00AF, 0x00B2, 0x00B4, 0x00B5, 0x0084, 0x00AB, 0x00BA, 0x00AE, 0x00A8, 0x00BE, 0x00BF}).equals(intentAction)) {
            sensorManager.unregister(this);
        } else if (decrypt_string.decrypt(new int[]{22380, 15, 3, 1, 66, 13, 28, 28, 92, 92, 0, 3, 26, 5, 2, 66, 13, 28, 28, 0, 5, 15, 13, 24, 5, 3, 2, 51, 30, 9, 31, 25, 1, 9, 8}).equals(intentAction)) {
            register();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            gravity = event.values;
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            float x = Math.abs(event.values[0]);
            float y = Math.abs(event.values[1]);
            float z = Math.abs(event.values[2]);
            // Decays, then adds. With decayFactor 0.9, a sum of 10 and readings (1, -2, 0.5), the
            // sum becomes 10 × 0.9 + 3.5 = 12.5. Taking absolute values keeps rotations in
            // opposite directions from cancelling each other out.
            rotationSum *= decayFactor;
            rotationSum += (x + y + z);
        }
    }
}
