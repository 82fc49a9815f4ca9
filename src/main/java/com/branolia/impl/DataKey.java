package com.branolia.impl;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * A counter kept per ad unit, format or session: its name and the scopes it is kept in.
 */
public enum DataKey {
    FETCH_AD("fetch_ad", KeyScope.SESSION, KeyScope.PERSISTENT),
    GLOBAL("global", KeyScope.SESSION);

    private final String name;
    private final Set<KeyScope> scopes;

    DataKey(String name, KeyScope first, KeyScope... rest) {
        this.name = name;
        this.scopes = Collections.unmodifiableSet(EnumSet.of(first, rest));
    }

    /** The key with this name, or null. */
    public static DataKey forName(String name) {
        for (DataKey key : values()) {
            if (key.name.equals(name)) return key;
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public Set<KeyScope> getScopes() {
        return scopes;
    }

    public boolean hasScope(KeyScope scope) {
        return scopes.contains(scope);
    }

    @Override
    public String toString() {
        return name;
    }
}
