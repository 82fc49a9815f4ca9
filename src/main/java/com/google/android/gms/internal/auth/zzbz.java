/*
 * Gives JSON response objects a byte form by encoding their toString text with a named charset.
 */
package com.google.android.gms.internal.auth;

import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.common.server.response.FastSafeParcelableJsonResponse;

import java.io.UnsupportedEncodingException;

public abstract class zzbz extends FastSafeParcelableJsonResponse {
    @Override
    public final byte[] toByteArray() {
        try {
            return toString().getBytes(decrypt_string.decrypt(new int[]{31103, 42, 43, 57, 82, 71}));
        } catch (UnsupportedEncodingException e) {
            Log.e(decrypt_string.decrypt(new int[]{29892, 133, 145, 144, 140}), decrypt_string.decrypt(new int[]{51170, 167, 144, 144, 141, 144, 194, 145, 135, 144, 139, 131, 142, 139, 152, 139, 140, 133, 194, 141, 128, 136, 135, 129, 150, 204}), e);
            return null;
        }
    }
}
