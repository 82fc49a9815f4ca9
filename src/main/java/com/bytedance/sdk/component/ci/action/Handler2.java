package com.bytedance.sdk.component.ci.action;

/**
 * Base of the load steps.
 */
public abstract class Handler2 implements ImageAction {
}
