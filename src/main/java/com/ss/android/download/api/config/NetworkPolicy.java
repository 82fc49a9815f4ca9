package com.ss.android.download.api.config;

/** The host's rule on which networks an ad download may run. */
public interface NetworkPolicy {

    boolean isAllowed(boolean isWifi);
}
