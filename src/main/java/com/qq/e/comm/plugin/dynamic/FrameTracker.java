/*
 * Drives interactive components from a sensor tracker. loadConfigValues builds the SensorTracker
 * from the ad config and registers this object as its callback. The tracker then calls onProgress
 * while a gesture runs and onFrame when it finishes. onProgress forwards to registered listeners
 * and records when progress first reaches the speed threshold; once preloaded, it shows each
 * enabled component on the first call and updates its progress on later calls. onFrame writes the
 * final metrics and the elapsed time into the current strategy and binds it. The animating flag
 * links these: the first shown progress sets it, and flushChanges clears it after a last refresh
 * when stop or onDetach runs.
 */
package com.qq.e.comm.plugin.dynamic;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.sensor.AdConfigReader;
import com.qq.e.comm.plugin.sensor2.SensorTracker;
import com.qq.e.comm.plugin.sensor2.TrackerCallback;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.InteractiveComponent;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.view.ComponentHost;
import com.qq.e.dl.l.swipe.SwipeConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FrameTracker extends AbstractPlaybackController implements InteractiveComponent, TrackerCallback {
    @Deprecated
    private final List<TrackerCallback> listeners = new ArrayList();
    /**
     * True from the first onProgress that shows components until the next flushChanges; it decides
     * whether onProgress shows or updates, and whether flushChanges does anything at all.
     */
    private boolean animating = false;
    /**
     * Set by onReady. loadConfigValues only sets a threshold on the tracker when this is already
     * true, so onReady must come first for that to take effect.
     */
    private boolean ready = false;

    /**
     * Copies the sensor values into the strategy so the host sees them when it shows, updates or
     * binds the component. The elapsed value is written only for a finished gesture: onFrame
     * passes progress 1.0 with its real elapsed time, while onProgress passes 0 and writes it only
     * once progress reaches 1.
     */
    private void reportMetrics(SwipeConfig swipeConfig, float progress, int x, int y, int z, long elapsed) {
        boolean hasSuffix = !TextUtils.isEmpty(swipeConfig.suffix);
        setValue(swipeConfig, decrypt_string.decrypt(new int[]{36791, 195, 209}), Float.valueOf(progress), hasSuffix);
        setValue(swipeConfig, decrypt_string.decrypt(new int[]{9324, 24, 20}), Integer.valueOf(x), hasSuffix);
        setValue(swipeConfig, decrypt_string.decrypt(new int[]{6188, 88, 85}), Integer.valueOf(y), hasSuffix);
        setValue(swipeConfig, decrypt_string.decrypt(new int[]{15237, 241, 255}), Integer.valueOf(z), hasSuffix);
        if (progress >= 1.0f) {
            setValue(swipeConfig, decrypt_string.decrypt(new int[]{48858, 180, 174}), Long.valueOf(elapsed), hasSuffix);
        }
    }

    /**
     * Writes the value under the plain key and, when the strategy has a non-empty suffix, also
     * under key plus suffix; with suffix "_b" and key "k", both "k" and "k_b" receive the value.
     */
    private void setValue(SwipeConfig swipeConfig, String key, Object value, boolean withSuffix) {
        swipeConfig.put(key, value);
        if (withSuffix) {
            swipeConfig.put(key + swipeConfig.suffix, value);
        }
    }

    /**
     * Refreshes each enabled component once after showing has started, then clears animating so a
     * second stop or detach does nothing. Returns unchanged when there is no host reference,
     * nothing is animating, or the host has been collected.
     */
    private void flushChanges() {
        ComponentHost host;
        WeakReference<ComponentHost> weakReference = this.hostRef;
        if (weakReference == null || !this.animating || (host = weakReference.get()) == null) {
            return;
        }
        this.animating = false;
        for (Map.Entry<Component, SwipeConfig> entry : this.strategyMap.entrySet()) {
            SwipeConfig value = entry.getValue();
            if (value.enabled) {
                host.refreshComponent(entry.getKey(), value);
            }
        }
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onProgress(int x, int y, int z, int angleLimit, float progress) {
        ComponentHost host = this.hostRef.get();
        if (host == null) {
            return;
        }
        for (TrackerCallback trackerCallback : this.listeners) {
            trackerCallback.onProgress(x, y, z, angleLimit, progress);
        }
        // Progress below speed re-arms the pause, and the first call at or above it stores the
        // current time in elapsedMs for onFrame. Example: speed 0.5 and progress 0.3, 0.6, 0.8
        // record the time only at 0.6.
        if (progress < this.speed) {
            this.paused = false;
        } else if (!this.paused) {
            this.paused = true;
            this.elapsedMs = System.currentTimeMillis();
            String logPrefix = decrypt_string.decrypt(new int[]{60270, 1, 0, 58, 25, 7, 29, 26, 78, 3, 35, 1, 26, 7, 1, 0, 61, 26, 15, 28, 26, 58, 7, 3, 11, 78, 83, 78});
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{54163, 244, 247, 231, 204, 231, 242, 244, 204, 224, 246, 253, 224, 252, 225}), logPrefix + this.elapsedMs);
        }
        // Before preloading, listeners and timing still run but no component is touched.
        if (!this.preloaded) {
            return;
        }
        if (this.animating) {
            for (Map.Entry<Component, SwipeConfig> entry : this.strategyMap.entrySet()) {
                SwipeConfig value = entry.getValue();
                if (value.enabled) {
                    reportMetrics(value, progress, x, y, z, 0L);
                    host.updateComponentProgress(entry.getKey(), value, progress);
                }
            }
            return;
        }
        // First shown progress: setting animating makes later calls update instead of showing
        // again.
        this.animating = true;
        for (Map.Entry<Component, SwipeConfig> entry : this.strategyMap.entrySet()) {
            SwipeConfig value = entry.getValue();
            if (value.enabled) {
                reportMetrics(value, progress, x, y, z, 0L);
                host.showComponent(entry.getKey(), value);
            }
        }
    }

    @Override
    public void onFrame(int x, int y, int z, int angleLimit, long elapsed) {
        ComponentHost host = this.hostRef.get();
        if (host == null) {
            return;
        }
        // Until startIfReady returns true nothing happens, not even listener forwarding.
        if (!startIfReady()) {
            return;
        }
        for (TrackerCallback trackerCallback : this.listeners) {
            trackerCallback.onFrame(x, y, z, angleLimit, elapsed);
        }
        SwipeConfig currentStrategy = currentStrategy();
        long currentTimeMillis = System.currentTimeMillis();
        String logPrefix = decrypt_string.decrypt(new int[]{40589, 226, 227, 217, 250, 228, 254, 249, 206, 226, 224, 253, 225, 232, 249, 232, 173, 224, 226, 249, 228, 226, 227, 200, 227, 233, 217, 228, 224, 232, 173, 176, 173});
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{58040, 223, 220, 204, 231, 204, 217, 223, 231, 203, 221, 214, 203, 215, 202}), logPrefix + currentTimeMillis);
        // Stores the milliseconds from progress reaching speed to this frame, e.g. 1200 when the
        // threshold was hit 1.2 s earlier.
        currentStrategy.put(decrypt_string.decrypt(new int[]{43254, 155, 153, 130, 159, 153, 152, 178, 131, 132, 151, 130, 159, 153, 152}), Long.valueOf(currentTimeMillis - this.elapsedMs));
        reportMetrics(currentStrategy, 1.0f, x, y, z, elapsed);
        host.bindComponent(this.currentKey, currentStrategy);
    }

    @Override
    @Deprecated
    public void addListener(TrackerCallback trackerCallback) {
        this.listeners.add(trackerCallback);
    }

    @Override
    public void onReady() {
        this.ready = true;
    }

    @Override
    @Deprecated
    public void removeListener(TrackerCallback trackerCallback) {
        this.listeners.remove(trackerCallback);
    }

    @Override
    public void onDetach() {
        Iterator<TrackerCallback> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onDetach();
        }
        // Listeners hear of the detach first, then components get their final refresh.
        flushChanges();
    }

    @Override
    protected void loadConfigValues() {
        super.loadConfigValues();
        // idleTime both creates the tracker and serves as its threshold when the configured retry
        // count is zero or negative.
        int idleTime = AdConfigReader.getIdleTime(this.config, this.defaultStrategy);
        SensorTracker tracker = SensorTracker.Factory.create(idleTime, AdConfigReader.getTimeoutSeconds(this.config, this.defaultStrategy), AdConfigReader.getCacheLimit(this.config));
        // When the factory returns null, no listener or threshold is set and player becomes null
        // below.
        if (tracker != null) {
            AdConfigReader.reportAdResult(this.config, tracker, decrypt_string.decrypt(new int[]{26738, 1, 6, 19, 0, 6, 38, 5, 27, 1, 6}));
            tracker.setListener(this);
            if (this.ready) {
                int retryCount = AdConfigReader.getRetryCount(this.defaultStrategy);
                if (retryCount <= 0) {
                    retryCount = idleTime;
                }
                tracker.setThreshold(retryCount);
            }
        }
        this.player = tracker;
        this.speed = AdConfigReader.getSecondRatio();
    }

    @Override
    public void stop() {
        super.stop();
        flushChanges();
    }
}
