/*
 * A network callback that logs request failures and reports them as an event, and logs successful
 * responses, tagged with the type given at construction. On error it writes a warning ending in
 * the type, removes one stored preference when type is 2, and sends event 9200004 with the type
 * and error code. On a response it only writes a debug line. The ReportManager passed to the
 * constructor is not kept.
 */
package com.qq.e.comm.plugin.config;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.NetworkErrorHandler;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.PrefsStore;

import yaq.gdtadv;

class ReportListener extends NetworkErrorHandler {

    final int type;

    ReportListener(ReportManager reportManager, int type) {
        this.type = type;
    }

    @Override public void reportError(HttpRequest request, int errorCode, Exception e) {
        Logger2.warn((String) gdtadv.getobjresult(585, 1), decrypt_string.decrypt(new int[]{34653, 117079, 124408, 122476, 68216, 113, 125, 47, 56, 45, 50, 47, 41, 14, 62, 56, 51, 56, 125, 96, 125}) + type);
        // Only type 2 clears the stored value; every other type leaves it in place.
        if (type == 2) {
            PrefsStore.remove(decrypt_string.decrypt(new int[]{174, 217, 194, 220, 218}));
        }
        EventReporter.report(9200004, null, type, errorCode, null);
    }

    @Override public void handleResponse(HttpRequest request, HttpResponse2 response) {
        // The type is boxed into a one-element array so it can serve as the single format
        // argument.
        Object[] objArr = new Object[1];
        objArr[0] = type;
        Logger2.debugFormat((String) gdtadv.getobjresult(585, 1), decrypt_string.decrypt(new int[]{37125, 122639, 127904, 127765, 115610, 63, 37, 119, 96, 117, 106, 119, 113, 86, 102, 96, 107, 96, 37, 56, 37, 32, 118}), objArr);
    }

}
