package com.bykv.vk.openvk.component.video.api.log;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.SourceFactory;

/**
 * First step of the video component's init: keeps the application context.
 */
public class SdkInitializer {

    public static void init(Context context) {
        if (context != null) {
            SourceFactory.setContext(context);
        }
    }
}
