/*
 * Holds a fixed set of 33 strings, each built by decrypt_string.decrypt from an int array when the
 * class is first initialized, and hands that set out through getNames.
 */
package com.bytedance.crash.util;

import com.common.decrypt_string;

import java.util.HashSet;
import java.util.Set;

public final class KnownNames {
    /**
     * A HashSet, so a repeated value is stored once and contains checks are expected constant
     * time; it is not synchronized.
     */
    private static final Set<String> names = new HashSet<>();

    static {
        // These adds run once, in the static initializer. If any decrypt call throws, class
        // initialization fails, and every later use of KnownNames raises an error.
        names.add(decrypt_string.decrypt(new int[]{36859, 179, 158, 154, 139, 175, 154, 136, 144, 191, 154, 158, 150, 148, 149}));
        names.add(decrypt_string.decrypt(new int[]{31861, 33, 29, 7, 16, 20, 17, 37, 25, 0, 6}));
        names.add(decrypt_string.decrypt(new int[]{25116, 93, 108, 117, 88, 117, 111, 108, 125, 104, 127, 116, 121, 110}));
        names.add(decrypt_string.decrypt(new int[]{64720, 145, 160, 185, 156, 191, 179, 177, 188, 148, 185, 163, 160, 177, 164, 179, 184, 181, 162}));
        names.add(decrypt_string.decrypt(new int[]{64019, 82, 96, 106, 125, 112, 95, 124, 114, 119, 118, 97}));
        names.add(decrypt_string.decrypt(new int[]{37971, 18, 32, 42, 61, 48, 7, 50, 32, 56}));
        names.add(decrypt_string.decrypt(new int[]{48563, 241, 218, 221, 215, 214, 193}));
        names.add(decrypt_string.decrypt(new int[]{25255, 247, 198, 196, 204, 198, 192, 194, 247, 213, 200, 196, 194, 212, 212, 200, 213}));
        names.add(decrypt_string.decrypt(new int[]{12846, 125, 75, 90, 90, 71, 64, 73, 93, 97, 76, 93, 75, 92, 88, 75, 92}));
        names.add(decrypt_string.decrypt(new int[]{14087, 80, 110, 97, 110, 74, 102, 105, 102, 96, 98, 117}));
        names.add(decrypt_string.decrypt(new int[]{42316, 6, 45, 58, 45, 14, 62, 37, 40, 43, 41}));
        names.add(decrypt_string.decrypt(new int[]{60134, 165, 137, 139, 150, 143, 138, 131, 148}));
        names.add(decrypt_string.decrypt(new int[]{32308, 103, 93, 83, 90, 85, 88, 20, 119, 85, 64, 87, 92, 81, 70}));
        names.add(decrypt_string.decrypt(new int[]{25246, 217, 221}));
        names.add(decrypt_string.decrypt(new int[]{37420, 126, 73, 74, 73, 94, 73, 66, 79, 73, 125, 89, 73, 89, 73, 104, 77, 73, 65, 67, 66}));
        names.add(decrypt_string.decrypt(new int[]{58404, 98, 77, 74, 69, 72, 77, 94, 65, 86, 96, 69, 65, 73, 75, 74}));
        names.add(decrypt_string.decrypt(new int[]{4859, 189, 146, 149, 154, 151, 146, 129, 158, 137, 172, 154, 143, 152, 147, 159, 148, 156, 191, 154, 158, 150, 148, 149}));
        names.add(decrypt_string.decrypt(new int[]{58465, 34, 14, 14, 10, 8, 4, 50, 24, 15, 2, 44, 0, 15, 0, 6, 4, 19}));
        names.add(decrypt_string.decrypt(new int[]{45413, 55, 0, 3, 52, 16, 0, 16, 0, 50, 10, 23, 14, 0, 23}));
        names.add(decrypt_string.decrypt(new int[]{30434, 161, 142, 135, 131, 140, 151, 146, 176, 135, 132, 135, 144, 135, 140, 129, 135}));
        names.add(decrypt_string.decrypt(new int[]{18607, 249, 198, 203, 202, 192, 226, 206, 193, 206, 200, 202, 221}));
        names.add(decrypt_string.decrypt(new int[]{36360, 76, 74, 64, 109, 100, 120, 109, 122, 37, 73, 123, 113, 102, 107, 71, 120}));
        names.add(decrypt_string.decrypt(new int[]{44094, 119, 80, 77, 74, 95, 82, 82, 91, 90, 127, 78, 78, 106, 76, 95, 93, 85, 91, 76, 12}));
        names.add(decrypt_string.decrypt(new int[]{24568, 185, 136, 136, 188, 153, 140, 153, 213, 185, 139, 129, 150, 155, 183, 136}));
        names.add(decrypt_string.decrypt(new int[]{54042, 83, 126, 118, 127, 89, 117, 116, 116, 127, 121, 110, 115, 117, 116, 87, 117, 116, 115, 110, 117, 104}));
        names.add(decrypt_string.decrypt(new int[]{63823, 3, 32, 40, 29, 42, 46, 63, 42, 61}));
        names.add(decrypt_string.decrypt(new int[]{50229, 116, 86, 65, 92, 90, 91, 103, 80, 84, 69, 80, 71}));
        names.add(decrypt_string.decrypt(new int[]{62284, 3, 39, 37, 35, 108, 27, 45, 56, 47, 36, 40, 35, 43}));
        names.add(decrypt_string.decrypt(new int[]{47813, 134, 173, 160, 166, 174, 146, 164, 172, 177, 172, 171, 162, 148, 176, 160, 176, 160}));
        names.add(decrypt_string.decrypt(new int[]{1333, 123, 101, 97, 125, 24, 118, 71, 84, 70, 93, 97, 92, 88, 80, 71}));
        names.add(decrypt_string.decrypt(new int[]{25356, 66, 92, 88, 68, 33, 70, 109, 122, 109, 79, 109, 96, 96, 110, 109, 111, 103}));
        names.add(decrypt_string.decrypt(new int[]{19024, 30, 0, 4, 24, 125, 28, 63, 51, 49, 60, 0, 49, 34, 35, 53, 34}));
        names.add(decrypt_string.decrypt(new int[]{15302, 135, 136, 148, 153, 128, 143, 138, 131, 153, 139, 137, 130, 143, 128, 159}));
    }

    /**
     * Returns the live set, not a copy, so a caller that adds or removes entries changes what
     * every other caller sees.
     */
    public static Set<String> getNames() {
        return names;
    }
}
