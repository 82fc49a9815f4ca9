/*
 * Handles the outcome of one HTTP request tagged with an integer code. A failure is logged and
 * reported as event 9200004 with the code and the error code, while a response stores the current
 * time in preferences. The log tag string is obtained from gdtadv.
 */
package com.qq.e.comm.plugin.config;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.NetworkErrorHandler;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.PrefsStore;

import yaq.gdtadv;

class LoadReportCallback extends NetworkErrorHandler {

    final int code;

    /**
     * The checker argument is not kept; only the code is stored.
     */
    LoadReportCallback(ApkInstallChecker receiver, int i) {
        this.code = i;
    }

    @Override
    public void reportError(HttpRequest httpRequest, int errorCode, Exception e) {
        Logger2.warn((String) gdtadv.getobjresult(562, 1), decrypt_string.decrypt(new int[]{40028, 119382, 130809, 116077, 70009, 112, 124, 46, 57, 44, 51, 46, 40, 15, 63, 57, 50, 57, 124, 97, 124}) + code);

        ReportManager.reportEventWithCode(9200004, null, Integer.valueOf(code), Integer.valueOf(errorCode), null);
    }

    @Override
    public void onResponse(HttpRequest httpRequest, HttpResponse2 response) {
        Logger2.debugFormat((String) gdtadv.getobjresult(562, 1), decrypt_string.decrypt(new int[]{45564, 131062, 119641, 119788, 123747, 198, 220, 142, 153, 140, 147, 142, 136, 175, 159, 153, 146, 153, 220, 193, 220, 217, 143}), code);
        long currentTime = System.currentTimeMillis();
        // Every onResponse call records the time in milliseconds since the epoch, without looking
        // at the response.
        PrefsStore.putLong(decrypt_string.decrypt(new int[]{25849, 152, 149, 141, 166, 139, 156, 137, 150, 139, 141, 166, 141, 144, 148, 156}), currentTime);
    }
}
