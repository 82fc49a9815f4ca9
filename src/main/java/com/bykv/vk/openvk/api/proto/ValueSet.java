package com.bykv.vk.openvk.api.proto;

import java.util.Set;

/**
 * Arguments or values of a bridge call, keyed by number. A missing key, or a value of another
 * type, reads as the type's neutral value (null, 0, false).
 */
public interface ValueSet {
    <T> T objectValue(int key, Class<T> type);

    String stringValue(int key);

    int intValue(int key);

    long longValue(int key);

    boolean booleanValue(int key);

    float floatValue(int key);

    double doubleValue(int key);

    boolean containsKey(int key);

    boolean isEmpty();

    int size();

    Set<Integer> keys();
}
