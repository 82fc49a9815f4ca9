package com.qq.e.dl;

import com.qq.e.comm.plugin.sensor2.TrackerCallback;

/**
 * A gesture controller others can follow.
 */
public interface InteractiveComponent {
    void addListener(TrackerCallback callback);

    void removeListener(TrackerCallback callback);
}
