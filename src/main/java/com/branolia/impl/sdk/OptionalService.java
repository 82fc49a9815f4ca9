package com.branolia.impl.sdk;

/**
 * An optional add-on module that loads an ad unit after start. No such module ships with this
 * app, so the SDK has none.
 */
public interface OptionalService {
    void load(String adUnitId);
}
