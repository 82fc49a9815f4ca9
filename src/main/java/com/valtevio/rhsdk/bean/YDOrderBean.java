package com.valtevio.rhsdk.bean;

/**
 * An order the SDK server created: the trade number, the pay URL and the order number.
 */
public class YDOrderBean {
    private final String tradeNo;
    private final String url;
    private final String order;

    public YDOrderBean(String tradeNo, String url, String order) {
        this.tradeNo = tradeNo;
        this.url = url;
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

    /** The order's pay content (the URL the channel pays through). */
    public String getContent() {
        return url;
    }
}
