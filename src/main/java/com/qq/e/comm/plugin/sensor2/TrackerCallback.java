package com.qq.e.comm.plugin.sensor2;

/**
 * Told how a tilt/twist gesture goes: progress on three axes against the angle limit, the
 * completed gesture, the first reading, and a reset.
 */
public interface TrackerCallback {
    void onProgress(int x, int y, int z, int angleLimit, float progress);

    void onFrame(int x, int y, int z, int angleLimit, long elapsed);

    void onReady();

    void onDetach();
}
