package com.bytedance.sdk.component.adexpress;

/**
 * What is known about a click on a rendered ad, passed with the click to the listener.
 */
public class ClickInfo {
}
