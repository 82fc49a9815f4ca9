/*
 * Returns a package list saved in the preference store() and refreshes that store in the
 * background. u(Context) passes only when four checks all hold: at least one second has passed
 * since its last accepted call, it runs in the main process, a stored time is unset or over 12
 * hours old, and both remote and device switches allow app collection. It then schedules
 * refreshSavedLists and returns the saved value at once as a JSONArray, so the caller gets data
 * from before this refresh. The refresh stores the full current package list. It then strips
 * entries found in an earlier stored list and stores the rest with the current time. u(String)
 * only reports an install-check event and returns false on every path.
 */
package com.bytedance.sdk.openadsdk.core.a;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ProcessUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.InstalledAppReporter;
import com.bytedance.sdk.openadsdk.core.device.StoreProvider;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.report2.JsonSerializable;
import com.bytedance.sdk.openadsdk.core.report2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.settings.RemoteSettings;
import com.bytedance.sdk.openadsdk.event.task.ReportCallable;
import com.common.decrypt_string;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取本地保存的列表，并在后台与最新列表比对后写回
 */
public class t {

    /**
     * Static, and -1 initially, so the first call always passes the one-second throttle.
     */
    private static long lastCallTime = -1;
    private static final String DEFAULT_VALUE = null;

    public static JSONArray u(final Context context) {
        // A call rejected here does not update lastCallTime. A call rejected by a later check has
        // already updated it and still starts a new one-second window.
        if (System.currentTimeMillis() - lastCallTime <= 1000) {
            return null;
        }
        lastCallTime = System.currentTimeMillis();
        if (!ProcessUtils.isMainProcess(context)) {
            return null;
        }
        if (!isUploadDue()) {
            return null;
        }
        if (RemoteSettings.getInstance().isAppListEnabled() && SdkManager.getInstance().getDeviceInfo().canCollectAppInfo()) {
            TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{11078, 33, 35, 50, 15, 40, 37, 52, 35, 43, 35, 40, 50, 39, 42, 15, 40, 53, 50, 39, 42, 42, 7, 54, 54, 53})) {
                @Override
                public void run() {
                    t.refreshSavedLists(context);
                }
            }, 1);
            // The refresh runs on another thread, so this read usually happens before the new
            // values are written.
            return readSavedList();
        }
        return null;
    }

    private static JSONArray readSavedList() {
        try {
            PreferenceStore preferences = store();
            String saved = preferences.get(decrypt_string.decrypt(new int[]{40028, 53, 50, 47, 40, 61, 48, 48, 3, 61, 44, 44, 3, 53, 50, 63, 46, 57, 49, 57, 50, 40, 61, 48, 3, 47, 40, 46, 53, 50, 59}), DEFAULT_VALUE);
            if (!TextUtils.isEmpty(saved)) {
                // A stored string with only separators splits into an empty list, because
                // String.split drops trailing empty strings, and the result is an empty JSONArray.
                List<String> list = splitList(saved);
                return new JSONArray(list);
            }
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{46239, 214, 241, 236, 235, 254, 243, 243, 222, 239, 239, 202, 235, 246, 243, 236}), decrypt_string.decrypt(new int[]{8766, 89, 91, 74, 125, 95, 93, 86, 91, 119, 80, 93, 76, 91, 83, 91, 80, 74, 95, 82, 127, 78, 78, 77, 30, 91, 76, 76, 81, 76, 4, 30}), e);
        }
        return null;
    }

    private static void refreshSavedLists(Context context) {
        try {
            List<String> current = InstalledAppReporter.getInstalledPackages(context);
            // With no packages reported, the method returns before touching storage, so earlier
            // saved values survive.
            if (current == null || current.isEmpty()) {
                return;
            }
            PreferenceStore preferences = store();
            String savedData = preferences.get(decrypt_string.decrypt(new int[]{49931, 98, 101, 120, 127, 106, 103, 103, 84, 106, 123, 123, 84, 120, 127, 121, 98, 101, 108}), DEFAULT_VALUE);
            // Null when nothing was stored before. In that case nothing is removed below and the
            // whole current list counts as new.
            List<String> previous = splitList(savedData);
            String serialized = joinList(current);
            // Must run before removeAll, because removeAll changes current in place and the full
            // list would be lost afterwards.
            saveFullList(serialized);
            if (previous != null && !previous.isEmpty()) {
                current.removeAll(previous);
            }
            // If every current package was already in the previous list, joinList returns null and
            // null is what gets stored.
            String refreshedData = joinList(current);
            saveNewList(refreshedData);
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{47487, 54, 17, 12, 11, 30, 19, 19, 62, 15, 15, 42, 11, 22, 19, 12}), decrypt_string.decrypt(new int[]{10755, 111, 108, 98, 103, 74, 109, 96, 113, 102, 110, 102, 109, 119, 74, 109, 112, 119, 98, 111, 111, 66, 115, 115, 112, 35, 102, 113, 113, 108, 113, 57, 35}), e);
        }
    }

    private static void saveFullList(String value) {
        PreferenceStore preferences = store();
        preferences.put(decrypt_string.decrypt(new int[]{38840, 209, 214, 203, 204, 217, 212, 212, 231, 217, 200, 200, 231, 203, 204, 202, 209, 214, 223}), value);
    }

    private static void saveNewList(String value) {
        PreferenceStore preferences = store();
        preferences.put(decrypt_string.decrypt(new int[]{4217, 16, 23, 10, 13, 24, 21, 21, 38, 24, 9, 9, 38, 16, 23, 26, 11, 28, 20, 28, 23, 13, 24, 21, 38, 10, 13, 11, 16, 23, 30}), value);
        long currentTime = System.currentTimeMillis();
        // The time is written even when the stored list is null.
        preferences.putLong(decrypt_string.decrypt(new int[]{32246, 151, 134, 134, 130, 159, 155, 147}), currentTime);
    }

    /**
     * 从未记录过，或距上次记录已超过 12 小时
     */
    private static boolean isUploadDue() {
        long lastUpload = store().getLong(decrypt_string.decrypt(new int[]{3223, 246, 231, 231, 227, 254, 250, 242}), -1L);
        // 43200000 ms is 12 × 3600 × 1000, that is 12 hours; -1 means no time was ever stored.
        return lastUpload == -1 || System.currentTimeMillis() - lastUpload > 43200000L;
    }

    private static List<String> splitList(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String separator = decrypt_string.decrypt(new int[]{58751, 83});
        // String.split treats the separator as a regular expression, and a null or empty input
        // returns null rather than an empty list.
        return Arrays.asList(text.split(separator));
    }

    private static String joinList(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            joined.append(list.get(i));
            // The separator goes only between items. For example, ["a","b","c"] gives "a", sep,
            // "b", sep, "c", with none at the end.
            if (i != list.size() - 1) {
                joined.append(decrypt_string.decrypt(new int[]{55915, 71}));
            }
        }
        // trim() strips whitespace only from the two ends of the whole joined string, not from the
        // items inside it.
        return joined.toString().trim();
    }

    public static boolean u(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            reportInstallCheck(0, 0, null);
            return false;
        }
        // A report is sent only when the launch check is enabled and the package is not installed;
        // the result is false either way.
        if (AppLaunchUtils.isLaunchCheckEnabled(AppContextHolder.getContext()) && !AppLaunchUtils.isAppInstalled(AppContextHolder.getContext(), packageName)) {
            reportInstallCheck(0, 0, null);
        }
        return false;
    }

    private static void reportInstallCheck(final int firstValue, final int secondValue, final String text) {
        // The JSON is built inside call(), so it is assembled only when the reporter invokes the
        // callable.
        EventReporter2.getInstance().reportTaskData(new ReportCallable() {
            @Override
            public JsonSerializable call() {
                JSONObject eventData = new JSONObject();
                String firstKey = decrypt_string.decrypt(new int[]{28694, 117, 119, 122, 122, 73, 119, 102, 127, 73, 101, 98, 119, 98, 99, 101});
                String secondKey = decrypt_string.decrypt(new int[]{63816, 32, 41, 59, 23, 41, 43, 60, 33, 62, 45, 44});
                String textKey = decrypt_string.decrypt(new int[]{60562, 247, 224, 224, 253, 224, 205, 255, 225, 245});
                try {
                    eventData.put(firstKey, firstValue);
                    eventData.put(secondKey, secondValue);
                    // The text field is left out when empty; both shown callers pass null, so they
                    // never add it.
                    if (!TextUtils.isEmpty(text)) {
                        eventData.put(textKey, text);
                    }
                } catch (Throwable e) {
                    // 静默捕获
                }
                return ReportInfo.create().setType(decrypt_string.decrypt(new int[]{50456, 123, 121, 116, 116, 71, 121, 123, 108, 113, 110, 125, 71, 121, 104, 113})).setCarrier(eventData.toString());
            }
        }, decrypt_string.decrypt(new int[]{54794, 105, 107, 102, 102, 85, 107, 105, 126, 99, 124, 111, 85, 107, 122, 99}));
    }

    /** The SDK's own preference store the list and its upload time are kept in. */
    private static PreferenceStore store() {
        return StoreProvider.getStore("tt_sdk_app_list");
    }
}
