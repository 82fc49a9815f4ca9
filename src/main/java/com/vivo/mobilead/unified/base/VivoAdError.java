package com.vivo.mobilead.unified.base;

/**
 * The unified-ad API's name for the SDK's error, the same as
 * {@link com.vivo.mobilead.model.VivoAdError}.
 */
public class VivoAdError extends com.vivo.mobilead.model.VivoAdError {

    public VivoAdError(String errorMsg, int errorCode) {
        super(errorMsg, errorCode);
    }
}
