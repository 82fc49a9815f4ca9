package com.belvomex.sdk;

/**
 * The APK's bytes do not have the layout a signing structure needs.
 */
public class ApkFormatException extends Exception {
    public ApkFormatException(String message) {
        super(message);
    }
}
