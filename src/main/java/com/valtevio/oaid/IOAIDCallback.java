package com.valtevio.oaid;

/**
 * Receives the OAID result once: the id with the library details, and a message saying where it
 * came from or why it is empty.
 */
public interface IOAIDCallback {
    void onOaidResult(OaidParam oaidParam, String message);
}
