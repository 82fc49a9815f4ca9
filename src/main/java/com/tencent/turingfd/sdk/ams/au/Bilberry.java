package com.tencent.turingfd.sdk.ams.au;

/**
 * The SDK's version code, sent with every request (the original's value is not in the tree; this
 * is one of the codes Ginkgo names).
 */
public final class Bilberry {
    public static final int VERSION_CODE = 105928;

    private Bilberry() {
    }
}
