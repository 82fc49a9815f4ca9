/*
 * A singleton that stores string values under keys in a named key-value store, loads itself once
 * on a background task, and gives its handler base a JSON payload and debug logging of report
 * results. init calls initAsync, which queues a task that runs loadOnce; an atomic flag lets
 * initialize run at most once, and the finish time feeds isRecentlyLoaded. getString and putString
 * send one special key to SettingsCache and all other keys to the store named by getKey. The
 * overrides at the end delegate to these methods.
 */
package com.bytedance.sdk.openadsdk.core.diagnostic;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.storage.kv.impl.KvStore;
import com.bytedance.sdk.component.task.AsyncTask2;
import com.bytedance.sdk.component.task.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.settings.SettingsCache;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.info.BaseInfoHandler;
import com.bytedance.sdk.openadsdk.core.info.CounterHandler;
import com.bytedance.sdk.openadsdk.core.info.ReportEvent;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 按键读写字符串的存储管理器
 * - 单例、线程安全
 * - 延迟初始化，在后台线程只执行一次
 */
public class DeviceInfoManager extends BaseInfoHandler implements CounterHandler {

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile DeviceInfoManager instance;
    /**
     * The first loadOnce flips this to true, and every later call returns early. The flag stays
     * true even if initialize throws, so the load is not retried.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false); // 用于控制懒加载
    /**
     * Static and volatile so that the static isRecentlyLoaded can read the time written on the
     * background thread. Zero means no load has finished yet.
     */
    private static volatile long lastLoadTime = 0;
    private DeviceInfoManager() {
    }

