package com.tencent.mm.opensdk.diffdev;

/**
 * QR login client (implemented by com.tencent.mm.opensdk.diffdev.a.a).
 */
public interface IDiffDevOAuth {

    void addListener(OAuthListener listener);

    boolean auth(String appId, String scope, String noncestr, String timestamp, String signature, OAuthListener listener);

    void detach();

    void removeAllListeners();

    void removeListener(OAuthListener listener);

    boolean stopAuth();
}
