package com.ss.android.download.api.model;

/** A quick-app target of an ad: the URL that opens it. */
public class QuickAppModel {
    private String openUrl;

    public QuickAppModel() {
    }

    public QuickAppModel(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
