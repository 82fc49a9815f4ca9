package com.qq.ads.comm.plugin.util;

/**
 * Sends GET requests to report URLs (UrlSender's requests under the name its callers use).
 */
public class UrlRequester extends UrlSender {
}
