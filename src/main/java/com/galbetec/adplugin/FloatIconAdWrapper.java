/*
 * Gives callers one floating-icon-ad API backed either by a class loaded from the light-app plugin
 * or by the built-in UnifiedVivoFloatIconAdPlugin. The route is chosen once in the constructor
 * from the plugin-mode flag. Load, both show variants and destroy each call the built-in object
 * when it exists, and otherwise call the plugin instance through reflection. The loaded class is
 * kept only as a local variable, so each reflective call checks only pluginInstance. If
 * construction failed, every call does nothing.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class FloatIconAdWrapper {
    
    private static final String TAG = "e";
    
    private UnifiedVivoFloatIconAdPlugin floatIconAdPlugin;
    
    private Object pluginInstance;
    
    /**
     * The mode is read only here; a wrapper keeps its route even if plugin mode is turned off
     * later.
     */
    public FloatIconAdWrapper(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener iconAdListener) {
        if (PluginLoader.isPluginModeEnabled()) {
            LightApp lightApp = LightApp.getInstance();
            Class fClass = lightApp.loadPluginClass(activity,
                    decrypt_string.decrypt(new int[] { 4098, 97, 109, 111, 44, 116, 107, 116, 109, 44, 111, 109, 96, 107, 110, 103, 99, 102, 44, 119, 108, 107, 100, 107, 103, 102, 44, 107, 97, 109, 108, 44, 87, 108, 107, 100, 107, 103, 102, 84, 107, 116, 109, 68, 110, 109, 99, 118, 75, 97, 109, 108, 67, 102, 82, 110, 119, 101, 107, 108 }));
            try {
                // Throwable is caught, so any construction failure is only logged and
                // pluginInstance stays null.
                pluginInstance = ReflectUtils.newInstance(fClass, new Class[] { Activity.class, AdParams.class,
                        UnifiedVivoFloatIconAdListener.class }, new Object[] { activity, adParams, iconAdListener });
                VADLog.d(TAG, decrypt_string.decrypt(new int[] { 9826, 55, 12, 11, 4, 11, 7, 6, 52, 11, 20, 13, 36, 14, 13, 3, 22, 43, 1, 13, 12, 35, 6, 50, 14, 23, 5, 11, 12, 66, 1, 16, 7, 3, 22, 7, 66, 4, 11, 12, 11, 17, 10 }));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            floatIconAdPlugin = new UnifiedVivoFloatIconAdPlugin(activity, adParams, iconAdListener);
        }
    }
    
    /**
     * The reflective call matches a plugin method that takes exactly one Activity.
     */
    public void showAd(Activity activity) {
        if (floatIconAdPlugin != null) {
            floatIconAdPlugin.showAd(activity);
        }else{
            if (pluginInstance != null) {
                try {
                    // The declared parameter type is Activity.class, so a plugin method that takes
                    // a subtype would not match.
                    ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[] { 39193, 106, 113, 118, 110, 88, 125 }), new Class[] {
                            Activity.class }, new Object[] { activity });
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
    
    /**
     * Reflection failures are logged and swallowed, the same as in every other method here.
     */
    public void loadAd() {
        if (floatIconAdPlugin != null) {
            floatIconAdPlugin.loadAd();
        }else{
            if (pluginInstance != null) {
                try {
                    ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[] { 734, 178, 177, 191, 186, 159, 186 }), null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
    
    /**
     * width and height are boxed into the argument array, while the declared types stay int.class,
     * so a method with primitive int parameters is matched; for example, 120 and 120 arrive as two
     * int arguments.
     */
    public void showAd(Activity activity, int width, int height) {
        if (floatIconAdPlugin != null) {
            floatIconAdPlugin.showAd(activity, width, height);
        }else{
            if (pluginInstance != null) {
                try {
                    ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[] { 58089, 154, 129, 134, 158, 168, 141 }), new Class[] {
                            Activity.class, int.class, int.class }, new Object[] { activity, width, height });
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
    
    /**
     * Null parameter types and arguments target the plugin's no-argument method.
     */
    public void destroy(){
        if (floatIconAdPlugin != null) {
            floatIconAdPlugin.destroy();
        }else{
            if (pluginInstance != null) {
                try {
                    ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[] { 4994, 230, 231, 241, 246, 240, 237, 251 }), null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
}
