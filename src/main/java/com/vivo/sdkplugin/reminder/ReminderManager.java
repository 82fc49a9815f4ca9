/*
 * Decides whether to show a reminder for a package, and holds the switch and delay that drive its
 * timer. loadDelayConfig reads two cached config values, sets enabled and delayMillis, and passes
 * the delay to ReminderPresenter to start the timer. queryReminder posts the package's module
 * details plus device parameters to a query URL. A positive answer flows into
 * handleReminderResult, which opens the reminder screen on the UI thread over the top activity.
 * The requesting flag is shared between callers and the async callbacks so that only one query
 * runs at a time.
 */
package com.vivo.sdkplugin.reminder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.RequestGuard;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.cmd.HookUtil;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.ActivityMonitor;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.http.DataLoadCallback;
import com.vivo.unionsdk.http.DataLoader;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.LoadError;
import com.vivo.unionsdk.http.ResponseData;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.sdkplugin.data.ModuleRegistry;

import java.util.HashMap;

import org.json.JSONObject;

public class ReminderManager {

    /**
     * Set only by loadDelayConfig; ReminderPresenter checks it before starting the timer and on
     * every tick.
     */
    private boolean enabled = false;
    /**
     * True from the moment a query is sent until either callback runs; while it is set,
     * queryReminder returns without a new request.
     */
    private boolean requesting = false;
    /**
     * Timer delay in milliseconds. It stays -1 until a numeric config value is read, and
     * ReminderPresenter.scheduleTimer ignores values of zero or less, so no timer runs by default.
     */
    private long delayMillis = -1;

