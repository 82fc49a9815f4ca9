package com.bytedance.sdk.component.bridge;

/**
 * An executor the bridge owns; released once when the manager is cleaned up.
 */
public interface Executor2 {

    void release();
}
