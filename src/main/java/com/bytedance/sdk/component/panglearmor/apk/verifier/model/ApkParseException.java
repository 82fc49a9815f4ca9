package com.bytedance.sdk.component.panglearmor.apk.verifier.model;

public class ApkParseException extends Exception {

    public ApkParseException(String message) {
        super(message);
    }
}
