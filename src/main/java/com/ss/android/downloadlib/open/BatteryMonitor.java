package com.ss.android.downloadlib.open;

public interface BatteryMonitor {

    void onResult(boolean isCharging);

}
