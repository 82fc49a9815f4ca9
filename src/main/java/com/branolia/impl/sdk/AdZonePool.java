/*
 * Holds two AdQueue instances per zone, a ready queue and a spare queue, guarded by one lock
 * object. enqueueAd and b add ads to a zone's ready queue, and createAd moves one ad from the
 * ready queue to the spare queue and returns a ZoneAd bound to that zone. dequeueAd, peekAd and
 * recycleAd act on the spare queue while it holds ads and on the ready queue only when it is
 * empty.
 */
package com.branolia.impl.sdk;

import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.branolia.impl.sdk.ad.ZoneAd;
import com.branolia.impl.AdZone;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class AdZonePool {

    private final SdkCore sdk;
    private final Logger2 logger;
    /**
     * One monitor covers both maps and their queues; the helpers lock it again from inside locked
     * methods, which works because Java monitors are reentrant.
     */
    private final Object lock;
    private final Map readyAds;
    private final Map spareAds;

    AdZonePool(SdkCore sdk) {
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.readyAds = new HashMap();
        this.spareAds = new HashMap();
        this.lock = new Object();

        // Both maps start with a queue for every zone from AdZone.getAll(); the getters below
        // still create one on demand for any zone not found.
        for (AdZone zone : AdZone.getAll()) {
            this.readyAds.put(zone, new AdQueue());
            this.spareAds.put(zone, new AdQueue());
        }
    }

    private AdQueue getSpareAdQueue(AdZone zone) {
        AdQueue queue;
        synchronized(lock) {
            queue = (AdQueue) this.spareAds.get(zone);
            if (queue == null) {
                queue = new AdQueue();
                this.spareAds.put(zone, queue);
            }
        }
        return queue;
    }

    // Prefers the spare queue while it holds ads, otherwise falls back to the ready queue
    private AdQueue selectQueue(AdZone zone) {
        AdQueue queue;
        synchronized (lock) {
            queue = getSpareAdQueue(zone);
            if (queue.size() <= 0) {
                queue = getReadyAdQueue(zone);
            }
        }
        return queue;
    }

    private AdQueue getReadyAdQueue(AdZone zone) {
        AdQueue queue;
        synchronized (lock) {
            queue = (AdQueue) this.readyAds.get(zone);
            if (queue == null) {
                queue = new AdQueue();
                this.readyAds.put(zone, queue);
            }
        }
        return queue;
    }

    public AppLovinAdImpl dequeueAd(AdZone zone) {
        AppLovinAdImpl ad;
        synchronized(lock) {
            // Choosing the queue and polling share one lock, so the choice cannot go stale in
            // between.
            AdQueue queue = selectQueue(zone);
            ad = queue.poll();
        }
        return ad;
    }

    void enqueueAd(AppLovinAdImpl ad) {
        synchronized(lock) {
            AdZone zone = ad.getAdZone();
            AdQueue queue = getReadyAdQueue(zone);
            queue.enqueue(ad);
            if (Logger2.isDebugEnabled()) {
                Logger2 log = this.logger;
                String decrypted1 = decrypt_string.decrypt(new int[]{16010, 203, 238, 170, 239, 228, 251, 255, 239, 255, 239, 238, 176, 170});
                StringBuilder builder = new StringBuilder(decrypted1);
                builder.append(ad);
                String decrypted2 = decrypt_string.decrypt(new int[]{21119, 62, 27, 47, 13, 26, 19, 16, 30, 27, 50, 30, 17, 30, 24, 26, 13});
                log.logDebugMessage(decrypted2, builder.toString());
            }
        }
    }

    public void recycleAd(AppLovinAdImpl ad) {
        synchronized(lock) {
            AdZone zone = ad.getAdZone();
            // Only the queue selectQueue picks is searched: the spare one if it holds any ads,
            // otherwise the ready one.
            AdQueue queue = selectQueue(zone);
            queue.remove(ad);
        }
    }

    // Moves one ready ad to the spare queue and returns a zone-bound ad for it
    public AppLovinAdImpl createAd(AdZone zone) {
        ZoneAd newAd = null;
        synchronized(lock) {
            AdQueue queue = getReadyAdQueue(zone);
            // With no ready ad nothing moves and null is returned. For example, one ready ad and
            // an empty spare queue end as zero ready and one spare, so dequeueAd then serves from
            // the spare queue.
            if (queue.size() > 0) {
                AdQueue spare = getSpareAdQueue(zone);
                spare.enqueue(queue.poll());
                newAd = new ZoneAd(zone, sdk);
            }
        }
        // Logging happens after the lock is released.
        if (Logger2.isDebugEnabled()) {
            String decrypted;
            if (newAd != null) {
                decrypted = decrypt_string.decrypt(new int[]{46280, 154, 173, 188, 186, 161, 173, 190, 173, 172, 232, 169, 172, 232, 167, 174, 232, 178, 167, 166, 173, 232});
            } else {
                decrypted = decrypt_string.decrypt(new int[]{8712, 93, 102, 105, 106, 100, 109, 40, 124, 103, 40, 122, 109, 124, 122, 97, 109, 126, 109, 40, 105, 108, 40, 103, 110, 40, 114, 103, 102, 109, 40});
            }
            StringBuilder sb = new StringBuilder(decrypted);
            sb.append(zone).append(decrypt_string.decrypt(new int[]{40811, 69, 69, 69}));
            String tag = decrypt_string.decrypt(new int[]{48557, 236, 201, 253, 223, 200, 193, 194, 204, 201, 224, 204, 195, 204, 202, 200, 223});
            this.logger.logDebugMessage(tag, sb.toString());
        }
        return newAd;
    }

    public AppLovinAdImpl peekAd(AdZone zone) {
        AppLovinAdImpl ad;
        synchronized(lock) {
            AdQueue queue = selectQueue(zone);
            ad = queue.peek();
        }
        return ad;
    }

    /** A fullscreen ad whose caching ended goes to its zone's ready queue (enqueueAd). */
    public void b(AppLovinAdImpl ad) {
        enqueueAd(ad);
    }
}
