/*
 * Tracks tilt from an acceleration-type sensor (the accelerometer or gravity sensor supplied)
 * combined with the magnetometer. Each pair of readings is converted into pitch, roll and azimuth
 * relative to the first computed orientation. If the sensors are missing when listening is
 * requested, the request is remembered and setSensors starts listening once both arrive. Each
 * acceleration event, once a magnetic reading exists, rebuilds the rotation matrix and passes
 * baseline-relative degrees to update.
 */
package com.qq.e.comm.plugin.sensor2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.sensor.SensorErrors;

import java.util.Arrays;

public class OrientationTracker extends BaseSensorTracker {
    private Sensor accelSensor;
    private Sensor magSensor;
    private boolean baselineSet = false;
    /**
     * Pitch, roll and azimuth of the first computed sample; later readings are reported relative
     * to it.
     */
    protected int[] baseline = new int[3];
    private float[] accelValues;
    private float[] magValues;
    private final float[] orientation = new float[3];
    private final float[] rotationMatrix = new float[9];
    /**
     * Set when startListening ran without both sensors; setSensors then starts listening and
     * reports how long the wait lasted.
     */
    private boolean waitingForSensors = false;
    private long waitStartTime;
    /**
     * Type of the acceleration-type sensor; events of this type drive the calculation, while
     * magnetic events only refresh magValues.
     */
    private int sensorType;

    public OrientationTracker(SensorManager sensorManager, Sensor accelSensor, Sensor magSensor, int angleLimit, int axisMask, int durationMs) {
        super(angleLimit, axisMask, durationMs);
        this.sensorManager = sensorManager;
        // If either sensor is missing both fields stay null, which startListening treats as a
        // reason to wait.
        if (accelSensor != null && magSensor != null) {
            this.sensorType = accelSensor.getType();
            this.accelSensor = accelSensor;
            this.magSensor = magSensor;
        }
    }

    @Override
    public void setSensors(Sensor accelSensor, Sensor magSensor) {
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{22992, 128, 188, 165, 183, 185, 190, 156, 191, 183, 183, 181, 162, 254, 132, 145, 151, 143, 131, 149, 158, 131, 159, 130 }),
                decrypt_string.decrypt(new int[]{38168, 119, 118, 75, 125, 118, 107, 119, 106, 74, 125, 121, 124, 97 }));
        if (accelSensor != null && magSensor != null) {
            this.sensorType = accelSensor.getType();
            this.accelSensor = accelSensor;
            this.magSensor = magSensor;
            // Listening was requested before the sensors were available
            if (this.waitingForSensors) {
                startListening();
                // The wait is reported in 500 ms steps capped at 20; a 3200 ms wait reports 6.
                ReportManager.reportEvent(9130020, null, Integer.valueOf(Math.min((int) ((SystemClock.elapsedRealtime() - this.waitStartTime) / 500), 20)));
            }
        }
    }

    @Override
    protected void startListening() {
        // Without both sensors, nothing is registered and markStart is not called; the time of the
        // request is kept for the report in setSensors.
        if (this.magSensor == null || this.accelSensor == null) {
            this.waitingForSensors = true;
            this.waitStartTime = SystemClock.elapsedRealtime();
            return;
        }
        super.startListening();
        if (this.started.compareAndSet(false, true)) {
            try {
                if (this.sensorManager != null) {
                    this.sensorManager.registerListener(this, this.accelSensor, SensorManager.SENSOR_DELAY_UI);
                    // A single activeCount increment covers both registrations, matching the
                    // single decrement in stopListening.
                    this.sensorManager.registerListener(this, this.magSensor, SensorManager.SENSOR_DELAY_UI);
                    SensorErrors.activeCount++;
                }
            } catch (Throwable e) {
                SensorErrors.reportError(3, e);
                Logger2.error(decrypt_string.decrypt(new int[]{41190, 129, 130, 146, 185, 146, 135, 129, 185, 149, 131, 136, 149, 137, 148 }),
                        decrypt_string.decrypt(new int[]{53440, 179, 165, 174, 179, 175, 178, 141, 161, 174, 161, 167, 165, 178, 238, 178, 165, 167, 169, 179, 180, 165, 178, 140, 169, 179, 180, 165, 174, 165, 178, 224, 166, 161, 169, 172 }), e);
            }
        }
    }

    @Override
    protected void stopListening() {
        if (this.magSensor == null || this.accelSensor == null) {
            // Stopping before the sensors arrive cancels the pending start, so a later setSensors
            // does not begin listening.
            this.waitingForSensors = false;
            return;
        }
        if (this.started.compareAndSet(true, false)) {
            if (this.sensorManager != null) {
                try {
                    this.sensorManager.unregisterListener(this);
                    SensorErrors.activeCount--;
                } catch (Throwable e) {
                    SensorErrors.reportError(7, e);
                }
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        super.onSensorChanged(sensorEvent);
        if (this.complete || this.paused.get()) {
                return;
            }
        if (this.sensorType == sensorEvent.sensor.getType()) {
            this.accelValues = sensorEvent.values;
            // No orientation can be computed until at least one magnetic reading has arrived.
            if (this.magValues != null) {
                SensorManager.getRotationMatrix(this.rotationMatrix, null, this.accelValues, this.magValues);
                // getOrientation fills azimuth, pitch and roll in radians at indices 0, 1 and 2.
                SensorManager.getOrientation(this.rotationMatrix, this.orientation);
                int pitch = (int) Math.toDegrees(this.orientation[1]);
                // Device facing down: mirror the pitch
                if (this.accelValues[2] < 0.0f) {
                    // Example: a pitch of 30 becomes 150 and -30 becomes -150, continuing the
                    // angle past vertical instead of folding it back.
                    pitch = pitch > 0 ? 180 - pitch : -180 - pitch;
                }
                int roll = (int) Math.toDegrees(this.orientation[2]);
                int azimuth = (int) Math.toDegrees(this.orientation[0]);
                // The first computed sample becomes the baseline and is not passed to update, so
                // every gesture starts from zero.
                if (!this.baselineSet) {
                    int[] base = this.baseline;
                    base[0] = pitch;
                    base[1] = roll;
                    base[2] = azimuth;
                    this.baselineSet = true;
                    return;
                }
                // Pitch and azimuth are sign-flipped, so a positive pitch change shows up as -x
                // and a positive azimuth change as -z.
                this.axisValues[0] = -normalizeAngle(pitch - this.baseline[0]);
                this.axisValues[1] = normalizeAngle(roll - this.baseline[1]);
                this.axisValues[2] = -normalizeAngle(azimuth - this.baseline[2]);
                update();
            }
        } else if (Sensor.TYPE_MAGNETIC_FIELD == sensorEvent.sensor.getType()) {
            this.magValues = sensorEvent.values;
        }
    }

    @Override
    public void reset() {
        // Clearing baselineSet and the stored readings means the next orientation, computed only
        // after a fresh magnetic reading, becomes the new baseline.
        super.reset();
        this.baselineSet = false;
        Arrays.fill(this.baseline, 0);
        Arrays.fill(this.orientation, 0.0f);
        Arrays.fill(this.rotationMatrix, 0.0f);
        this.accelValues = null;
        this.magValues = null;
    }
}
