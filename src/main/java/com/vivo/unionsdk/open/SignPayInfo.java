package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A withhold (signing) agreement the game asks the user to sign through VivoUnionSDK.signPay.
 */
public class SignPayInfo {
    private final String appId;
    private final String cpAgreementNo;
    private final String productName;
    private final String vivoSignature;
    private String uid;

    public SignPayInfo(String appId, String cpAgreementNo, String productName, String vivoSignature) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
        this.productName = productName;
        this.vivoSignature = vivoSignature;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * True when every field the agreement needs is there.
     */
    public boolean check() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo) && !TextUtils.isEmpty(vivoSignature);
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("productName", productName);
        map.put("vivoSignature", vivoSignature);
        if (uid != null) {
            map.put("uid", uid);
        }
        return map;
    }
}
