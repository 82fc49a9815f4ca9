package com.bytedance.sdk.openadsdk.core.appinfo;

/** The seconds left on the video page's countdown, shared with the page's other parts; 0 once the page can close. */
public class CountdownState {
    public static volatile int current;
}
