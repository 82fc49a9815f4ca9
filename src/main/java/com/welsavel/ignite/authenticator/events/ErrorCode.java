package com.welsavel.ignite.authenticator.events;

/**
 * Error codes sent with Ignite events.
 */
public enum ErrorCode {
    FAILED_INIT_ENCRYPTION("1001"),
    FAILED_EXTRACT_ENCRYPTED_DATA("1002"),
    FAILED_STORE_ENCRYPTED_DATA("1003"),
    IGNITE_SERVICE_UNAVAILABLE("2001"),
    IGNITE_SERVICE_INVALID_SESSION("2002"),
    ONE_DT_EMPTY_ENTITY("3001");

    private final String code;

    ErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
