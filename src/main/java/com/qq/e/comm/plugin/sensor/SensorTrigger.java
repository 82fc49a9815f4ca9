package com.qq.e.comm.plugin.sensor;

/**
 * A sensor gesture detector that can be started, paused and reset.
 */
public interface SensorTrigger {
    void start();

    void stop();

    /** True when it was running and is now paused. */
    boolean pause();

    /** True when it was paused and runs again. */
    boolean resume();

    void reset();

    boolean isComplete();
}
