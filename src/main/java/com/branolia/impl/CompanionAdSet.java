package com.branolia.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The companion ads of a VAST ad.
 */
public class CompanionAdSet {

    private final List<ImageAdInfo> companions = new ArrayList<>();

    public void add(ImageAdInfo companion) {
        if (companion != null) companions.add(companion);
    }

    public List<ImageAdInfo> getCompanions() {
        return Collections.unmodifiableList(companions);
    }
}
