package com.ss.android.download.api.download;

/** Marks an event config the ad layer made itself rather than one the host passed. */
public interface DefaultEventConfig {
}
