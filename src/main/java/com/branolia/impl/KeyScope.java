package com.branolia.impl;

/**
 * How long a piece of kept state lives: for the session, or across app starts.
 */
public enum KeyScope {
    SESSION("session"),
    PERSISTENT("persistent");

    private final String key;

    KeyScope(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
