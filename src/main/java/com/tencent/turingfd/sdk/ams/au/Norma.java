package com.tencent.turingfd.sdk.ams.au;

/**
 * An id provider's answer: status 1 with the value, 0 when not yet known, negative on error.
 */
public class Norma {
    public final int status;
    public final String value;

    public Norma(int status, String value) {
        this.status = status;
        this.value = value;
    }

    public static Norma error(int status) {
        return new Norma(status, String.valueOf(status));
    }
}
