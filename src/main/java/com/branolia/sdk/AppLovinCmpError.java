package com.branolia.sdk;

/**
 * An error from a consent (CMP) flow: its code and message.
 */
public interface AppLovinCmpError {

    enum Code {
        UNSPECIFIED(-1),
        INTEGRATION_ERROR(1),
        FORM_UNAVAILABLE(2),
        FORM_NOT_REQUIRED(3);

        private final int value;

        Code(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    Code getCode();

    String getMessage();
}
