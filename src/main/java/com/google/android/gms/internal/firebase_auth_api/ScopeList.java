package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;

/** A changeable list of names. */
final class ScopeList {
    private final List<String> scopes = new ArrayList<>();

    List<String> getScopes() {
        return scopes;
    }
}
