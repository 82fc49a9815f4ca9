/*
 * Tracks rotation by integrating gyroscope angular velocity into cumulative x, y and z angles,
 * which it passes to BaseSensorTracker.update as degrees in (-180, 180]. startListening and
 * stopListening register and unregister this object with SensorManager. The shared started flag
 * guards both, and each is paired with a change to SensorErrors.activeCount. The first event after
 * construction or reset only records a timestamp; each later event adds rate times elapsed time.
 */
package com.qq.e.comm.plugin.sensor2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.sensor.SensorErrors;

public class GyroscopeTracker extends BaseSensorTracker {
    private final Sensor gyroSensor;
    /**
     * Accumulated angles in radians since the last reset; these are not wrapped, only the values
     * copied into axisValues are.
     */
    private double angleX = 0.0;
    private double angleY = 0.0;
    private double angleZ = 0.0;
    /**
     * Sensor timestamp in nanoseconds of the previous event; 0 means no event has been seen yet.
     */
    private long lastTimestamp = 0;

    public GyroscopeTracker(SensorManager sensorManager, Sensor sensor, int angleLimit, int axisMask, int durationMs) {
        super(angleLimit, axisMask, durationMs);
        this.sensorManager = sensorManager;
        this.gyroSensor = sensor;
    }

    @Override
    protected void startListening() {
        // super runs first, so the hold-time clock restarts even when the tracker is already
        // listening.
        super.startListening();
        // compareAndSet keeps the listener from being registered twice; activeCount rises only if
        // registerListener did not throw.
        if (this.started.compareAndSet(false, true)) {
            try {
                if (this.sensorManager != null) {
                    this.sensorManager.registerListener(this, this.gyroSensor, SensorManager.SENSOR_DELAY_UI);
                    SensorErrors.activeCount++;
                }
            } catch (Throwable e) {
                SensorErrors.reportError(4, e);
                Logger2.error(decrypt_string.decrypt(new int[]{17323, 204, 207, 223, 244, 223, 202, 204, 244, 216, 206, 197, 216, 196, 217 }),
                        decrypt_string.decrypt(new int[]{65392, 3, 21, 30, 3, 31, 2, 61, 17, 30, 17, 23, 21, 2, 94, 2, 21, 23, 25, 3, 4, 21, 2, 60, 25, 3, 4, 21, 30, 21, 2, 80, 22, 17, 25, 28 }), e);
            }
        }
    }

    @Override
    protected void stopListening() {
        // Only a started tracker unregisters, so activeCount drops once per successful start.
        if (this.started.compareAndSet(true, false)) {
            if (this.sensorManager != null) {
                try {
                    this.sensorManager.unregisterListener(this);
                    SensorErrors.activeCount--;
                } catch (Throwable e) {
                    SensorErrors.reportError(8, e);
                }
            }
        }
    }

    @Override
    public void reset() {
        // Zeroing lastTimestamp makes the next event a fresh starting point instead of integrating
        // across the reset gap.
        super.reset();
        this.angleX = 0.0;
        this.angleY = 0.0;
        this.angleZ = 0.0;
        this.lastTimestamp = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        super.onSensorChanged(sensorEvent);
        if (!this.complete) {
            if (!this.paused.get()) {
                // Events from other sensor types are ignored.
                if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    long last = this.lastTimestamp;
                    if (last == 0) {
                        this.lastTimestamp = sensorEvent.timestamp;
                        return;
                    }
                    // Integrate angular velocity over the elapsed time (nanoseconds to seconds)
                    float deltaSeconds = ((float) (sensorEvent.timestamp - last)) * 1.0E-9f;
                    this.lastTimestamp = sensorEvent.timestamp;
                    double previousX = this.angleX;
                    // Example: a rate of 1.0 rad/s over a 20,000,000 ns gap adds 0.02 rad, about
                    // 1.15 degrees, which truncates to 1 in axisValues.
                    double deltaX = sensorEvent.values[0] * deltaSeconds;
                    double newX = previousX + deltaX;
                    this.angleX = newX;
                    double previousY = this.angleY;
                    double deltaY = sensorEvent.values[1] * deltaSeconds;
                    this.angleY = previousY + deltaY;
                    double previousZ = this.angleZ;
                    double deltaZ = sensorEvent.values[2] * deltaSeconds;
                    this.angleZ = previousZ + deltaZ;
                    int degreesX = (int) Math.toDegrees(newX);
                    int degreesY = (int) Math.toDegrees(this.angleY);
                    int degreesZ = (int) Math.toDegrees(this.angleZ);
                    // Taking % 360 first keeps the value in (-360, 360), so normalizeAngle's
                    // single wrap lands it in (-180, 180]; 400 degrees becomes 40.
                    this.axisValues[0] = normalizeAngle(degreesX % 360);
                    this.axisValues[1] = normalizeAngle(degreesY % 360);
                    this.axisValues[2] = normalizeAngle(degreesZ % 360);
                    update();
                }
            }
        }
    }
}
