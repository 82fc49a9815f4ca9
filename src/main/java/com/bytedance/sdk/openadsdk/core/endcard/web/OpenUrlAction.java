/*
 * Opens a web page or an in-app activity for an ad and tells the request listener whether the
 * launch worked. A set web-page flag skips all launching. Interaction type 2 opens the url field
 * through an implicit intent built in startUrlIntent. Any other type starts an activity class
 * chosen by activityType and copies the merged param and task maps into its extras. The param map
 * passed in is changed in place: task entries are merged into it and three keys are removed.
 */
package com.bytedance.sdk.openadsdk.core.endcard.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.command.request.handler.CommandHandler;
import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.common.decrypt_string;

import java.util.Map;

/**
 * 跳转指定的Url
 */
@Injectable(key = "SINGLETON")
public class OpenUrlAction implements CommandHandler {

    @Param(key = "context")
    private Context context;
    @Param(key = "material_meta")
    private AdModel materialMeta;
    /**
     * When true, execute launches nothing and returns true.
     */
    @Param(key = "is_open_web_page")
    private boolean isOpenWebPage;
    @Param(key = "activity_type")
    private int activityType;
    @Param(key = "interaction_type")
    private int interactionType;
    /**
     * Used only by the type 2 branch; the activity branch ignores it.
     */
    @Param(key = "url")
    private String url;

    @Override
    public boolean execute(Map<String, Object> param, Map<String, Object> action, Request2 listener) {
        final String TAG = decrypt_string.decrypt(
                new int[]{20709, 176, 166, 141, 132, 140, 139, 186, 169, 181}
        );
        Logger2.debug(TAG, decrypt_string.decrypt(
                new int[]{6682, 86, 123, 116, 126, 115, 116, 125, 74, 123, 125, 127, 91, 121, 110, 115, 117, 116, 58, 123, 121, 110, 58, 105, 110, 123, 104, 110}
        ));
        if (isOpenWebPage) {
            Logger2.info(TAG, decrypt_string.decrypt(
                    new int[]{30313, 4, 32, 26, 38, 25, 12, 7, 62, 12, 11, 57, 8, 14, 12, 73, 84, 73, 29, 27, 28, 12}
            ));
            return true;
        }
        boolean result;
        // Type 2 goes straight to the url, and the boolean from startUrlIntent is both sent to the
        // listener and returned.
        if (interactionType == 2) {
            result = startUrlIntent();
            if (result) {
                listener.onSuccess(action);
            } else {
                listener.onFail(action);
            }
            return result;
        }
        Context ctx = context;
        // The target activity class depends on activityType; the intent is built before param is
        // checked for null.
        Intent intent = new Intent(ctx, AppLaunchUtils.getActivityClass(activityType));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(decrypt_string.decrypt(
                new int[]{10209, 136, 146, 190, 142, 148, 149, 132, 147, 190, 130, 141, 136, 130, 138}), true);
        // A null param map cannot hold the merged extras, so this case fails the listener and
        // returns false.
        if (param == null) {
            Logger2.info(TAG, decrypt_string.decrypt(
                    new int[]{12495, 191, 174, 189, 174, 162, 239, 242, 242, 239, 161, 186, 163, 163}));
            listener.onFail(action);
            return false;
        }
        // Task entries overwrite param entries with the same key, and the caller's map keeps every
        // change made here.
        param.putAll(action);
        // These two keys are dropped before the loop, so they never become string extras.
        param.remove(decrypt_string.decrypt(
                new int[]{3226, 249, 245, 244, 238, 255, 226, 238}));
        param.remove(decrypt_string.decrypt(
                new int[]{44814, 111, 109, 122, 103, 120, 103, 122, 119, 81, 122, 119, 126, 107}));
        final String index = decrypt_string.decrypt(
                new int[]{34117, 54, 42, 48, 55, 38, 32});
        // The value is taken out of the map so it can be parsed to an int and set as its own extra
        // under the same key.
        Object value = param.remove(index);
        // This runs after the removals, so whatever it puts into param stays and is copied into
        // the extras.
        AppLaunchUtils.putRequestInfo(param, materialMeta);
        // -1 when the value is missing, empty or not a number
        int model = -1;
        // For example, "3" gives 3, while " 3", "abc", an empty string or null leave -1; parse
        // errors are swallowed.
        if (value != null
                && !TextUtils.isEmpty(value.toString())) {
            try {
                model = Integer.parseInt(value.toString());
            } catch (Exception e) {
            }
        }
        intent.putExtra(index, model);
        // Each remaining non-null value is added as a String through toString; null values are
        // skipped because toString would throw.
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            if (entry.getValue() == null) continue;
            intent.putExtra(entry.getKey(), entry.getValue().toString());
        }
        // In this branch execute returns true once the launch is handed off, and the outcome
        // reaches the listener only through this callback.
        ActivityLauncher.startActivity(context, intent, new ActivityLauncher.LaunchCallback() {
            @Override
            public void onSuccess() {
                // The listener is told of success before the flag below is put into the task map,
                // so the entry is not there during that call.
                listener.onSuccess(action);
                action.put(decrypt_string.decrypt(
                        new int[]{42478, 135, 157, 177, 129, 158, 139, 128, 177, 153, 139, 140, 177, 158, 143, 137, 139}), true);
            }

            @Override
            public void onError(Throwable throwable) {
                // On error the task map gets no flag and the listener is failed.
                listener.onFail(action);
            }
        });
        return true;
    }

    /**
     * Reads the injected url field, not the param maps, and returns false when NetworkUtils
     * rejects the URL or Uri.parse throws.
     */
    private boolean startUrlIntent() {
        if (!NetworkUtils.isValidUrl(url)) {
            return false;
        }
        final String action = decrypt_string.decrypt(
                new int[]{11164, 253, 242, 248, 238, 243, 245, 248, 178, 245, 242, 232, 249, 242, 232, 178, 253, 255, 232, 245, 243, 242, 178, 202, 213, 217, 203});
        Intent intent = new Intent(action);
        try {
            intent.setData(Uri.parse(url));
        } catch (Exception e) {
            return false;
        }
        // Same new-task rule as the activity branch, for a context that is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The callback is null, so true here means only that the start was requested, not that it
        // succeeded.
        ActivityLauncher.startActivity(context, intent, null);
        return true;
    }
}
