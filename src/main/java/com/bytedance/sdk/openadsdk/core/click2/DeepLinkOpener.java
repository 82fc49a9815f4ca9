/*
 * Opens an ad's app target through one of two asynchronous ad manager requests, shaped by
 * builder-style setters called before tryOpen. A deep-link request (mode 1) hands the returned
 * links to BridgeLoader. A jump request (mode 2) launches an intent built from the returned URL.
 * tryOpen picks the path from the AppInfo2 code and the checkDeepLink result. A toast is shown on
 * the main thread while a request is pending and cancelled when it resolves. Callback2 receives
 * success or failure, and the AppInfo2 priority is set to 1 on a successful launch and 0 on any
 * failure.
 */
package com.bytedance.sdk.openadsdk.core.click2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.AdRequestHelper;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AppInfo2;
import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.event.AdEventTracker;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class DeepLinkOpener {

    /**
     * Static and volatile so a value set on one thread is seen by others; no other member of this
     * class reads it.
     */
    private static volatile boolean enabled = false;

    /**
     * Changes the code 1 path of tryOpen and is passed on to BridgeLoader.
     */
    boolean preferBrowser;
    final AdModel adModel;
    private final Context context;

    /**
     * Resolved from adModel on the first tryOpen and cached once non-null.
     */
    private AppInfo2 landingInfo;
    /**
     * Replaced on the main thread by showToast and cancelled by the request and launch paths.
     */
    Toast toast;
    /**
     * Supplies the event tag label in openUrl when the model has no matching ad type.
     */
    private int codeType;
    String tag;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        DeepLinkOpener.enabled = enabled;

    }

    public DeepLinkOpener(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    public DeepLinkOpener setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public DeepLinkOpener setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public DeepLinkOpener setPreferBrowser(boolean preferBrowser) {
        this.preferBrowser = preferBrowser;
        return this;
    }

    /**
     * A true result means a request was started or the code 1 case accepted; the outcome reaches
     * callback asynchronously. For code 2, a checkDeepLink result of 0 gives false, 2 gives true,
     * and 1 falls back to a jump request with a 2000 ms timeout, but only if the name is
     * non-empty. Code 1 is handled only when preferBrowser is set: with empty extra it returns
     * true without starting any request, otherwise it returns true only if a deep-link request
     * started. Any other code returns false.
     */
    public boolean tryOpen(Callback2 callback) {
        if (landingInfo == null) {
            landingInfo = adModel != null ? adModel.getAppInfo() : null;
        }
        if (landingInfo == null) {
            return false;
        }
        switch (landingInfo.getCode()) {
            case 2:
                int liveStatus = checkDeepLink(callback);
                if (liveStatus == 0) {
                    return false;
                }
                if (liveStatus == 2) {
                    return true;
                }
                if (TextUtils.isEmpty(landingInfo.getName())) {
                    return false;
                }
                requestJump(callback, landingInfo, 2000L);
                return true;
            case 1:
                if (!preferBrowser) {
                    return false;
                }
                if (!TextUtils.isEmpty(landingInfo.getExtra())) {
                    return checkDeepLink(callback) == 2;
                }
                return true;
            default:
                return false;
        }
    }

    // Returns 0 when nothing can be opened, 1 to fall back, 2 when a deep link request was started.
    private int checkDeepLink(Callback2 callback) {
        if (adModel == null) {
            return 0;
        }
        // Reads the app info from the model again rather than using the cached landingInfo.
        AppInfo2 appInfo = adModel.getAppInfo();
        if (appInfo == null) {
            return 0;
        }
        // Open modes other than 1 and a failed BridgeLoader version check both ask the caller to
        // fall back rather than fail.
        if (appInfo.getOpenMode() != 1) {
            return 1;
        }
        if (!BridgeLoader.getInstance().isVersionMatch()) {
            return 1;
        }
        if (TextUtils.isEmpty(appInfo.getPackageName())) {
            return 0;
        }
        requestDeepLink(callback, appInfo);
        return 2;
    }

    /**
     * Loads with mode 1 and a 2000 ms timeout. An empty first link is turned into error 605, which
     * resets the priority, cancels the toast and reports failure. Otherwise the toast is cancelled
     * and both links go to BridgeLoader, which then owns the callback outcome.
     */
    private void requestDeepLink(Callback2 callback, AppInfo2 appInfo) {
        showToast();
        OpenCallback openCallback = new OpenCallback(callback, appInfo, toast) {
            @Override
            public void onSuccess(JSONObject data) {
                String deepLink = data.optString(
                        decrypt_string.decrypt(new int[]{14309, 144, 150, 128, 151, 171, 132, 136, 128}));
                String ttDeepLink = data.optString(
                        decrypt_string.decrypt(new int[]{42447, 191, 174, 187, 167}));
                if (TextUtils.isEmpty(deepLink)) {
                    onError(605, decrypt_string.decrypt(new int[]{7203, 3, 86, 80, 70, 81, 109, 66, 78, 70, 3, 76, 81, 3, 83, 66, 87, 75, 3, 74, 80, 3, 77, 86, 79, 79, 2}));
                    return;
                }
                if (toast != null) {
                    toast.cancel();
                }
                BridgeLoader.getInstance().loadAd(adModel, deepLink, ttDeepLink, callback, tag, preferBrowser);
            }
        };
        AppContextHolder.getAdManager().load(appInfo, adModel.getRequestId(), adModel.getAdId(), openCallback, 1, 2000L);
    }

    /**
     * Uses the plain OpenCallback, whose success path opens the returned link through openUrl.
     */
    private void requestJump(Callback2 callback, AppInfo2 appInfo, long timeout) {
        showToast();
        OpenCallback openCallback = new OpenCallback(callback, appInfo, toast);
        AppContextHolder.getAdManager().load(appInfo, adModel.getRequestId(), adModel.getAdId(), openCallback, 2, timeout);
    }

    private void showToast() {
        // Posted to the main thread because a Toast must be created on a looper thread; the
        // previous toast is cancelled first so only one is visible, and any throwable is logged,
        // not rethrown.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(context,
                            decrypt_string.decrypt(new int[]{13037, 90526, 93931, 114462, 114049, 93507, 97548, 195, 195, 195}),
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (Throwable e) {
                    Logger2.log(decrypt_string.decrypt(new int[]{22954, 222, 197, 203, 217, 222, 138, 207, 216, 216, 197, 216, 144}) + e.getMessage());
                }
            }
        });
    }

    private void openUrl(String url, AppInfo2 appInfo, Callback2 callback) {
        if (toast != null) {
            toast.cancel();
        }
        final Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(decrypt_string.decrypt(new int[]{49716, 85, 90, 80, 70, 91, 93, 80, 26, 93, 90, 64, 81, 90, 64, 26, 85, 87, 64, 93, 91, 90, 26, 98, 125, 113, 99}));
        intent.setData(uri);
        //如果上下文不是Activity，必须加，不然跳转失败
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // With matching ad types the configured tag is used; otherwise a label derived from
        // codeType.
        String eventTag = AdTypes.hasAdType(adModel)
                ? tag : AppLaunchUtils.getTypeLabel(codeType);

        ActivityLauncher.launch(context, intent, new ActivityLauncher.LaunchCallback() {
            @Override
            public void onSuccess() {
                // A successful launch marks the app info priority 1, reports two events, tracks
                // the ad and then notifies the callback.
                appInfo.setPriority(1);
                AdEventReporter.reportEvent(adModel, eventTag,
                        decrypt_string.decrypt(new int[]{32291, 71, 70, 70, 83, 79, 74, 77, 72, 124, 80, 86, 64, 64, 70, 80, 80, 124, 81, 70, 66, 79, 87, 74, 78, 70}));
                AdEventReporter.reportEventExtra(adModel, eventTag,
                        decrypt_string.decrypt(new int[]{34576, 127, 96, 117, 126, 79, 101, 98, 124, 79, 113, 96, 96}), null);
                AdEventTracker.getInstance().track(adModel, eventTag, false);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed launch resets the priority to 0 and reports failure; no events are
                // sent.
                appInfo.setPriority(0);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Receives exactly one outcome per request path handled in this class.
     */
    public interface Callback2 {
        void onFailure();

        void onSuccess();
    }

    /**
     * Shared handling for both ad manager requests: errors log the code and message, reset the
     * priority, cancel the toast captured at construction and report failure.
     */
    class OpenCallback implements AdRequestHelper.JsonCallback<JSONObject> {
        private final Callback2 callback;
        private final AppInfo2 info;
        private final Toast toast;

        OpenCallback(Callback2 callback, AppInfo2 info, Toast toast) {
            this.callback = callback;
            this.info = info;
            this.toast = toast;
        }

        @Override
        public void onError(int code, String message) {
            String log = decrypt_string.decrypt(new int[]{22649, 30, 28, 13, 46, 28, 26, 17, 24, 13, 53, 16, 23, 18, 89, 31, 24, 16, 21, 28, 29, 67}) + code + decrypt_string.decrypt(new int[]{34642, 126, 114}) + message;
            Logger2.warn(decrypt_string.decrypt(new int[]{45999, 248, 202, 204, 199, 206, 219, 236, 195, 198, 204, 196, 231, 206, 193, 203, 195, 202, 221}), log);
            info.setPriority(0);
            if (toast != null) {
                toast.cancel();
            }
            if (callback != null) {
                callback.onFailure();
            }
        }

        @Override
        public void onSuccess(JSONObject data) {
            String deepLink = data.optString(decrypt_string.decrypt(new int[]{55565, 126, 110, 101, 104, 96, 104}));
            if (!TextUtils.isEmpty(deepLink)) {
                openUrl(deepLink, info, callback);
            } else {
                // A success response without the link is treated as error 605, so it takes the
                // same failure path as a request error.
                onError(605, decrypt_string.decrypt(new int[]{56116, 20, 71, 87, 92, 81, 89, 81, 20, 93, 71, 20, 90, 65, 88, 88, 21}));
            }
        }
    }
}
