package com.vivo.mobilead.lottie.utils;

import com.vivo.mobilead.lottie.model.KeyPath;

import java.util.List;

/**
 * Small number and key-path helpers.
 */
public class MiscUtils {
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * A content reached where the searched path ends is added to the results, as the partial path
     * resolved to it.
     */
    public static void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                                      KeyPath currentPartialKeyPath, Object content) {
        if (keyPath != null && currentPartialKeyPath != null && keyPath.fullyResolvesTo(depth)) {
            accumulator.add(currentPartialKeyPath.resolve(content));
        }
    }
}
