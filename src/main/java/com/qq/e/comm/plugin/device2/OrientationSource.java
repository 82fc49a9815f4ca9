package com.qq.e.comm.plugin.device2;

/**
 * A source of the device's orientation angles that can be started and stopped.
 */
public interface OrientationSource {
    int[] getOrientation();

    boolean isRunning();

    void start();

    void stop();
}
