/*
 * Triggers preloading in adapter classes named by configuration. On a single background thread it
 * first creates the config manager, then posts work through HandlerUtil. That work looks up three
 * class names in the global preload map and pairs each with one AdItem position id. Each class is
 * loaded by name, and a public static method taking (Context, String) is called on it by
 * reflection. A missing class name or position id skips only that adapter.
 */
package com.qq.e.comm.plugin.adloader;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.comm.plugin.config.AdItem;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.util.GDTLogger;

import java.lang.reflect.Method;
import java.util.Map;

public class AdapterPreloader {

    public static void preload(final Context context) {
        ThreadPools.singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Creating the config manager before posting means it already exists when the
                // posted lookups run.
                ConfigManager.getInstance(context);
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> adMap = GlobalSetting.getPreloadAdapterMaps();
                        String adapterClsName = adMap.get(decrypt_string.decrypt(new int[]{40057,59,61}));
                        invokePreloadMethod(context, adapterClsName, AdItem.adIdOne);

                        adapterClsName = adMap.get(decrypt_string.decrypt(new int[]{6242,54,54}));
                        invokePreloadMethod(context, adapterClsName, AdItem.adIdThree);


                        adapterClsName = adMap.get(decrypt_string.decrypt(new int[]{45139,24,0}));
                        invokePreloadMethod(context, adapterClsName, AdItem.adIdTwo);

                    }
                });
            }
        });
    }

    // Invokes a static (Context, String) method of the adapter class by reflection.
    private static void invokePreloadMethod(Context context, String adapterClsName, String posId) {
        if (TextUtils.isEmpty(adapterClsName) || TextUtils.isEmpty(posId)) {
            return;
        }

        try {
            Class clz = Class.forName(adapterClsName);
            String methodName = decrypt_string.decrypt(new int[]{792,113,118,113,108});
            // getMethod finds only public methods, and invoking with a null receiver works only
            // for a static method; otherwise invoke throws into the catch below.
            Method preload = clz.getMethod(methodName, new Class[]{Context.class, String.class});
            preload.invoke(null, context, posId);
        } catch (Exception e) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{56478,211,205,218,213,190,211,251,250,247,255,234,247,241,240,206,236,251,242,241,255,250,211,255,240,255,249,251,236,190}) + e.toString());
        }
    }

}
