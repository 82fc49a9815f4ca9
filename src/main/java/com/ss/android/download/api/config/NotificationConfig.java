package com.ss.android.download.api.config;

public interface NotificationConfig {

    boolean isEnabled();

    Object isDisabled();
}
