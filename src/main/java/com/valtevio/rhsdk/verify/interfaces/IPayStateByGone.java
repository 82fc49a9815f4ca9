package com.valtevio.rhsdk.verify.interfaces;

/**
 * Told when the pay page closes, so the caller can check the order's state.
 */
public interface IPayStateByGone {
}
