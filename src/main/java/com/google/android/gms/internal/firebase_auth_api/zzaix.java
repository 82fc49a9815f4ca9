/*
 * Holds a list of strings that zzb() exposes. The no-argument routes start with a new empty
 * mutable list, and the two-argument constructor wraps a given list read-only.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzaix {
    private List<String> zza;

    public zzaix() {
        this((List<String>) null);
    }

    public static zzaix zza() {
        return new zzaix((List<String>) null);
    }

    private zzaix(List<String> list) {
        this.zza = new ArrayList<>();
    }

    public zzaix(int v, List<String> list) {
        if (list == null || list.isEmpty()) {
            this.zza = Collections.emptyList();
        } else {
            // Empty entries are replaced with null in the caller's own list, so ["a", "", "b"]
            // becomes ["a", null, "b"]. The stored list is a view, so later changes the caller
            // makes to that list still show through.
            for (int i = 0; i < list.size(); i++) {
                list.set(i, Strings.emptyToNull(list.get(i)));
            }
            this.zza = Collections.unmodifiableList(list);
        }
    }

    public final List<String> zzb() {
        return this.zza;
    }
}
