package com.tencent.mm.opensdk.diffdev;

/**
 * Receives each state of a QR login: the QR image, the scan, and the final result.
 */
public interface OAuthListener {

    void onAuthFinish(OAuthErrCode errCode, String authCode);

    void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf);

    void onQrcodeScanned();
}
