package com.branolia.sdk;

/**
 * An error from a consent flow or consent (CMP) form: its code and message.
 */
public interface AppLovinCmpError {
    int getCode();

    String getMessage();
}
