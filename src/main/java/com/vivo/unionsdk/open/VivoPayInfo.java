package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * One order a game pays through VivoUnionSDK.payV2 / payNowV2 / payWithhold. Amounts are in fen
 * (hundredths of a yuan) as strings.
 */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String transNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String uid;
    private String token;
    private String accessOpenid;
    private String cpAgreementNo;
    private boolean withHoldPay;
    private boolean pushBySdk;
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    /**
     * An order placed with the game's own order number (the newer form) rather than a vivo trans
     * number only.
     */
    public boolean hasSecondNum() {
        return !TextUtils.isEmpty(cpOrderNo);
    }

    /**
     * The key the result comes back under: the trans number when the order has one, otherwise the
     * game's order number.
     */
    public String getCallbackKey() {
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /**
     * Turns an amount given in yuan with a decimal point ("6.00") into fen ("600").
     */
    public void unitConvert() {
        if (!TextUtils.isEmpty(orderAmount) && orderAmount.contains(".")) {
            try {
                orderAmount = new BigDecimal(orderAmount).movePointRight(2).stripTrailingZeros().toPlainString();
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        put(map, "appId", appId);
        put(map, "cpOrderNumber", cpOrderNo);
        put(map, "transNo", transNo);
        put(map, "productName", productName);
        put(map, "productDesc", productDesc);
        put(map, "orderAmount", orderAmount);
        put(map, "vivoSignature", vivoSignature);
        put(map, "extuid", extUid);
        put(map, "notifyUrl", notifyUrl);
        put(map, "expireTime", expireTime);
        put(map, "extInfo", extInfo);
        put(map, "uid", uid);
        put(map, "token", token);
        put(map, "accessOpenid", accessOpenid);
        put(map, "cpAgreementNo", cpAgreementNo);
        map.put("withHoldPay", String.valueOf(withHoldPay));
        map.put("pushBySdk", String.valueOf(pushBySdk));
        map.putAll(extraMap);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setTransNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder setAccessOpenid(String accessOpenid) {
            info.accessOpenid = accessOpenid;
            return this;
        }

        public Builder setCpAgreementNo(String cpAgreementNo) {
            info.cpAgreementNo = cpAgreementNo;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
