package com.vivo.ad.model;

/**
 * An ad request's failure: code, message, and the request id and token it belongs to, the ad's
 * show priority, and the finer sub code and message a failure may carry.
 */
public class AdError {
    private int errorCode;
    private String errorMsg;
    private final String requestId;
    private final String token;
    private final int[] showPriority;
    private String adId;
    private int subCode;
    private String subMsg;

    public AdError(int errorCode, String errorMsg, String requestId, String token) {
        this(errorCode, errorMsg, requestId, token, null);
    }

    public AdError(int errorCode, String errorMsg, String requestId, String token, int[] showPriority) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
        this.showPriority = showPriority;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getToken() {
        return token;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

    public String getADID() {
        return adId;
    }

    public void setADID(String adId) {
        this.adId = adId;
    }

    public int getSubCode() {
        return subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }
}
