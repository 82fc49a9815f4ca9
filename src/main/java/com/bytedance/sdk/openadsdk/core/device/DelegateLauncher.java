/*
 * Opens the ad dialogs shown by TTDelegateActivity and routes the user's response back to a
 * LaunchCallback keyed by ad id. The open methods register a callback before asking the activity
 * to show a dialog. notifyShown, notifyFailed and notifyDismissed, called with the same ad id, are
 * then turned by dispatchCallback into onOpen, onFail or onClose. In single-process mode callbacks
 * live in pendingCallbacks and are removed when fired. When MultiProcessChecker reports
 * multi-process mode, registration and dispatch are both forwarded on background tasks to a binder
 * service.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.DownloadManager2;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdBidding;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig3;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.download.RewardControllerFactory;
import com.bytedance.sdk.openadsdk.core.download.bridge.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.download.handler.ActionCallback;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlConnector;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.ProxyLifecycleListener;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AidlBinderFactory;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.event.builder.EventBuilder;
import com.bytedance.sdk.openadsdk.core.ugeno.feed.FeedLoadCallback;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.log.decorate.JsonDecorator;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DelegateLauncher {
    /**
     * Holds one callback per ad id; registering again for the same id replaces the earlier one.
     * Only single-process mode reads or writes it.
     */
    private static final Map<String, LaunchCallback> pendingCallbacks = Collections.synchronizedMap(new HashMap());
    /**
     * Binder proxy fetched lazily by getRemoteService and then reused.
     */
    private static DownloadManager2 remoteService;

    public interface LaunchCallback {
        void onFail();

        void onOpen();

        void onClose();
    }

    /**
     * Registers first, so a later notify for adId can find the callback. Nothing happens for an
     * empty id or a null callback.
     */
    public static void openTextDialog(Context context, String adId, String firstText, String secondText, LaunchCallback launchCallback) {
        if (!TextUtils.isEmpty(adId) && launchCallback != null) {
            registerCallback(adId, launchCallback);
            TTDelegateActivity.showTextDialog(context, adId, firstText, secondText);
        }
    }

    public static void openFeedDialog(Context context, String adId, String firstText, String secondText, LaunchCallback launchCallback, FeedLoadCallback feedLoadCallback, AdModel adModel) {
        if (!TextUtils.isEmpty(adId) && launchCallback != null) {
            // A finishing activity cannot host the dialog, so the request is dropped. Contexts
            // that are not activities always pass this check.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                ThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean available = SdkManager.getInstance().isAvailable(true);
                        // in single-process mode a dialog already pending for this id is not opened again
                        if (!MultiProcessChecker.isEnabled()) {
                            // Besides a pending callback, the request is also dropped when dialogs
                            // are disabled and the SDK is unavailable at the same time. Either one
                            // being true lets it continue.
                            if (pendingCallbacks.containsKey(adId) || (!AppLaunchUtils.isDialogEnabled() && !available)) {
                                return;
                            }
                        }
                        DelegateLauncher.registerCallback(adId, launchCallback);
                        TTDelegateActivity.showFeedDialog(context, adId, firstText, secondText, feedLoadCallback, adModel);
                    }
                });
            }
        }
    }

    /**
     * Uses the same main-thread posting and single-process checks as openFeedDialog, but shows the
     * confirm dialog without feed data.
     */
    public static void openConfirmDialog(Context context, String adId, String firstText, String secondText, LaunchCallback launchCallback) {
        if (!TextUtils.isEmpty(adId) && launchCallback != null) {
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                ThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean available = SdkManager.getInstance().isAvailable(true);
                        // in single-process mode a dialog already pending for this id is not opened again
                        if (!MultiProcessChecker.isEnabled()) {
                            if (pendingCallbacks.containsKey(adId) || (!AppLaunchUtils.isDialogEnabled() && !available)) {
                                return;
                            }
                        }
                        DelegateLauncher.registerCallback(adId, launchCallback);
                        TTDelegateActivity.showConfirmDialog(context, adId, firstText, secondText);
                    }
                });
            }
        }
    }

    /**
     * Drops the callback without calling it, so no later notify reaches it. Only the
     * single-process map is affected.
     */
    public static void removeCallback(String adId) {
        Map<String, LaunchCallback> map = pendingCallbacks;
        if (map != null) {
            map.remove(adId);
        }
    }

    public static void openInfoDialog(Context context, String adId, LaunchCallback launchCallback, String firstText) {
        if (!TextUtils.isEmpty(adId) && launchCallback != null) {
            registerCallback(adId, launchCallback);
            TTDelegateActivity.showInfoDialog(context, adId, firstText);
        }
    }

    /**
     * Shows the info dialog with the model's material JSON as its text. Only onOpen acts, starting
     * the download click flow, while fail and close are ignored.
     */
    public static void openWithCallback(final AdModel adModel, final Context context, final String tag) {
        if (adModel != null && context != null && !TextUtils.isEmpty(tag)) {
            String dialogInfo = adModel.getMaterialJson();
            openInfoDialog(context, adModel.getAdId(), new LaunchCallback() {
                @Override
                public void onOpen() {
                    DelegateLauncher.handleDownloadClick(adModel, context, tag);
                }

                @Override
                public void onFail() {
                }

                @Override
                public void onClose() {
                }
            }, dialogInfo);
        }
    }

    public static void openDetailDialog(Context context, String adId, String firstText, LaunchCallback launchCallback) {
        if (!TextUtils.isEmpty(adId) && launchCallback != null) {
            registerCallback(adId, launchCallback);
            TTDelegateActivity.showDetailDialog(context, adId, firstText);
        }
    }

    /**
     * Same flow as openWithCallback, but through the detail dialog.
     */
    public static void openWithDialog(final AdModel adModel, final Context context, final String tag) {
        if (adModel != null && context != null && !TextUtils.isEmpty(tag)) {
            openDetailDialog(context, adModel.getAdId(), adModel.getMaterialJson(), new LaunchCallback() {
                @Override
                public void onOpen() {
                    DelegateLauncher.handleDownloadClick(adModel, context, tag);
                }

                @Override
                public void onFail() {
                }

                @Override
                public void onClose() {
                }
            });
        }
    }

    public static void openWithDownload(final Context context, final AdModel adModel, final String tag) {
        if (adModel == null) {
            return;
        }
        final String adId = adModel.getAdId();
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        // Registered before the bidding check, so it stays in place even when the method returns
        // below without showing a dialog.
        registerCallback(adId, new LaunchCallback() {
            @Override
            public void onOpen() {
                DelegateLauncher.handleDownloadClick(adModel, context, tag);
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onClose() {
            }
        });
        AdBidding adBidding = adModel.getAdBidding();
        if (adBidding == null) {
            return;
        }
        // The bidding content becomes the dialog text.
        TTDelegateActivity.showDownloadDialog(context, adId, adBidding.getContent());
    }

    /**
     * Unlike most open methods it does not require a callback. With null, registerCallback does
     * nothing, but the dialog is still shown.
     */
    public static void openDownloadDialog(Context context, String firstText, String adId, LaunchCallback launchCallback) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        registerCallback(adId, launchCallback);
        TTDelegateActivity.showDownloadDialog(context, adId, firstText);
    }

    /**
     * No callback is involved; the ad id is reported right after the dialog request.
     */
    public static void openSimpleDialog(Context context, String adId) {
        TTDelegateActivity.showSimpleDialog(context, adId);
        EventReporter2.getInstance().report(adId);
    }

    /**
     * Runs only for action type 4 or a nonzero download type from AdConfig3. For example, action
     * type 3 with download type 0 does nothing. For a BaseVideoController, its download controller
     * is disabled before the click is handled with the model's click option.
     */
    public static void handleDownloadClick(AdModel adModel, Context context, String tag) {
        int downloadType = AdConfig3.getDownloadType(adModel);
        if (adModel != null && context != null && (adModel.getActionType() == 4 || downloadType != 0)) {
            ActionCallback actionCallback = RewardControllerFactory.create(context, adModel, tag);
            if (actionCallback instanceof BaseVideoController) {
                ((BaseVideoController) actionCallback).getDownloadController().setEnabled(false);
            }
            actionCallback.handle(adModel, AdModel.getClickOption(adModel));
        }
    }

    /**
     * Works like openTextDialog, but passes four texts to the full dialog.
     */
    public static void openFullDialog(Context context, String adId, String firstText, String secondText, String thirdText, String fourthText, LaunchCallback launchCallback) {
        if (!TextUtils.isEmpty(adId) && launchCallback != null) {
            registerCallback(adId, launchCallback);
            TTDelegateActivity.showFullDialog(context, adId, firstText, secondText, thirdText, fourthText);
        }
    }

    /**
     * With skipCallback true, the dialog is shown with no callback and no ad id check. Otherwise a
     * non-empty id and a callback are both required, and the callback is registered first.
     */
    public static void openSwitchDialog(Context context, String adId, boolean skipCallback, LaunchCallback launchCallback) {
        if (skipCallback) {
            TTDelegateActivity.showSwitchDialog(context, adId, skipCallback);
            return;
        }
        if (!TextUtils.isEmpty(adId) && launchCallback != null) {
            registerCallback(adId, launchCallback);
            TTDelegateActivity.showSwitchDialog(context, adId, skipCallback);
        }
    }

    /**
     * Codes 1, 2 and 3 map to onOpen, onFail and onClose in dispatchCallback. In multi-process
     * mode the same code is sent to the remote service.
     */
    public static void notifyShown(String adId) {
        dispatchCallback(adId, 1);
    }

    public static void notifyFailed(String adId) {
        dispatchCallback(adId, 2);
    }

    public static void notifyDismissed(String adId) {
        dispatchCallback(adId, 3);
    }

    /**
     * Silently ignores an empty id or a null callback.
     */
    public static void registerCallback(final String adId, final LaunchCallback launchCallback) {
        if (!TextUtils.isEmpty(adId) && launchCallback != null) {
            if (!MultiProcessChecker.isEnabled()) {
                pendingCallbacks.put(adId, launchCallback);
            } else {
                // in multi-process mode the callback is kept by the remote service
                TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{35594, 107, 110, 110, 78, 99, 107, 102, 101, 109, 70, 99, 121, 126, 111, 100, 111, 120})) {
                    @Override
                    public void run() {
                        try {
                            DelegateLauncher.getRemoteService().registerListener(adId, new ProxyLifecycleListener(launchCallback));
                        } catch (Throwable ignored) {
                        }
                    }
                }, 5);
            }
        }
    }

    /**
     * Removes as it returns, so each registration is handed out at most once.
     */
    public static LaunchCallback takeCallback(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }
        return pendingCallbacks.remove(adId);
    }

    /**
     * In multi-process mode the type code is forwarded to the remote service on a background task,
     * and nothing runs locally. Otherwise the callback is removed before it is called, so a second
     * notify for the same id does nothing. The callback runs on the caller's thread.
     */
    private static void dispatchCallback(final String adId, final int type) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        if (MultiProcessChecker.isEnabled()) {
            TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{40509, 89, 82, 117, 92, 83, 89, 81, 88, 79})) {
                @Override
                public void run() {
                    try {
                        DelegateLauncher.getRemoteService().dispatchEvent(adId, type);
                    } catch (Throwable ignored) {
                    }
                }
            }, 5);
            return;
        }
        LaunchCallback callback = takeCallback(adId);
        if (callback == null) {
            return;
        }
        // Type 1 calls onOpen, 2 calls onFail, and 3 or any other code calls onClose; for example,
        // type 7 ends in onClose.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    callback.onClose();
                    return;
                } else {
                    callback.onClose();
                    return;
                }
            }
            callback.onFail();
            return;
        }
        callback.onOpen();
    }

    /**
     * Not synchronized. The binder is looked up with AidlConnector.CODE_LAUNCH_LISTENERS from the
     * application context.
     */
    private static DownloadManager2 getRemoteService() {
        if (remoteService == null) {
            remoteService = AidlBinderFactory.asInterface(AidlConnector.getInstance(AppContextHolder.getContext()).getBinder(AidlConnector.CODE_LAUNCH_LISTENERS));
        }
        return remoteService;
    }

    public static void launchWithRequest(Context context, String adId, AdModel adModel) {
        TTDelegateActivity.showAdDialog(context, adId, adModel);
    }

    /**
     * Reports an event for the ad first, then shows the link dialog with the model's detail info.
     * A null model does nothing.
     */
    public static void reportAndLaunch(Context context, final AdModel adModel) {
        if (adModel == null) {
            return;
        }
        new EventBuilder().setAdId(adModel.getAdId()).setTag(decrypt_string.decrypt(new int[]{48066, 178, 163, 172, 165, 174, 167, 157, 174, 173, 165, 173})).setLabel(decrypt_string.decrypt(new int[]{22167, 248, 231, 242, 249, 200, 231, 248, 251, 254, 244, 238})).setExtra(adModel.getEventExtra()).report(new JsonDecorator() {
            @Override
            public void decorate(JSONObject jsonObject) throws JSONException {
                JSONObject extraJson = new JSONObject();
                extraJson.put(decrypt_string.decrypt(new int[]{49274, 27, 30, 37, 19, 20, 28, 21}), adModel.getDetailInfo());
                extraJson.put(decrypt_string.decrypt(new int[]{47228, 29, 24, 35, 15, 16, 19, 8, 35, 8, 5, 12, 25}), AppLaunchUtils.getLaunchType(adModel));
                jsonObject.put(decrypt_string.decrypt(new int[]{44104, 41, 44, 23, 45, 48, 60, 58, 41, 23, 44, 41, 60, 41}), extraJson.toString());
            }
        });
        TTDelegateActivity.showLinkDialog(context, adModel.getDetailInfo());
    }

    /**
     * Returns true only when every gate passes: a non-null, enabled model with app info, a dialog
     * switch other than 1, action type 4, a nonzero intercept type, and display mode 4 or 5.
     * Example: action type 4, intercept type 1 and display mode 3 give false.
     */
    public static boolean shouldInterceptDownload(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        if (adModel.isDisabled()) {
            return false;
        }
        if (adModel.getAppInfo() == null) {
            return false;
        }
        if (AdConfig3.getDialogSwitch(adModel) == 1) {
            return false;
        }
        if (adModel.getActionType() != 4 || AdConfig3.getInterceptType(adModel) == 0) {
            return false;
        }
        int displayMode = adModel.getDisplayMode();
        return displayMode == 4 || displayMode == 5;
    }

    /**
     * A page asks to close what it runs in: the activity hosting the ad's landing page (the page's
     * context) is finished, unless it is already finishing. Other contexts are left alone.
     */
    public static void closeActivity(Context context, String landingPage) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
