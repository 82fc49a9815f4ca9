package com.bytedance.sdk.openadsdk.web.page.model;

/**
 * A landing target that is plain web content: PageJumper always opens it on the web page
 * activity, never on the video or template pages.
 */
public class WebContent {
}
