package com.galbetec.adplugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class NativeAdLoader {
    private static final String TAG = "j";

    // 插件模式下的实例
    private Object pluginInstance;

    // 非插件模式下的实例
    private VivoNativeAdPlugin nativeAdPlugin;

    /**
     * Plugin mode sets only pluginInstance and direct mode only nativeAdPlugin. If plugin
     * construction fails, both stay null and loadAd does nothing.
     */
    public NativeAdLoader(Activity act, NativeAdParams nativeAdParams, NativeAdListener nativeAdListener) {
        // 判断是否启用插件模式
        if (PluginLoader.isPluginModeEnabled()) {
            // 加载插件中的类
            Class pluginInterface = LightApp.getInstance().loadPluginClass(act, decrypt_string.decrypt(new int[]{52019,80,92,94,29,69,90,69,92,29,94,92,81,90,95,86,82,87,29,93,82,71,90,69,86,82,87,29,101,90,69,92,125,82,71,90,69,86,114,87,99,95,70,84,90,93}));
            try {
                // 创建插件实例 - 使用ReflectUtils调用构造函数
                Class<?>[] paramTypes = new Class[]{Activity.class, NativeAdParams.class, NativeAdListener.class};
                Object[] paramValues = new Object[]{act, nativeAdParams, nativeAdListener};

                // 使用ReflectUtils创建实例
                pluginInstance = ReflectUtils.newInstance(pluginInterface, paramTypes, paramValues);

                VADLog.d(TAG, decrypt_string.decrypt(new int[]{49945,76,119,112,127,112,124,125,79,112,111,118,95,117,118,120,109,80,122,118,119,88,125,73,117,108,126,112,119,57,122,107,124,120,109,124,57,127,112,119,112,106,113}));
            } catch (Throwable t) {
                // The failure is logged, not rethrown, so the constructor always returns.
                VADLog.print(t);
            }
        } else {
            // 非插件模式，直接使用原始类
            nativeAdPlugin = new VivoNativeAdPlugin(act, nativeAdParams, nativeAdListener);
        }
    }

    public void loadAd() {
        // The direct instance is checked first. The plugin path is used only when no direct
        // instance exists.
        if (nativeAdPlugin != null) {
            nativeAdPlugin.loadAd();
        } else if (pluginInstance != null) {
            // 使用ReflectUtils调用插件实例的方法
            String methodName = decrypt_string.decrypt(new int[]{30511,67,64,78,75,110,75});
            try {
                // Any exception from the reflective call is logged and swallowed, so loadAd never
                // throws on this path.
                ReflectUtils.invokeMethod(pluginInstance, methodName, null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
