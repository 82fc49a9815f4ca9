/*
 * Holds one ad's expiry timer and keeps the ad and its listener only through weak references, so
 * tracking does not keep them alive. create starts the timer at the ad's time to live; when it
 * fires, the task expires the ad and then asks the sdk's tracker to remove it.
 */
package com.branolia.impl.sdk;

import com.branolia.impl.Expirable;
import com.branolia.impl.PausableTimer;
import com.branolia.impl.SettingKeys;

import java.lang.ref.WeakReference;

public class ExpiryTask {
    private final WeakReference<Expirable> adRef;
    private final WeakReference<AdExpiryManager.ExpiryListener> listenerRef;
    private final SdkCore sdk;
    /**
     * Null when no timer is scheduled, including after cancelTimer or a skipped start.
     */
    private PausableTimer timer;

    private ExpiryTask(final Expirable ad, AdExpiryManager.ExpiryListener listener, SdkCore sdk) {
        adRef = new WeakReference<>(ad);
        listenerRef = new WeakReference<>(listener);
        this.sdk = sdk;
    }

    public static ExpiryTask create(final Expirable ad, AdExpiryManager.ExpiryListener listener, SdkCore sdk) {
        ExpiryTask task = new ExpiryTask(ad, listener, sdk);
        task.startTimer(ad.getTimeToLiveMillis());
        return task;
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.pause();
            timer = null;
        }
    }

    public void startTimer(long delayMillis) {
        // Clears any earlier timer, so a task never has two running.
        cancelTimer();

        // Skip scheduling while the application is paused unless the setting allows it
        if (!((Boolean) sdk.get(SettingKeys.AD_EXPIRATION_WHILE_PAUSED)) && sdk.getSessionTracker().isApplicationPaused()) {
            // No timer is left, and the task waits for a later startTimer call.
            return;
        }

        timer = PausableTimer.schedule(delayMillis, sdk, () -> {
            expire();
            sdk.getAdStatsTracker().removeTask(ExpiryTask.this);
        });
    }

    public Expirable getAd() {
        return adRef.get();
    }

    public void expire() {
        // Cancels first, so a pending timer cannot expire the ad a second time.
        cancelTimer();
        Expirable ad = getAd();
        if (ad == null) return;
        // The ad is marked expired even if its listener has been collected.
        ad.setExpired();
        AdExpiryManager.ExpiryListener listener = listenerRef.get();
        if (listener == null) return;
        listener.onAdExpired(ad);
    }
}
