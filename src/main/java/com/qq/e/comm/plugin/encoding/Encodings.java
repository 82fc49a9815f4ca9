package com.qq.e.comm.plugin.encoding;

/**
 * Name of the charset report payloads are written in.
 */
public final class Encodings {

    public static final String CHARSET = "UTF-8";

    private Encodings() {
    }
}
