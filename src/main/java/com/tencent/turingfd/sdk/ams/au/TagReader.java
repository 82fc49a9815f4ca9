package com.tencent.turingfd.sdk.ams.au;

import android.os.Build;

/**
 * The build's tags and type (for example release-keys/user), '/' separated.
 */
public final class TagReader {
    private TagReader() {
    }

    public static String read() {
        return Build.TAGS + "/" + Build.TYPE;
    }
}
