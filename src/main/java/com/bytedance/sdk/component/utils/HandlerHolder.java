package com.bytedance.sdk.component.utils;

import android.os.Handler;

/**
 * Hands out the shared background handler.
 */
public class HandlerHolder {

    public static Handler getHandler() {
        return HandlerUtils.getHandler();
    }
}
