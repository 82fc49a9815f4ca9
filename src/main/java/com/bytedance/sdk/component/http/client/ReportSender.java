package com.bytedance.sdk.component.http.client;

/**
 * A Callback under the name some requests use.
 */
public interface ReportSender extends Callback {
}
