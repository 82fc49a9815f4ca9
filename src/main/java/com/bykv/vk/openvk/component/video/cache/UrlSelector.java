/*
 * Hands out candidate URLs for a download in a fixed order over one or more rounds. The list
 * constructor puts unmarked URLs first, then URLs marked blocked, then URLs marked failed, with
 * each group keeping its input order. The marks live in two static sets that UrlItem.markFailed
 * and markBlocked fill and that every later selector consults. next walks the list, and each
 * returned UrlItem gets a sequence number that keeps counting across rounds.
 */
package com.bykv.vk.openvk.component.video.cache;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public class UrlSelector {
    /**
     * Shared by all selectors in the process; no method here removes entries, so a mark lasts as
     * long as the class is loaded.
     */
    private static final Set<String> failedUrls = new HashSet<>();
    private static final Set<String> blockedUrls = new HashSet<>();
    private final ArrayList<UrlItem> urls;
    private final int size;
    private final int maxRounds;
    private int round;
    /**
     * -1 means no item has been handed out yet in the current round.
     */
    private int index = -1;

    UrlSelector(String url) {
        this.urls = new ArrayList<>(1);
        this.urls.add(new UrlItem(url));
        this.size = 1;
        this.maxRounds = 1;
    }

    UrlSelector(List<String> list) {
        // An empty list throws IllegalArgumentException instead of building a selector with
        // nothing to return.
        if (list.isEmpty()) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{58866, 135, 128, 158, 129, 210, 145, 147, 156, 213, 134, 210, 144, 151, 210, 151, 159, 130, 134, 139}));
        }
        this.size = list.size();
        this.urls = new ArrayList<>(size);
        ArrayList<UrlItem> deBlocking = null, deFailed = null;
        for (String url : list) {
            UrlItem item = new UrlItem(url);
            // The failed set is checked first, so a URL found in both sets sorts with the failed
            // group.
            if (failedUrls.contains(url)) {
                if (deFailed == null) {
                    deFailed = new ArrayList<>();
                }
                deFailed.add(item);
            } else if (blockedUrls.contains(url)) {
                if (deBlocking == null) {
                    deBlocking = new ArrayList<>();
                }
                deBlocking.add(item);
            } else {
                this.urls.add(item);
            }
        }
        if (deBlocking != null) {
            this.urls.addAll(deBlocking);
        }
        if (deFailed != null) {
            this.urls.addAll(deFailed);
        }
        Integer retryCount = CacheManager2.retryCount;
        // A positive CacheManager2.retryCount sets the number of rounds; otherwise a list of two
        // or more URLs gets 1 round and a one-element list gets 2. The single-string constructor
        // always uses 1.
        this.maxRounds = retryCount != null && retryCount > 0 ? retryCount : (size >= 2 ? 1 : 2);
    }

    boolean hasMoreRounds() {
        return round < maxRounds;
    }

    /**
     * Throws NoSuchElementException once all rounds are used, so callers check hasMoreRounds
     * first.
     */
    UrlItem next() {
        if (!hasMoreRounds()) {
            throw new NoSuchElementException();
        }
        int i = index + 1;
        // Reaching the last index ends the round: index returns to -1 and round increases before
        // the sequence is computed. With size 3, the calls give items 0, 1 and 2 with sequences 0,
        // 1 and 1*3-1 = 2, and the next round starts at sequence 3.
        if (i >= size - 1) {
            index = -1;
            round++;
        } else {
            index = i;
        }
        UrlItem urlItem = urls.get(i);
        urlItem.sequence = round * size + index;
        return urlItem;
    }

    public class UrlItem {
        final String url;
        int sequence;

        UrlItem(String url) {
            this.url = url;
        }

        void markFailed() {
            failedUrls.add(url);
        }

        void markBlocked() {
            blockedUrls.add(url);
        }

        @Override
        public String toString() {
            return url;
        }
    }
}
