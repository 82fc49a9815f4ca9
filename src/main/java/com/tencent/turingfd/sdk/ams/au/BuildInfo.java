package com.tencent.turingfd.sdk.ams.au;

/**
 * When this SDK build was made (milliseconds since the epoch; the original's time is not in the tree).
 */
public final class BuildInfo {
    public static final long TIMESTAMP = 1700000000000L;

    private BuildInfo() {
    }
}
