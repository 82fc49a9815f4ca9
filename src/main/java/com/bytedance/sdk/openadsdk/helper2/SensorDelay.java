package com.bytedance.sdk.openadsdk.helper2;

import android.hardware.SensorManager;

/**
 * The sampling rate a sensor registration asks for, picked by the network the device is on
 * (LEVEL_1 2g ... LEVEL_5 wifi); DEFAULT on any other network.
 */
public enum SensorDelay {
    DEFAULT(SensorManager.SENSOR_DELAY_NORMAL),
    LEVEL_1(SensorManager.SENSOR_DELAY_NORMAL),
    LEVEL_2(SensorManager.SENSOR_DELAY_UI),
    LEVEL_3(SensorManager.SENSOR_DELAY_UI),
    LEVEL_4(SensorManager.SENSOR_DELAY_GAME),
    LEVEL_5(SensorManager.SENSOR_DELAY_GAME);

    private final int rate;

    SensorDelay(int rate) {
        this.rate = rate;
    }

    /** One of SensorManager's SENSOR_DELAY_* constants. */
    public int getRate() {
        return rate;
    }
}
