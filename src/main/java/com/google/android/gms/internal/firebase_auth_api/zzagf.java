/*
 * Logs the exception message through zzagd's shared logger when starting SMS retrieval fails. The
 * owner passed in is null-checked but not stored.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.Objects;

final class zzagf implements OnFailureListener {
    zzagf(zzagd owner) {
        Objects.requireNonNull(owner);
    }

    @Override
    public final void onFailure(Exception e) {
        zzagd.zza().e(new StringBuilder(decrypt_string.decrypt(new int[]{41501, 78, 112, 110, 79, 120, 105, 111, 116, 120, 107, 120, 111, 94, 113, 116, 120, 115, 105, 61, 123, 124, 116, 113, 120, 121, 61, 105, 114, 61, 110, 105, 124, 111, 105, 39, 61})).append(e.getMessage()).toString());
    }
}
