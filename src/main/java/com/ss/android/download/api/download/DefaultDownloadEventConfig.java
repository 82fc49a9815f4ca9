package com.ss.android.download.api.download;

import com.ss.android.downloadad.api.download.AdDownloadEventConfig;

/** The event config a bind info gets when its host gave none: no tags or labels set. */
public class DefaultDownloadEventConfig extends AdDownloadEventConfig implements DefaultEventConfig {
}
