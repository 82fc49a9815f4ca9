/*
 * Splash-ad wrapper where creating the ad is a separate createPlugin step, not done in a
 * constructor. loadAd and destroy do nothing until createPlugin has produced either the built-in
 * ProVivoSplashAdPlugin or a plugin instance. Both routes take their arguments in the order
 * context, listener, params.
 */
package com.galbetec.adplugin;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class SplashAdWrapper {
    private static final String TAG = "c";
    
    private Object pluginInstance;
    
    private ProVivoSplashAdPlugin splashAdPlugin;
    
    
    /**
     * Before createPlugin both fields are null, so this does nothing.
     */
    public void destroy(){
        if (splashAdPlugin != null) {
            splashAdPlugin.destroy();
        }else if (pluginInstance != null){
            try {
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[] { 50654, 186, 187, 173, 170, 172, 177, 167 }), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
    
    /**
     * The built-in object is preferred; otherwise the plugin instance is called by reflection, and
     * failures are logged only.
     */
    public void loadAd(){
        if (splashAdPlugin != null) {
            splashAdPlugin.loadAd();
        }else if (pluginInstance != null){
            try {
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[] { 42236, 144, 147, 157, 152, 189, 152 }), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
    
    
    /**
     * The plugin-mode flag is read on each call; each call creates a new ad object and assigns it
     * to the field for the current mode.
     */
    public void createPlugin(Context context, ProVivoSplashAdListener adListener, AdParams adParams){
        if (PluginLoader.isPluginModeEnabled()) {
            LightApp lightApp = LightApp.getInstance();
            Class pClass = lightApp.loadPluginClass(context,
                    decrypt_string.decrypt(new int[] { 60920, 155, 151, 149, 214, 142, 145, 142, 151, 214, 149, 151, 154, 145, 148, 157, 153, 156, 214, 141, 150, 145, 158, 145, 157, 156, 214, 139, 136, 148, 153, 139, 144, 214, 136, 138, 151, 214, 168, 138, 151, 174, 145, 142, 151, 171, 136, 148, 153, 139, 144, 185, 156, 168, 148, 141, 159, 145, 150 }));
            try {
                // The listener comes before the params here, matching the order used by the
                // built-in constructor below.
                pluginInstance = ReflectUtils.newInstance(pClass, new Class[] { Context.class, ProVivoSplashAdListener.class,
                        AdParams.class }, new Object[] { context, adListener, adParams });
                VADLog.d(TAG, decrypt_string.decrypt(new int[] { 60758, 6, 36, 57, 0, 63, 32, 57, 5, 38, 58, 55, 37, 62, 23, 50, 6, 58, 35, 49, 63, 56, 118, 53, 36, 51, 55, 34, 51, 118, 48, 63, 56, 63, 37, 62 }));
            } catch (Throwable e) {
                // After a failure pluginInstance keeps its previous value, which is null on a
                // first call.
                VADLog.print(e);
            }
        }else{
            splashAdPlugin = new ProVivoSplashAdPlugin(context, adListener, adParams);
        }
    }
}