    public long getDelayMillis() {
        return delayMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * delayMillis is left as it is. enabled stays false until loadDelayConfig runs again.
     */
    public void reset() {
        enabled = false;
        requesting = false;
    }

    /**
     * Lazy singleton: the holder class, and with it the instance, is initialized on the first
     * call, and JVM class initialization runs that creation once.
     */
    public static ReminderManager getInstance() {
        return InstanceHolder.instance;
    }

    public void queryReminder(Context context, final String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        String TAG = decrypt_string.decrypt(new int[]{46505, 232, 202, 202, 198, 220, 199, 221, 250, 221, 200, 221, 204, 228, 200, 199, 200, 206, 204, 219});
        // A second call while a request is pending is dropped, not queued, so at most one query is
        // in flight.
        if (requesting) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{22926, 252, 235, 255, 251, 235, 253, 250, 221, 250, 239, 250, 235, 162, 174, 254, 229, 233, 179}) + packageName + decrypt_string.decrypt(new int[]{28153, 213, 217, 144, 138, 217, 151, 150, 142, 217, 136, 140, 156, 139, 128, 144, 151, 158, 216}));
            return;
        }
        LOG.d(TAG, decrypt_string.decrypt(new int[]{1565, 111, 120, 108, 104, 120, 110, 105, 78, 105, 124, 105, 120, 49, 61, 77, 86, 90, 61}) + packageName);
        HashMap<String, String> requestParams = new HashMap<>();
        ModuleInfo moduleInfo = ModuleRegistry.getInstance().findModule(packageName);
        // Checked before requesting is set, so an unknown package returns without leaving the flag
        // stuck at true.
        if (moduleInfo == null) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{33798, 116, 99, 119, 115, 99, 117, 114, 85, 114, 103, 114, 99, 42, 38, 115, 117, 99, 116, 38, 111, 104, 96, 105, 38, 111, 117, 38, 104, 115, 106, 106, 42, 38, 118, 109, 97, 38, 59}) + packageName);
            return;
        }
        requesting = true;
        requestParams.put(decrypt_string.decrypt(new int[]{12884, 36, 63, 51, 26, 53, 57, 49}), packageName);
        String versionName = moduleInfo.resolveVersionName();
        requestParams.put(decrypt_string.decrypt(new int[]{54319, 89, 70, 89, 64, 91, 64, 68, 74, 65}), versionName);
        String appName = moduleInfo.getDisplayName();
        requestParams.put(decrypt_string.decrypt(new int[]{25281, 174, 177, 164, 175, 168, 165}), appName);
        String modulePackageName = moduleInfo.getPackageName();
        requestParams.put(decrypt_string.decrypt(new int[]{29741, 94, 88, 79, 66, 93, 72, 67, 68, 73}), modulePackageName);

        // Device parameters are added into the same map after the module fields, so the request
        // carries both.
        UrlHelpers.appendDeviceParams(context, requestParams);
        DataLoader.load(SdkConstants.QUERY_URL, requestParams, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                requesting = false;
            }

            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                requesting = false;
                String TAG = decrypt_string.decrypt(new int[]{56209, 208, 242, 242, 254, 228, 255, 229, 194, 229, 240, 229, 244, 220, 240, 255, 240, 246, 244, 227});
                LOG.d(TAG, decrypt_string.decrypt(new int[]{39292, 14, 25, 13, 9, 25, 15, 8, 47, 8, 29, 8, 25, 80, 92, 15, 9, 31, 31, 25, 15, 15, 80, 92, 12, 23, 27, 92, 65}) + packageName);
                // Status 1 comes from parseData only when the nested flag is true; any other
                // status, including one never set, reaches handleReminderResult as false.
                handleReminderResult(packageName, data.getStatus() == 1);
            }
        }, new DataParser() {
            @Override
            protected ResponseData parseData(JSONObject data) {
                ResponseData response = new ResponseData();
                // A null body returns a response whose status is not set here, so it is not
                // compared as a positive answer unless its default happens to be 1.
                if (data == null) {
                    return response;
                }
                JSONObject reminderEntityStr = JsonParser.getJSONObject(data, decrypt_string.decrypt(new int[]{21872, 20, 17, 4, 17}));
                if (reminderEntityStr != null) {
                    // Maps the nested boolean to 1 or 0 so the success callback can compare
                    // against 1.
                    response.setStatus(JsonParser.getBoolean(reminderEntityStr, decrypt_string.decrypt(new int[]{30649, 223, 203, 214, 195, 220, 215})) ? 1 : 0);
                }
                return response;
            }
        });
    }

    /**
     * Runs from the network callback. Each check below returns early, so the screen opens only
     * when the server said yes, the guard does not block code 1005 for this package, and some
     * activity is resumed.
     */
    private void handleReminderResult(final String packageName, boolean popWindow) {
        String TAG = decrypt_string.decrypt(new int[]{64686, 239, 205, 205, 193, 219, 192, 218, 253, 218, 207, 218, 203, 227, 207, 192, 207, 201, 203, 220});
        if (!popWindow) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{9074, 29, 28, 53, 23, 6, 51, 17, 17, 29, 7, 28, 6, 52, 0, 23, 23, 8, 23, 33, 6, 19, 6, 23, 94, 82, 28, 29, 82, 28, 23, 23, 22, 82, 6, 29, 82, 20, 0, 23, 23, 8, 23}));
            return;
        }
        LOG.d(TAG, decrypt_string.decrypt(new int[]{31716, 139, 138, 165, 135, 135, 139, 145, 138, 144, 162, 150, 129, 129, 158, 129, 200, 196, 138, 129, 129, 128, 196, 151, 140, 139, 147, 196, 128, 141, 133, 136, 139, 131, 197}));
        if (RequestGuard.getInstance().checkBlocked(packageName, 1005)) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{58888, 103, 102, 73, 107, 107, 103, 125, 102, 124, 78, 122, 109, 109, 114, 109, 36, 40, 96, 105, 123, 40, 110, 122, 109, 109, 114, 109, 40, 120, 105, 111, 109}));
            return;
        }

        if (!LoginManager.getInstance().isAnyActivityResumed()) {
            LOG.i(TAG, decrypt_string.decrypt(new int[]{744, 135, 134, 169, 139, 139, 135, 157, 134, 156, 174, 154, 141, 141, 146, 141, 196, 200, 129, 155, 200, 138, 137, 139, 131, 175, 154, 135, 157, 134, 140}));
            return;
        }

        // The activity lookup and the jump are posted to the UI thread because this method runs
        // inside the loader's callback.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                Activity activity = ActivityMonitor.getInstance().getTopActivity();
                // Rechecked on the UI thread because the top activity may have changed, or begun
                // finishing, after the post.
                if (activity != null && !activity.isFinishing()) {
                    // The top activity is wrapped through HookUtil before it is handed to the jump
                    // together with the same code 1005.
                    JumpUtils.jumpToForceClient(new HookUtil().hookActivity(activity, packageName), 1005, packageName, null);
                }
            }
        });
    }

    /**
     * Call this before relying on isEnabled or getDelayMillis. It also starts the timer through
     * ReminderPresenter when the switch is on.
     */
    public void loadDelayConfig(String packageName) {
        String open = ConfigCache.getInstance().getConfig(decrypt_string.decrypt(new int[]{20611, 229, 241, 236, 249, 230, 237, 197, 239, 226, 228}),
                decrypt_string.decrypt(new int[]{59121, 151, 144, 157, 130, 148}));
        // Only an exact match with the expected string turns reminders on; any other value
        // disables them and skips reading the delay.
        this.enabled = TextUtils.equals(open, decrypt_string.decrypt(new int[]{62824, 28, 26, 29, 13}));
        String TAG = decrypt_string.decrypt(new int[]{47241, 200, 234, 234, 230, 252, 231, 253, 218, 253, 232, 253, 236, 196, 232, 231, 232, 238, 236, 251});
        if (!enabled) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{6471, 40, 41, 11, 40, 32, 46, 41, 107, 103, 35, 40, 103, 41, 40, 51, 103, 41, 34, 34, 35, 103, 54, 50, 34, 53, 62}));
            return;
        }
        String time = ConfigCache.getInstance().getConfig(decrypt_string.decrypt(new int[]{52724, 146, 134, 155, 142, 145, 154, 189, 154, 128, 145, 134, 130, 149, 152}),
                decrypt_string.decrypt(new int[]{4557, 252, 255, 253}));
        // The config value is in seconds: "30" becomes 30000 ms. A non-numeric value throws inside
        // the try and is ignored, leaving delayMillis at its previous value (initially -1).
        if (!TextUtils.isEmpty(time)) {
            try {
                delayMillis = Long.parseLong(time) * 1000;
            } catch (Exception e) {
            }
        }
        LOG.d(TAG, decrypt_string.decrypt(new int[]{41615, 224, 225, 195, 224, 232, 230, 225, 163, 175, 230, 225, 251, 234, 253, 249, 238, 227, 178}) + delayMillis);
        // Called even when parsing failed; scheduleTimer returns at once for a delay of zero or
        // less.
        ReminderPresenter.getInstance().scheduleTimer(delayMillis);
    }

    private static class InstanceHolder {
        private static final ReminderManager instance = new ReminderManager();
    }
}
