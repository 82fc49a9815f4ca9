package com.vivo.mobilead.provider;

import com.vivo.mobilead.util.VADLog;

/**
 * Log of the identifier provider client.
 */
class ProviderLogger {

    static void info(String tag, String msg) {
        VADLog.i(tag, msg);
    }

    static void error(String tag, String msg) {
        VADLog.e(tag, msg);
    }
}
