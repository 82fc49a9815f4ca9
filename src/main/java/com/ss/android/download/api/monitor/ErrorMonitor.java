package com.ss.android.download.api.monitor;

public interface ErrorMonitor {

    void reportError(Throwable throwable, String message);
}
