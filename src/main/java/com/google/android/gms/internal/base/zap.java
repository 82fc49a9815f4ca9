/*
 * Declares one feature descriptor at version 7, named by a string decoded when the class loads,
 * plus a single-element array containing it.
 */
package com.google.android.gms.internal.base;

import com.common.decrypt_string;
import com.google.android.gms.common.Feature;

public final class zap {
    public static final Feature zaa = new Feature(decrypt_string.decrypt(new int[]{54831, 66, 64, 75, 90, 67, 74, 70, 65, 92, 91, 78, 67, 67}), 7);
    public static final Feature[] zab = new Feature[]{zaa};
}
