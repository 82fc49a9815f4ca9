package com.qq.e.comm.plugin.adloader;

import com.qq.comm.plugin.config.AdItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Copies of candidate lists, so a loader is not changed by its caller's list.
 */
public final class CandidateLists {
    private CandidateLists() {
    }

    /**
     * A copy that cannot be changed; a null list gives an empty one.
     */
    public static List<AdItem> copyOf(List<AdItem> candidates) {
        if (candidates == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(new ArrayList<>(candidates));
    }
}
