package com.tencent.turingfd.sdk.ams.au;

/**
 * A device id result handed over by the turing SDK.
 */
public interface ITuringDID {
}
