package com.qq.e.comm.plugin.ad;

/**
 * The ad an analytics event is about: its index in the response, ad type and title.
 */
public class AdInfo {

    private final String index;

    private final Integer adType;

    private final String title;

    public AdInfo(String index, Integer adType, String title) {
        this.index = index;
        this.adType = adType;
        this.title = title;
    }

    public String getIndex() {
        return index;
    }

    public Integer getAdType() {
        return adType;
    }

    public String getTitle() {
        return title;
    }
}
