package com.tencent.mm.opensdk.diffdev.a;

/**
 * Status codes the QR login poll answers with (see f.a.b): y scanned, z confirmed, A waiting.
 */
enum g {
    y(404),
    z(405),
    A(408);

    private final int code;

    g(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
