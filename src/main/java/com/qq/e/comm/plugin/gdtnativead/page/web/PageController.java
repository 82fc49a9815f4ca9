package com.qq.e.comm.plugin.gdtnativead.page.web;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * Drives a native ad's landing page: which ad it shows, loading (and reloading) its url into the
 * page view, and the page's show / release / destroy.
 */
public interface PageController {
    AdInfo2 getAd();

    void setView(PageViewApi view);

    void load(String url);

    void reload();

    /** Whether the page may be shown now (a load was requested or finished). */
    boolean tryLoad();

    void reloadPage();

    void release();

    void destroy();
}
