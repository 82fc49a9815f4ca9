// Stand-in for SafeDK's listener bridge (com.safedk.android.internal.special.SpecialsBridge),
// outside code through which the com.branolia SDK calls a few listener and view methods. Each
// method makes the plain call, found by name, so this file needs none of the SDK's types.
package com.safedk.android.internal.special;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SpecialsBridge {
    private SpecialsBridge() {
    }

    public static void appLovinAdViewEventListenerAdOpenedFullscreen(Object listener, Object ad, Object adView) {
        call(listener, "adOpenedFullscreen", ad, adView);
    }

    public static void appLovinAdViewRenderAd(Object adView, Object ad) {
        call(adView, "renderAd", ad);
    }

    public static void appLovinMaxAdViewAdListenerOnAdExpanded(Object listener, Object ad) {
        call(listener, "onAdExpanded", ad);
    }

    public static void maxNativeAdListenerOnNativeAdLoaded(Object listener, Object nativeAdView, Object ad) {
        call(listener, "onNativeAdLoaded", nativeAdView, ad);
    }

    private static void call(Object target, String name, Object... args) {
        if (target == null) return;
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterTypes().length != args.length) continue;
            try {
                method.invoke(target, args);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                throw new IllegalStateException(cause);
            }
            return;
        }
    }
}
