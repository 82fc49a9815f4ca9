package com.bytedance.sdk.openadsdk.core.ugeno.feed;

public class FeedLoadCallback {
}
