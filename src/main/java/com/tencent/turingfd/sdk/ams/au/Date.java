package com.tencent.turingfd.sdk.ams.au;

/**
 * The pass-back flag handed to the native encoder and decoder with each request.
 */
public final class Date {
    public static volatile int passbackFlag = 0;

    private Date() {
    }
}
