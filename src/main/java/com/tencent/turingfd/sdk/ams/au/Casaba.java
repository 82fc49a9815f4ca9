package com.tencent.turingfd.sdk.ams.au;

import java.util.concurrent.TimeUnit;

/**
 * How often the tools check may run.
 */
public final class Casaba {
    public static final long CHECK_INTERVAL = TimeUnit.HOURS.toMillis(24L);

    private Casaba() {
    }
}
