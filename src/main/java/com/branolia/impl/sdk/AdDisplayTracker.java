/*
 * Tracks whether a non-mediated ad is currently showing and whether the app is paused, and keeps
 * per-key access counters. onAdDisplayed and onAdHidden flip the shared displayed flag with
 * compareAndSet, so each transition acts once and sends one broadcast. The display path also
 * schedules a UI-thread check that forces onAdHidden once a configured timeout has elapsed.
 * setPaused records the pause time under pauseLock and schedules a similar check that clears the
 * flag. recordAccess, getEntry and removeEntry share the entries map under entryLock; getEntry
 * returns a shared empty EntryStats for unknown keys.
 */
package com.branolia.impl.sdk;

import com.branolia.impl.MediationAdapterCache;
import com.branolia.impl.SettingKeys;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdDisplayTracker
{
    /**
     * Returned by getEntry for keys that were never recorded. recordAccess never stores it in the
     * map, so it keeps count 0 and lastAccessTime -1 from the EntryStats constructor.
     */
    private static final AdDisplayTracker.EntryStats EMPTY_STATS = new AdDisplayTracker.EntryStats();
    private final SdkCore sdk;
    /**
     * The ad set by the last display transition; onAdHidden resets it to null.
     */
    private Object ad;
    /**
     * Wall-clock milliseconds of the last display transition; the delayed timeout check measures
     * elapsed time from it.
     */
    private long displayedAt;
    /**
     * Set when pausing and reset to 0 when resuming; the delayed pause check measures elapsed time
     * from it.
     */
    private long pausedAt;
    private final AtomicBoolean displayed;
    private final Object pauseLock;
    private final AtomicBoolean paused;
    /**
     * Maps a key string to its EntryStats and is read or written only while entryLock is held.
     */
    private final Map entries;
    private final Object entryLock;

    AdDisplayTracker(SdkCore sdk)
    {
        this.displayed = new AtomicBoolean();
        this.pauseLock = new Object();
        this.paused = new AtomicBoolean();
        this.entries = new HashMap();
        this.entryLock = new Object();
        this.sdk = sdk;
    }

    public Object getAd()
    {
        return ad;
    }

    public void onAdDisplayed(final Object ad)
    {
        // Mediated ads are ignored, so they change no state and send no broadcast.
        if (MediationAdapterCache.isMediatedAd(ad))
        {
            return;
        }
        // A second display call while already displayed does nothing, so ad, displayedAt, the
        // broadcast and the timeout are set up once per show.
        if (displayed.compareAndSet(false, true))
        {
            this.ad = ad;
            displayedAt = System.currentTimeMillis();
            sdk.getLogger();
            if (Logger2.isDebugEnabled())
            {
                this.sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[] {
                    54718, 248, 203, 210, 210, 237, 221, 204, 219, 219, 208, 255, 218, 234, 204, 223, 221, 213, 219, 204
                }), (new StringBuilder()).append(decrypt_string.decrypt(new int[] {
                    10752, 83, 101, 116, 116, 105, 110, 103, 32, 102, 117, 108, 108, 115, 99, 114, 101, 101, 110, 32, 97, 
                    100, 32, 100, 105, 115, 112, 108, 97, 121, 101, 100, 58, 32
                })).append(displayedAt).toString());
            }
            AppLovinBroadcastManager.sendBroadcastWithAdObject(decrypt_string.decrypt(new int[] {
                43627, 8, 4, 6, 69, 10, 27, 27, 91, 91, 7, 4, 29, 2, 5, 69, 13, 30, 7, 7, 
                24, 8, 25, 14, 14, 5, 52, 10, 15, 52, 15, 2, 24, 27, 7, 10, 
                18, 14, 15
            }), ad);
            // The setting is cast to Long; a negative value disables the forced hide, while 0
            // schedules the check with no delay.
            final Long timeoutMillis = (Long)sdk.getSetting(SettingKeys.AD_DISPLAY_TIMEOUT_MS);
            if (timeoutMillis.longValue() >= 0L)
            {
                // Treat the ad as hidden if it is still marked displayed once the timeout has passed
                AppLovinSdkUtils.runOnUiThreadDelayed(() -> {
                    // If the ad was hidden before the delay ran, the check has nothing to do.
                    if (!displayed.get())
                    {
                        return;
                    }
                    // Guards against a stale check: with a 10000 ms timeout, a hide and re-show
                    // 5000 ms after the first show moves displayedAt forward, so when the first
                    // check runs, 5000 < 10000 and it does nothing.
                    if ((System.currentTimeMillis() - displayedAt) >= timeoutMillis.longValue())
                    {
                        sdk.getLogger();
                        if (Logger2.isDebugEnabled())
                        {
                            sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[] {
                                57302, 144, 163, 186, 186, 133, 181, 164, 179, 179, 184, 151, 178, 130, 164, 183, 181, 189, 179, 164
                            }), decrypt_string.decrypt(new int[] {
                                53692, 238, 217, 207, 217, 200, 200, 213, 210, 219, 156, 158, 216, 213, 207, 204, 208, 221, 197, 158, 
                                156, 207, 200, 221, 200, 217, 146, 146, 146
                            }));
                        }
                        // Passes the ad captured at display time; onAdHidden acts only if
                        // displayed is still true.
                        onAdHidden(ad);
                    }
                }, timeoutMillis.longValue());
            }
        }
    }

    /**
     * After removal getEntry returns the shared empty stats for that key; removing an unknown key
     * does nothing.
     */
    public void removeEntry(String key)
    {
        synchronized (entryLock)
        {
            entries.remove(key);
        }
    }

    /**
     * pauseLock makes setting the flag and pausedAt one step with respect to other setPaused
     * calls; the delayed check reads them without the lock.
     */
    public void setPaused(boolean flag)
    {
        synchronized (pauseLock)
        {
            paused.set(flag);
            if (flag)
            {
                pausedAt = System.currentTimeMillis();
                sdk.getLogger();
                if (Logger2.isDebugEnabled())
                {
                    sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[] {
                        34147, 37, 22, 15, 15, 48, 0, 17, 6, 6, 13, 34, 7, 55, 17, 2, 0, 8, 6, 17
                    }), (new StringBuilder()).append(decrypt_string.decrypt(new int[] {
                        19725, 94, 104, 121, 121, 100, 99, 106, 45, 107, 120, 97, 97, 126, 110, 127, 104, 104, 99, 45, 
                        108, 105, 45, 125, 104, 99, 105, 100, 99, 106, 45, 105, 100, 126, 125, 97, 108, 
                        116, 55, 45
                    })).append(pausedAt).toString());
                }
                // Same convention as the display timeout: a negative setting means the flag stays
                // set until setPaused(false).
                final Long timeoutMillis = (Long)sdk.getSetting(SettingKeys.PAUSE_TIMEOUT_MS);
                if (timeoutMillis.longValue() >= 0L)
                {
                    // Clear the flag if it is still set once the timeout has passed
                    AppLovinSdkUtils.runOnUiThreadDelayed(() -> {
                        // A resume before the delay ran leaves nothing to clear.
                        if (!isPaused())
                        {
                            return;
                        }
                        // A resume and re-pause in between moves pausedAt forward, so an older
                        // check finds too little elapsed time and leaves the new pause alone.
                        if ((System.currentTimeMillis() - pausedAt) >= timeoutMillis.longValue())
                        {
                            sdk.getLogger();
                            if (Logger2.isDebugEnabled())
                            {
                                sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[] {
                                    6375, 161, 146, 139, 139, 180, 132, 149, 130, 130, 137, 166, 131, 179, 149, 134, 132, 140, 130, 149
                                }), decrypt_string.decrypt(new int[] {
                                    30269, 111, 88, 78, 88, 73, 73, 84, 83, 90, 29, 31, 77, 88, 83, 89, 84, 83, 90, 29, 
                                    89, 84, 78, 77, 81, 92, 68, 31, 29, 78, 73, 92, 73, 88, 19, 19, 19
                                }));
                            }
                            // Clears only the flag; pausedAt keeps the pause time until the next
                            // setPaused call.
                            paused.set(false);
                        }
                    }, timeoutMillis.longValue());
                }
            } else
            {
                pausedAt = 0L;
                sdk.getLogger();
                if (Logger2.isDebugEnabled())
                {
                    sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[] {
                        43821, 107, 88, 65, 65, 126, 78, 95, 72, 72, 67, 108, 73, 121, 95, 76, 78, 70, 72, 95
                    }), (new StringBuilder()).append(decrypt_string.decrypt(new int[] {
                        60951, 68, 114, 99, 99, 126, 121, 112, 55, 113, 98, 123, 123, 100, 116, 101, 114, 114, 121, 55, 
                        118, 115, 55, 121, 120, 99, 55, 103, 114, 121, 115, 126, 121, 112, 55, 115, 
                        126, 100, 103, 123, 118, 110, 45, 55
                    })).append(System.currentTimeMillis()).toString());
                }
            }
        }
    }

    public long getDisplayedAt()
    {
        return displayedAt;
    }

    /**
     * Never returns null, so callers can read count and lastAccessTime without checking for a
     * missing key.
     */
    public EntryStats getEntry(String key)
    {
        synchronized (entryLock)
        {
            EntryStats stats = (EntryStats)entries.get(key);
            if (stats == null)
            {
                stats = EMPTY_STATS;
            }
            return stats;
        }
    }

    public boolean isDisplayed()
    {
        return displayed.get();
    }

    public boolean isPaused()
    {
        return paused.get();
    }

    /**
     * Mirrors onAdDisplayed: compareAndSet(true, false) lets only the first of several hide calls,
     * including the timeout's, reset ad and broadcast. The broadcast carries the argument, not the
     * stored ad.
     */
    public void onAdHidden(Object obj)
    {
        if (MediationAdapterCache.isMediatedAd(obj))
        {
            return;
        }
        if (displayed.compareAndSet(true, false))
        {
            ad = null;
            sdk.getLogger();
            if (Logger2.isDebugEnabled())
            {
                sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[] {
                    56257, 135, 180, 173, 173, 146, 162, 179, 164, 164, 175, 128, 165, 149, 179, 160, 162, 170, 164, 179
                }), (new StringBuilder()).append(decrypt_string.decrypt(new int[] {
                    9351, 212, 226, 243, 243, 238, 233, 224, 167, 225, 242, 235, 235, 244, 228, 245, 226, 226, 233, 167, 
                    230, 227, 167, 239, 238, 227, 227, 226, 233, 189, 167
                })).append(System.currentTimeMillis()).toString());
            }
            AppLovinBroadcastManager.sendBroadcastWithAdObject(decrypt_string.decrypt(new int[] {
                63219, 144, 156, 158, 221, 146, 131, 131, 195, 195, 159, 156, 133, 154, 157, 221, 149, 134, 159, 159, 
                128, 144, 129, 150, 150, 157, 172, 146, 151, 172, 155, 154, 151, 151, 150, 157
            }), obj);
        }
    }

    /**
     * Creates the stats on first access, then stamps the time and bumps the count inside one
     * locked block, so the first call gives count 1 and the second count 2.
     */
    public void recordAccess(String s)
    {
        synchronized (entryLock)
        {
            EntryStats stats = (EntryStats)entries.get(s);
            if (stats == null)
            {
                stats = new EntryStats();
                entries.put(s, stats);
            }
            stats.lastAccessTime = System.currentTimeMillis();
            stats.count++;
        }
    }

    /**
     * Per-key access counter compared by value on count and lastAccessTime.
     */
    public static class EntryStats
    {

        private int count;
        private long lastAccessTime;

        /**
         * Lets equals stay symmetric with subclasses: both sides must accept each other as
         * comparable.
         */
        protected boolean canEqual(Object obj)
        {
            return obj instanceof EntryStats;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof EntryStats))
            {
                return false;
            }
            EntryStats other = (EntryStats)obj;
            if (!other.canEqual(this))
            {
                return false;
            }
            if (getLastAccessTime() != other.getLastAccessTime())
            {
                return false;
            }
            return getCount() == other.getCount();
        }

        public int getCount()
        {
            return count;
        }

        public long getLastAccessTime()
        {
            return lastAccessTime;
        }

        @Override
        public int hashCode()
        {
            long l = getLastAccessTime();
            // Folds the long time into an int and mixes it with the count. For the empty stats, -1
            // folds to 0, giving (0 + 59) * 59 + 0 = 3481.
            return ((int)(l ^ l >>> 32) + 59) * 59 + getCount();
        }

        @Override
        public String toString()
        {
            return (new StringBuilder()).append(decrypt_string.decrypt(new int[] {
                2086, 96, 83, 74, 74, 117, 69, 84, 67, 67, 72, 103, 66, 114, 84, 71, 69, 77, 67, 84, 
                8, 106, 73, 85, 82, 117, 78, 73, 81, 103, 82, 82, 67, 75, 86, 82, 85, 98, 
                71, 82, 71, 14, 74, 71, 85, 82, 103, 82, 82, 67, 75, 86, 82, 67, 66, 114, 
                79, 75, 67, 107, 79, 74, 74, 79, 85, 27
            })).append(getLastAccessTime()).append(decrypt_string.decrypt(new int[] {
                10394, 182, 186, 251, 238, 238, 255, 247, 234, 238, 217, 245, 239, 244, 238, 167
            })).append(getCount()).append(decrypt_string.decrypt(new int[] {
                62159, 230
            })).toString();
        }

        public EntryStats()
        {
            // -1 marks a key that has never been accessed, as opposed to a real timestamp.
            lastAccessTime = -1L;
        }
    }


    /** The same as isDisplayed, under the name other callers use. */
    public boolean isAdShowing()
    {
        return isDisplayed();
    }
}
