package com.belvomex.sdk;

/**
 * Checked exception that carries only a message; no cause is attached.
 */
public class SdkException2 extends Exception {

    public SdkException2(String message) {
        super(message);
    }

}
