/*
 * Defines eight Feature constants, each pairing a name string returned by decrypt_string.decrypt
 * from its own int array with a version number. A static initializer builds them once at class
 * load and then gathers them into one array.
 */
package com.google.android.gms.internal.auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.Feature;

/**
 * Each Feature pairs a name with a version number. The service can check these when deciding which
 * calls it supports.
 */
public final class zbbi {

    /**
     * Each of these fields is final and assigned only in the static block below, so every one is
     * set before any outside code can read the class.
     */
    public static final Feature zba;
    public static final Feature zbb;
    public static final Feature zbc;
    public static final Feature zbd;
    public static final Feature zbe;
    public static final Feature zbf;
    public static final Feature zbg;
    public static final Feature zbh;
    public static final Feature[] zbi;

    static {
        // The second argument is this feature's version, here 8.
        zba = new Feature(decrypt_string.decrypt(new int[]{849, 48, 36, 37, 57, 14, 48, 33, 56, 14, 50, 35, 52, 53, 52, 63, 37, 56, 48, 61, 34, 14, 51, 52, 54, 56, 63, 14, 34, 56, 54, 63, 14, 56, 63}), 8L);
        // Each name comes from decrypt_string.decrypt, which runs during class initialization, and
        // the Long argument is the version, 2 here.
        zbb = new Feature(decrypt_string.decrypt(new int[]{12723, 210, 198, 199, 219, 236, 210, 195, 218, 236, 208, 193, 214, 215, 214, 221, 199, 218, 210, 223, 192, 236, 192, 218, 212, 221, 236, 220, 198, 199}), 2L);
        zbc = new Feature(decrypt_string.decrypt(new int[]{39627, 170, 190, 191, 163, 148, 170, 187, 162, 148, 168, 185, 174, 175, 174, 165, 191, 162, 170, 167, 184, 148, 170, 190, 191, 163, 164, 185, 162, 177, 174}), 1L);
        // zbc and zbd both carry version 1, so only their names tell them apart.
        zbd = new Feature(decrypt_string.decrypt(new int[]{1271, 150, 130, 131, 159, 168, 150, 135, 158, 168, 148, 133, 146, 147, 146, 153, 131, 158, 150, 155, 132, 168, 133, 146, 129, 152, 156, 146, 168, 150, 148, 148, 146, 132, 132}), 1L);
        zbe = new Feature(decrypt_string.decrypt(new int[]{64798, 127, 107, 106, 118, 65, 127, 110, 119, 65, 125, 108, 123, 122, 123, 112, 106, 119, 127, 114, 109, 65, 109, 127, 104, 123, 65, 110, 127, 109, 109, 105, 113, 108, 122}), 4L);
        // Version 6 here; versions are not unique or ordered across the list, since they run 8, 2,
        // 1, 1, 4, 6, 3, 3.
        zbf = new Feature(decrypt_string.decrypt(new int[]{50321, 240, 228, 229, 249, 206, 240, 225, 248, 206, 242, 227, 244, 245, 244, 255, 229, 248, 240, 253, 226, 206, 246, 244, 229, 206, 226, 248, 246, 255, 206, 248, 255, 206, 248, 255, 229, 244, 255, 229}), 6L);
        zbg = new Feature(decrypt_string.decrypt(new int[]{47371, 106, 126, 127, 99, 84, 106, 123, 98, 84, 104, 121, 110, 111, 110, 101, 127, 98, 106, 103, 120, 84, 120, 106, 125, 110, 84, 106, 104, 104, 100, 126, 101, 127, 84, 103, 98, 101, 96, 98, 101, 108, 84, 127, 100, 96, 110, 101}), 3L);
        // zbg and zbh share version 3, and this line must stay before the array is built so zbh is
        // not null inside it.
        zbh = new Feature(decrypt_string.decrypt(new int[]{45004, 173, 185, 184, 164, 147, 173, 188, 165, 147, 175, 190, 169, 168, 169, 162, 184, 165, 173, 160, 191, 147, 171, 169, 184, 147, 188, 164, 163, 162, 169, 147, 162, 185, 161, 174, 169, 190, 147, 164, 165, 162, 184, 147, 165, 162, 184, 169, 162, 184}), 3L);
        // Holds all eight features in declaration order. Building it last guarantees every element
        // is already assigned, so a reader can rely on it having no null entries.
        zbi = new Feature[]{
                zba,
                zbb,
                zbc,
                zbd,
                zbe,
                zbf,
                zbg,
                zbh
        };
    }
}
