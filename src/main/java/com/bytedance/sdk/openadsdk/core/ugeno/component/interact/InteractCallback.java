package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

/**
 * Told when a template's interact action fires (the template asks the ad's interaction layer to
 * take over).
 */
public interface InteractCallback {
    void onInteract();
}
