package com.bytedance.sdk.openadsdk.core.download.click.handler.impl.callback;

import com.ss.android.download.api.config.OnItemClickListener;

/**
 * The downloader's item click listener as the download click handlers hand it over.
 */
public interface DownloadItemClickListener extends OnItemClickListener {
}
