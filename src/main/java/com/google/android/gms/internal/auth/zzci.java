/*
 * Looks up a string in a two-level map: the URI's text selects an inner map, and a constant prefix
 * joined with suffix selects the value.
 */
package com.google.android.gms.internal.auth;

import android.net.Uri;

import androidx.collection.SimpleArrayMap;

import com.common.decrypt_string;

import javax.annotation.Nullable;

public final class zzci {
    private final SimpleArrayMap zza;

    public zzci(SimpleArrayMap map) {
        this.zza = map;
    }

    @Nullable
    public final String zza(@Nullable Uri uri, @Nullable String unused, @Nullable String key, String suffix) {
        // A null uri, an unknown URI or a missing entry all return null.
        if (uri == null) {
            return null;
        }
        String uriString = uri.toString();
        SimpleArrayMap innerMap = (SimpleArrayMap) this.zza.get(uriString);
        if (innerMap == null) {
            return null;
        }
        // A null suffix becomes the text null here.
        String suffixString = String.valueOf(suffix);
        return (String) innerMap.get(decrypt_string.decrypt(new int[]{13872}).concat(suffixString));
    }
}
