/*
 * Wraps the native express ad plugin behind one type. In plugin mode the constructor loads a class
 * through LightApp and builds it reflectively with (Activity, AdParams,
 * UnifiedVivoNativeExpressAdListener); otherwise it constructs UnifiedVivoNativeExpressAdPlugin
 * directly. loadAd forwards to whichever object exists and does nothing when neither does.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

/**
 * 原生模板广告插件包装类
 */
public class NativeExpressAdWrapper {
    private static final String TAG = "g";
    private Class pluginClass;
    private Object pluginInstance;
    /**
     * This field is set only outside plugin mode, and when it is non-null it takes priority over
     * the reflective pair.
     */
    private UnifiedVivoNativeExpressAdPlugin adPlugin;

    public NativeExpressAdWrapper(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener adListener) {
        // 插件模式下通过反射创建插件中的广告实例
        if (PluginLoader.isPluginModeEnabled()) {
            int x[] = new int[]{57653, 86, 90, 88, 27, 67, 92, 67, 90, 27, 88, 90, 87, 92, 89, 80,
                    84, 81, 27, 64, 91, 92, 83, 92, 80, 81, 27, 91, 84, 65, 92, 67, 80, 84, 81, 27, 96, 91, 92, 83, 92,
                    80, 81, 99, 92, 67, 90, 123, 84, 65, 92, 67, 80, 112, 77, 69, 71, 80, 70, 70, 116, 81, 101, 89, 64,
                    82, 92, 91};
            // A null class from LightApp leads to a NullPointerException at getConstructor. The
            // Throwable catch below absorbs it and leaves pluginInstance null.
            pluginClass = LightApp.getInstance().loadPluginClass(activity, decrypt_string.decrypt( x));
            try {
                // The constructor lookup must match the plugin class's declared parameter types
                // exactly and in this order, or NoSuchMethodException is thrown and caught.
                pluginInstance = pluginClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoNativeExpressAdListener.class).newInstance(activity, adParams, adListener);
                VADLog.d(TAG, decrypt_string.decrypt( new int[]{37860, 177, 138, 141, 130, 141, 129, 128, 178, 141, 146,
                        139, 166, 133, 138, 138, 129, 150, 165, 128, 180, 136, 145, 131, 141, 138, 196, 135, 150, 129,
                        133, 144, 129, 196, 130, 141, 138, 141, 151, 140}));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            adPlugin = new UnifiedVivoNativeExpressAdPlugin(activity, adParams, adListener);
        }
    }

    public void loadAd() {
        if (adPlugin != null) {
            adPlugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // Invokes a no-argument method by the name decrypt_string yields. Any Exception is
                // logged and loading is skipped.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{58763, 231, 228, 234, 239, 202, 239}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
