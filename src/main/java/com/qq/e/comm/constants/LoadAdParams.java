package com.qq.e.comm.constants;

/**
 * What the host app tells about the user and the load of an ad: login ids, extra data for the
 * server, and where the request comes from.
 */
public class LoadAdParams {
    private String uin;
    private String loginOpenid;
    private String loginAppId;
    private String devExtra;
    private int sourceType;
    private String requestId;
    private String placementId;

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getLoginOpenid() {
        return loginOpenid;
    }

    public void setLoginOpenid(String loginOpenid) {
        this.loginOpenid = loginOpenid;
    }

    public String getLoginAppId() {
        return loginAppId;
    }

    public void setLoginAppId(String loginAppId) {
        this.loginAppId = loginAppId;
    }

    public String getDevExtra() {
        return devExtra;
    }

    public void setDevExtra(String devExtra) {
        this.devExtra = devExtra;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
