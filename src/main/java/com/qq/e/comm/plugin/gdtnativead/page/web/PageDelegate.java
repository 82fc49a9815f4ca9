package com.qq.e.comm.plugin.gdtnativead.page.web;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * What a landing page's controller asks of its ad: the ad and page url, and the page events it
 * reports (status, url, start, show, hide, pause, resume, close).
 */
public interface PageDelegate {
    AdInfo2 getAd();

    String getPageUrl();

    void reportStatus(int status);

    void reportUrl(String url);

    void onStart();

    void onShow();

    void onHide();

    void onPause();

    void onResume();

    void onClosed();
}
