package com.ss.android.socialbase.downloader.exception;

public interface ConfigReporter {

    String getDetailMessage();
}
