package com.tencent.turingfd.sdk.ams.au;

/**
 * The SDK's version code, sent with every request.
 */
public final class Bilberry {
    public static final int VERSION_CODE = 105928;

    private Bilberry() {
    }
}
