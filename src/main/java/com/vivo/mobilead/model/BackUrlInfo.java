package com.vivo.mobilead.model;

/**
 * Where a landing page's back button returns to: the media's back link and its button text.
 */
public class BackUrlInfo {
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }
}
