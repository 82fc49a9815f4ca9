/*
 * Turns accelerometer z-axis readings into tilt events for a TiltListener, with a single smoothed
 * value carried between samples. start registers the sensor listener at a 50 ms period and this
 * object as a receiver for two broadcast actions, unless a boolean extra parameter from the SDK
 * settings is true. stop removes both registrations. Of the two actions, one unregisters only the
 * sensor listener and the other calls start() again.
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

public class TiltSensorListener implements SensorEventListener, AppLovinBroadcastManager.Receiver {
    private final TiltListener listener;

    private final SdkCore sdk;

    private final SensorHelper sensorHelper;

    /**
     * Default accelerometer obtained from SensorHelper; start registers this listener against it.
     */
    private final Sensor sensor;

    /**
     * Starts at 0, and neither start nor stop resets it, so smoothing resumes from the last value
     * after a restart.
     */
    private float smoothedTilt;

    public TiltSensorListener(SdkCore sdk, TiltListener listener) {
        this.sdk = sdk;
        this.sensorHelper = new SensorHelper();
        this.sensor = this.sensorHelper.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.listener = listener;
    }

    public void start() {
        // Boolean.parseBoolean returns true only for the text "true" in any letter case, so a
        // missing or other value lets registration proceed.
        if (Boolean.parseBoolean(this.sdk.getSettings().getExtraParameters().get(decrypt_string.decrypt(new int[] { 
                        56271, 171, 166, 188, 174, 173, 163, 170, 144, 188,
                        170, 161, 188, 160, 189, 144, 171, 174, 187, 174,
                        144, 172, 160, 163, 163, 170, 172, 187, 166, 160,
                        161 }))))
            return;
        // Each registration is removed before it is made again, so that a repeated start, such as
        // the one from onReceive, registers once more rather than piling up.
        this.sensorHelper.unregisterListener(this);
        // 50 milliseconds converted to 50000 microseconds for the sampling-period argument.
        this.sensorHelper.registerListener(this, this.sensor, (int)TimeUnit.MILLISECONDS.toMicros(50L), this.sdk.getLogger());
        AppLovinBroadcastManager.unregisterReceiver(this);
        IntentFilter intentFilter = new IntentFilter(decrypt_string.decrypt(new int[] { 
                        30877, 254, 242, 240, 179, 252, 237, 237, 173, 173,
                        241, 242, 235, 244, 243, 179, 252, 237, 237, 241,
                        244, 254, 252, 233, 244, 242, 243, 194, 237, 252,
                        232, 238, 248, 249 }));
        AppLovinBroadcastManager.registerReceiver(this, intentFilter);
        intentFilter = new IntentFilter(decrypt_string.decrypt(new int[] { 
                        58059, 168, 164, 166, 229, 170, 187, 187, 251, 251,
                        167, 164, 189, 162, 165, 229, 170, 187, 187, 167,
                        162, 168, 170, 191, 162, 164, 165, 148, 185, 174,
                        184, 190, 166, 174, 175 }));
        AppLovinBroadcastManager.registerReceiver(this, intentFilter);
    }

    /**
     * Removes the receivers as well as the sensor listener, so after stop no broadcast can restart
     * sampling.
     */
    public void stop() {
        AppLovinBroadcastManager.unregisterReceiver(this);
        this.sensorHelper.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public void onReceive(Intent intent, Map map) {
        // Any action other than the two fixed strings below is ignored.
        String action = intent.getAction();
        if (decrypt_string.decrypt(new int[] { 
                        21639, 228, 232, 234, 169, 230, 247, 247, 183, 183,
                        235, 232, 241, 238, 233, 169, 230, 247, 247, 235,
                        238, 228, 230, 243, 238, 232, 233, 216, 247, 230,
                        242, 244, 226, 227 }).equals(action)) {
            // Only the sensor listener is removed; the receivers stay registered so the other
            // action can later call start() again.
            this.sensorHelper.unregisterListener(this);
        } else if (decrypt_string.decrypt(new int[] { 
                        6576, 211, 223, 221, 158, 209, 192, 192, 128, 128,
                        220, 223, 198, 217, 222, 158, 209, 192, 192, 220,
                        217, 211, 209, 196, 217, 223, 222, 239, 194, 213,
                        195, 197, 221, 213, 212 }).equals(action)) {
            start();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from any other sensor type are ignored.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Normalised z-axis gravity, smoothed with the previous value; fires once on crossing +/-0.8.
            float normalizedZ = Math.max(Math.min(event.values[2] / 9.81F, 1.0F), -1.0F);
            float previousTilt = this.smoothedTilt;
            // smoothedTilt starts at 0. With a steady z of 9.81 (normalizedZ = 1) it goes 0.5, 0.75, 0.875,
            // so onTiltUp fires on the third sample.
            float currentTilt = previousTilt * 0.5F + normalizedZ * 0.5F;
            this.smoothedTilt = currentTilt;
            // A sample moves the smoothed value only halfway towards the new reading, so a flip
            // takes several samples. From 0.9 with z steady at -1 the value goes -0.05, -0.525,
            // -0.7625 and -0.881, and onTiltDown fires on the fourth sample.
            if (previousTilt < 0.8F && currentTilt > 0.8F) {
                this.listener.onTiltUp();
            } else if (previousTilt > -0.8F && currentTilt < -0.8F) {
                this.listener.onTiltDown();
            }
        }
    }

    /**
     * Each method is called from onSensorChanged once for each crossing of its threshold.
     */
    public static interface TiltListener {
        void onTiltUp();

        void onTiltDown();
    }
}
