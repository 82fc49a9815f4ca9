/*
 * Checks an HTTPS certificate against the original host rather than the address actually connected
 * to. The one exception is when the host equals one fixed value and the connected name is in the
 * scheduler's backupUrls; then the platform default verifier checks the connected name.
 */
package com.qq.e.comm.plugin.dnscache;

import android.text.TextUtils;

import com.common.decrypt_string;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 域名校验，证书按原始host校验
 */
class HostVerifier implements HostnameVerifier {
    private final RequestScheduler scheduler;
    private final String host;

    /**
     * 构造函数
     * 
     * @param scheduler
     *            请求调度器
     * @param host
     *            原始host
     */
    HostVerifier(RequestScheduler scheduler, String host) {
        this.scheduler = scheduler;
        this.host = host;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        boolean isSpecialHost = TextUtils.equals(decrypt_string.decrypt(new int[]{39439, 97, 122, 99, 99}), host);
        // Reads the scheduler's package-private backupUrls list directly, so that list's contents
        // decide which connected names count as exempt.
        if (isSpecialHost && scheduler.backupUrls.contains(hostname)) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
        // Checking against the original host lets a request sent to a resolved IP still pass when
        // the certificate names the original domain.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
