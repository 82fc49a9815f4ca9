package com.vivo.mobilead.nnative;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.net.RequestSigner;

import java.util.HashMap;

/**
 * Prepares a request's parameters before they are sent: adds the request signature.
 */
public class NativeManager {
    /** The parameter that carries the signature. */
    public static final String KEY_SIGN = "sign";
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a copy of params with the signature of the POST to url added. Signing failures
     * (a malformed url, an unknown charset) reach the caller as an IllegalStateException.
     */
    public HashMap<String, String> getParams(Context context, HashMap<String, String> params, String url) {
        HashMap<String, String> result = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        try {
            result.put(KEY_SIGN, RequestSigner.sign("POST", url, result));
        } catch (Exception e) {
            throw new IllegalStateException("signing failed", e);
        }
        return result;
    }

    /** The click area code of a clicked ad view: the Integer tag the renderer gave it, else 0. */
    public int getArea(View view) {
        if (view != null && view.getTag() instanceof Integer) {
            return (Integer) view.getTag();
        }
        return 0;
    }

    /** Whether a click on the view opens the ad (clickable views do). */
    public boolean handlerJump(View view) {
        return view != null && view.isClickable();
    }
}
