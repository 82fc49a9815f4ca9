/*
 * Carries the ad download flow for one context: toasts for a task's state, a download confirmation
 * (through an external DownloadConfirmListener or the built-in app dialog), a simple confirm
 * dialog, and launching links and intents. The context and task are held only weakly, so each
 * method rereads them and does nothing, or reports a failed show, once they are gone.
 * bindDialogCallback should run before confirmDownload, because the show and dismiss events of
 * that method reach the placement's DialogStateCallback only through the listener it builds.
 * showDownloadDialog posts to that callback directly when it is set.
 */
package com.qq.e.comm.plugin.navigation.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.decrypt_string;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.adinfo.AdData;
import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.apkinstall.IntentLauncher;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.apkmanager.status.ApkTask;
import com.qq.e.comm.plugin.appdialog.DialogHelper;
import com.qq.e.comm.plugin.callback.biz.DialogStateCallback;
import com.qq.e.comm.plugin.popup.ConfirmDialog;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.popup.PopupDialog;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.ErrorLogUtil;

import java.lang.ref.WeakReference;

public class ApkDownloadHandler implements LoadCallback {
    /**
     * Set only by bindDialogCallback, and left null when no DialogStateCallback is registered;
     * confirmDownload then sends no show or dismiss events.
     */
    private DialogListener dialogListener;
    /**
     * Holds the dialog from the latest showDownloadDialog call; each call replaces it.
     */
    protected ConfirmDialog downloadDialog;
    protected DialogStateCallback dialogStateCallback;
    /**
     * Weak so the handler does not keep an Activity alive; get() returns null once it has been
     * collected.
     */
    protected WeakReference<Context> contextRef;
    protected WeakReference<ApkTask> downloadInfoRef;

    public ApkDownloadHandler(Context context) {
        this(context, null);
    }

    public ApkDownloadHandler(Context context, ApkTask downloadInfo) {
        this.contextRef = new WeakReference<>(context);
        this.downloadInfoRef = new WeakReference<>(downloadInfo);
    }

    @Override
    public ApkTask getDownloadInfo() {
        // Null when built without a task or after the task has been collected.
        return this.downloadInfoRef.get();
    }

    @Override
    public void showDownloadStatusToast(AdInfo adInfo) {
        if (adInfo != null) {
            // The text uses getImageUrl and the state uses getPriority, exactly as read here.
            String appName = adInfo.getImageUrl();
            int status = adInfo.getPriority();
            String message;
            // Finished is tested before waiting, and status 0 has its own text; any other status
            // returns without a toast.
            if (ApkStatus.isFinished(status)) {
                message = decrypt_string.decrypt(new int[]{33929, 126954, 119713, 120355, 120338, 117378, 68596, 97157, 69502, 66713, 121674, 131008, 121612});
            } else if (ApkStatus.isWaiting(status)) {
                message = new StringBuilder().append(decrypt_string.decrypt(new int[]{45488, 126640, 125051, 125497, 80245})).append(appName).toString();
            } else if (status == 0) {
                message = new StringBuilder().append(decrypt_string.decrypt(new int[]{35549, 120285, 119574, 115926, 66976})).append(appName).toString();
            } else {
                return;
            }
            ErrorLogUtil.show(message);
        }
    }

    public void bindDialogCallback(AdData adData) {
        if (adData != null) {
            // The lookup runs only while no callback is bound; a callback found earlier is reused.
            if (this.dialogStateCallback == null) {
                this.dialogStateCallback = ComponentRegistry.getInstance(adData.getPlacementId(), DialogStateCallback.class);
            }
            if (this.dialogStateCallback != null) {
                this.dialogListener = new DialogListener() {
                    @Override
                    public void onShow() {
                        // Tag 3 marks events from confirmDownload; showDownloadDialog posts tag 4.
                        ApkDownloadHandler.this.dialogStateCallback.onShow().post(3);
                    }

                    @Override
                    public void onDismiss() {
                        ApkDownloadHandler.this.dialogStateCallback.onDismiss().post(3);
                    }
                };
            }
        }
    }

