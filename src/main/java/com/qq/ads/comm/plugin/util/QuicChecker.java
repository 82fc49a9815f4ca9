package com.qq.ads.comm.plugin.util;

/**
 * Whether this build can send requests over QUIC: the tquic transport classes must be present.
 * Looked up once.
 */
public class QuicChecker {

    private static final String TRANSPORT_CLASS = "com.tencent.qqlive.modules.vb.tquic.impl.TnetQuicRequest";

    private static final QuicChecker INSTANCE = new QuicChecker();

    private volatile Boolean supported;

    public static QuicChecker getInstance() {
        return INSTANCE;
    }

    public boolean isQuicSupported() {
        if (supported == null) {
            boolean found;
            try {
                Class.forName(TRANSPORT_CLASS);
                found = true;
            } catch (Throwable t) {
                found = false;
            }
            supported = found;
        }
        return supported;
    }
}
