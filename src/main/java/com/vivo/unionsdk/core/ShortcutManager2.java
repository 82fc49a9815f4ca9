/*
 * Keeps one process-wide instance that starts the shortcut feature and reports launches.
 * reportLaunch sends a launch report whose parameters depend on plugin support, may check account
 * state, and then calls initShortcuts. initShortcuts sets up logging, starts an asynchronous
 * config load that stores a per-device flag, and then follows one of two paths depending on
 * Helpers.isVivoMobile. When it is false, an update check may run. When it is true, dynamic
 * shortcuts are requested after a short delay. The enabled, type and channel fields are shared by
 * configure, setType and reportLaunch, and the order of those calls decides which values are used.
 */
package com.vivo.unionsdk.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.cache.check.UpdateChecker;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;

public class ShortcutManager2 {
    /**
     * Starts true, so setType has no effect until configure passes false.
     */
    private boolean enabled = true;
    private int type = 1;
    /**
     * Channel passed to the plugin support check and to the non-plugin launch report.
     */
    private int channel = 1;

    /**
     * The holder class is loaded only on the first getInstance call, and the JVM's class
     * initialization makes that single creation thread-safe.
     */
    private static class InstanceHolder {
        public static final ShortcutManager2 INSTANCE = new ShortcutManager2();
    }

