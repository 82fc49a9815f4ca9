package com.bytedance.sdk.openadsdk.core.click2;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AppInfo2;

/**
 * Holds a click back while the ad's app link is tried first (DeepLinkOpener: it asks for the link
 * and opens it): the listener hears whether the link opened, and the delayed callback runs once
 * the attempt is over, or at once when nothing was tried.
 */
public class ActionHandler {
    private final AdModel adModel;
    private final Context context;
    private String adTag;
    private ActionListener listener;

    public ActionHandler(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    /** Whether the ad carries an app link to try before its click goes on. */
    public static boolean canHandleLink(AdModel adModel, Context context) {
        return context != null && adModel != null && adModel.getAppInfo() != null;
    }

    /** Whether the ad's link is of a kind the opener knows (1: browser, 2: app). */
    public static boolean isAllowedType(AdModel adModel) {
        AppInfo2 info = adModel != null ? adModel.getAppInfo() : null;
        return info != null && (info.getCode() == 1 || info.getCode() == 2);
    }

    public ActionHandler setAdTag(String adTag) {
        this.adTag = adTag;
        return this;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void showWithDelay(final DelayedCallback callback) {
        boolean started = new DeepLinkOpener(adModel, context).setTag(adTag).tryOpen(new DeepLinkOpener.Callback2() {
            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onResult(null, false);
                }
                finish(callback);
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onConfirm();
                }
                finish(callback);
            }
        });
        if (!started) {
            finish(callback);
        }
    }

    private static void finish(DelayedCallback callback) {
        if (callback != null) {
            callback.run2();
            callback.onFinish();
        }
    }

    /** Told whether the link opened (onConfirm) or not (onResult with the failure's message). */
    public interface ActionListener {
        void onConfirm();

        void onResult(String message, boolean status);
    }

    /** Runs when the link attempt is over. */
    public interface DelayedCallback {
        default void run2() {
        }

        default void onFinish() {
        }
    }
}
