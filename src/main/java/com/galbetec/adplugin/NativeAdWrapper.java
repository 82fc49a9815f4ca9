/*
 * Gives callers one native-ad API backed either by a class loaded from the light-app plugin or by
 * the built-in ProVivoNativeAdPlugin, with only loading exposed. Unlike the other wrappers, it
 * builds the plugin instance through a public constructor found with getConstructor rather than
 * through ReflectUtils. The route is fixed at construction by the plugin-mode flag.
 */
package com.galbetec.adplugin;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

import java.lang.reflect.Constructor;

public class NativeAdWrapper {
    private static final String TAG = "b";

    private Class pluginClass;
    private Object pluginInstance;
    private ProVivoNativeAdPlugin nativeAdPlugin;

    public NativeAdWrapper(Context context, AdParams adParams, ProVivoNativeAdListener adListener) {
        if (PluginLoader.isPluginModeEnabled()) {
            LightApp lightApp = LightApp.getInstance();
            pluginClass = lightApp.loadPluginClass(context,
                    decrypt_string.decrypt(new int[] { 32769, 98, 110, 108, 47, 119, 104, 119, 110, 47, 108, 110, 99, 104, 109, 100, 96, 101, 47, 116, 111, 104, 103, 104, 100, 101, 47, 119, 111, 96, 117, 104, 119, 100, 47, 81, 115, 110, 87, 104, 119, 110, 79, 96, 117, 104, 119, 100, 64, 101, 81, 109, 116, 102, 104, 111 }));
            try {
                // getConstructor finds only a public constructor with exactly these three
                // parameter types; a missing constructor, or a null class, throws, and the catch
                // below takes it.
                Constructor constructor = pluginClass.getConstructor(Context.class, AdParams.class,
                        ProVivoNativeAdListener.class);
                pluginInstance = constructor.newInstance(context, adParams, adListener);
                VADLog.d(TAG, decrypt_string.decrypt(new int[] { 48643, 83, 113, 108, 85, 106, 117, 108, 77, 98, 119, 106, 117, 102, 66, 103, 83, 111, 118, 100, 106, 109, 35, 96, 113, 102, 98, 119, 102, 35, 101, 106, 109, 106, 112, 107 }));
            } catch (Throwable e) {
                // After any failure pluginInstance stays null, and loadAd then does nothing.
                VADLog.print(e);
            }
        } else {
            nativeAdPlugin = new ProVivoNativeAdPlugin(context, adParams, adListener);
        }
    }

    /**
     * The built-in object wins; the reflective path needs both the plugin class and the plugin
     * instance to be set.
     */
    public void loadAd() {
        if (nativeAdPlugin != null) {
            nativeAdPlugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // Null parameter types and arguments target a method that takes no arguments.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[] { 60622, 162, 161, 175, 170, 143, 170 }), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
    
}
