package com.bytedance.sdk.openadsdk.nativeapi.feed.listener;

/** The host's listener for the ad-choice (privacy) mark of a native ad, kept under the ad's id. */
public interface AdChoiceListener {
}
