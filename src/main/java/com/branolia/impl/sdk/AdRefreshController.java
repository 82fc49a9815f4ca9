/*
 * Runs a one-shot ad refresh countdown on a PausableTimer and notifies a weakly held listener when
 * the countdown fires or when enough of it has elapsed. startTimer replaces any running timer and,
 * unless a setting turns this off, registers for four broadcast actions. It may stop the new timer
 * at once if an ad is showing, the app is paused, or a pause was asked for earlier. onReceive
 * routes each action to a pause, resume or expiry-check handler, while explicit pause and resume
 * calls set a flag that blocks both expiry checks and event resumes. All timer state changes
 * happen under one lock.
 */
package com.branolia.impl.sdk;

import android.content.Intent;
import android.content.IntentFilter;

import com.branolia.impl.PausableTimer;
import com.branolia.impl.SdkDefaultSettings;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRefreshController implements AppLovinBroadcastManager.Receiver {
    /**
     * Guards adRefreshTimer, refreshInterval and paused; methods call each other while holding it,
     * which works because Java monitors are reentrant.
     */
    private final Object lock = new Object();
    /**
     * Set when pauseTimer runs with no timer, cleared when resumeTimer runs with no timer, and
     * consumed by the next startTimer.
     */
    private final AtomicBoolean refreshPending = new AtomicBoolean();
    /**
     * Held weakly so the controller does not keep the listener alive; each notification checks
     * get() for null and skips the callback if it is gone.
     */
    private final WeakReference listener;
    private final SdkCore sdk;
    
    /**
     * Null means no countdown is running; startTimer is the only place that sets it and
     * cancelTimer is the only place that clears it.
     */
    private PausableTimer adRefreshTimer;
    /**
     * Set by pause() and cleared by resume(); while true, refreshIfExpired and resumeOnEvent leave
     * the timer stopped.
     */
    private boolean paused;
    /**
     * Interval passed to the last startTimer, kept so refreshIfExpired can compute elapsed time as
     * interval minus remaining.
     */
    private long refreshInterval;
    
    public AdRefreshController(SdkCore sdk, RefreshListener listener) {
        this.listener = new WeakReference(listener);
        this.sdk = sdk;
    }
    
    public void startTimer(long refreshInterval) {
        synchronized (lock) {
            // Pauses and drops any earlier timer and unregisters its receivers before the new one
            // is stored, so the old countdown cannot also fire.
            stopTimer();
            this.refreshInterval = refreshInterval;
            // The callback drops the timer and unregisters receivers before notifying, so isActive
            // is false and a listener that calls startTimer again starts from an empty state.
            adRefreshTimer = PausableTimer.schedule(refreshInterval, sdk, () -> {
                cancelTimer();
                RefreshListener refreshListener = (RefreshListener)listener.get();
                if (refreshListener != null) {
                    refreshListener.onAdRefresh();
                }
            });
            // Receivers are registered only when this setting is false; cancelTimer checks the
            // same setting before unregistering.
            if (!(Boolean)sdk.getSetting(SdkDefaultSettings.falseFlagSetting)) {
                AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(decrypt_string.decrypt(new int[]{24417, 2, 14, 12, 79, 0, 17, 17, 81, 81, 13, 14, 23, 8, 15, 79, 0, 17, 17, 13, 8, 2, 0, 21, 8, 14, 15, 62, 17, 0, 20, 18, 4, 5})));
                AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(decrypt_string.decrypt(new int[]{34361, 90, 86, 84, 23, 88, 73, 73, 9, 9, 85, 86, 79, 80, 87, 23, 88, 73, 73, 85, 80, 90, 88, 77, 80, 86, 87, 102, 75, 92, 74, 76, 84, 92, 93})));
                AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(decrypt_string.decrypt(new int[]{37537, 194, 206, 204, 143, 192, 209, 209, 145, 145, 205, 206, 215, 200, 207, 143, 199, 212, 205, 205, 210, 194, 211, 196, 196, 207, 254, 192, 197, 254, 197, 200, 210, 209, 205, 192, 216, 196, 197})));
                AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(decrypt_string.decrypt(new int[]{24435, 16, 28, 30, 93, 18, 3, 3, 67, 67, 31, 28, 5, 26, 29, 93, 21, 6, 31, 31, 0, 16, 1, 22, 22, 29, 44, 18, 23, 44, 27, 26, 23, 23, 22, 29})));
            }
            // With this setting on, a timer started while an ad is showing or the app is paused
            // begins stopped and waits for a later resume.
            if ((Boolean)sdk.getSetting(SdkDefaultSettings.trueFlagSettingTwo) && (sdk.getAdDisplayTracker().isAdShowing() || sdk.getSessionTracker().isApplicationPaused())) {
                adRefreshTimer.stop();
            }
            // A pause was requested before the timer existed
            if (refreshPending.compareAndSet(true, false) && (Boolean)sdk.getSetting(SdkDefaultSettings.falseFlagSettingTwo)) {
                sdk.getLogger();
                if (Logger2.isDebugEnabled()) {
                    sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[]{3048, 169, 140, 186, 141, 142, 154, 141, 155, 128, 165, 137, 134, 137, 143, 141, 154}), decrypt_string.decrypt(new int[]{27270, 214, 231, 243, 245, 239, 232, 225, 166, 244, 227, 224, 244, 227, 245, 238, 166, 224, 233, 244, 166, 231, 166, 246, 244, 227, 240, 239, 233, 243, 245, 166, 244, 227, 247, 243, 227, 245, 242, 168}));
                }
                // compareAndSet clears the pending flag even when the setting is off, so an old
                // pause request never carries over to a later timer; with the setting on it is
                // honored by stopping the new timer.
                adRefreshTimer.stop();
            }
        }
    }
    
    public void stopTimer() {
        synchronized (lock) {
            // With no timer this is a no-op; otherwise the countdown is paused before cancelTimer
            // drops the reference and unregisters.
            if (adRefreshTimer != null) {
                adRefreshTimer.pause();
                cancelTimer();
            }
        }
    }
    
    public boolean isActive() {
        synchronized (lock) {
            return adRefreshTimer != null;
        }
    }
    
    public long getRemainingMillis() {
        synchronized (lock) {
            // Returns -1 when no timer exists, which callers can tell apart from a timer that has
            // reached zero.
            return adRefreshTimer != null ? adRefreshTimer.getTimeRemaining() : -1L;
        }
    }
    
    public void pause() {
        synchronized (lock) {
            // With no timer, pauseTimer records a pending pause that the next startTimer applies.
            pauseTimer();
            paused = true;
        }
    }
    
    public void resume() {
        synchronized (lock) {
            // With no timer, resumeTimer discards any pending pause.
            resumeTimer();
            paused = false;
        }
    }
    
    public boolean isPaused() {
        // Read without taking the lock.
        return paused;
    }
    
    public void pauseOnAdShown() {
        // The same setting gates refreshIfExpired, so this pause and the later expiry check are
        // switched on and off together.
        if ((Boolean)sdk.getSetting(SdkDefaultSettings.trueFlagSetting)) {
            pauseTimer();
        }
    }
    
    /**
     * Example: interval 30000, remaining 12000 and threshold 10000 give elapsed 18000 > 10000, so
     * the timer is stopped and the listener called; with remaining 25000, elapsed is 5000 and the
     * timer resumes. A negative threshold always resumes.
     */
    public void refreshIfExpired() {
        if ((Boolean)sdk.getSetting(SdkDefaultSettings.trueFlagSetting)) {
            // The decision is made under the lock but the listener is called after the lock is
            // released.
            boolean adRefresh = false;
            synchronized (lock) {
                // An explicit pause takes priority, so the timer stays stopped until resume() is
                // called.
                if (paused) {
                    sdk.getLogger();
                    if (Logger2.isDebugEnabled()) {
                        sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[]{18363, 250, 223, 233, 222, 221, 201, 222, 200, 211, 246, 218, 213, 218, 220, 222, 201}), decrypt_string.decrypt(new int[]{4405, 116, 69, 69, 89, 92, 86, 84, 65, 92, 90, 91, 21, 71, 80, 70, 64, 88, 80, 81, 21, 87, 64, 65, 21, 87, 84, 91, 91, 80, 71, 21, 84, 81, 21, 71, 80, 83, 71, 80, 70, 93, 21, 69, 84, 64, 70, 80, 81, 21, 87, 76, 21, 69, 64, 87, 89, 92, 70, 93, 80, 71, 27, 21, 98, 84, 92, 65, 92, 91, 82, 21, 83, 90, 71, 21, 69, 64, 87, 89, 92, 70, 93, 80, 71, 21, 65, 90, 21, 71, 80, 70, 64, 88, 80, 21, 87, 84, 91, 91, 80, 71, 21, 84, 81, 21, 71, 80, 83, 71, 80, 70, 93, 27}));
                    }
                    return;
                }
                // An ad that is still showing keeps the timer stopped as well.
                if (sdk.getAdDisplayTracker().isAdShowing()) {
                    sdk.getLogger();
                    if (Logger2.isDebugEnabled()) {
                        sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[]{10866, 51, 22, 32, 23, 20, 0, 23, 1, 26, 63, 19, 28, 19, 21, 23, 0}), decrypt_string.decrypt(new int[]{44215, 224, 214, 222, 195, 222, 217, 208, 151, 209, 216, 197, 151, 195, 223, 210, 151, 209, 194, 219, 219, 151, 196, 212, 197, 210, 210, 217, 151, 214, 211, 151, 195, 216, 151, 213, 210, 151, 211, 222, 196, 218, 222, 196, 196, 210, 211, 151, 195, 216, 151, 197, 210, 196, 194, 218, 210, 151, 195, 223, 210, 151, 195, 222, 218, 210, 197, 153}));
                    }
                    return;
                }
                if (adRefreshTimer != null) {
                    long refreshInterval = this.refreshInterval;
                    long timeRemaining = getRemainingMillis();
                    long threshold = (Long)sdk.getSetting(SdkDefaultSettings.zeroLongSetting);
                    // Refresh at once when more than the threshold has elapsed; otherwise keep counting down
                    if (threshold >= 0L && refreshInterval - timeRemaining > threshold) {
                        // stopTimer pauses and drops the timer, so it cannot fire later and the
                        // listener is notified only once, below.
                        stopTimer();
                        adRefresh = true;
                    } else {
                        adRefreshTimer.resume();
                    }
                }
            }
            if (adRefresh) {
                RefreshListener refreshListener = (RefreshListener)listener.get();
                if (refreshListener != null) {
                    refreshListener.onAdRefresh();
                }
            }
        }
    }
    
    /**
     * Stops a live timer; with none, it sets refreshPending so the next startTimer can apply the
     * pause.
     */
    private void pauseTimer() {
        synchronized (lock) {
            if (adRefreshTimer != null) {
                adRefreshTimer.stop();
            }
            else {
                sdk.getLogger();
                if (Logger2.isDebugEnabled()) {
                    sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[]{62254, 111, 74, 124, 75, 72, 92, 75, 93, 70, 99, 79, 64, 79, 73, 75, 92}), decrypt_string.decrypt(new int[]{20318, 31, 48, 126, 63, 58, 126, 50, 49, 63, 58, 126, 55, 45, 126, 55, 48, 126, 46, 44, 49, 57, 44, 59, 45, 45, 112, 126, 9, 55, 50, 50, 126, 46, 63, 43, 45, 59, 126, 44, 59, 56, 44, 59, 45, 54, 126, 49, 48, 61, 59, 126, 42, 54, 59, 126, 63, 58, 126, 56, 55, 48, 55, 45, 54, 59, 45, 126, 50, 49, 63, 58, 55, 48, 57, 112}));
                }
                refreshPending.set(true);
            }
        }
    }
    
    private void resumeTimer() {
        synchronized (lock) {
            if (adRefreshTimer != null) {
                adRefreshTimer.resume();
            }
            else {
                refreshPending.set(false);
            }
        }
    }
    
    /**
     * Does not stop the timer itself; callers either pause it first or are running inside its
     * finished callback.
     */
    private void cancelTimer() {
        synchronized (lock) {
            adRefreshTimer = null;
            if (!(Boolean)sdk.getSetting(SdkDefaultSettings.falseFlagSetting)) {
                AppLovinBroadcastManager.unregisterReceiver(this);
            }
        }
    }
    
    private void pauseOnEvent() {
        // Uses the same setting that startTimer checks before starting the timer stopped.
        if ((Boolean)sdk.getSetting(SdkDefaultSettings.trueFlagSettingTwo)) {
            pauseTimer();
        }
    }
    
    private void resumeOnEvent() {
        if (!(Boolean)sdk.getSetting(SdkDefaultSettings.trueFlagSettingTwo)) {
            return;
        }
        synchronized (lock) {
            // Resumes only when there is no explicit pause and the app is not paused; otherwise
            // the timer stays stopped.
            if (paused) {
                sdk.getLogger();
                if (Logger2.isDebugEnabled()) {
                    sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[]{23939, 194, 231, 209, 230, 229, 241, 230, 240, 235, 206, 226, 237, 226, 228, 230, 241}), decrypt_string.decrypt(new int[]{15927, 113, 66, 91, 91, 68, 84, 69, 82, 82, 89, 23, 86, 83, 23, 83, 94, 68, 90, 94, 68, 68, 82, 83, 23, 85, 66, 67, 23, 85, 86, 89, 89, 82, 69, 23, 86, 83, 23, 69, 82, 81, 69, 82, 68, 95, 23, 71, 86, 66, 68, 82, 83, 23, 85, 78, 23, 71, 66, 85, 91, 94, 68, 95, 82, 69, 25, 23, 96, 86, 94, 67, 94, 89, 80, 23, 81, 88, 69, 23, 71, 66, 85, 91, 94, 68, 95, 82, 69, 23, 67, 88, 23, 69, 82, 68, 66, 90, 82, 23, 85, 86, 89, 89, 82, 69, 23, 86, 83, 23, 69, 82, 81, 69, 82, 68, 95, 25}));
                }
            }
            else if (sdk.getSessionTracker().isApplicationPaused()) {
                sdk.getLogger();
                if (Logger2.isDebugEnabled()) {
                    sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[]{16986, 27, 62, 8, 63, 60, 40, 63, 41, 50, 23, 59, 52, 59, 61, 63, 40}), decrypt_string.decrypt(new int[]{14687, 8, 62, 54, 43, 54, 49, 56, 127, 57, 48, 45, 127, 43, 55, 58, 127, 62, 47, 47, 51, 54, 60, 62, 43, 54, 48, 49, 127, 43, 48, 127, 58, 49, 43, 58, 45, 127, 57, 48, 45, 58, 56, 45, 48, 42, 49, 59, 127, 43, 48, 127, 45, 58, 44, 42, 50, 58, 127, 43, 55, 58, 127, 43, 54, 50, 58, 45, 113}));
                }
            }
            else if (adRefreshTimer != null) {
                adRefreshTimer.resume();
            }
        }
    }
    
    @Override
    public void onReceive(Intent intent, Map map) {
        String action = intent.getAction();
        if (decrypt_string.decrypt(new int[]{36078, 141, 129, 131, 192, 143, 158, 158, 222, 222, 130, 129, 152, 135, 128, 192, 143, 158, 158, 130, 135, 141, 143, 154, 135, 129, 128, 177, 158, 143, 155, 157, 139, 138}).equals(action)) {
            pauseOnAdShown();
        }
        else if (decrypt_string.decrypt(new int[]{18590, 253, 241, 243, 176, 255, 238, 238, 174, 174, 242, 241, 232, 247, 240, 176, 255, 238, 238, 242, 247, 253, 255, 234, 247, 241, 240, 193, 236, 251, 237, 235, 243, 251, 250}).equals(action)) {
            refreshIfExpired();
        }
        else if (decrypt_string.decrypt(new int[]{24739, 192, 204, 206, 141, 194, 211, 211, 147, 147, 207, 204, 213, 202, 205, 141, 197, 214, 207, 207, 208, 192, 209, 198, 198, 205, 252, 194, 199, 252, 199, 202, 208, 211, 207, 194, 218, 198, 199}).equals(action)) {
            pauseOnEvent();
        }
        else if (decrypt_string.decrypt(new int[]{56984, 251, 247, 245, 182, 249, 232, 232, 168, 168, 244, 247, 238, 241, 246, 182, 254, 237, 244, 244, 235, 251, 234, 253, 253, 246, 199, 249, 252, 199, 240, 241, 252, 252, 253, 246}).equals(action)) {
            resumeOnEvent();
        }
    }
    
    /**
     * Implemented by the owner of the ad; onAdRefresh is called when the countdown fires or when
     * refreshIfExpired finds enough time has elapsed.
     */
    public interface RefreshListener
    {
        void onAdRefresh();
    }
}
