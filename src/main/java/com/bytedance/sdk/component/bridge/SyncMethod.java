package com.bytedance.sdk.component.bridge;

/**
 * A synchronous JS method (see ReporterManager), the name the ad SDK's handlers extend.
 */
public abstract class SyncMethod<P, R> extends ReporterManager<P, R> {
}