    @Override
    public void confirmDownload(final AdData adData, DownloadConfirmListener confirmListener, final DownloadCallback callback, int priority) {
        // If no Activity can be resolved, only onShowResult(false) is reported and no dialog is
        // shown.
        Activity activity = ActivityUtil.resolveActivity(this.contextRef.get());
        if (activity == null) {
            if (callback != null) {
                callback.onShowResult(false);
            }
        } else if (confirmListener != null) {
            // Type 1 normally, 257 when ApkStatus.isWaiting(priority) holds.
            int dialogType = 1;
            if (ApkStatus.isWaiting(priority)) {
                dialogType = 257;
            }
            if (callback != null) {
                // On the external-listener path, success is reported before the listener is
                // called, whatever the listener then does.
                callback.onShowResult(true);
            }
            // adData is dereferenced here, so this path needs a non-null adData.
            confirmListener.onDownloadConfirm(activity, dialogType, adData.getDownloadUrl(), new DownloadConfirmCallBack() {
                @Override
                public void onConfirm() {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    if (ApkDownloadHandler.this.dialogListener != null) {
                        ApkDownloadHandler.this.dialogListener.onDismiss();
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.onCancel();
                    }
                    if (ApkDownloadHandler.this.dialogListener != null) {
                        ApkDownloadHandler.this.dialogListener.onDismiss();
                    }
                }
            });
            // onShow fires after the hand-off; the wrapper above fires onDismiss on confirm or
            // cancel.
            if (this.dialogListener != null) {
                this.dialogListener.onShow();
            }
        } else {
            // The wrapper forwards each event to callback and mirrors it to dialogListener,
            // sending onShow only when the show succeeded; adData must be an AdInfo2 or the cast
            // throws.
            DialogHelper.showAppDialog(activity, (AdInfo2) adData, new DownloadCallback() {
                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }

                @Override
                public boolean onConfirm() {
                    if (callback != null) {
                        return callback.onConfirm();
                    }
                    // With no caller callback, confirmation counts as accepted.
                    return true;
                }

                @Override
                public void onShowResult(boolean success) {
                    if (callback != null) {
                        callback.onShowResult(success);
                    }
                    if (ApkDownloadHandler.this.dialogListener != null && success) {
                        ApkDownloadHandler.this.dialogListener.onShow();
                    }
                }

                @Override
                public void onDismissResult(boolean dismissed) {
                    if (callback != null) {
                        callback.onDismissResult(dismissed);
                    }
                    if (ApkDownloadHandler.this.dialogListener != null) {
                        ApkDownloadHandler.this.dialogListener.onDismiss();
                    }
                }
            }, priority);
        }
    }

    @Override
    public void showMessageDialog(String url) {
        Context context = this.contextRef.get();
        // Only an Activity context shows the popup; any other context, or a collected one, is
        // ignored.
        if (context instanceof Activity) {
            new PopupDialog(context).showUrl(url);
        }
    }

    @Override
    public void showDownloadDialog(String appName, final DownloadCallback callback) {
        Activity activity = ActivityUtil.resolveActivity(this.contextRef.get());
        if (activity != null) {
            // Unlike confirmDownload, this wrapper calls callback without null checks, so callback
            // must be non-null.
            this.downloadDialog = new ConfirmDialog(activity, appName, new DownloadCallback() {
                @Override
                public void onCancel() {
                    callback.onCancel();
                }

                @Override
                public boolean onConfirm() {
                    return callback.onConfirm();
                }

                @Override
                public void onShowResult(boolean success) {
                    // Posted before forwarding, whatever the success value.
                    if (ApkDownloadHandler.this.dialogStateCallback != null) {
                        ApkDownloadHandler.this.dialogStateCallback.onShow().post(4);
                    }
                    callback.onShowResult(success);
                }

                @Override
                public void onDismissResult(boolean dismissed) {
                    if (ApkDownloadHandler.this.dialogStateCallback != null) {
                        ApkDownloadHandler.this.dialogStateCallback.onDismiss().post(4);
                    }
                    callback.onDismissResult(dismissed);
                }
            });
            this.downloadDialog.show();
        }
    }

    @Override
    public void onConfirmResult(boolean allowed) {
        // A toast only on denial; an allowed result does nothing.
        if (!allowed) {
            ErrorLogUtil.show(decrypt_string.decrypt(new int[]{19943, 114708, 115339, 70870, 114882, 111339, 73224, 118042, 76493, 71278, 116002, 70515, 80079, 97765}));
        }
    }

    @Override
    public boolean processTargetUrl(String url, AdData adData) {
        // Null adData returns false without launching anything.
        if (adData == null) {
            return false;
        }
        return IntentLauncher.launchWithReport(url, (AdInfo2) adData);
    }

    @Override
    public void showToast() {
        ErrorLogUtil.show(decrypt_string.decrypt(new int[]{33900, 123718, 127881, 121710, 121428, 97120, 130657, 118882, 71073, 69561}));
    }

    @Override
    public void openDeepLink(String link) {
        Context context = this.contextRef.get();
        if (context != null) {
            // The link is appended to a fixed prefix as it is, with no encoding.
            Uri uri = Uri.parse(new StringBuilder().append(decrypt_string.decrypt(new int[]{40032, 20, 5, 12, 90})).append(link).toString());
            Intent deepLinkIntent = new Intent(decrypt_string.decrypt(new int[]{10544, 81, 94, 84, 66, 95, 89, 84, 30, 89, 94, 68, 85, 94, 68, 30, 81, 83, 68, 89, 95, 94, 30, 116, 121, 113, 124}), uri);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
            // setFlags replaces any flags already on the intent.
            if (!(context instanceof Activity)) {
                deepLinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Exceptions from startActivity, such as when nothing handles the intent, propagate to
            // the caller.
            context.startActivity(deepLinkIntent);
        }
    }

    @Override
    public void handleClickEvent(String url, AdData adData) {
        IntentLauncher.launchQuietly(url, (AdInfo2) adData);
    }

    /**
     * Holds nothing to free.
     */
    @Override
    public void release() {
    }

    /**
     * Hook that confirmDownload drives to report the dialog appearing and going away.
     */
    private interface DialogListener {
        void onShow();

        void onDismiss();
    }
}
