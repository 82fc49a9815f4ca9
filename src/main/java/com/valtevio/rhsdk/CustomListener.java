package com.valtevio.rhsdk;

/**
 * Callback handed with a channel's custom interface call.
 */
public interface CustomListener {
}
