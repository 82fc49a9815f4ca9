package com.vivo.mobilead.util;

/**
 * One ad source's answer in a multi-source request.
 */
public class AdResponseItem {
    private Integer adId;
    private boolean success;
    private int errorCode;
    private String errorMsg;
    private Object payload;
    private int[] priorityIds;
    private String appId;
    private String source;
    private String nickname;

    public Integer getAdId() {
        return adId;
    }

    public AdResponseItem setAdId(Integer adId) {
        this.adId = adId;
        return this;
    }

    /** A successful answer with an ad. */
    public boolean isValid() {
        return success;
    }

    public AdResponseItem setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public AdResponseItem setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public AdResponseItem setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public Object getPayload() {
        return payload;
    }

    public AdResponseItem setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    /** The source ids in the order the server prefers them (on the priority-list answer). */
    public int[] getPriorityIds() {
        return priorityIds;
    }

    public AdResponseItem setPriorityIds(int[] priorityIds) {
        this.priorityIds = priorityIds;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getSource() {
        return source;
    }

    public String getNickname() {
        return nickname;
    }

    private Integer type;
    private String token;
    private int[] showPriority;
    private String requestId;
    private String adIdText;
    private Integer resultType;

    /** The ad source the answer is from (SdkSource.type for the built-in SDK). */
    public Integer getType() {
        return type;
    }

    public AdResponseItem setType(Integer type) {
        this.type = type;
        return this;
    }

    /** The ad's own id, as the reply spells it. */
    public String getAdIdText() {
        return adIdText;
    }

    public AdResponseItem setAdId(String adId) {
        this.adIdText = adId;
        return this;
    }

    public String getToken() {
        return token;
    }

    public AdResponseItem setToken(String token) {
        this.token = token;
        return this;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

    public AdResponseItem setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public AdResponseItem setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /** What kind of result this is (ResponseParser.ReportTypeConst). */
    public Integer getResultType() {
        return resultType;
    }

    public AdResponseItem setResultType(Integer resultType) {
        this.resultType = resultType;
        return this;
    }
}
