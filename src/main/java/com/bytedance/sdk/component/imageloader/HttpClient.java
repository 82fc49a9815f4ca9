package com.bytedance.sdk.component.imageloader;

import com.bytedance.sdk.component.imageloader.http.ReportSender;

/**
 * Downloads an image.
 */
public interface HttpClient<T extends Config> {
    T call(ReportSender request);
}
