package com.bytedance.sdk.openadsdk.core.permission;

/**
 * Outcome of one runtime permission check: granted, denied, or not declared in the manifest.
 */
public enum PermissionAction {
    GRANTED,
    DENIED,
    NOT_DECLARED
}
