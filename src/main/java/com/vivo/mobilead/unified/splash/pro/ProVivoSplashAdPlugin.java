package com.vivo.mobilead.unified.splash.pro;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;

/**
 * The pro splash: the built-in splash, made from any context.
 */
public class ProVivoSplashAdPlugin extends UnifiedVivoSplashAdPlugin {

    public ProVivoSplashAdPlugin(Context context, ProVivoSplashAdListener listener, AdParams adParams) {
        super(context, listener, adParams);
    }
}
