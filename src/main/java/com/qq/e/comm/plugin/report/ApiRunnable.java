/*
 * Deferred request attempt. When run, it logs a debug message and asks ApiRequester.retryRequest
 * to send the stored params, ad request and listener again. The target URL is built inside run
 * from the params' alternate-URL flag, so a flag changed before the task runs is honoured.
 */
package com.qq.e.comm.plugin.report;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.ads.comm.plugin.util.Logger2;

final class ApiRunnable implements Runnable
{
    final AdRequest adRequest;
    final ApiRequester.ApiListener listener;
    final AdRequestParams params;
    
    ApiRunnable(final AdRequestParams params, final AdRequest adRequest, final ApiRequester.ApiListener listener) {
        this.params = params;
        this.adRequest = adRequest;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        Logger2.debugArgs(decrypt_string.decrypt(new int[] { 17018, 22, 21, 27, 30, 90, 27, 30, 90, 19, 20, 90, 24, 27, 25, 17, 29, 8, 21, 15, 20, 30, 90, 14, 18, 8, 31, 27, 30 }), new Object[0]);
        ApiRequester.retryRequest(this.params, this.adRequest, this.listener, ApiRequester.buildUrl(this.params.isAlternateUrl()));
    }
}
