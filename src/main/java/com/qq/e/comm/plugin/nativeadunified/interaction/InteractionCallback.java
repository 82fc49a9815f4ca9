package com.qq.e.comm.plugin.nativeadunified.interaction;

/**
 * Told about changes of a native ad view's touch interaction.
 */
public interface InteractionCallback {
    /** The touch mode dropped back to plain clicks after a click. */
    void onTouchModeReset();
}
