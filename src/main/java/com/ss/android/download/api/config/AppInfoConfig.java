package com.ss.android.download.api.config;

public interface AppInfoConfig {

    void intercept(long modelId);

    boolean isInterceptEnabled();

    void onModelId(long modelId);

    boolean allowDownload(int arg0, String arg1, boolean arg2, long arg3);

    boolean isWaitOpen();

    void onWaitEnd();

    long getWaitTime();

    void onFinish();

    void cleanCache();

    boolean cleanSpace(int arg0, String arg1, boolean arg2, long arg3);
}
