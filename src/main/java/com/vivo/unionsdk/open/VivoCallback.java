package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String command, String code, String message);
}
