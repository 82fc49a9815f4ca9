package com.bytedance.sdk.openadsdk.core.download.click.handler.impl.callback;

import com.ss.android.download.api.config.IDownloadButtonClickListener;

/**
 * Handed to the downloader with a download click: it is told the user's answer to the compliance
 * dialog, and that the app market could not be opened (the downloader's button click listener).
 */
public interface ComplianceCallback extends IDownloadButtonClickListener {
}
