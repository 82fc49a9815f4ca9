/*
 * Wraps the reward video ad plugin, choosing at construction between two paths. In plugin mode it
 * builds an instance reflectively from a LightApp-loaded class; otherwise it builds
 * UnifiedVivoRewardVideoAdPlugin directly. It is built from a Context rather than an Activity, and
 * only showAd asks for an Activity. Each method prefers the direct plugin and otherwise calls into
 * the reflective instance. Most of those calls go through ReflectUtils.invokeMethod, while loadAd
 * and showAd look methods up with getDeclaredMethod on the loaded class. Failures are logged and
 * swallowed, and getPrice and getPriceLevel fall back to fixed values.
 */
package com.galbetec.adplugin;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class RewardVideoAdWrapper {
    private static final String TAG = "h";
    private Class pluginClass;
    /**
     * This field is non-null only if construction succeeded, which also required a non-null
     * pluginClass. That is why the methods that test only this field still have a loaded class
     * behind it.
     */
    private Object pluginInstance;
    /**
     * Set only when plugin mode is off. Every method checks it first.
     */
    private UnifiedVivoRewardVideoAdPlugin adPlugin;

    public RewardVideoAdWrapper(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener adListener) {
        // 插件模式下通过反射创建插件中的广告实例
        if (PluginLoader.isPluginModeEnabled()) {
            int x[] = new int[]{13575, 100, 104, 106, 41, 113, 110, 113, 104, 41, 106, 104, 101,
                    110, 107, 98, 102, 99, 41, 114, 105, 110, 97, 110, 98, 99, 41, 117, 98, 112, 102, 117, 99, 41, 82,
                    105, 110, 97, 110, 98, 99, 81, 110, 113, 104, 85, 98, 112, 102, 117, 99, 81, 110, 99, 98, 104, 70,
                    99, 87, 107, 114, 96, 110, 105};
            pluginClass = LightApp.getInstance().loadPluginClass(context, decrypt_string.decrypt( x));
            try {
                // The lookup names Context.class as the first parameter, so the plugin class must
                // declare a constructor taking Context, not Activity, followed by AdParams and the
                // listener.
                pluginInstance = pluginClass.getConstructor(Context.class,
                        AdParams.class, UnifiedVivoRewardVideoAdListener.class).newInstance(context, adParams, adListener);
                VADLog.d(TAG, decrypt_string.decrypt( new int[]{30225, 68, 127, 120, 119, 120, 116, 117, 71, 120, 103, 126,
                        67, 116, 102, 112, 99, 117, 71, 120, 117, 116, 126, 80, 117, 65, 125, 100, 118, 120, 127, 49,
                        114, 99, 116, 112, 101, 116, 49, 119, 120, 127, 120, 98, 121}));
            } catch (Throwable e) {
                // Catching Throwable covers a null class, a missing constructor and errors raised
                // by the plugin, all of which leave pluginInstance null.
                VADLog.print(e);
            }
        } else {
            adPlugin = new UnifiedVivoRewardVideoAdPlugin(context, adParams, adListener);
        }
    }

    public void destroy() {
        if (adPlugin != null) {
            adPlugin.destroy();
        } else if (pluginInstance != null) {
            try {
                // Releases through the plugin's no-argument method. The wrapper's own fields keep
                // their references afterwards, so later calls still reach the same object.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{63139, 199, 198, 208, 215, 209, 204, 218}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public int getPrice() {
        if (adPlugin != null) {
            return adPlugin.getPrice();
        } else if (pluginInstance != null) {
            try {
                // A null return throws NullPointerException when unboxed. That counts as an
                // Exception, so it is caught and the method returns -1001.
                return (Integer) ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{63090, 21, 23, 6, 34, 0, 27, 17, 23}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        return -1001;
    }

    public String getPriceLevel() {
        if (adPlugin != null) {
            return adPlugin.getPriceLevel();
        } else if (pluginInstance != null) {
            try {
                // The result is cast to String, so a value of another type throws
                // ClassCastException, which is logged and falls through to the fallback below.
                return (String) ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{51008, 39, 37, 52, 16, 50, 41, 35, 37, 12, 37, 54, 37, 44}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        // This fallback is returned when neither object exists or the reflective call threw.
        return decrypt_string.decrypt( new int[]{11833});
    }

    public void loadAd() {
        if (adPlugin != null) {
            adPlugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // getDeclaredMethod finds only methods declared on the loaded class itself, of any
                // visibility, and not inherited ones. A method declared only on a superclass
                // throws NoSuchMethodException, which is logged.
                pluginClass.getDeclaredMethod(decrypt_string.decrypt( new int[]{1662, 18, 17, 31, 26, 63, 26})).invoke(pluginInstance);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd(Activity activity) {
        if (adPlugin != null) {
            adPlugin.showAd(activity);
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // Uses the same declared-only lookup, with Activity.class as the single parameter
                // type, and passes the activity through invoke.
                pluginClass.getDeclaredMethod(decrypt_string.decrypt( new int[]{39332, 215, 204, 203, 211, 229, 192}), Activity.class).invoke(pluginInstance, activity);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void setMediaListener(MediaListener listener) {
        if (adPlugin != null) {
            adPlugin.setMediaListener(listener);
        } else {
            // With neither object present, the listener is dropped without any log.
            if (pluginInstance != null) {
                try {
                    ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{3858, 97, 119, 102, 95, 119, 118, 123, 115, 94, 123, 97, 102, 119, 124, 119, 96}), new Class<?>[]{MediaListener.class}, new Object[]{listener});
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void sendWinNotification(int ecbm) {
        if (adPlugin != null) {
            adPlugin.sendWinNotification(ecbm);
        } else if (pluginInstance != null) {
            try {
                // int.class fixes the lookup to a primitive int parameter, and ecbm is boxed in
                // the argument array.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{18087, 212, 194, 201, 195, 240, 206, 201, 233, 200, 211,
                        206, 193, 206, 196, 198, 211, 206, 200, 201}), new Class<?>[]{int.class}, new Object[]{ecbm});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendLossNotification(int winEcmp, int lossReason, int adnId,
                                     String currencyOfECNP) {
        if (adPlugin != null) {
            adPlugin.sendLossNotification(winEcmp, lossReason, adnId, currencyOfECNP);
        } else if (pluginInstance != null) {
            try {
                // The parameter types must follow the plugin method's declared order, which is
                // three ints and then a String. A mismatch is logged and the notification is
                // dropped.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt( new int[]{5594, 169, 191, 180, 190, 150, 181, 169, 169, 148, 181,
                                174, 179, 188, 179, 185, 187, 174, 179, 181, 180}),
                        new Class<?>[]{int.class, int.class, int.class, String.class},
                        new Object[]{winEcmp, lossReason, adnId, currencyOfECNP});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
