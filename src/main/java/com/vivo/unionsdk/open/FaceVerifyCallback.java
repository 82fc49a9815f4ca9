package com.vivo.unionsdk.open;

public interface FaceVerifyCallback {
    void onGetFaceVerifyResult(int result, long code);
}
