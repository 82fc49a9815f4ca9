package com.branolia.impl;

/**
 *
 * Denotes that this object can expire.
 *
 */
public interface Expirable
{

    /**
     * Marks the object expired. The lifetime is reported in milliseconds.
     */
    void setExpired();

    long getTimeToLiveMillis();

}
