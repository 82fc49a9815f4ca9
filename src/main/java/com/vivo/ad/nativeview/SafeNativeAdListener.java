/*
 * Forwards each ad callback to the wrapped listener and keeps any Throwable it throws from
 * reaching the caller, logging a warning instead. All five callbacks follow the same shape: the
 * call runs inside try, and on failure a fixed tag is logged with a prefix joined to the exception
 * message. A null wrapped listener raises a NullPointerException inside each try, which is caught
 * and logged like any other failure.
 */
package com.vivo.ad.nativeview;

import com.common.decrypt_string;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

/**
 * <p>Wraps a NativeAdListener and logs exceptions thrown by its callbacks.</p>
 *
 */
public class SafeNativeAdListener implements NativeAdListener {
    /**
     * Set once in the constructor and never null-checked; every callback depends on it.
     */
    private NativeAdListener nativeAdListener;

    public SafeNativeAdListener(NativeAdListener nativeAdListener){
        this.nativeAdListener = nativeAdListener;
    }


    @Override
    public void onADLoaded(List<NativeResponse> list) {
        try {
            nativeAdListener.onADLoaded(list);
        }catch (Throwable e){
            String message = decrypt_string.decrypt(new int[]{38940}) + e.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{3316, 167, 149, 146, 145, 186, 149, 128, 157, 130, 145, 181, 144, 184, 157, 135, 128, 145, 154, 145, 134}), message);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        try {
            nativeAdListener.onNoAD(adError);
        }catch (Throwable e){
            String message = decrypt_string.decrypt(new int[]{175}) + e.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{34211, 240, 194, 197, 198, 237, 194, 215, 202, 213, 198, 226, 199, 239, 202, 208, 215, 198, 205, 198, 209}), message);
        }
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        try {
            nativeAdListener.onAdShow(nativeResponse);
        }catch (Throwable e){
            String message = decrypt_string.decrypt(new int[]{10010}) + e.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{8238, 125, 79, 72, 75, 96, 79, 90, 71, 88, 75, 111, 74, 98, 71, 93, 90, 75, 64, 75, 92}), message);
        }
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        try {
            nativeAdListener.onClick(nativeResponse);
        }catch (Throwable e){
            String message = decrypt_string.decrypt(new int[]{40282}) + e.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{49566, 205, 255, 248, 251, 208, 255, 234, 247, 232, 251, 223, 250, 210, 247, 237, 234, 251, 240, 251, 236}), message);
        }
    }

    @Override
    public void onAdClose() {
        try {
            nativeAdListener.onAdClose();
        }catch (Throwable e){
            String message = decrypt_string.decrypt(new int[]{15646}) + e.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{9552, 3, 49, 54, 53, 30, 49, 36, 57, 38, 53, 17, 52, 28, 57, 35, 36, 53, 62, 53, 34}), message);

        }
    }
}
