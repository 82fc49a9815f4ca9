/*
 * Value object for one ad source belonging to an AdUnitConfig, holding its id, display name and
 * enabled flag. Sources sort by display name with case ignored. Equality and hashing use id, name
 * and enabled flag but not the owner.
 */
package com.branolia.impl;

import java.util.Collections;
import java.util.List;

public class AdSource
        implements Comparable {

    private final String id;
    private final String displayName;
    private final boolean enabled;
    private final AdUnitConfig owner;

    AdSource(String id, String displayName, boolean enabled, AdUnitConfig owner) {
        this.id = id;
        this.displayName = displayName;
        this.enabled = enabled;
        this.owner = owner;
    }

    /**
     * The comparison ignores case, so "Banner" and "banner" compare as 0, while equals compares
     * names exactly and returns false for them.
     */
    public int compareByName(AdSource source) {
        return displayName.compareToIgnoreCase(source.displayName);
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the owner's candidate ids when there are any. A null or empty list falls back to an
     * immutable one-element list holding this source's own id.
     */
    public List getCandidates() {
        List candidateIds = owner.getCandidateIds();

        if ((candidateIds == null) || candidateIds.isEmpty()) {
            return Collections.singletonList(id);
        }
        return candidateIds;
    }

    @Override
    public int compareTo(Object other) {
        // Comparable is used as a raw type, so comparing with anything that is not an AdSource
        // throws ClassCastException.
        AdSource otherSource = (AdSource) other;
        return compareByName(otherSource);
    }

    public String getId() {
        return id;
    }

    public AdUnitConfig getOwner() {
        return owner;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AdSource adSource = (AdSource) o;
        if (id != null ? !id.equals(adSource.id) : adSource.id != null) {
            return false;
        }
        if (displayName != null ? !displayName.equals(adSource.displayName) : adSource.displayName != null) {
            return false;
        }
        return enabled == adSource.enabled;
    }

    @Override
    public int hashCode() {
        int temp = id != null ? id.hashCode() : 0;
        temp = 31 * temp + (displayName != null ? displayName.hashCode() : 0);
        // Hashes the same three fields that equals compares, so equal sources always get equal
        // hash codes.
        return 31 * temp + (enabled ? 1 : 0);
    }
}
