/*
 * Holds six fixed strings in a public array and exposes the last one as PROGRESS.
 */
package com.branolia.impl;

import com.common.decrypt_string;

public abstract class StringTable {
    /**
     * Each entry is built once, at class initialization. PROGRESS copies entries[5] at that point,
     * so later writes into this public, mutable array leave PROGRESS unchanged.
     */
    public static final String[] entries = new String[]{decrypt_string.decrypt(new int[]{43459, 176, 183, 162, 177, 183}), decrypt_string.decrypt(new int[]{894, 24, 23, 12, 13, 10, 47, 11, 31, 12, 10, 23, 18, 27}), decrypt_string.decrypt(new int[]{64560, 93, 89, 84, 64, 95, 89, 94, 68}), decrypt_string.decrypt(new int[]{53654, 226, 254, 255, 228, 242, 199, 227, 247, 228, 226, 255, 250, 243}), decrypt_string.decrypt(new int[]{8334, 237, 225, 227, 254, 226, 235, 250, 235}), decrypt_string.decrypt(new int[]{59157, 101, 103, 122, 114, 103, 112, 102, 102})};

    /** The VAST progress event's name (the last entry). */
    public static final String PROGRESS = entries[5];
}
