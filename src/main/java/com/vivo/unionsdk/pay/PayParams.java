package com.vivo.unionsdk.pay;

/**
 * The account facts a pay page carries: the user id, the open id and the login cookie.
 */
public class PayParams {
    private final String userId;
    private final String openId;
    private final String cookie;

    public PayParams(String userId, String openId, String cookie) {
        this.userId = userId;
        this.openId = openId;
        this.cookie = cookie;
    }

    public String getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getCookie() {
        return cookie;
    }
}
