/*
 * Gives callers one banner-ad API whether the ad comes from a class loaded from the light-app
 * plugin or from the built-in UnifiedVivoBannerAdPlugin. The constructor chooses the route once,
 * based on the plugin-mode flag. loadAd and destroy then call the built-in object directly, or
 * call the plugin instance through reflection. If plugin construction throws, both references stay
 * null and later calls do nothing.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class BannerAdWrapper {
    private static final String TAG = "d";
    
    
    private Class pluginClass;
    
    private Object pluginInstance;
    
    private UnifiedVivoBannerAdPlugin bannerAdPlugin;
    
    /**
     * The mode is read only here, so a later change to the plugin-mode flag does not switch an
     * existing wrapper.
     */
    public BannerAdWrapper(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener adListener) {
        if (PluginLoader.isPluginModeEnabled()) {
            LightApp lightApp = LightApp.getInstance();
            pluginClass = lightApp.loadPluginClass(activity,
                    decrypt_string.decrypt(new int[] { 33312, 67, 79, 77, 14, 86, 73, 86, 79, 14, 77, 79, 66, 73, 76, 69, 65, 68, 14, 85, 78, 73, 70, 73, 69, 68, 14, 66, 65, 78, 78, 69, 82, 14, 117, 78, 73, 70, 73, 69, 68, 118, 73, 86, 79, 98, 65, 78, 78, 69, 82, 97, 68, 112, 76, 85, 71, 73, 78 }));
            try {
                // Throwable is caught, so errors as well as exceptions are only logged and
                // pluginInstance stays null.
                pluginInstance = ReflectUtils.newInstance(pluginClass, new Class[] { Activity.class, AdParams.class,
                        UnifiedVivoBannerAdListener.class }, new Object[] { activity, adParams, adListener });
                VADLog.d(TAG, decrypt_string.decrypt(new int[] { 12080, 101, 94, 89, 86, 89, 85, 84, 102, 89, 70, 95, 114, 81, 94, 94, 85, 66, 113, 84, 96, 92, 69, 87, 89, 94, 16, 83, 66, 85, 81, 68, 85, 16, 86, 89, 94, 89, 67, 88 }));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            bannerAdPlugin = new UnifiedVivoBannerAdPlugin(activity, adParams, adListener);
        }
    }

    public void destroy(){
        // The built-in object takes precedence; reflection is used only when both the plugin class
        // and the plugin instance exist.
        if (bannerAdPlugin != null) {
            bannerAdPlugin.destroy();
        }else{
            if (pluginClass != null && pluginInstance != null) {
                try {
                    // Null parameter types and arguments target a method that takes no arguments.
                    ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[] { 58809, 221, 220, 202, 205, 203, 214, 192 }), null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
    
    public void loadAd(){
        if (bannerAdPlugin != null) {
            bannerAdPlugin.loadAd();
        }else{
            if (pluginClass != null && pluginInstance != null) {
                try {
                    // Reflection failures are logged and not passed on, so the caller gets no sign
                    // that loading was not started.
                    ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[] { 59467, 39, 36, 42, 47, 10, 47 }), null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
}
