package com.tencent.turingfd.sdk.ams.au;

/**
 * Asked by the turing SDK whether it may use the permissions it needs.
 */
public interface ITuringPermissionRuntime {

    boolean a();
}
