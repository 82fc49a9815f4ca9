/*
 * Turns three per-axis angles written by a subclass into progress and completion callbacks for a
 * tilt or rotation gesture. Subclasses fill axisValues from sensor events and call update. update
 * picks the largest deflection among the enabled directions, reports progress to the
 * TrackerCallback, and fires onFrame once the target angle is met, and the hold time too when
 * durationMs is positive. With a positive threshold the gesture has two stages: first reach
 * angleLimit in one direction, then reach threshold in a different direction. The paused,
 * complete, reached and firstAxis flags are shared between update, pause, resume and reset, while
 * sensor registration is left to the subclass.
 */
package com.qq.e.comm.plugin.sensor2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.sensor.AdConfigReader;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseSensorTracker implements SensorTracker {
    /**
     * Six direction flags, indexed +x, -x, +y, -y, +z, -z, fixed at construction from the mask.
     */
    private final boolean[] axisEnabled;
    private final int angleLimit;
    private final int durationMs;
    protected final AtomicBoolean started;
    protected final AtomicBoolean paused;
    protected boolean complete;
    private TrackerCallback listener;
    /**
     * Second-stage angle; zero or negative (the default is -1) means a single-stage gesture.
     */
    private int threshold;
    /**
     * Direction index where the first stage was reached, or -1; pickDominantAxis skips it, so the
     * second stage needs a different direction.
     */
    private int firstAxis;
    private boolean reached;
    /**
     * Wall-clock milliseconds of the last markStart; elapsed time for durationMs is measured from
     * here.
     */
    private long startTime;
    /**
     * Current x, y and z angles in degrees, written by subclasses before each update call.
     */
    protected int[] axisValues;
    protected SensorManager sensorManager;


    public BaseSensorTracker(int angleLimit, int axisMask, int durationMs) {
        this.threshold = -1;
        this.firstAxis = -1;
        this.reached = false;
        this.axisEnabled = new boolean[6];
        this.startTime = 0;
        this.axisValues = new int[3];
        this.started = new AtomicBoolean(false);
        this.paused = new AtomicBoolean(false);
        this.complete = false;
        this.angleLimit = angleLimit;
        // Bit n of the mask enables direction n: +x, -x, +y, -y, +z, -z
        for (int index = 0; index < 6; index++) {
            boolean[] enabled = this.axisEnabled;
            int bit = 1 << index;
            // For example, a mask of 5 (binary 101) enables only +x and +y.
            enabled[index] = (axisMask & bit) == bit;
        }
        this.durationMs = durationMs;
    }

    // Returns the largest enabled deflection and its direction, skipping the direction reached first
    private Pair<Integer, Integer> pickDominantAxis(int x, int y, int z) {
        boolean[] enabled = this.axisEnabled;
        int max = 0;
        int axis;
        // A direction wins only if its magnitude strictly exceeds the current max, so ties keep
        // the earlier direction in the order +x, -x, +y, -y, +z, -z. If nothing qualifies the
        // result is (0, -1). Example with all directions enabled and no first axis: x=10, y=-20,
        // z=5 gives (20, 3).
        if (enabled[0] && x > 0 && this.firstAxis != 0) {
            axis = 0;
            max = x;
        } else {
            axis = -1;
        }
        if (enabled[1] && x < 0) {
            int negated = -x;
            if (negated > max && this.firstAxis != 1) {
                max = negated;
                axis = 1;
            }
        }
        if (enabled[2] && y > max && this.firstAxis != 2) {
            axis = 2;
            max = y;
        }
        if (enabled[3] && y < 0) {
            int negated = -y;
            if (negated > max && this.firstAxis != 3) {
                axis = 3;
                max = negated;
            }
        }
        if (enabled[4] && z > max && this.firstAxis != 4) {
            axis = 4;
            max = z;
        }
        if (enabled[5] && z < 0) {
            int negated = -z;
            if (negated > max && this.firstAxis != 5) {
                axis = 5;
                max = negated;
            }
        }
        return new Pair<>(Integer.valueOf(max), Integer.valueOf(axis));
    }

    /**
     * Completion needs the current target crossed, plus at least durationMs since startTime when
     * durationMs is positive. In two-stage mode reached must already be true, and update calls
     * this before markReached, so the crossing that ends stage one never completes the gesture on
     * the same event.
     */
    private boolean shouldComplete(boolean thresholdReached, long elapsed) {
        if (this.durationMs > 0) {
            thresholdReached = thresholdReached && elapsed >= ((long) this.durationMs);
        }
        if (this.threshold <= 0) {
            return thresholdReached;
        }
        return thresholdReached && this.reached;
    }

    // With a second threshold, the first half of the progress covers angleLimit and the second half covers threshold
    private float getProgress(int value) {
        if (this.threshold <= 0) {
            return Math.min(((float) value) / ((float) this.angleLimit), 1.0f);
        }
        if (!this.reached) {
            // Example with angleLimit 30 and threshold 60: a value of 15 before stage one gives
            // 0.25; after stage one, a value of 30 gives 0.75.
            return Math.min(((float) value) / ((float) this.angleLimit), 1.0f) * 0.5f;
        }
        return (Math.min(((float) value) / ((float) this.threshold), 1.0f) * 0.5f) + 0.5f;
    }

    private void markStart() {
        // Restarting the clock here makes durationMs count from the latest start, reset, resume or
        // near-rest reading.
        this.startTime = System.currentTimeMillis();
        // The start time is passed to AdConfigReader.reportResult behind a prefix returned by
        // decrypt_string.decrypt.
        String logPrefix = decrypt_string.decrypt(new int[]{52811, 57, 46, 56, 46, 63, 107, 63, 60, 34, 56, 63, 107, 63, 34, 38, 46, 113, 107 });
        AdConfigReader.reportResult(this, logPrefix + this.startTime);
    }

    private void markReached(int axis) {
        this.reached = true;
        // Only the first crossing records firstAxis and reports status 1; later crossings just
        // keep reached true.
        if (this.threshold > 0 && this.firstAxis <= -1) {
            this.firstAxis = axis;
            reportStatus(1);
        }
    }

    private void reportStatus(int status) {
        // Events are sent only in two-stage mode: status 1 on finishing stage one and status 0 on
        // completion.
        if (this.threshold <= 0) {
            return;
        }
        ReportManager.reportEvent(1310001, null, Integer.valueOf(status), null, null);
    }

    @Override
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void setSensors(Sensor sensor, Sensor secondSensor) {
    }

    @Override
    public void setListener(TrackerCallback trackerCallback) {
        this.listener = trackerCallback;
    }

    protected void startListening() {
        markStart();
    }

    /**
     * Implementations unregister from the sensors; pause and stop call this.
     */
    protected abstract void stopListening();

    protected void update() {
        // Paused or already complete trackers ignore updates, so axisValues can change without
        // producing callbacks.
        if (!this.complete) {
            if (!this.paused.get()) {
                int[] values = this.axisValues;
                Pair<Integer, Integer> dominant = pickDominantAxis(values[0], values[1], values[2]);
                int intValue = dominant.first.intValue();
                // While the largest enabled deflection is below 5 and stage one is not reached,
                // the clock keeps restarting, so the hold time counts only from when the device
                // leaves that near-rest band.
                if (intValue < 5) {
                    if (!this.reached) {
                        markStart();
                    }
                }
                if (this.listener != null) {
                    // Progress goes to reportResult and then to onProgress along with the raw
                    // angles and angleLimit.
                    float progress = getProgress(intValue);
                    String logPrefix = decrypt_string.decrypt(new int[]{45820, 136, 139, 149, 143, 136, 220, 140, 142, 147, 155, 142, 153, 143, 143, 198, 220 });
                    AdConfigReader.reportResult(this, logPrefix + progress);
                    TrackerCallback trackerCallback = this.listener;
                    int[] progressValues = this.axisValues;
                    trackerCallback.onProgress(progressValues[0], progressValues[1], progressValues[2], this.angleLimit, progress);
                }
                // Stage two measures against threshold; otherwise the target is angleLimit.
                int target = (this.reached && this.threshold > 0) ? this.threshold : this.angleLimit;
                boolean thresholdReached = false;
                if (intValue >= target) {
                    thresholdReached = true;
                }
                long elapsed = System.currentTimeMillis() - this.startTime;
                boolean shouldComplete = shouldComplete(thresholdReached, elapsed);
                if (thresholdReached) {
                    markReached(dominant.second.intValue());
                }
                // complete is set only when a listener exists, so without one the gesture keeps
                // being evaluated; once set, update does nothing until reset.
                if (shouldComplete && this.listener != null) {
                    this.complete = true;
                    reportStatus(0);
                    TrackerCallback trackerCallback2 = this.listener;
                    int[] finalValues = this.axisValues;
                    trackerCallback2.onFrame(finalValues[0], finalValues[1], finalValues[2], this.angleLimit, elapsed);
                }
            }
        }
    }

    // Maps an angle into the range (-180, 180]
    protected int normalizeAngle(int angle) {
        // One wrap is enough for inputs in (-540, 540], which covers the remainder-of-360 values
        // the gyroscope tracker passes: 270 becomes -90 and -180 becomes 180.
        if (angle > 180) {
            angle -= 360;
        } else if (angle <= -180) {
            angle += 360;
        }
        return angle;
    }

    @Override
    public boolean isComplete() {
        return this.complete;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // onReady is called for every event, before subclasses check paused or complete.
        TrackerCallback trackerCallback = this.listener;
        if (trackerCallback != null) {
            trackerCallback.onReady();
        }
    }

    @Override
    public boolean pause() {
        // compareAndSet makes repeated pause calls return false, so the sensors are unregistered
        // at most once. When AdConfigReader.isFeatureEnabled() is false the sensors stay
        // registered and paused only makes event handling skip its work.
        boolean compareAndSet = this.paused.compareAndSet(false, true);
        if (compareAndSet && AdConfigReader.isFeatureEnabled()) {
            stopListening();
        }
        return compareAndSet;
    }

    @Override
    public void reset() {
        // Restarts the clock and clears the angles, completion and both stage flags, then notifies
        // onDetach; paused and started are left as they are.
        markStart();
        Arrays.fill(this.axisValues, 0);
        this.complete = false;
        TrackerCallback trackerCallback = this.listener;
        if (trackerCallback != null) {
            trackerCallback.onDetach();
        }
        this.firstAxis = -1;
        this.reached = false;
    }

    @Override
    public boolean resume() {
        // Resuming goes through startListening, which also restarts the hold-time clock via
        // markStart.
        boolean compareAndSet = this.paused.compareAndSet(true, false);
        if (compareAndSet && AdConfigReader.isFeatureEnabled()) {
            startListening();
        }
        return compareAndSet;
    }

    @Override
    public void start() {
        startListening();
    }

    @Override
    public void stop() {
        // With sensorManager null, a later start cannot register sensors again, and no callbacks
        // reach the old listener.
        stopListening();
        this.sensorManager = null;
        this.listener = null;
    }
}
