package com.bytedance.sdk.component.stats.api;

/**
 * An event log's settings as they are registered (see AppConfig).
 */
public class RequestConfig extends AppConfig {
}
