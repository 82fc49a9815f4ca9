package com.qq.ads.comm.plugin.util;

/**
 * Sends GET requests to report and tracking URLs (UrlSender's requests under the name its callers use).
 */
public class NetworkRequestUtil extends UrlSender {
}
