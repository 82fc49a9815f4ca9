/*
 * Wraps the splash ad plugin behind one type, choosing at construction between a reflectively
 * built instance from a LightApp-loaded class (plugin mode) and a direct
 * UnifiedVivoSplashAdPlugin. The constructor takes the listener before AdParams, and the
 * reflective constructor lookup follows that same order. Each method prefers the direct plugin and
 * otherwise uses plain java.lang.reflect: getDeclaredMethod for destroy, getPrice, getPriceLevel
 * and loadAd, and getMethod for the two notification calls. Failures are logged and swallowed,
 * with fixed fallbacks for the two price getters.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.galbetec.PluginLoader;

/**
 * 开屏广告插件包装类
 */
public class SplashAdWrapper2 {
    private static final String TAG = "i";
    /**
     * Set only in plugin mode. A null value here also leaves pluginInstance null.
     */
    private Class pluginClass;
    private Object pluginInstance;
    /**
     * Set only outside plugin mode, and whenever it is non-null it takes priority over the
     * reflective pair.
     */
    private UnifiedVivoSplashAdPlugin adPlugin;

    public SplashAdWrapper2(Activity activity, UnifiedVivoSplashAdListener adListener, AdParams adParams) {
        // 插件模式下通过反射创建插件中的广告实例
        if (PluginLoader.isPluginModeEnabled()) {
            int x[] = new int[]{20838, 5, 9, 11, 72, 16, 15, 16, 9, 72, 11, 9, 4, 15, 10, 3, 7, 2,
                    72, 19, 8, 15, 0, 15, 3, 2, 72, 21, 22, 10, 7, 21, 14, 72, 51, 8, 15, 0, 15, 3, 2, 48, 15, 16, 9,
                    53, 22, 10, 7, 21, 14, 39, 2, 54, 10, 19, 1, 15, 8};
            // This call sits outside the try. If it returns null, the failure surfaces at
            // getConstructor and is caught below.
            pluginClass = LightApp.getInstance().loadPluginClass(activity, decrypt_string.decrypt( x));
            try {
                // The parameter order is Activity, listener, AdParams, matching this wrapper's
                // constructor. A plugin class declaring AdParams before the listener would throw
                // NoSuchMethodException.
                pluginInstance = pluginClass.getConstructor(Activity.class,
                        UnifiedVivoSplashAdListener.class, AdParams.class).newInstance(activity, adListener, adParams);
                VADLog.d(TAG, decrypt_string.decrypt( new int[]{17633, 180, 143, 136, 135, 136, 132, 133, 183, 136, 151,
                        142, 178, 145, 141, 128, 146, 137, 160, 133, 177, 141, 148, 134, 136, 143, 193, 130, 147, 132,
                        128, 149, 132, 193, 135, 136, 143, 136, 146, 137}));
            } catch (Throwable e) {
                // Catching Throwable keeps construction from failing, but leaves pluginInstance
                // null so that later reflective branches are skipped.
                VADLog.print(e);
            }
        } else {
            adPlugin = new UnifiedVivoSplashAdPlugin(activity, adListener, adParams);
        }
    }

    public void destroy() {
        if (adPlugin != null) {
            adPlugin.destroy();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // getDeclaredMethod looks only at methods declared on the loaded class itself, so
                // a no-argument method inherited from a superclass is not found and the failure is
                // logged.
                pluginClass.getDeclaredMethod(decrypt_string.decrypt( new int[]{32338, 54, 55, 33, 38, 32, 61, 43})).invoke(pluginInstance);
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
                // A null result throws NullPointerException when unboxed, which is caught as an
                // Exception. For example, a plugin that returns null here makes getPrice return
                // -1001.
                return (Integer) pluginClass.getDeclaredMethod(decrypt_string.decrypt( new int[]{52919, 208, 210, 195, 231, 197, 222, 212, 210})).invoke(pluginInstance);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        // Sentinel price for when neither object is available or the reflective call failed.
        return -1001;
    }

    public String getPriceLevel() {
        if (adPlugin != null) {
            return adPlugin.getPriceLevel();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // A non-String result throws ClassCastException at the cast, which is logged
                // before the fallback is returned.
                return (String) pluginClass.getDeclaredMethod(decrypt_string.decrypt( new int[]{44603, 92, 94, 79, 107, 73, 82, 88, 94, 119, 94, 77, 94, 87})).invoke(pluginInstance);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        // This fallback is returned when no value could be obtained from either object.
        return decrypt_string.decrypt( new int[]{1576});
    }

    public void loadAd() {
        if (adPlugin != null) {
            adPlugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // A declared-only lookup with no parameter types, invoked with no arguments. Any
                // failure leaves the ad unloaded without telling the caller.
                pluginClass.getDeclaredMethod(decrypt_string.decrypt( new int[]{44884, 56, 59, 53, 48, 21, 48})).invoke(pluginInstance);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendWinNotification(int ecbm) {
        if (adPlugin != null) {
            adPlugin.sendWinNotification(ecbm);
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // getMethod finds public methods, including inherited ones. The lookup uses
                // int.class, so it resolves only a method whose parameter is declared as
                // int. ecbm is boxed when invoked.
                pluginClass.getMethod(decrypt_string.decrypt( new int[]{35020, 191, 169, 162, 168, 155, 165, 162, 130, 163, 184,
                        165, 170, 165, 175, 173, 184, 165, 163, 162}), int.class).invoke(pluginInstance, ecbm);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendLossNotification(int winEcmp, int lossReason, int adnId,
                                     String currencyOfECNP) {
        if (adPlugin != null) {
            adPlugin.sendLossNotification(winEcmp, lossReason, adnId, currencyOfECNP);
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // All three numeric lookups use int.class, so the plugin method must declare
                // primitive int parameters in this order, followed by the String.
                pluginClass.getMethod(decrypt_string.decrypt( new int[]{26794, 217, 207, 196, 206, 230, 197, 217, 217, 228, 197,
                                222, 195, 204, 195, 201, 203, 222, 195, 197, 196}),
                        int.class, int.class, int.class, String.class).invoke(pluginInstance, winEcmp, lossReason, adnId, currencyOfECNP);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
