package com.tencent.turingfd.sdk.ams.au;

import android.os.Build;

/**
 * The privileged query Flat runs: the device serial, which needs the phone-state permission.
 */
public final class AsyncQuery {
    private AsyncQuery() {
    }

    public static Result query() {
        try {
            String serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            return new Result(true, serial);
        } catch (Throwable t) {
            return new Result(false, t.getClass().getSimpleName());
        }
    }

    public static class Result {
        public final boolean success;
        public final String detail;

        public Result(boolean success, String detail) {
            this.success = success;
            this.detail = detail;
        }
    }
}
