package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * A recharge of the game's own currency through VivoUnionSDK.recharge.
 */
public class VivoRechargeInfo {
    private final String appId;
    private final String orderAmount;
    private final String vivoSignature;
    private String transNo;

    public VivoRechargeInfo(String appId, String orderAmount, String vivoSignature) {
        this.appId = appId;
        this.orderAmount = orderAmount;
        this.vivoSignature = vivoSignature;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("orderAmount", orderAmount);
        map.put("vivoSignature", vivoSignature);
        if (transNo != null) {
            map.put("transNo", transNo);
        }
        return map;
    }
}
