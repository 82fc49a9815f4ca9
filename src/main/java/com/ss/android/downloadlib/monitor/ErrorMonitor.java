package com.ss.android.downloadlib.monitor;

public interface ErrorMonitor {

    Object getInstance();
}