    public static ShortcutManager2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 加载配置后，根据机型是否命中配置写入标记
    private void syncProductFlag(final Context context) {
        final String productKey = Helpers.isVivoMobile()
                ? decrypt_string.decrypt(new int[]{0x643e, 0x76, 0x0B, 0x73, 0x51, 0x5A, 0x5B, 0x52, 0x72, 0x57, 0x4D, 0x4A})
                : decrypt_string.decrypt(new int[]{0xf770, 0x31, 0x20, 0x3b, 0x3d, 0x1f, 0x14, 0x15, 0x1c, 0x3c, 0x19, 0x03, 0x04});
        ConfigCache.getInstance().load(context.getPackageName(), new ConfigCache.Listener() {
            @Override
            public void onFinished() {
                String productModel = ConfigCache.getInstance().getConfig(productKey, decrypt_string.decrypt(new int[]{0xc916}));
                boolean hasProduct = !TextUtils.isEmpty(productModel)
                        && (productModel.contains(decrypt_string.decrypt(new int[]{0xc54f, 0x2e, 0x23, 0x23}))
                        || productModel.contains(Device.getProductName()));
                ConfigManager.getInstance(context).setFlag(productKey, hasProduct);
            }
        });
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * The type argument is written to channel, not to the type field. Once channel holds -1, which
     * only happens when -1 is passed here, later calls leave it unchanged.
     */
    public void configure(boolean enabled, int type) {
        this.enabled = enabled;
        if (this.channel != -1) {
            this.channel = type;
        }
    }

    /*
    * 初始化
    *
    * */
    public void initShortcuts(Context context) {
        String tag = decrypt_string.decrypt(new int[]{0xb8cf, 0x9f, 0xbd, 0xa6, 0xb9, 0xae, 0xac, 0xb6, 0x82, 0xae, 0xa1, 0xae, 0xa8, 0xaa, 0xbd});
        // A null context is logged and ignored, because every later step needs it.
        if (context == null) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{0xff4e, 0x2a, 0x21, 0x1e, 0x2f, 0x3d, 0x3d, 0x0f, 0x2d, 0x3a, 0x27, 0x21, 0x20, 0x62, 0x6e, 0x2d, 0x21, 0x20, 0x3a, 0x2b, 0x36, 0x3a, 0x6e, 0x27, 0x3d, 0x6e, 0x20, 0x3b, 0x22, 0x22, 0x6f}));
            return;
        }
        // Logging is set up before anything else that may log.
        LOG.setLog(context);
        // The config load runs asynchronously. The flag it writes is not waited for by the reads
        // that follow.
        this.syncProductFlag(context);
        String vivoKey = com.vivo.unionsdk.cache.ConfigCache.getInstance().getConfig(decrypt_string.decrypt(new int[]{0x21d0, 0xa5, 0xa3, 0xb5, 0x83, 0xb4, 0xbb, 0x9c, 0xbf, 0xb1, 0xb4}), decrypt_string.decrypt(new int[]{0x2730, 0x01}));
        // The fallback passed to getConfig is built from the same array as the value it is
        // compared with, so a missing key leaves loading enabled.
        boolean enableLoad = TextUtils.equals(vivoKey, decrypt_string.decrypt(new int[]{0x2730, 0x01}));

        // The minimum API level comes from config, with Build.VERSION_CODES.M used both as the
        // missing-key default and as the parse fallback. For example, a value of 26 limits the
        // update check to API 26 and above.
        int sdkLimit = Helpers.stringToInt(com.vivo.unionsdk.cache.ConfigCache.getInstance().getConfig(decrypt_string.decrypt(new int[]{0xabea, 0x86, 0x85, 0x8b, 0x8e, 0xa7, 0x83, 0x84, 0xbc, 0x8f, 0x98}), String.valueOf(Build.VERSION_CODES.M)), Build.VERSION_CODES.M);
        // 只有第三方应用、配置开启、系统版本满足且非vivo手机时才触发

        if (Helpers.isThirdApp() && enableLoad && Build.VERSION.SDK_INT >= sdkLimit && !Helpers.isVivoMobile()) {
            UpdateChecker.checkUpdate(context);
        }


        LOG.d(tag, decrypt_string.decrypt(new int[]{0x4c8c, 0xe8, 0xe3, 0xdc, 0xed, 0xff, 0xff, 0xcd, 0xef, 0xf8, 0xe5, 0xe3, 0xe2, 0xa0, 0xac, 0xfe, 0xe9, 0xfd, 0xf9, 0xe9, 0xff, 0xf8, 0xac, 0xef, 0xe3, 0xe2, 0xea, 0xe5, 0xeb, 0xa0, 0xac, 0xe5, 0xff, 0xda, 0xe5, 0xfa, 0xe3, 0xc1, 0xe3, 0xee, 0xe5, 0xe0, 0xe9, 0xb6}) + Helpers.isVivoMobile());
        // This branch is the opposite of the !isVivoMobile condition above, so a single call never
        // runs both the update check and the shortcut request.
        if (Helpers.isVivoMobile()) {
            // 延迟创建动态菜单
            ThreadUtils.runOnUiThread(300L, new SafetyTask() {
                @Override
                public void doTask() {
                    String msg = decrypt_string.decrypt(new int[]{0xe9fe, 0x8d, 0x9b, 0x8a, 0xba, 0x87, 0x90, 0x9f, 0x93, 0x97, 0x9d, 0xad, 0x96, 0x91, 0x8c, 0x8a, 0x9d, 0x8b, 0x8a, 0x8d, 0xde, 0x93, 0xb6, 0x9f, 0x8d, 0xad, 0x9b, 0x8a, 0xba, 0x87, 0x90, 0x9f, 0x93, 0x97, 0x9d, 0xad, 0x96, 0x91, 0x8c, 0x8a, 0x9d, 0x8b, 0x8a, 0x8d, 0xde,}) + SdkManager.getInstance().connected;
                    String tag = decrypt_string.decrypt(new int[]{0xaf0a, 0x5a, 0x78, 0x63, 0x7c, 0x6b, 0x69, 0x73, 0x47, 0x6b, 0x64, 0x6b, 0x6d, 0x6f, 0x78});
                    LOG.d(tag, msg);
                    // Shortcuts are requested only while SdkManager's connected field is null. The
                    // callback passed in only logs the status code it receives.
                    if (SdkManager.getInstance().connected == null) {
                        SdkManager.getInstance().updateDynamicShortcuts(context, true, new DynamicShortcutsCallback() {
                            @Override
                            public void onDynamicShortcutsStatus(int statusCode) {
                                String msg = decrypt_string.decrypt(new int[]{0x12da, 0xa9, 0xbf, 0xae, 0x9e, 0xa3, 0xb4, 0xbb, 0xb7, 0xb3, 0xb9, 0x89, 0xb2, 0xb5, 0xa8, 0xae, 0xb9, 0xaf, 0xae, 0xa9, 0xfa, 0xb5, 0xb4, 0x9e, 0xa3, 0xb4, 0xbb, 0xb7, 0xb3, 0xb9, 0x89, 0xb2, 0xb5, 0xa8, 0xae, 0xb9, 0xaf, 0xae, 0xa9, 0x89, 0xae, 0xbb, 0xae, 0xaf, 0xa9, 0xfa,}) + statusCode;
                                LOG.d(decrypt_string.decrypt(new int[]{0xb253, 0x03, 0x21, 0x3a, 0x25, 0x32, 0x30, 0x2a, 0x1e, 0x32, 0x3d, 0x32, 0x34, 0x36, 0x21}), msg);
                            }
                        });
                        LOG.d(tag, decrypt_string.decrypt(new int[]{0x19ee, 0x9d, 0x8b, 0x9a, 0xaa, 0x97, 0x80, 0x8f, 0x83, 0x87, 0x8d, 0xbd, 0x86, 0x81, 0x9c, 0x9a, 0x8d, 0x9b, 0x9a, 0x9d, 0xce, 0x98, 0x87, 0x9d, 0x87, 0x8c, 0x87, 0x82, 0x87, 0x9a, 0x97, 0xce, 0x9a, 0x9c, 0x9b, 0x8b}));
                    }
                }
            });
        }
    }


    /*
    * 上报启动打点
    * */
    public void reportLaunch(Context context) {
        // Forcing enabled to true here means any later setType call is ignored.
        this.enabled = true;
        // The context must be non-null, because getApplicationContext runs before initShortcuts'
        // own null check.
        Context app = context.getApplicationContext();
        boolean pluginSupport = PluginConfigManager.getInstance().checkSupport(context, channel);
        String keyShortCutType = decrypt_string.decrypt(new int[]{0x85fb, 0x8d, 0x9a, 0x97, 0x8e, 0x9e});
        String keyShortCutTime = decrypt_string.decrypt(new int[]{0xad2d, 0x46, 0x48, 0x54});
        // With plugin support the report carries a start time in milliseconds and fixed values,
        // and always uses channel 1 with the application context. Without it, the report uses the
        // current type and channel fields.
        if (pluginSupport) {
            HashMap<String, String> params = new HashMap<>();
            String startTimeStr = String.valueOf(System.currentTimeMillis());
            params.put(decrypt_string.decrypt(new int[]{0x9cf1, 0x82, 0x85, 0x90, 0x83, 0x85, 0xa5, 0x98, 0x9c, 0x94}), startTimeStr);
            params.put(keyShortCutTime, decrypt_string.decrypt(new int[]{0xff33, 0x02, 0x03, 0x0b}));
            params.put(keyShortCutType, decrypt_string.decrypt(new int[]{0x5d38, 0x15, 0x15}));
            PayReporter.reportBasic(params, app, 1, app.getPackageName(), null);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(keyShortCutTime, decrypt_string.decrypt(new int[]{0x336f, 0x5e, 0x5b, 0x5d}));
            params.put(keyShortCutType, String.valueOf(type));
            PayReporter.reportBasic(params, context, channel, context.getPackageName(), null);
        }

        // Plugin support is checked again here, and account state is checked only when it is not
        // supported.
        if (!PluginConfigManager.getInstance().checkSupport(context, channel)) {
            SdkManager.getInstance().checkAccountState();
        }


        LOG.d(decrypt_string.decrypt(new int[]{0x5314, 0x44, 0x66, 0x7d, 0x62, 0x75, 0x77, 0x6d, 0x59, 0x75, 0x7a, 0x75, 0x73, 0x71, 0x66}), decrypt_string.decrypt(new int[]{0xf9cd, 0xa9, 0xa2, 0x9d, 0xac, 0xbe, 0xbe, 0x8c, 0xae, 0xb9, 0xa4, 0xa2, 0xa3, 0xed, 0xa4, 0xbe, 0xed, 0xbd, 0xac, 0xbe, 0xbe, 0xe3, 0xe3}));


        // Launch reporting always ends by running the full shortcut initialization.
        initShortcuts(context);
    }


    public void setType(int type) {
        // Type is stored only while the manager is not enabled.
        if (this.enabled) {
            return;
        } else {
            this.type = type;
        }
    }

}
