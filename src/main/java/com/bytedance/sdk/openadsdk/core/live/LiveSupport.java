package com.bytedance.sdk.openadsdk.core.live;

public class LiveSupport {
}
