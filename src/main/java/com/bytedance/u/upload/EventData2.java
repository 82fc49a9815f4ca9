package com.bytedance.u.upload;

/**
 * Told whether an event header upload succeeded.
 */
public interface EventData2 {
    void onResult(boolean result);
}
