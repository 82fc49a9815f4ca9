/*
 * Detects shakes from motion sensor samples and reports progress, completion and status to a
 * ShakeListener and ReportManager. start picks a sensor and registers at SENSOR_DELAY_GAME.
 * onSensorChanged throttles events to one per 16 ms, turns x, y and z into a magnitude in g, and
 * counts a shake when it reaches the threshold. With a valid configuration (enabled, non-empty
 * trigger masks, 0 < intervalMs < timeLimitMs), a shake counts only when the axes whose signs
 * flipped match a trigger mask, and only within timeLimitMs of the first shake; otherwise every
 * sample over the threshold counts. pause and resume toggle the registration, reset clears the
 * counting state, and stop unregisters and drops the listener.
 */
package com.qq.e.comm.plugin.sensor.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.sensor.AdConfigReader;
import com.qq.e.comm.plugin.sensor.SensorErrors;
import com.qq.e.comm.plugin.sensor.SensorTrigger;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

public class ShakeDetector implements SensorTrigger, SensorEventListener {

    /**
     * Time of the last processed event, used for the 16 ms throttle; 0 after reset, so the next
     * event always passes.
     */
    private long lastEventTime;
    private int shakeCount;
    /**
     * Set once onShake fires; only reset() clears it, and until then all later events are ignored.
     */
    private boolean completed;
    private SensorManager sensorManager = null;
    private Sensor accelerometer = null;
    private ShakeListener listener = null;
    /**
     * Keeps registration and unregistration from running twice, which keeps
     * SensorErrors.activeCount balanced.
     */
    private final AtomicBoolean registered = new AtomicBoolean(false);
    private final AtomicBoolean paused = new AtomicBoolean(false);

    /**
     * Defaults to true. It both halves the z value and selects TYPE_ACCELEROMETER in start; when
     * false, sensor type 10 is used with z unscaled.
     */
    private boolean halfZAxis;
    private long firstShakeTime;
    private int intervalMs;
    private int timeLimitMs;

    /**
     * Per-axis reference values used to detect a sign flip; 0 means not yet set.
     */
    private float refX;
    private float refY;
    private float refZ;

    private boolean enabled;
    /**
     * Given in hundredths of g: 150 becomes 1.5.
     */
    private final float threshold;
    private final int requiredCount;
    /**
     * Each entry is a 3-bit pattern of axes that must all flip (x = 4, y = 2, z = 1).
     */
    private int[] triggerMasks;

    /**
     * Largest magnitude seen and a copy of that event's values, which are passed to onShake.
     * reset() does not clear them.
     */
    private double peakMagnitude;
    private float[] peakValues;

    public ShakeDetector(int thresholdX100, int requiredCount) {
        this.enabled = false;
        this.halfZAxis = true;
        this.intervalMs = 0;
        this.timeLimitMs = 0;
        this.triggerMasks = null;
        this.refX = 0f;
        this.refY = 0f;
        this.refZ = 0f;
        this.threshold = thresholdX100 / 100f;
        this.requiredCount = requiredCount;
    }

