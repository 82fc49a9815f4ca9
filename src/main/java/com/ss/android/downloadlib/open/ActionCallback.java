package com.ss.android.downloadlib.open;

/** A delayed action's outcome; ActionDelayer reports it as a BatteryMonitor result. */
public interface ActionCallback extends BatteryMonitor {

    void onAction(boolean success);

    @Override
    default void onResult(boolean success) {
        onAction(success);
    }
}
