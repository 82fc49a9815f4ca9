/*
 * Keeps AppLovinAdImpl ads in first-in, first-out order behind one private lock that every method
 * takes, so threads can poll, peek, add and remove without locking of their own.
 */
package com.branolia.impl.sdk;

import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.common.decrypt_string;

import java.util.LinkedList;
import java.util.Queue;

/*
  Thread-safe queue of ads; once it holds more than 25 ads, further ads are logged and dropped.
 */
class AdQueue {

    /**
     * A raw Queue: only enqueue adds entries and it takes AppLovinAdImpl, so the casts in poll and
     * peek hold.
     */
    private final Queue ads = new LinkedList<>();
    private final Object lock = new Object();

    /**
     * Returns null when the queue is empty. The nested isEmpty and size calls take the same lock
     * again, which Java monitors allow.
     */
    AppLovinAdImpl poll() {
        synchronized (lock) {
            return !isEmpty() ? (AppLovinAdImpl) ads.poll() : null;
        }
    }

    void enqueue(final AppLovinAdImpl ad) {
        synchronized (lock) {
            // The size is checked before the ad is added, so the queue can hold 26 ads. At size 25
            // the ad is still added; at size 26 the next ad goes to the else branch and is not
            // stored.
            if (size() <= 25) {
                ads.offer(ad);
            } else {
                String tag;
                String message;
                try {
                    tag = decrypt_string.decrypt(new int[]{9657, 248, 201, 201, 245, 214, 207, 208, 215, 234, 221, 210});
                    message = decrypt_string.decrypt(new int[]{57637, 104, 68, 93, 76, 72, 80, 72, 5, 84, 80, 64, 80, 64, 5, 70, 68, 85, 68, 70, 76, 81, 92, 5, 87, 64, 68, 70, 77, 64, 65, 5, 8, 5, 65, 76, 86, 70, 68, 87, 65, 76, 75, 66, 5, 68, 65, 11, 11, 11});
                } catch (Throwable t) {
                    // Any failure while building the log strings leaves enqueue as
                    // IllegalMonitorStateException, and the ad is not added.
                    throw new IllegalMonitorStateException();
                }
                Logger2.h(tag, message);
            }
        }
    }

    int size() {
        synchronized (lock) {
            return ads.size();
        }
    }

    /**
     * Removes only the first entry equal to ad. An ad that is not in the queue is ignored.
     */
    void remove(final AppLovinAdImpl ad) {
        synchronized (lock) {
            ads.remove(ad);
        }
    }

    boolean isEmpty() {
        synchronized (lock) {
            return size() == 0;
        }
    }

    /**
     * Unlike poll, this leaves the head in place. Returns null when the queue is empty.
     */
    AppLovinAdImpl peek() {
        synchronized (lock) {
            return (AppLovinAdImpl) ads.peek();
        }
    }
}
