package com.bytedance.sdk.openadsdk.nativeapi.feed.model;

/** The request data a native ad hands the host (only some image modes have it). */
public interface AdRequestData {
}
