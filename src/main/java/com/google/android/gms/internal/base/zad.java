/*
 * Declares one feature descriptor at version 1, named by a string decoded when the class loads,
 * and a one-element array holding that same descriptor.
 */
package com.google.android.gms.internal.base;

import com.common.decrypt_string;
import com.google.android.gms.common.Feature;

public final class zad {
    public static final Feature zaa = new Feature(decrypt_string.decrypt(new int[]{47397, 102, 105, 108, 96, 107, 113, 122, 113, 96, 105, 96, 104, 96, 113, 119, 124}), 1);
    public static final Feature[] zab = new Feature[]{zaa};
}
