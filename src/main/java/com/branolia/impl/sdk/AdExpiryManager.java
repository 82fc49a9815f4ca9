/*
 * Tracks ads until they expire, holding one ExpiryTask per ad in a set guarded by a lock. trackAd
 * rejects an ad whose time to live is at or under two seconds by marking it expired at once;
 * otherwise it creates a task that runs its own timer. The manager registers as a broadcast
 * receiver when the set gains its first task, and unregisters when removeTask empties it. One
 * broadcast stops every timer, and the other walks all tasks, restarting timers for ads with time
 * left and expiring the rest.
 */
package com.branolia.impl.sdk;

import android.content.Intent;
import android.content.IntentFilter;

import com.branolia.impl.Expirable;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AdExpiryManager implements AppLovinBroadcastManager.Receiver {
    /**
     * A time to live at or below this counts as already expired, so 2000 ms is rejected and 2001
     * ms is tracked.
     */
    private static final long EXPIRY_THRESHOLD_MILLIS = TimeUnit.SECONDS.toMillis(2);
    /**
     * Every read or change of this set happens under lock, and tasks are matched to ads by
     * identity, so trackAd never adds a second task for the same ad object.
     */
    private final HashSet<ExpiryTask> tasks = new HashSet<>();
    private final Object lock = new Object();
    private final SdkCore sdk;
    private final Logger2 logger;

    public AdExpiryManager(SdkCore sdk) {
        this.sdk = sdk;
        logger = sdk.getLogger();
    }

    /**
     * Timers stop, but the tasks stay in the set, so a later checkExpiry can restart them.
     */
    private void cancelAllTasks() {
        synchronized (lock) {
            for (ExpiryTask task : tasks) {
                task.cancelTimer();
            }
        }
    }

    /**
     * Compares by reference, so an equal but distinct ad object is not found; a task whose ad has
     * been collected returns null from getAd and so never matches.
     */
    private ExpiryTask findTask(final Expirable ad) {
        synchronized (lock) {
            if (ad == null) return null;
            for (ExpiryTask task : tasks) {
                if (ad == task.getAd()) {
                    return task;
                }
            }
            return null;
        }
    }

    private void checkExpiry() {
        // Expirations are gathered under the lock and carried out after it is released, so
        // listener callbacks run without the lock held and the set is not changed while it is
        // being iterated.
        HashSet<ExpiryTask> tasksToExpire = new HashSet<>();
        synchronized (lock) {
            for (ExpiryTask task : tasks) {
                Expirable ad = task.getAd();
                // The weak reference was cleared, so the ad is gone and its task is only dropped;
                // expire returns early for it.
                if (ad == null) {
                    tasksToExpire.add(task);
                } else {
                    long timeToLive = ad.getTimeToLiveMillis();
                    if (timeToLive > 0) {
                        if (Logger2.isDebugEnabled()) {
                            logger.logDebugMessage(decrypt_string.decrypt(new int[]{28359, 134, 163, 130, 191, 183, 174, 181, 166, 179, 174, 168, 169, 138, 166, 169, 166, 160, 162, 181}), decrypt_string.decrypt(new int[]{50735, 125, 74, 92, 76, 71, 74, 75, 90, 67, 70, 65, 72, 15, 74, 87, 95, 70, 93, 78, 91, 70, 64, 65, 15, 88, 70, 91, 71, 15, 93, 74, 66, 78, 70, 65, 70, 65, 72, 15}) + TimeUnit.MILLISECONDS.toSeconds(timeToLive) + decrypt_string.decrypt(new int[]{31992, 216, 139, 157, 155, 151, 150, 156, 139, 216, 158, 151, 138, 216, 153, 156, 194, 216}) + ad);
                        }
                        // Restarts with the ad's current remaining time, so 30000 ms left
                        // schedules a 30 s timer; startTimer replaces any timer already running.
                        task.startTimer(timeToLive);
                    } else {
                        if (Logger2.isDebugEnabled()) {
                            logger.logDebugMessage(decrypt_string.decrypt(new int[]{45809, 176, 149, 180, 137, 129, 152, 131, 144, 133, 152, 158, 159, 188, 144, 159, 144, 150, 148, 131}), decrypt_string.decrypt(new int[]{41059, 34, 7, 67, 6, 27, 19, 10, 17, 6, 7, 67, 20, 11, 10, 15, 6, 67, 2, 19, 19, 67, 20, 2, 16, 67, 19, 2, 22, 16, 6, 7, 77, 67, 51, 17, 6, 19, 2, 17, 10, 13, 4, 67, 23, 12, 67, 13, 12, 23, 10, 5, 26, 67, 15, 10, 16, 23, 6, 13, 6, 17, 67, 5, 12, 17, 67, 2, 7, 89, 67}) + ad);
                        }
                        tasksToExpire.add(task);
                    }
                }
            }
        }
        // removeTask takes the lock again and unregisters the receiver once the last task is gone.
        for (ExpiryTask task : tasksToExpire) {
            removeTask(task);
            task.expire();
        }
    }

    /**
     * Does nothing for an untracked ad, and never marks the ad expired; the timer is cancelled
     * before removal so it cannot fire expire later.
     */
    public void cancelAd(final Expirable ad) {
        synchronized (lock) {
            // synchronized is reentrant, so findTask can take the same lock again here.
            ExpiryTask task = findTask(ad);
            if (task != null) {
                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(decrypt_string.decrypt(new int[]{16349, 156, 185, 152, 165, 173, 180, 175, 188, 169, 180, 178, 179, 144, 188, 179, 188, 186, 184, 175}), decrypt_string.decrypt(new int[]{8483, 96, 66, 77, 64, 70, 79, 79, 74, 77, 68, 3, 70, 91, 83, 74, 81, 66, 87, 74, 76, 77, 3, 87, 74, 78, 70, 81, 3, 69, 76, 81, 3, 66, 71, 25, 3}) + ad);
                }
                task.cancelTimer();
                removeTask(task);
            }
        }
    }

    /**
     * Once the set is empty the receiver is unregistered, and trackAd registers it again when the
     * next ad arrives.
     */
    public void removeTask(ExpiryTask task) {
        synchronized (lock) {
            tasks.remove(task);
            if (tasks.isEmpty()) {
                AppLovinBroadcastManager.unregisterReceiver(this);
            }
        }
    }

    /**
     * Schedule a bookkeeping expiration for the ad
     * @return {@code true} if ad is tracked, {@code false} if its time to live is under the threshold and it was marked expired.
     */
    public boolean trackAd(final Expirable ad, ExpiryListener listener) {
        // The whole method runs under the lock, so the duplicate check, the registration on an
        // empty set and the insert cannot interleave with another call.
        synchronized (lock) {
            // If we've already tracked this, do nothing
            if (findTask(ad) != null) {
                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(decrypt_string.decrypt(new int[]{22076, 125, 88, 121, 68, 76, 85, 78, 93, 72, 85, 83, 82, 113, 93, 82, 93, 91, 89, 78}), decrypt_string.decrypt(new int[]{17681, 80, 117, 49, 116, 105, 97, 120, 99, 112, 101, 120, 126, 127, 49, 112, 125, 99, 116, 112, 117, 104, 49, 98, 114, 121, 116, 117, 100, 125, 116, 117, 49, 119, 126, 99, 49, 112, 117, 43, 49}) + ad);
                }
                // A repeat call keeps the first task and its listener, and the new listener is
                // ignored.
                return true;
            }

            // Do not bother tracking ad at all if it's time to live is under the threshold
            if (ad.getTimeToLiveMillis() <= EXPIRY_THRESHOLD_MILLIS) {
                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(decrypt_string.decrypt(new int[]{21244, 189, 152, 185, 132, 140, 149, 142, 157, 136, 149, 147, 146, 177, 157, 146, 157, 155, 153, 142}), decrypt_string.decrypt(new int[]{5250, 195, 230, 162, 234, 227, 241, 162, 227, 238, 240, 231, 227, 230, 251, 162, 231, 250, 242, 235, 240, 231, 230, 184, 162}) + ad);
                }
                ad.setExpired();
                return false;
            }

            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(decrypt_string.decrypt(new int[]{34431, 62, 27, 58, 7, 15, 22, 13, 30, 11, 22, 16, 17, 50, 30, 17, 30, 24, 26, 13}), decrypt_string.decrypt(new int[]{11339, 24, 40, 35, 46, 47, 62, 39, 34, 37, 44, 107, 42, 47, 107, 46, 51, 59, 34, 57, 42, 63, 34, 36, 37, 107}) + TimeUnit.MILLISECONDS.toSeconds(ad.getTimeToLiveMillis()) + decrypt_string.decrypt(new int[]{28539, 91, 8, 30, 24, 20, 21, 31, 8, 91, 29, 9, 20, 22, 91, 21, 20, 12, 91, 29, 20, 9, 91}) + ad + decrypt_string.decrypt(new int[]{48021, 187, 187, 187}));
            }

            // Registers both actions only while the set is empty, which is exactly when no
            // registration is live, because removeTask unregisters as the set drains.
            if (tasks.isEmpty()) {
                AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(decrypt_string.decrypt(new int[]{49268, 23, 27, 25, 90, 21, 4, 4, 68, 68, 24, 27, 2, 29, 26, 90, 21, 4, 4, 24, 29, 23, 21, 0, 29, 27, 26, 43, 4, 21, 1, 7, 17, 16})));
                AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(decrypt_string.decrypt(new int[]{58118, 101, 105, 107, 40, 103, 118, 118, 54, 54, 106, 105, 112, 111, 104, 40, 103, 118, 118, 106, 111, 101, 103, 114, 111, 105, 104, 89, 116, 99, 117, 115, 107, 99, 98})));
            }

            // create starts the task's timer with the ad's full time to live before the task joins
            // the set.
            ExpiryTask task = ExpiryTask.create(ad, listener, sdk);
            tasks.add(task);
        }
        return true;
    }

    // One broadcast cancels every timer, the other re-checks every tracked ad
    @Override
    public void onReceive(Intent intent, Map sdkPayload) {
        // Calling equals on the constant means a null action matches neither branch instead of
        // throwing.
        String action = intent.getAction();
        if (decrypt_string.decrypt(new int[]{55239, 164, 168, 170, 233, 166, 183, 183, 247, 247, 171, 168, 177, 174, 169, 233, 166, 183, 183, 171, 174, 164, 166, 179, 174, 168, 169, 152, 183, 166, 178, 180, 162, 163}).equals(action)) {
            cancelAllTasks();
        } else if (decrypt_string.decrypt(new int[]{39777, 2, 14, 12, 79, 0, 17, 17, 81, 81, 13, 14, 23, 8, 15, 79, 0, 17, 17, 13, 8, 2, 0, 21, 8, 14, 15, 62, 19, 4, 18, 20, 12, 4, 5}).equals(action)) {
            checkExpiry();
        }
    }

    public interface ExpiryListener {
        void onAdExpired(Expirable ad);
    }

}
