/*
 * Sends a request over a QUIC connection through TnetQuicRequest and, when that attempt times out
 * or gives no complete response, falls back to the next interceptor in the chain. intercept drives
 * everything: it fills per-request state (reportCode, retryCount, timeouts, optional host
 * replacement), builds the QUIC request whose callbacks fill the buffered response and count down
 * one latch, then blocks on that latch. Instance fields are shared between the waiting thread and
 * the callbacks, and the latch marks the hand-off. Each outcome goes to StatTracker as reportCode
 * plus a small step code, and QUIC success or failure is fed back to AdUtils2 and DomainManager.
 */
package com.qq.e.comm.plugin.net.interceptor;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.network.UrlRewriter;
import com.qq.e.comm.plugin.network.UserAgent;
import com.qq.e.comm.plugin.dnscache.DomainManager;
import com.qq.e.comm.plugin.http2.BufferedResponse;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.network2.NetworkSelector;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.ads.comm.plugin.util.AdUtils2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtils;
import com.qq.ads.comm.plugin.util.StatTracker;
import com.tencent.qqlive.modules.vb.tquic.impl.TnetConfig;
import com.tencent.qqlive.modules.vb.tquic.impl.TnetQuicRequest;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdDownloadController2 implements Interceptor2 {
    private URL url;
    private HttpRequest request;
    private TnetQuicRequest quicRequest;
    /**
     * Set by onComplete from BufferedResponse.finish(); intercept accepts the QUIC attempt only
     * when this is true and response is non-null.
     */
    private boolean complete;
    private BufferedResponse response;
    private TnetConfig config;
    /**
     * Replacement host taken from the request extras; null or empty means the URL's own host is
     * used.
     */
    private volatile String hostIp;
    /**
     * True once the URL host was replaced. It decides whether DomainManager records a failure
     * after a fallback or resets failures after a QUIC success.
     */
    private volatile boolean redirected;
    /**
     * Wait bound passed to finishLatch.await. intercept overwrites it from the chosen total
     * timeout plus a margin of 1000 (selector range) or 2000 (computeTimeouts).
     */
    private int timeoutSeconds = 10;
    /**
     * Counted down by releaseLatch from any callback that ends the attempt. It is never reset, so
     * once released, later awaits on this instance return at once.
     */
    private final CountDownLatch finishLatch = new CountDownLatch(1);
    /**
     * Packed decimal code built in prepareState. It stays 0 when no request was prepared, which
     * makes hasSession false and suppresses the AD and GENERAL reports.
     */
    private int reportCode = 0;
    private int retryCount = 0;
    /**
     * Set after the QUIC request is created and cleared by destroyRequest, so destroy is
     * considered at most once per started request.
     */
    private final AtomicBoolean requestStarted = new AtomicBoolean(false);

    /**
     * Returns (connect timeout, total timeout) in milliseconds. With retryCount above 1 and a
     * scene other than FORCED, an AD request of the CUSTOM_TIMEOUT type with retryCount 2 or 3
     * uses its own values: connect 5000 and read 0 give (5000, 35000), since a non-positive value
     * falls back to 30000. Any other such request scales with retryCount, e.g. 3 gives (3000,
     * 6000).
     */
    private Pair<Integer, Integer> computeTimeouts(HttpRequest r) {
        int connectTimeout;
        int totalTimeout;
        if (retryCount > 1 && r != null && r.getScene() != AdUtils2.Scene.FORCED) {
            if (retryCount < 4 && r.getScene() == AdUtils2.Scene.AD && r.getAdType() == AdType.CUSTOM_TIMEOUT.getId()) {
                int customTimeout = r.getConnectTimeout();
                if (customTimeout > 0) {
                    totalTimeout = r.getConnectTimeout();
                } else {
                    totalTimeout = 30000;
                }
                int readTimeout;
                if (r.getReadTimeout() > 0) {
                    readTimeout = r.getReadTimeout();
                } else {
                    readTimeout = 30000;
                }
                return new Pair<>(totalTimeout, totalTimeout + readTimeout);
            }
            connectTimeout = retryCount * 1000;
            totalTimeout = connectTimeout * 2;
            return new Pair<>(connectTimeout, totalTimeout);
        }
        // Reached for a null request, a FORCED scene or retryCount of 1 or less; the pair is
        // (4000, 8000), connect first, total second, as in the other branches.
        totalTimeout = 4000;
        connectTimeout = totalTimeout * 2;
        return new Pair<>(totalTimeout, connectTimeout);
    }

    /**
     * Resolves every address for the host, prefers the first IPv4 one, and otherwise takes the
     * first address of any family. Returns null only if the lookup yields an empty array; lookup
     * errors propagate as exceptions.
     */
    private InetAddress resolveAddress(String hostname) throws Exception {
        InetAddress[] addresses = InetAddress.getAllByName(hostname);
        InetAddress address = null;
        for (InetAddress addr : addresses) {
            if (addr instanceof Inet4Address) {
                address = addr;
                break;
            }
        }
        if (address == null && addresses.length > 0) {
            address = addresses[0];
        }
        return address;
    }

    /**
     * Reports a QUIC attempt that failed while its chain fallback succeeded. FORCED requests send
     * a fixed event id; AD and GENERAL requests send reportCode, elapsed milliseconds and the
     * request URL, but only when hasSession holds. Other scenes send nothing.
     */
    private void reportResult(long startTime) {
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{61718, 113, 114, 98, 73, 98, 119, 113, 73, 98, 103, 99, 127, 117}), decrypt_string.decrypt(new int[]{8748, 93, 89, 69, 79, 12, 88, 94, 77, 79, 71, 125, 89, 69, 79, 104, 67, 91, 66, 75, 94, 77, 72, 73, 12, 65, 125, 89, 69, 79, 126, 73, 93, 89, 73, 95, 88, 105, 66, 89, 65, 111, 67, 72, 73, 122166, 9, 72}), new Object[]{Integer.valueOf(this.reportCode)});
        if (this.request == null) {
            return;
        }
        AdUtils2.Scene e = this.request.getScene();
        if (e == AdUtils2.Scene.FORCED) {
            StatTracker.report(9130017);
        } else if ((e == AdUtils2.Scene.AD || e == AdUtils2.Scene.GENERAL) && hasSession()) {
            ReportParams2 params = new ReportParams2();
            String url = this.request.getUrl();
            params.put(decrypt_string.decrypt(new int[]{51676, 184, 189, 168, 189}), url);
            StatTracker.report(9130083, this.reportCode, (int) (System.currentTimeMillis() - startTime), params);
        }
    }

    /**
     * Reports a failed step with its reason code added to reportCode: 12130 with code 1 is sent as
     * 12131. Codes used here: 0 from the chain-only path, 1 timeout, 2 or 7 append failure, 3
     * unfinished response, 5 no response, 6 incomplete response, and 40 plus the transport error
     * code. FORCED requests send only the code.
     */
    private void reportRetry(long startTime, int code) {
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{18863, 200, 203, 219, 240, 219, 206, 200, 240, 219, 222, 218, 198, 204}), decrypt_string.decrypt(new int[]{36829, 172, 168, 180, 190, 253, 169, 175, 188, 190, 182, 140, 168, 180, 190, 155, 188, 180, 177, 253, 176, 140, 168, 180, 190, 143, 184, 172, 168, 184, 174, 169, 152, 179, 168, 176, 158, 178, 185, 184, 94407, 248, 185, 241, 253, 184, 175, 175, 158, 178, 185, 184, 231, 253, 248, 185}), new Object[]{Integer.valueOf(this.reportCode), Integer.valueOf(code)});
        HttpRequest r = this.request;
        if (r == null) {
            return;
        }
        AdUtils2.Scene e = r.getScene();
        if (e == AdUtils2.Scene.FORCED) {
            StatTracker.reportValue(9130016, code);
        } else if ((e == AdUtils2.Scene.AD || e == AdUtils2.Scene.GENERAL) && hasSession()) {
            ReportParams2 param = new ReportParams2();
            String reqUrl = this.request.getUrl();
            param.put(decrypt_string.decrypt(new int[]{51498, 78, 75, 94, 75}), reqUrl);
            StatTracker.report(9130082, this.reportCode + code, (int) (System.currentTimeMillis() - startTime), param);
        }
    }

    /**
     * Destroys the native QUIC request when one stored integer flag is positive, or, with force
     * true as on the success path, when a second stored flag is positive. compareAndSet turns
     * later calls into no-ops until requestStarted is set again.
     */
    private void destroyRequest(boolean force) {
        if (this.quicRequest != null && this.requestStarted.compareAndSet(true, false)) {
            boolean canDestroy = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{39107, 177, 167, 183, 160}), 0) > 0;
            if (canDestroy || (force && PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{19375, 198, 221, 203, 219, 204}), 0) > 0)) {
                this.quicRequest.destroy();
            }
        }
    }

    /**
     * prepareState puts at least 10000 into reportCode for any non-null request, so this holds
     * whenever state was prepared.
     */
    private boolean hasSession() {
        return this.reportCode > 0;
    }

    /**
     * True for status 200 or 204, and for redirect status codes on AD-scene requests that are not
     * streamed. A null request or response, e.g. after chain.proceed threw inside proceed, returns
     * false.
     */
    private boolean isRetryable(HttpRequest req, HttpResponse2 resp) {
        if (req == null || resp == null) {
            return false;
        }
        int code = resp.getStatusCode();
        if (code == 200 || code == 204) {
            return true;
        }
        AdUtils2.Scene e = req.getScene();
        return e != null && e == AdUtils2.Scene.AD && NetworkUtils.isRedirectCode(code) && !req.isStreamResponse();
    }

    /**
     * Called only after a successful QUIC response; clears DomainManager's failure count when the
     * replaced host was used.
     */
    private void endRedirect() {
        if (this.redirected) {
            DomainManager.getInstance().resetFailures();
        }
    }

    /**
     * Used by both the QUIC path and the chain-only path; the AD and GENERAL event carries
     * reportCode and elapsed milliseconds and needs hasSession.
     */
    private void reportSuccess(long startTime) {
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{14893, 74, 73, 89, 114, 89, 76, 74, 114, 89, 92, 88, 68, 78}), decrypt_string.decrypt(new int[]{14238, 239, 235, 247, 253, 190, 234, 236, 255, 253, 245, 207, 235, 247, 253, 205, 235, 253, 190, 243, 207, 235, 247, 253, 204, 251, 239, 235, 251, 237, 234, 219, 240, 235, 243, 221, 241, 250, 251, 116868, 187, 250}), new Object[]{Integer.valueOf(this.reportCode)});
        if (this.request == null) {
            return;
        }
        AdUtils2.Scene e = this.request.getScene();
        if (e == AdUtils2.Scene.FORCED) {
            StatTracker.report(9130019);
        } else if ((e == AdUtils2.Scene.AD || e == AdUtils2.Scene.GENERAL) && hasSession()) {
            StatTracker.report(9130081, this.reportCode, (int) (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Reads the retry count for the scene and ad type from AdUtils2 and packs it into reportCode
     * with network type, session flag and scene value. Example: Wi-Fi (1), retry count 2, session
     * ok (1), scene value 3 give 10000 + 2000 + 100 + 30 = 12130. A null request leaves retryCount
     * and reportCode unchanged.
     */
    private void prepareState(HttpRequest r) {
        if (r != null) {
            AdUtils2.Scene downloadSource = r.getScene();
            int netType = AdUtils2.getInstance().isWifi() ? 1 : 2;
            this.retryCount = AdUtils2.getInstance().getRetryCount(downloadSource, r.getAdType());
            int sourceValue = downloadSource == null ? 0 : downloadSource.getValue();
            int sessionOk = AdUtils2.getInstance().isSessionOk(downloadSource) ? 1 : 0;
            // Decimal digits: network type, retry count, session flag, scene value
            this.reportCode = (netType * 10000) + (this.retryCount * 1000) + (sessionOk * 100) + (sourceValue * 10);
            Logger2.debugFormat(decrypt_string.decrypt(new int[]{61300, 19, 16, 0, 43, 0, 21, 19, 43, 0, 5, 1, 29, 23}), decrypt_string.decrypt(new int[]{2724, 213, 209, 205, 199, 132, 205, 202, 205, 208, 240, 214, 197, 199, 207, 225, 210, 193, 202, 208, 244, 197, 214, 197, 201, 215, 132, 201, 245, 209, 205, 199, 246, 193, 213, 209, 193, 215, 208, 225, 202, 209, 201, 231, 203, 192, 193, 128446, 129, 192}), new Object[]{Integer.valueOf(this.reportCode)});
        }
    }

    /**
     * Decides whether intercept skips QUIC entirely: true for a non-null scene other than FORCED
     * with retryCount of 1 or less. QUIC is therefore tried only for retryCount above 1, FORCED,
     * or a null scene.
     */
    private boolean canRetry(Chain chain) {
        if (chain == null || chain.request() == null) {
            return false;
        }
        AdUtils2.Scene e = chain.request().getScene();
        return e != null && e != AdUtils2.Scene.FORCED && this.retryCount <= 1;
    }

    /**
     * Chain-only path, timed from just before reportStart. An exception from the chain is
     * swallowed and leaves response null, which isRetryable rejects, so the caller gets null after
     * a retry report with code 0.
     */
    private HttpResponse2 proceed(Chain chain) {
        HttpResponse2 response = null;
        if (chain == null || chain.request() == null) {
            return null;
        }
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{63389, 250, 249, 233, 194, 233, 252, 250, 194, 233, 236, 232, 244, 254}), decrypt_string.decrypt(new int[]{55063, 126, 121, 55, 102, 98, 126, 116, 55, 99, 101, 110, 89, 120, 99, 66, 100, 114, 70, 98, 126, 116, 81, 101, 120, 82, 111, 103}));
        long startTime = System.currentTimeMillis();
        try {
            reportStart();
            response = chain.proceed(this.request);
        } catch (Exception e) {
        }
        if (isRetryable(chain.request(), response)) {
            reportSuccess(startTime);
            return response;
        }
        reportRetry(startTime, 0);
        return response;
    }

    /**
     * Called after a successful fallback; if the replaced host served the failed QUIC attempt,
     * DomainManager records one failure.
     */
    private void beginRedirect() {
        if (this.redirected) {
            DomainManager.getInstance().recordFailure();
        }
    }

    /**
     * Runs inside onConnect before the body is sent. Copies every request header, adds the
     * user-agent pair and a fixed header, then a header built from the URL path. Does nothing
     * unless request, quicRequest and url are all set.
     */
    private void applyHeaders() {
        if (this.request != null && this.quicRequest != null && this.url != null) {
            for (Map.Entry<String, String> entry : this.request.getHeaders().entrySet()) {
                this.quicRequest.addHeaders(entry.getKey(), entry.getValue());
            }
            this.quicRequest.addHeaders(UserAgent.getUserAgentKey(), UserAgent.getUserAgent());
            this.quicRequest.addHeaders(decrypt_string.decrypt(new int[]{5396, 85, 119, 119, 113, 100, 96, 57, 81, 122, 119, 123, 112, 125, 122, 115}), decrypt_string.decrypt(new int[]{39681, 102, 123, 104, 113}));
            if (this.url.getPath() != null) {
                String path = this.url.getPath();
                // With a query the path header becomes path, separator and query, and debug mode
                // appends a fixed marker; without a query the bare path is sent with no marker.
                if (this.url.getQuery() != null) {
                    path = this.url.getPath() + decrypt_string.decrypt(new int[]{3778, 253}) + this.url.getQuery();
                    if (AdUtils2.getInstance().isDebugMode()) {
                        path = path + decrypt_string.decrypt(new int[]{9513, 15, 92, 90, 76, 118, 93, 74, 74, 20, 24});
                    }
                }
                Logger2.debugFormat(decrypt_string.decrypt(new int[]{8449, 102, 101, 117, 94, 117, 96, 102, 94, 117, 112, 116, 104, 98}), decrypt_string.decrypt(new int[]{11130, 47, 40, 54, 90, 10, 27, 14, 18, 119904, 95, 9}), new Object[]{path});
                this.quicRequest.addHeaders(decrypt_string.decrypt(new int[]{54242, 216, 146, 131, 150, 138}), path);
            }
        }
    }

    /**
     * Sends the start event for AD and GENERAL scenes only; FORCED requests have no start event.
     */
    private void reportStart() {
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{11705, 222, 221, 205, 230, 205, 216, 222, 230, 205, 200, 204, 208, 218}), decrypt_string.decrypt(new int[]{18731, 90, 94, 66, 72, 11, 95, 89, 74, 72, 64, 122, 94, 66, 72, 120, 95, 74, 89, 95, 11, 70, 122, 94, 66, 72, 121, 78, 90, 94, 78, 88, 95, 110, 69, 94, 70, 104, 68, 79, 78, 112177, 14, 79}), new Object[]{Integer.valueOf(this.reportCode)});
        if (this.request == null) {
            return;
        }
        AdUtils2.Scene e = this.request.getScene();
        if ((e == AdUtils2.Scene.AD || e == AdUtils2.Scene.GENERAL) && hasSession()) {
            StatTracker.report(9130080, this.reportCode);
        }
    }

    /**
     * Entry point for each request. After prepareState, requests that canRetry accepts go straight
     * to proceed. Otherwise it picks timeouts, may swap the host, opens the QUIC request and
     * blocks on finishLatch. A complete QUIC response is returned directly; in every other case
     * the chain's result is returned, usable or not.
     */
    @Override
    public HttpResponse2 intercept(final Chain chain) throws Exception {
        this.request = chain.request();
        prepareState(this.request);
        if (canRetry(chain)) {
            return proceed(chain);
        }
        reportStart();
        final long startTime = System.currentTimeMillis();
        // extras may be null; the selector range, the host IP and the net-type write are then all
        // skipped.
        Map<String, String> extras = this.request.getExtras();
        // config is built at most once per instance; a later intercept call reuses it and keeps
        // the previous timeoutSeconds.
        if (this.config == null && extras != null) {
            String tnetKey = decrypt_string.decrypt(new int[]{54001, 191, 180, 165, 174, 162, 165, 163, 176, 165, 180, 182, 168});
            if (!TextUtils.isEmpty(extras.get(tnetKey))) {
                String resKey = extras.get(tnetKey);
                Logger2.debugMessage(NetworkSelector.TAG, decrypt_string.decrypt(new int[]{40120, 208, 209, 204, 152, 214, 221, 204, 207, 215, 202, 211, 152, 203, 204, 202, 217, 204, 221, 223, 193, 152}) + resKey);
                Pair<Integer, Integer> timeouts = NetworkSelector.getInstance().getRangeForKey(resKey);
                // The selector range is used only when both bounds are positive; otherwise config
                // stays null and computeTimeouts supplies the values below.
                if (timeouts.first.intValue() > 0 && timeouts.second.intValue() > 0) {
                    Logger2.debugMessage(NetworkSelector.TAG, decrypt_string.decrypt(new int[]{10640, 247, 245, 228, 176, 244, 245, 252, 241, 233, 176, 228, 249, 253, 245, 176}) + timeouts);
                    this.config = new TnetConfig.Builder().setConnectTimeoutMillis(timeouts.first.intValue()).setTotalTimeoutMillis(timeouts.second.intValue()).build();
                    this.timeoutSeconds = timeouts.second.intValue() + 1000;
                    // The active network type is written into extras in place, so the request's
                    // own map changes.
                    String netType = String.valueOf(NetworkSelector.getInstance().getActiveNetworkType());
                    extras.put(decrypt_string.decrypt(new int[]{48848, 147, 133, 130, 130, 149, 158, 132, 143, 158, 149, 132}), netType);
                    Logger2.debugMessage(NetworkSelector.TAG, decrypt_string.decrypt(new int[]{35247, 204, 218, 221, 221, 202, 193, 219, 143, 221, 202, 222, 143, 204, 192, 193, 219, 202, 215, 219, 143, 198, 220, 143}) + extras);
                } else {
                    Logger2.debugMessage(NetworkSelector.TAG, decrypt_string.decrypt(new int[]{23969, 207, 206, 129, 197, 196, 205, 192, 216, 129, 213, 200, 204, 196, 141, 129, 195, 192, 194, 202, 129, 213, 206, 129, 206, 211, 200, 198, 200, 207, 129, 209, 192, 213, 201}));
                }
            }
        }
        if (this.config == null) {
            Pair<Integer, Integer> timeouts2 = computeTimeouts(this.request);
            this.config = new TnetConfig.Builder().setConnectTimeoutMillis(timeouts2.first.intValue()).setTotalTimeoutMillis(timeouts2.second.intValue()).build();
            this.timeoutSeconds = timeouts2.second.intValue() + 2000;
        }
        if (extras != null) {
            this.hostIp = extras.get(decrypt_string.decrypt(new int[]{63670, 255, 247, 229, 233, 228, 243, 231, 233, 226, 239, 230, 243}));
        }
        String originalUrl = UrlRewriter.resolveUrl(this.request.getOriginalUrl(), 1);
        InetAddress resolvedAddress = null;
        boolean noHostIp = TextUtils.isEmpty(this.hostIp);
        String logTag = decrypt_string.decrypt(new int[]{25085, 154, 153, 137, 162, 137, 156, 154, 162, 137, 140, 136, 148, 158});
        // With a host IP, DomainManager may rewrite the URL; only an accepted rewrite that changes
        // the string sets redirected and pre-resolves the new host.
        if (!noHostIp) {
            Pair<Boolean, String> result = DomainManager.getInstance().replaceHost(originalUrl, this.hostIp);
            if (result.first.booleanValue() && !TextUtils.equals(originalUrl, result.second)) {
                Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{11841, 41, 40, 53, 97, 8, 0, 18, 97, 36, 57, 49, 97, 41, 46, 50, 53}));
                this.redirected = true;
                this.url = new URL(result.second);
                try {
                    resolvedAddress = resolveAddress(this.url.getHost());
                } catch (Exception e2) {
                    // On a failed lookup the URL reverts to the original while redirected stays
                    // true and resolvedAddress stays null, so the original host is resolved below.
                    Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{38680, 81, 89, 75, 56, 112, 119, 107, 108, 56, 104, 121, 106, 107, 125, 56, 125, 56}), new Object[]{e2});
                    this.url = new URL(originalUrl);
                }
            }
        }
        // Reached with url still null when no host IP was given or the rewrite was rejected or
        // left the URL unchanged.
        if (this.url == null) {
            this.url = new URL(originalUrl);
        }
        Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{20249, 104, 108, 112, 122, 115950, 74587, 108, 107, 117, 110595, 60, 106}), new Object[]{this.url.toString()});
        // The callbacks talk to the waiting thread only through response, complete and
        // finishLatch; each terminal path calls releaseLatch so the wait can end before its bound.
        this.quicRequest = new TnetQuicRequest(new TnetQuicRequest.Callback() {
            @Override
            public void onConnect(int connectId) throws Exception {
                // Reset on every connect so state from an earlier connection on this instance does
                // not mix into the new response.
                AdDownloadController2.this.response = null;
                AdDownloadController2.this.complete = false;
                AdDownloadController2.this.applyHeaders();
                String logTag = decrypt_string.decrypt(new int[]{65423, 232, 235, 251, 208, 251, 238, 232, 208, 251, 254, 250, 230, 236});
                // Dispatches on the method's ordinal. Ordinal 1 sends the body and ends the
                // stream; a null or empty body releases the latch without sending, which intercept
                // reports as code 5 because response stays null. Every other ordinal sends an
                // empty body.
                switch (AdDownloadController2.this.request.getMethod().ordinal()) {
                    case 1:
                        byte[] content = AdDownloadController2.this.request.getBody();
                        if (content != null && content.length > 0) {
                            Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{11459, 98066, 106932, 179, 172, 176, 183, 108340, 82049}));
                            // In debug mode a fixed marker is appended to the body text and
                            // re-encoded with the same charset, so content.length covers the new
                            // bytes.
                            if (AdUtils2.getInstance().isDebugMode()) {
                                String charset = decrypt_string.decrypt(new int[]{17344, 149, 148, 134, 237, 248});
                                content = (new String(content, charset) + decrypt_string.decrypt(new int[]{64348, 122, 41, 47, 57, 3, 40, 63, 63, 97, 109})).getBytes(charset);
                            }
                            AdDownloadController2.this.quicRequest.sendRequest(content, content.length, true);
                            return;
                        }
                        AdDownloadController2.this.releaseLatch();
                        return;
                    default:
                        Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{3271, 89878, 98736, 160, 162, 179, 100144, 90245}));
                        AdDownloadController2.this.quicRequest.sendRequest(new byte[0], 0, true);
                        return;
                }
            }

            @Override
            public void onDataRecv(byte[] data) throws Exception {
                String logTag = decrypt_string.decrypt(new int[]{8510, 89, 90, 74, 97, 74, 95, 89, 97, 74, 79, 75, 87, 93});
                Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{45423, 29, 10, 12, 25, 79, 11, 14, 27, 14}));
                // The first chunk creates the BufferedResponse with the request's stream flag;
                // later chunks append to it.
                if (AdDownloadController2.this.response == null) {
                    AdDownloadController2.this.response = new BufferedResponse(AdDownloadController2.this.request.isStreamResponse());
                }
                try {
                    AdDownloadController2.this.response.append(data);
                } catch (Exception e2) {
                    Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{64820, 95447, 105124, 104516, 106074, 107062, 107276, 66094, 17, 71}), new Object[]{e2.toString()});
                    // An append failure ends the attempt early: code 7 when the buffered status is
                    // a redirect, else 2, then the latch is released so intercept stops waiting.
                    if (NetworkUtils.isRedirectCode(AdDownloadController2.this.response.getStatusCode())) {
                        AdDownloadController2.this.reportRetry(startTime, 7);
                    } else {
                        AdDownloadController2.this.reportRetry(startTime, 2);
                    }
                    AdDownloadController2.this.releaseLatch();
                }
            }

            @Override
            public void onComplete(int errCode) throws Exception {
                Logger2.debugFormat(decrypt_string.decrypt(new int[]{25991, 224, 227, 243, 216, 243, 230, 224, 216, 243, 246, 242, 238, 228}), decrypt_string.decrypt(new int[]{22017, 112, 116, 104, 98, 122358, 80451, 69005, 78865, 108813, 77870, 66087, 81250, 67641, 108827, 36, 114}), new Object[]{Boolean.valueOf(errCode == 0)});
                // errCode 0 means the transport finished and finish() decides whether the buffer
                // is usable; any other errCode is offset by 40, so 5 is reported as 45.
                if (errCode == 0) {
                    AdDownloadController2.this.complete = AdDownloadController2.this.response.finish();
                    if (!AdDownloadController2.this.complete) {
                        AdDownloadController2.this.reportRetry(startTime, 3);
                    }
                } else {
                    AdDownloadController2.this.reportRetry(startTime, errCode + 40);
                }
                // Released in both branches, so intercept wakes right after completion.
                AdDownloadController2.this.releaseLatch();
            }

            @Override
            public void onHeaderRecv(String headers) throws Exception {
            }

            @Override
            public void onNetworkLinked() throws Exception {
            }

            // Also releases the latch; if onComplete already did, releaseLatch leaves the count at
            // zero.
            @Override
            public void onClose(int closeCode, String data) throws Exception {
                Logger2.debugFormat(decrypt_string.decrypt(new int[]{696, 223, 220, 204, 231, 204, 217, 223, 231, 204, 201, 205, 209, 219}), decrypt_string.decrypt(new int[]{52852, 5, 1, 29, 23, 83331, 107062, 23, 24, 27, 7, 17, 78200, 108635, 105042, 107799, 102476, 78190, 81, 7}), new Object[]{data});
                AdDownloadController2.this.releaseLatch();
            }
        }, this.config, 0);
        // Marks the request as live, so one later destroyRequest call may destroy it.
        this.requestStarted.set(true);
        if (resolvedAddress == null) {
            // A lookup failure here is not caught, so the exception leaves intercept without the
            // chain fallback.
            resolvedAddress = resolveAddress(this.url.getHost());
        }
        Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{38512, 52, 62, 35, 73619, 127456, 125091, 127468, 92522, 85, 3}), new Object[]{resolvedAddress.toString()});
        String address = resolvedAddress.getHostAddress();
        this.quicRequest.connect(this.url.toString(), address);
        // True only if releaseLatch ran before the wait bound expired; success also needs a
        // response and complete.
        boolean lacked = this.finishLatch.await(this.timeoutSeconds, TimeUnit.SECONDS);
        if (lacked && this.response != null && this.complete) {
            Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{42819, 50, 54, 42, 32, 76980, 117505, 116051, 128476, 111, 99, 46, 18, 54, 42, 32, 17, 38, 50, 54, 38, 48, 55, 6, 45, 54, 46, 0, 44, 39, 38, 99, 126, 99, 102, 39}), new Object[]{Integer.valueOf(this.reportCode)});
            Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{51376, 193, 197, 217, 211, 82759, 107762, 109216, 105007, 156, 144, 221, 225, 197, 217, 211, 226, 213, 195, 192, 223, 222, 195, 213, 144, 141, 144, 149, 195}), new Object[]{this.response.readString()});
            // On success AdUtils2 is told QUIC worked for this scene, the request is destroyed
            // with force, and any host-failure count is cleared.
            AdUtils2.getInstance().onQuicSuccess(this.request.getScene());
            reportSuccess(startTime);
            destroyRequest(true);
            endRedirect();
            return this.response;
        }
        boolean isNull = this.response == null;
        Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{40734, 111, 107, 119, 125, 70889, 127836, 116271, 70203, 90116, 59, 109, 90130, 59, 109, 90130, 59, 109}), new Object[]{Boolean.valueOf(lacked), Boolean.valueOf(isNull), Boolean.valueOf(this.complete)});
        // The first failing condition picks the code: 1 for timeout, 5 for no data, 6 for an
        // unfinished response.
        if (!lacked) {
            reportRetry(startTime, 1);
        } else if (this.response == null) {
            reportRetry(startTime, 5);
        } else if (!this.complete) {
            reportRetry(startTime, 6);
        }
        // With force false only the first stored flag can allow destroying here.
        destroyRequest(false);
        // QUIC did not deliver a complete response: fall back to the regular chain
        HttpResponse2 fallbackResponse = chain.proceed(this.request);
        // Unlike proceed, an exception from the chain propagates here. Only a usable fallback
        // marks QUIC as failed in AdUtils2 and DomainManager; an unusable one is still returned
        // with nothing more recorded.
        if (isRetryable(this.request, fallbackResponse)) {
            AdUtils2.getInstance().onQuicFailure(this.request.getScene(), this.reportCode);
            reportResult(startTime);
            beginRedirect();
        }
        return fallbackResponse;
    }

    /**
     * Counts down the single-use latch. The count check only gates the second log line, since
     * countDown at zero changes nothing.
     */
    private void releaseLatch() {
        String logTag = decrypt_string.decrypt(new int[]{21468, 187, 184, 168, 131, 168, 189, 187, 131, 168, 173, 169, 181, 191});
        Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{50109, 105661, 105078, 86647, 108163, 254, 210, 200, 211, 201, 249, 210, 202, 211, 241, 220, 201, 222, 213}));
        if (this.finishLatch.getCount() > 0) {
            Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{2943, 97376, 90140, 105141, 93761, 60, 16, 10, 17, 11, 59, 16, 8, 17, 51, 30, 11, 28, 23}));
            this.finishLatch.countDown();
        }
    }
}
