package com.branolia.impl.sdk;

/**
 * An error code with its description, as the older ad callbacks report it.
 */
public class AppLovinError {

    private final int code;
    private final String message;

    public AppLovinError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AppLovinError{code=" + code + ", message='" + message + "'}";
    }
}