    /**
     * Counts a shake for the configured mode: it compares the sample's signs with the per-axis
     * references, builds a mask of the flipped axes, and counts one shake if the mask covers any
     * trigger mask. The first counted shake opens a timing window; a shake counted after
     * timeLimitMs restarts the count at 1.
     */
    private void onAxisSample(float x, float y, float z) {
        String debugMsg = decrypt_string.decrypt(new int[] {
                9883, 238, 235, 255, 250, 239, 254, 200, 243, 250,
                240, 254, 210, 245, 253, 244, 217, 226, 200, 243, 250, 240, 254,
                223, 242, 233, 254, 248, 239, 161, 187, 227, 161
        }) + x + decrypt_string.decrypt(new int[]{
                48376, 216, 129, 194
        }) + y + decrypt_string.decrypt(new int[]{
                8576, 160, 250, 186
        }) + z + decrypt_string.decrypt(new int[]{
                40497, 17, 93, 80, 66, 69, 17, 73, 11
        }) + refX + decrypt_string.decrypt(new int[]{
                6467, 99, 47, 34, 48, 55, 99, 58, 121
        }) + refY + decrypt_string.decrypt(new int[]{
                2387, 115, 63, 50, 32, 39, 115, 41, 105
        }) + refZ;
        String tag = decrypt_string.decrypt(new int[]{
                55294, 153, 154, 138, 161, 138, 159, 153, 161, 141,
                155, 144, 141, 145, 140
        });
        Logger2.debugMessage(tag, debugMsg);

        // An unset reference takes the current value, so an axis cannot register a flip on its
        // first sample.
        if (refX == 0f) {
            refX = x;
        }
        if (refY == 0f) {
            refY = y;
        }
        if (refZ == 0f) {
            refZ = z;
        }

        int xrf = 0;
        int yrf = 0;
        int zrf = 0;
        // A negative product means opposite signs. The reference moves to the new value, so the
        // next flip is measured against it.
        if (refX * x < 0) {
            refX = x;
            xrf = 1;
        }
        if (refY * y < 0) {
            refY = y;
            yrf = 1;
        }
        if (refZ * z < 0) {
            refZ = z;
            zrf = 1;
        }

        Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{
                38151, 104, 105, 84, 98, 105, 116, 104, 117, 68,
                111, 102, 105, 96, 98, 99, 61, 39, 127, 68, 111, 102, 105, 96,
                98, 61
        }) + xrf + decrypt_string.decrypt(new int[]{
                25332, 212, 141, 183, 156, 149, 154, 147, 145, 206
        }) + yrf + decrypt_string.decrypt(new int[]{
                62316, 76, 22, 47, 4, 13, 2, 11, 9, 86
        }) + zrf);

        // axes whose sign flipped: x = 4, y = 2, z = 1
        int mask = (xrf << 2) | (yrf << 1) | zrf;
        Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{
                688, 223, 222, 227, 213, 222, 195, 223, 194, 243,
                216, 209, 222, 215, 213, 212, 138, 144, 212, 217, 194, 213, 211,
                196, 144, 194, 213, 195, 197, 220, 196, 138
        }) + Integer.toBinaryString(mask));

        // triggerMasks is non-null here because this method is reached only when isConfigValid()
        // has confirmed it.
        for (int i : triggerMasks) {
            Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{
                    26830, 161, 160, 157, 171, 160, 189, 161, 188, 141,
                    166, 175, 160, 169, 171, 170, 244, 238, 157, 166, 175, 165,
                    171, 138, 167, 188, 171, 173, 186, 173, 161, 163, 172, 167,
                    160, 171, 244
            }) + Integer.toBinaryString(i));
            // True when every bit of i is set in mask. With x and z flipped, mask is 5: trigger
            // mask 5 or 4 matches, mask 6 does not.
            if ((mask & i) == i) {
                shakeCount++;
                long now = System.currentTimeMillis();
                // The first shake starts the window and reports status 1.
                if (shakeCount == 1) {
                    firstShakeTime = now;
                    reportStatus(1);
                    Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{
                            64234, 135, 172, 131, 152, 153, 158, 185, 130, 139, 129,
                            143, 185, 159, 137, 137, 143, 153, 153, 190, 131, 135,
                            143, 208
                    }) + firstShakeTime);
                } else if (now - firstShakeTime > timeLimitMs) {
                    // too slow: start counting again from this shake
                    firstShakeTime = now;
                    shakeCount = 1;
                    reportStatus(2);
                    Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{
                            42809, 74, 81, 88, 82, 92, 25, 93, 76, 75,
                            88, 77, 80, 86, 87, 25, 7, 25, 84, 106, 81, 88,
                            82, 92, 116, 88, 65, 125, 76, 75, 88, 77, 80, 86,
                            87, 21, 25, 75, 92, 74, 92, 77, 25, 84, 127, 80,
                            75, 74, 77, 106, 81, 88, 82, 92, 106, 76, 90, 90,
                            92, 74, 74, 109, 80, 84, 92, 25, 77, 86, 25
                    }) + firstShakeTime);
                }
                // At most one shake is counted per sample, even when several masks match.
                break;
            }
        }
    }

    /**
     * Requires enough shakes and, for more than one, more than intervalMs since the first. With
     * requiredCount 3 and intervalMs 500, three shakes within 400 ms are not enough until a later
     * event arrives after 500 ms.
     */
    private boolean isThresholdMet() {
        return shakeCount >= requiredCount && (requiredCount <= 1 ||
                System.currentTimeMillis() - firstShakeTime > intervalMs);
    }

    private boolean hasEnoughShakes() {
        return shakeCount >= requiredCount;
    }

    private void registerSensor() {
        if (!registered.compareAndSet(false, true)) {
            return;
        }
        if (sensorManager == null || accelerometer == null) {
            return;
        }
        try {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            // activeCount goes up only after a successful registration. A failure is reported with
            // type 2; a failed unregistration uses type 6.
            SensorErrors.activeCount++;
        } catch (Throwable t) {
            SensorErrors.reportError(2, t);
        }
    }

    private void unregisterSensor() {
        if (!registered.compareAndSet(true, false)) {
            return;
        }
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(this);
                SensorErrors.activeCount--;
            } catch (Throwable t) {
                SensorErrors.reportError(6, t);
            }
        }
    }

    /**
     * Status 0 is sent on completion, 1 on the first shake and 2 when the window restarts, and
     * only while enabled.
     */
    private void reportStatus(int status) {
        if (!enabled) {
            return;
        }
        ReportManager.report(1300001, null, Integer.valueOf(status), null, null);
    }

    /**
     * Decides between the axis-flip mode and the plain counting mode. An intervalMs that is not
     * positive, or not below timeLimitMs, falls back to plain counting.
     */
    private boolean isConfigValid() {
        if (!enabled) {
            return false;
        }
        boolean hasMasks = triggerMasks != null && triggerMasks.length > 0;
        boolean validInterval = intervalMs > 0 && intervalMs < timeLimitMs;
        return hasMasks && validInterval;
    }

    public void setListener(ShakeListener l) {
        this.listener = l;
    }

    public void setHalfZAxis(boolean halfZAxis) {
        this.halfZAxis = halfZAxis;
    }

    public void setTriggerMasks(int[] masks) {
        this.triggerMasks = masks;
    }

    public void setTimeLimitMs(int timeLimitMs) {
        this.timeLimitMs = timeLimitMs;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public boolean isComplete() {
        return completed;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * listener.onSample runs for every event, before the completed, paused and throttle checks.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener != null) {
            listener.onSample();
        }

        if (completed || paused.get()) {
            return;
        }

        long now = System.currentTimeMillis();
        // Skips events closer than 16 ms to the last processed one.
        if (now - lastEventTime < 16L) {
            return;
        }
        lastEventTime = now;

        float x = event.values[0];
        float y = event.values[1];
        float z = halfZAxis
                ? event.values[2] * 0.5f
                : event.values[2];

        // acceleration in units of g
        double magnitude = Math.sqrt(
                Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2)
        ) / 9.8;

        if (listener != null) {
            // Partial progress: with threshold 1.5, requiredCount 3, one shake so far and
            // magnitude 1.2, progress is (1.5 + 1.2) / 4.5 = 0.6. It is capped at 1.
            float progress = (float) (shakeCount * threshold + magnitude) /
                    (threshold * requiredCount);
            progress = Math.min(progress, 1f);
            listener.onProgress(progress);
        }

        // Evaluated once per event, so configuration changes take effect on the next sample.
        boolean valid = isConfigValid();
        if (magnitude >= threshold) {
            if (valid) {
                onAxisSample(x, y, z);
            } else {
                // Plain counting mode: every sample at or above the threshold counts, so a single
                // long shake spanning several 16 ms samples can count more than once.
                shakeCount++;
                Logger2.debugFormat(
                        decrypt_string.decrypt(new int[]{
                                48905, 110, 109, 125, 86, 125, 104, 110, 86,
                                122, 108, 103, 122, 102, 123
                        }),
                        decrypt_string.decrypt(new int[]{
                                33779, 122016, 119230, 124852, 119131, 125138, 124547, 201, 211, 214,
                                128
                        }),
                        new Object[]{shakeCount}
                );
            }
        }

        // Cloned because the event's values array may be reused for later events.
        if (magnitude > peakMagnitude) {
            peakMagnitude = magnitude;
            peakValues = event.values.clone();
        }

        if (listener != null && !completed) {
            // The valid mode also needs the intervalMs gap; plain mode needs only the count.
            boolean done = valid ? isThresholdMet() : hasEnoughShakes();
            if (done) {
                // Set before the callback so that later events return early and onShake fires once
                // per reset.
                completed = true;
                listener.onShake(peakValues);
                reportStatus(0);
                Logger2.debugFormat(
                        decrypt_string.decrypt(new int[]{
                                48905, 110, 109, 125, 86, 125, 104, 110, 86,
                                122, 108, 103, 122, 102, 123
                        }),
                        decrypt_string.decrypt(new int[]{
                                25622, 126448, 79815, 70831, 79341, 105242, 80709, 79451, 65617, 79550,
                                69431, 65894, 44, 54, 51, 101
                        }),
                        new Object[]{shakeCount}
                );
            }
        }
    }

    /**
     * Returns true only when this call actually changed the state from running to paused. The
     * sensor is unregistered only if AdConfigReader.isFeatureEnabled() is true; otherwise events
     * still arrive and are dropped by the paused check.
     */
    @Override
    public boolean pause() {
        boolean transitioned = paused.compareAndSet(false, true);
        if (transitioned && AdConfigReader.isFeatureEnabled()) {
            unregisterSensor();
        }
        return transitioned;
    }

    /**
     * Clears counting and reference state for a new attempt. The paused flag, the registration and
     * the peak values are left as they are.
     */
    @Override
    public void reset() {
        lastEventTime = 0;
        shakeCount = 0;
        completed = false;
        refX = 0f;
        refY = 0f;
        refZ = 0f;
        firstShakeTime = 0L;
    }

    /**
     * Mirror of pause: re-registers only on an actual transition and only when
     * AdConfigReader.isFeatureEnabled() is true.
     */
    @Override
    public boolean resume() {
        boolean transitioned = paused.compareAndSet(true, false);
        if (transitioned && AdConfigReader.isFeatureEnabled()) {
            registerSensor();
        }
        return transitioned;
    }

    /**
     * Fetches the sensor manager again on each call, so it works after stop() has cleared it. If
     * no matching sensor exists, nothing is registered.
     */
    @Override
    public void start() {
        sensorManager = (SensorManager) PluginManager.getInstance().getAppContext()
                .getSystemService(decrypt_string.decrypt(new int[]{
                        57664, 51, 37, 46, 51, 47, 50
                }));
        accelerometer = null;
        if (sensorManager != null) {
            int type = halfZAxis ? Sensor.TYPE_ACCELEROMETER : 10;
            accelerometer = sensorManager.getDefaultSensor(type);
        }
        if (accelerometer == null) {
            return;
        }
        registerSensor();
    }

    /**
     * Clearing the listener stops progress callbacks and the completion check. Clearing the
     * manager means start() must run before the sensor can be registered again.
     */
    @Override
    public void stop() {
        unregisterSensor();
        sensorManager = null;
        listener = null;
    }
}