    public static DeviceInfoManager getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                // This second check inside the lock stops two threads that both saw null from
                // building two instances.
                if (instance == null) {
                    instance = new DeviceInfoManager();
                }
            }
        }
        return instance;
    }

    public void dumpResultFields(int appStatus, ReportEvent result) {
        String splitLine = decrypt_string.decrypt(new int[]{48710, 123, 123, 123, 123, 123, 123, 123, 123, 123, 123, 123, 123, 123, 123, 123});
        String tag = decrypt_string.decrypt(new int[]{31927, 219, 198, 218, 195});
        // Logging only happens in debug mode. Any exception, such as IllegalAccessException from a
        // field read, is swallowed so the callback never fails because of logging.
        if (SdkConfig.getInstance().isDebugMode()) {
            try {
                Logger.print(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{8211, 124, 125, 67, 97, 118, 119, 122, 112, 103, 65, 118, 96, 102, 127, 103, 51, 41, 51, 103, 106, 99, 118, 41, 51})).append(appStatus).toString());

                Logger.print(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{51192, 151, 150, 168, 138, 157, 156, 145, 155, 140, 170, 157, 139, 141, 148, 140, 216, 194, 216, 138, 157, 139, 141, 148, 140, 181, 151, 156, 157, 148, 216, 216, 145, 139, 171, 141, 155, 155, 157, 139, 139, 194, 216})).append(result.getResult().isSuccess()).toString());

                Logger.print(tag, splitLine);

                // 通过反射逐个输出结果对象的字段
                Field[] fs = result.getResult().getClass().getDeclaredFields();
                for (int i = 0; i < fs.length; i++) {
                    // Private fields can be read only after setAccessible. Without it, Field.get
                    // throws for them.
                    fs[i].setAccessible(true);
                    Logger.log(tag, new StringBuilder().append(fs[i]).append(decrypt_string.decrypt(new int[]{16263, 189})).append(fs[i].get(result.getResult())).toString());
                }

                Logger.print(tag, splitLine);
            } catch (Exception e) {
                // 调试输出失败时忽略
            }
        }
    }

    /**
     * Builds an object with two fixed top-level values and an empty nested object, and the context
     * argument is not read. If a put fails, the error is logged and the partly filled object is
     * still returned.
     */
    public JSONObject buildInfoJson(Context context) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(decrypt_string.decrypt(new int[]{14456, 26, 13, 11, 17, 22, 29, 11, 11, 39, 22, 25, 21, 29}), decrypt_string.decrypt(new int[]{14780, 223, 211, 209, 209, 211, 210}));
            jo.put(decrypt_string.decrypt(new int[]{8534, 52, 35, 37, 63, 56, 51, 37, 37, 9, 34, 47, 38, 51}), 2);
            JSONObject ex = new JSONObject();
            jo.put(decrypt_string.decrypt(new int[]{50718, 121, 123, 112, 123, 108, 127, 114, 65, 110, 127, 108, 127, 115, 109}), ex);
        } catch (Exception e) {
            Logger.log(decrypt_string.decrypt(new int[]{38396, 144, 141, 145, 136}), decrypt_string.decrypt(new int[]{62001, 84, 73, 82, 84, 65, 69, 88, 94, 95, 11}) + e.getMessage());
        }
        return jo;
    }

    @Override
    public boolean isEnabled() {
        return SdkManager.getInstance().getDeviceInfo().canCollectDeviceInfo();
    }

    /**
     * 在后台线程异步初始化
     */
    public void initAsync() {
        Logger.log(decrypt_string.decrypt(new int[]{31358, 18, 15, 19, 10}), decrypt_string.decrypt(new int[]{28289, 210, 241, 237, 224, 242, 233, 205, 238, 224, 229, 210, 245, 243, 224, 245, 228, 230, 248, 161, 228, 249, 228, 226, 244, 245, 228, 175, 175}));

        // The work runs on the executor, so initAsync returns at once and the load happens later.
        TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{10537, 89, 64, 93, 80, 118, 90, 89, 69, 70, 89, 93})) {

            @Override
            public void run() {
                loadOnce();
            }
        });
    }

    private void loadOnce() {
        try {
            // getAndSet reads the old value and sets true in one atomic step, so when two tasks
            // race, only one of them goes on to initialize.
            if (loaded == null || loaded.getAndSet(true)) return; // 已经加载
            initialize(AppContextHolder.getContext());
            // This runs only after initialize returns normally. If initialize throws, the time
            // stays unchanged.
            lastLoadTime = System.currentTimeMillis();
        } catch (Throwable e) {
            Logger.log(decrypt_string.decrypt(new int[]{39000, 52, 41, 53, 44}), decrypt_string.decrypt(new int[]{1543, 117, 99, 115, 88, 98, 127, 100, 98, 119, 115, 110, 104, 105, 61}) + e.getMessage());
        }
    }

    /**
     * 手动触发后台初始化
     */
    public static void init() {
        getInstance().initAsync();
    }

    public String getString(String key) {
        // A null or empty key returns the same default that is used for a missing key.
        if (TextUtils.isEmpty(key)) return decrypt_string.decrypt(new int[]{44563});
        // 特殊处理：该键委托到 SettingsCache
        if (decrypt_string.decrypt(new int[]{30076, 15, 12, 16, 35, 16, 19, 29, 24, 35, 15, 8, 14, 29, 8, 25, 27, 5}).equalsIgnoreCase(key)) {
            return SettingsCache.getInstance().getCachedValue();
        }
        return KvStore.getStore(getKey(), AppContextHolder.getContext()).getString(key, decrypt_string.decrypt(new int[]{44563}));
    }

    public void putString(String key, String value) {
        // Null or empty keys are dropped without any error.
        if (TextUtils.isEmpty(key)) return;
        // This is the same special key as in getString, so a value written here is read back
        // through SettingsCache rather than the store.
        if (decrypt_string.decrypt(new int[]{9642, 217, 218, 198, 245, 198, 197, 203, 206, 245, 217, 222, 216, 203, 222, 207, 205, 211}).equalsIgnoreCase(key)) {
            SettingsCache.getInstance().setCachedValue(value);
            return;
        }
        KvStore.getStore(getKey(), AppContextHolder.getContext()).putString(key, value);
    }

    /** The device info this manager collects, as the wifi reporter attaches it to its reports. */
    public static JSONObject getDeviceInfo() {
        return getInstance().buildInfoJson(AppContextHolder.getContext());
    }

    /**
     * diff must fall in (0, 120000] ms. A load 30 s ago gives diff 30000, so true. With no load,
     * lastLoadTime is 0, so diff is the current epoch millis, far above the limit, so false. A
     * load in the same millisecond gives diff 0, so false.
     */
    public static boolean isRecentlyLoaded() {
        long now = System.currentTimeMillis();
        long diff = now - lastLoadTime;
        // 加载后2分钟内算作最近状态信息更新过
        return diff <= 120_000 && diff > 0;
    }

    /**
     * Names the store used by getString and putString. getCacheKey returns the same name.
     */
    public String getKey() {
        return decrypt_string.decrypt(new int[]{36928, 51, 48, 44, 33, 51, 40});
    }

    // The names BaseInfoHandler / CounterHandler (and the first-commit WifiSignalReporter) give these.
    @Override
    public void onCallback(int appStatus, ReportEvent result) {
        dumpResultFields(appStatus, result);
    }

    @Override
    public JSONObject buildExtraJson(Context context) {
        return buildInfoJson(context);
    }

    @Override
    public String getValue(String key) {
        return getString(key);
    }

    @Override
    public void putValue(String key, String value) {
        putString(key, value);
    }

    @Override
    public String getCacheKey() {
        return getKey();
    }
}
