/*
 * Declares the tracker contract, which extends SensorTrigger and SensorEventListener, and a
 * factory that picks an implementation from the sensors SensorHub reports. The factory prefers a
 * gyroscope, then gravity with magnetometer, then accelerometer with magnetometer. Otherwise it
 * returns an OrientationTracker without sensors and adds it to SensorHub's listeners. The chosen
 * source is reported with event 9130011 before the tracker is returned.
 */
package com.qq.e.comm.plugin.sensor2;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.sensor.SensorHub;
import com.qq.e.comm.plugin.sensor.SensorTrigger;

public interface SensorTracker extends SensorTrigger, SensorEventListener {
    void setListener(TrackerCallback trackerCallback);

    /**
     * OrientationTracker uses these as the acceleration-type and magnetic sensors;
     * BaseSensorTracker ignores them.
     */
    void setSensors(Sensor sensor, Sensor secondSensor);

    /**
     * A positive value enables the second stage; zero or negative keeps the single-stage behavior.
     */
    void setThreshold(int threshold);

    public static class Factory {
        public static SensorTracker create(int angleLimit, int axisMask, int durationMs) {
            BaseSensorTracker baseSensorTracker;
            SensorManager sensorManager = (SensorManager) PluginManager.getInstance().getAppContext().getSystemService(decrypt_string.decrypt(new int[]{7578, 233, 255, 244, 233, 245, 232 }));
            // Returns null when the system service is unavailable, so callers must check the
            // result.
            if (sensorManager == null) {
                return null;
            }
            Sensor gyroscope = SensorHub.getInstance().getSensor(4);
            Sensor gravity = SensorHub.getInstance().getSensor(9);
            Sensor accelerometer = SensorHub.getInstance().getSensor(1);
            Sensor magnetometer = SensorHub.getInstance().getSensor(2);
            // 1: gyroscope, 2: gravity, 3: accelerometer, 4: waiting for sensors
            int sourceType = 4;
            if (gyroscope != null) {
                baseSensorTracker = new GyroscopeTracker(sensorManager, gyroscope, angleLimit, axisMask, durationMs);
                sourceType = 1;
            } else if (gravity == null || magnetometer == null) {
                if (accelerometer == null || magnetometer == null) {
                    // With neither pair complete, the tracker is created without sensors, so its
                    // startListening only records the request until setSensors supplies both.
                    baseSensorTracker = new OrientationTracker(sensorManager, null, null, angleLimit, axisMask, durationMs);
                    SensorHub.getInstance().addListener(baseSensorTracker);
                } else {
                    baseSensorTracker = new OrientationTracker(sensorManager, accelerometer, magnetometer, angleLimit, axisMask, durationMs);
                    sourceType = 3;
                }
            } else {
                baseSensorTracker = new OrientationTracker(sensorManager, gravity, magnetometer, angleLimit, axisMask, durationMs);
                sourceType = 2;
            }
            ReportManager.reportEvent(9130011, null, Integer.valueOf(sourceType));
            return baseSensorTracker;
        }
    }
}
