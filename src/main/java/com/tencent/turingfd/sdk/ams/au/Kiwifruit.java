package com.tencent.turingfd.sdk.ams.au;

/**
 * A transport result: code 0 with the response body, or a transport error code; networkCode is
 * the HTTP status (-1 when none arrived) and networkSubCode tells which step failed.
 */
public class Kiwifruit {
    public final int code;
    public final byte[] body;
    public final int networkCode;
    public final int networkSubCode;

    public Kiwifruit(int code, byte[] body, int networkCode, int networkSubCode) {
        this.code = code;
        this.body = body;
        this.networkCode = networkCode;
        this.networkSubCode = networkSubCode;
    }
}
