/*
 * Carries the outcome of a token check: a success flag with an error message, the user and
 * third-party ids, a unified token, extension fields, real-name status codes, age and the raw
 * response body. The ten-argument constructor builds a successful result and sets suc to true. The
 * no-argument constructor, together with the chainable setErrorMsg, gives a failed one. toString
 * reports most of the fields as text.
 */
package com.valtevio.rhsdk.verify;

import com.common.decrypt_string;

public class UToken {

    /**
     * 返回信息
     */
    private boolean suc = false;
    /**
     * Set only through setErrorMsg, which returns the object so calls can be chained.
     */
    private String errorMsg;

    private String extension;// 备用扩展字段
    private String thirdUserId;// 第三方ID
    private String thirdUserName;// 第三方账号
    /**
     * 认证信息
     */
    private String userId;// 用户唯一标识
    private String unifiedToken;
    private String busiExt;

    /**
     * realNameAuthStatus, openRealNameAuth and age all stay 0 when the no-argument constructor is
     * used.
     */
    private int realNameAuthStatus;
    private int openRealNameAuth;
    private int age;

    /**
     * Kept exactly as given to the constructor or setBodyResult, and toString leaves it out.
     */
    private String bodyResult;

    /**
     * suc stays false here, so an object built this way reports failure until setSuc(true) is
     * called.
     */
    public UToken() {
        super();
    }

    /**
     * Always marks the result successful. The argument order differs from the field order; for
     * example, busiExt is the ninth argument and bodyResult the tenth.
     */
    public UToken(String userId, String unifiedToken, int realNameAuthStatus, int openRealNameAuth, int age,
                  String extension, String thirdUserId, String thirdUserName, String busiExt, String bodyResult) {

        super();
        this.userId = userId;
        this.unifiedToken = unifiedToken;
        this.suc = true;
        this.realNameAuthStatus = realNameAuthStatus;
        this.openRealNameAuth = openRealNameAuth;
        this.age = age;
        this.extension = extension;
        this.thirdUserId = thirdUserId;
        this.thirdUserName = thirdUserName;
        this.busiExt = busiExt;
        this.bodyResult = bodyResult;
    }

    public boolean isSuc() {
        return suc;
    }

    /**
     * Can override suc in either direction, whichever constructor built the object.
     */
    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnifiedToken() {
        return unifiedToken;
    }

    public void setUnifiedToken(String unifiedToken) {
        this.unifiedToken = unifiedToken;
    }

    public String getBusiExt() {
        return busiExt;
    }

    public void setBusiExt(String busiExt) {
        this.busiExt = busiExt;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public void setRealNameAuthStatus(int realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public int getOpenRealNameAuth() {
        return openRealNameAuth;
    }

    public void setOpenRealNameAuth(int openRealNameAuth) {
        this.openRealNameAuth = openRealNameAuth;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getThirdUserName() {
        return thirdUserName;
    }

    public void setThirdUserName(String thirdUserName) {
        this.thirdUserName = thirdUserName;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getBodyResult() {
        return bodyResult;
    }

    public void setBodyResult(String bodyResult) {
        this.bodyResult = bodyResult;
    }

    /**
     * Does not change suc, so new UToken().setErrorMsg(msg) yields suc false with msg as the error
     * message.
     */
    public UToken setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    @Override
    public String toString() {
        // Appends ten fields after labels from decrypt_string.decrypt, with each String field
        // followed by a closing single quote. busiExt and bodyResult are left out, and null fields
        // print as "null".
        return decrypt_string.decrypt(new int[]{8382, 235, 234, 209, 213, 219, 208, 197, 205, 203, 221, 131}) + suc +
                decrypt_string.decrypt(new int[]{2992, 156, 144, 197, 195, 213, 194, 249, 212, 141, 151}) + userId + '\'' +
                decrypt_string.decrypt(new int[]{37542, 138, 134, 210, 206, 207, 212, 194, 243, 213, 195, 212, 239, 194, 155, 129}) + thirdUserId + '\'' +
                decrypt_string.decrypt(new int[]{18649, 245, 249, 173, 177, 176, 171, 189, 140, 170, 188, 171, 151, 184, 180, 188, 228, 254}) + thirdUserName + '\'' +
                decrypt_string.decrypt(new int[]{39043, 175, 163, 246, 237, 234, 229, 234, 230, 231, 215, 236, 232, 230, 237, 190, 164}) + unifiedToken + '\'' +
                decrypt_string.decrypt(new int[]{55582, 50, 62, 123, 102, 106, 123, 112, 109, 119, 113, 112, 35, 57}) + extension + '\'' +
                decrypt_string.decrypt(new int[]{56537, 245, 249, 171, 188, 184, 181, 151, 184, 180, 188, 152, 172, 173, 177, 138, 173, 184, 173, 172, 170, 228}) + realNameAuthStatus +
                decrypt_string.decrypt(new int[]{64738, 206, 194, 141, 146, 135, 140, 176, 135, 131, 142, 172, 131, 143, 135, 163, 151, 150, 138, 223}) + openRealNameAuth +
                decrypt_string.decrypt(new int[]{3990, 186, 182, 247, 241, 243, 171}) + age +
                decrypt_string.decrypt(new int[]{48628, 216, 212, 145, 134, 134, 155, 134, 185, 135, 147, 201, 211}) + errorMsg + '\'' +
                '}';
    }

}
