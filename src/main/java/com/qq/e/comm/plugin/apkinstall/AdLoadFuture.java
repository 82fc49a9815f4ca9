/*
 * Wraps a pending HTTP response future and turns it, on the first get, into an AdErrorInfo that is
 * cached for every later call. get waits for the response, reports how long the wait took, and
 * hands a non-null response to AdLoader.buildResponseFor. Each failure is mapped to a negative
 * code. After logging, get either stops ReportQueue or queues the request's url and params with a
 * status. cancel, isCancelled and isDone pass straight to the wrapped future, so they say nothing
 * about the cached result.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdErrorInfo;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.report.queue.ReportQueue;
import com.qq.ads.comm.plugin.util.NetworkUtils;
import com.qq.ads.comm.plugin.util.ReportUtil2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class AdLoadFuture implements Future<AdErrorInfo> {

    /**
     * The raw response future; get casts its value to HttpResponse2, and a value of another type
     * ends in the -5006 branch.
     */
    final Future responseFuture;
    final AdRequest request;
    final HttpRequest httpRequest;
    final AdLoader loader;
    /**
     * Stays null until the first get finishes; from then on every get returns it at once, without
     * waiting again or reporting again.
     */
    private AdErrorInfo result;

    AdLoadFuture(AdLoader loader, Future task, AdRequest context,
                 HttpRequest request) {
        this.loader = loader;
        this.responseFuture = task;
        this.request = context;
        this.httpRequest = request;
    }

    public boolean cancel(boolean interrupt) {
        return this.responseFuture.cancel(interrupt);
    }

    public AdErrorInfo get() {
        // request.timeout is read as seconds, so a timeout of 5 waits at most five seconds for the
        // response.
        return this.get(this.request.timeout, TimeUnit.SECONDS);
    }

    public AdErrorInfo get(long timeout, TimeUnit unit) {
        // Holding the lock on this makes concurrent callers wait for the first one, so the result
        // is built, logged and reported only once.
        synchronized (this) {
            int code;
            if (this.result != null) {
                return this.result;
            } else {
                try {
                    long e = System.currentTimeMillis();
                    HttpResponse2 response = (HttpResponse2) this.responseFuture.get(timeout, unit);
                    // Reached only when the wait returns, so timeouts and exceptions never produce
                    // a duration report.
                    ReportHelper.reportDuration(2300009, e, this.request);
                    if (response == null) {
                        code = -5006;
                    } else {
                        // Code 0 only means the fetch completed; the HTTP outcome travels in
                        // result.errorCode, which the ReportQueue check below reads.
                        this.result = AdLoader.buildResponseFor(this.loader, response, this.request);
                        code = 0;
                    }
                } catch (InterruptedException ex) {
                    // Mapping: interrupted wait -5003, timeout -5004, failed task -5005, and any
                    // other throwable, such as a cast failure, -5006, the same code as a null
                    // response.
                    code = -5003;
                } catch (TimeoutException ex) {
                    code = -5004;
                } catch (ExecutionException ex) {
                    code = -5005;
                } catch (Throwable ex) {
                    code = -5006;
                }
                // Success logs the loader's url as a value; failure logs the negative code.
                if (code == 0) {
                    ReportUtil2.logValue(decrypt_string.decrypt(
                            new int[]{149, 182, 246, 249, 252, 246, 254, 199, 240, 230,
                                    182}),
                            decrypt_string.decrypt(
                                    new int[]{1130, 24, 15, 25, 26, 80, 79, 25}),
                            AdLoader.urlOf(this.loader));
                } else {
                    ReportUtil2.logCode(decrypt_string.decrypt(new int[]{47367, 36, 100, 107, 110,
                                    100, 108, 85, 98, 116, 36}),
                            decrypt_string.decrypt(
                                    new int[]{41271, 69, 82, 68, 71, 23, 10, 10, 23, 89, 66,
                                            91, 91, 27, 82, 69, 69, 88, 69, 116, 88, 83, 82, 13,
                                            18, 68}), code);
                }
                // Failure paths reach this with a null result. They report a finished status and
                // cache an AdErrorInfo that holds the code, so a timed-out future keeps returning
                // -5004 and is never waited on again.
                if (this.result == null) {
                    ReportHelper.reportStatus(true, code, this.request);
                    this.result = new AdErrorInfo(code);
                }
                // Only a completed fetch with status 200 or a redirect stops ReportQueue. Anything
                // else queues the url and params with the HTTP status or the negative code.
                if (code == 0 && (this.result.errorCode == 200 || NetworkUtils
                        .isRedirectCode(this.result.errorCode))) {
                    ReportQueue.stop();
                } else {
                    // For example, a completed fetch whose result.errorCode is 404 queues 404,
                    // while a timeout queues -5004.
                    ReportQueue
                            .report(this.request.adInfo, this.httpRequest.getUrl(),
                                    this.httpRequest.getParams(),
                                    code == 0 ? this.result.errorCode : code);
                }
                return this.result;
            }
        }
    }

    public boolean isCancelled() {
        return this.responseFuture.isCancelled();
    }

    public boolean isDone() {
        return this.responseFuture.isDone();
    }
}
