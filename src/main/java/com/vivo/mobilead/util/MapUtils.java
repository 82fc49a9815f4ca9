package com.vivo.mobilead.util;

import java.util.HashMap;

/**
 * Maps the loaders keep.
 */
public class MapUtils {
    /**
     * The loader's test values by key; empty until a debug setting fills it.
     */
    public static HashMap<Integer, String> createTestMap() {
        return new HashMap<>();
    }
}
