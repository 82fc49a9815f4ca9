package com.ss.android.socialbase.downloader.downloader;

public interface MonitorConfig {

    String getDomain();

    String getLogType();

    int getFirstDomainFlag();
}
