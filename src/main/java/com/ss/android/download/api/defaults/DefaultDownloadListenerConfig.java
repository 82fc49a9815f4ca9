package com.ss.android.download.api.defaults;

import com.ss.android.download.api.config.DownloadListenerConfig;

/** The listener settings used when the host gives none. */
public class DefaultDownloadListenerConfig implements DownloadListenerConfig {
}
