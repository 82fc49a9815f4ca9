package com.ss.android.download.api.config;

public interface NotificationConfig {

    boolean isEnabled();

    boolean isDisabled();
}
