/*
 * Wraps the SDK's interstitial ad plugin so callers use one object whether plugin mode is on or
 * off. The constructor picks the path once. When PluginLoader.isPluginModeEnabled() is true it
 * loads a class through LightApp and builds an instance reflectively; otherwise it builds
 * UnifiedVivoInterstitialAdPlugin directly. Every later method tries the direct plugin first, then
 * the reflective instance, and does nothing or returns a fallback when neither exists. Reflective
 * failures are logged through VADLog and swallowed, so callers get no exception from the
 * reflective calls.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

/**
 * 插屏广告插件包装类
 */
public class InterstitialAdWrapper {
    private static final String TAG = "f";
    /**
     * The loaded plugin class. It is set only in plugin mode and is left null when LightApp
     * returns no class.
     */
    private Class pluginClass;
    /**
     * The reflectively created instance. It stays null when construction throws, which makes every
     * later reflective branch a no-op.
     */
    private Object pluginInstance;
    /**
     * The direct SDK object, set only when plugin mode is off. When it is non-null, the two
     * reflective fields are never consulted.
     */
    private UnifiedVivoInterstitialAdPlugin adPlugin;

    public InterstitialAdWrapper(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener adListener) {
        // 插件模式下通过反射创建插件中的广告实例
        if (PluginLoader.isPluginModeEnabled()) {
            int x[] = new int[]{21685, 214, 218, 216, 155, 195, 220, 195, 218, 155, 216, 218, 215, 220, 217, 208, 212, 209, 155, 192, 219, 220, 211, 220, 208, 209, 155, 220, 219, 193, 208, 199, 198, 193, 220, 193, 220, 212, 217, 155, 224, 219, 220, 211, 220, 208, 209, 227, 220, 195, 218, 252, 219, 193, 208, 199, 198, 193, 220, 193, 220, 212, 217, 244, 209, 229, 217, 192, 210, 220, 219};
            // This call sits outside the try. If it returns null, the failure surfaces inside the
            // try at getConstructor as a NullPointerException, which the catch logs, leaving
            // pluginInstance null.
            pluginClass = LightApp.getInstance().loadPluginClass(activity, decrypt_string.decrypt( x));
            try {
                // The constructor lookup must match the plugin class's declared parameter types
                // exactly and in this order. A mismatch throws NoSuchMethodException, which is
                // caught below.
                pluginInstance = pluginClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoInterstitialAdListener.class).newInstance(activity, adParams, adListener);
                VADLog.d(TAG, decrypt_string.decrypt( new int[]{23977, 252, 199, 192, 207, 192, 204, 205, 255, 192, 223, 198, 235, 200, 199, 199, 204, 219, 232, 205, 249, 197, 220, 206, 192, 199, 137, 202, 219, 204, 200, 221, 204, 137, 207, 192, 199, 192, 218, 193}));
            } catch (Throwable e) {
                // Catching Throwable also absorbs errors raised by the loaded class, such as
                // linkage failures, so building the wrapper does not fail here.
                VADLog.print(e);
            }
        } else {
            adPlugin = new UnifiedVivoInterstitialAdPlugin(activity, adParams, adListener);
        }
    }

    public void showVideoAd(Activity activity) {
        if (adPlugin != null) {
            adPlugin.showVideoAd(activity);
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // Calls the method whose name decrypt_string yields, with Activity.class as its
                // declared parameter type. Any Exception is logged and the call becomes a no-op.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{12442, 233, 242, 245, 237, 204, 243, 254, 255, 245, 219, 254}), new Class<?>[]{Activity.class}, new Object[]{activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public String getPriceLevel() {
        if (adPlugin != null) {
            return adPlugin.getPriceLevel();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // The result is cast to String, so a value of another type throws
                // ClassCastException. That exception is caught and leads to the fallback below.
                return (String) ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{40452, 99, 97, 112, 84, 118, 109, 103, 97, 72, 97, 114, 97, 104}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        // This fallback is returned when no plugin object exists or the reflective call threw.
        return decrypt_string.decrypt( new int[]{32689});
    }

    public void loadAd() {
        if (adPlugin != null) {
            adPlugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // Passing null for both parameter types and arguments targets a method that takes
                // no arguments.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{64697, 213, 214, 216, 221, 248, 221}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void loadVideoAd() {
        if (adPlugin != null) {
            adPlugin.loadVideoAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{10029, 65, 66, 76, 73, 123, 68, 73, 72, 66, 108, 73}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd() {
        if (adPlugin != null) {
            adPlugin.showAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{58712, 43, 48, 55, 47, 25, 60}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void setMediaListener(MediaListener listener) {
        if (adPlugin != null) {
            adPlugin.setMediaListener(listener);
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{6808, 235, 253, 236, 213, 253, 252, 241, 249, 212, 241, 235, 236, 253, 246, 253, 234}), new Class<?>[]{MediaListener.class}, new Object[]{listener});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public int getPrice() {
        if (adPlugin != null) {
            return adPlugin.getPrice();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // The cast to Integer is then unboxed to int, so a null return throws
                // NullPointerException, and the Throwable catch turns that into the -1001
                // fallback. For example, in plugin mode with failed construction, pluginInstance
                // is null, this branch is skipped and -1001 comes back.
                return (Integer) ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{50170, 157, 159, 142, 170, 136, 147, 153, 159}), null, null);
            } catch (Throwable e) {
                VADLog.print(e);
            }
        }
        // Sentinel price for when no value could be read from either object.
        return -1001;
    }

    public void sendWinNotification(int ecbm) {
        if (adPlugin != null) {
            adPlugin.sendWinNotification(ecbm);
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // int.class states the parameter type for the lookup, while ecbm travels boxed
                // inside the Object array.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{62957, 158, 136, 131, 137, 186, 132, 131, 163, 130, 153, 132, 139, 132, 142, 140, 153, 132, 130, 131}), new Class<?>[]{int.class}, new Object[]{ecbm});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendLossNotification(int winEcmp, int lossReason, int adnId, String currencyOfECNP) {
        if (adPlugin != null) {
            adPlugin.sendLossNotification(winEcmp, lossReason, adnId, currencyOfECNP);
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // The four parameter types must follow the plugin method's declared order, which
                // is three ints and then a String.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{55195, 232, 254, 245, 255, 215, 244, 232, 232, 213, 244,
                        239, 242, 253, 242, 248, 250, 239, 242, 244, 245}), new Class<?>[]{int.class, int.class, int.class, String.class}, new Object[]{
                        winEcmp, lossReason, adnId, currencyOfECNP});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
