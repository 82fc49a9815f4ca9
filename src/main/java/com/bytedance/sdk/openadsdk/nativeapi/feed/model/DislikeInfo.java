package com.bytedance.sdk.openadsdk.nativeapi.feed.model;

/** The dislike reasons of a native ad, for a dislike dialog the host draws itself. */
public interface DislikeInfo {
}
