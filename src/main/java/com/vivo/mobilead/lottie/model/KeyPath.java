package com.vivo.mobilead.lottie.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A path of content names into an animation; once resolved, it also holds the content it led to.
 */
public class KeyPath {
    private final List<String> keys;
    private Object resolvedElement;

    public KeyPath(String... keys) {
        this.keys = new ArrayList<>(Arrays.asList(keys));
    }

    private KeyPath(KeyPath other) {
        this.keys = new ArrayList<>(other.keys);
        this.resolvedElement = other.resolvedElement;
    }

    /** Whether the path ends at the given depth (its last key). */
    public boolean fullyResolvesTo(int depth) {
        return depth >= keys.size() - 1;
    }

    /** A copy of this path that points at the element. */
    public KeyPath resolve(Object element) {
        KeyPath copy = new KeyPath(this);
        copy.resolvedElement = element;
        return copy;
    }

    public Object getResolvedElement() {
        return resolvedElement;
    }

    public List<String> getKeys() {
        return keys;
    }
}
