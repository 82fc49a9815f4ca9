package com.ss.android.downloadlib.open;

/** Told when ActionDelayer's delay is over (same callback as BatteryMonitor). */
public interface DelayCallback extends BatteryMonitor {
}
