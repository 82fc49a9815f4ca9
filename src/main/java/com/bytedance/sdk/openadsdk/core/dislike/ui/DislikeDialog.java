package com.bytedance.sdk.openadsdk.core.dislike.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.dislike.reason.DislikeGroup;
import com.bytedance.sdk.openadsdk.dislike.api.feed.callback.DislikeCallback;
import com.bytedance.sdk.openadsdk.nativeapi.feed.model.DislikeController;

import java.lang.ref.WeakReference;

/**
 * The SDK's own dislike dialog of a native ad: built for the ad's dislike group and the template
 * it was shown in, attached to the container the ad is registered in. It shows only over an
 * activity that is not finishing.
 */
public class DislikeDialog extends Dialog implements DislikeController {
    private final DislikeGroup group;
    private final String templateName;
    private final boolean fromExpress;
    private DislikeCallback callback;
    private String dislikeSource;
    private WeakReference<ViewGroup> container;

    public DislikeDialog(Context context, DislikeGroup group, String templateName, boolean fromExpress) {
        super(context);
        this.group = group;
        this.templateName = templateName;
        this.fromExpress = fromExpress;
    }

    /** The container of the ad this dialog belongs to. */
    public void attachContainer(ViewGroup container) {
        this.container = new WeakReference<>(container);
    }

    @Override
    public void setDislikeCallback(DislikeCallback callback) {
        this.callback = callback;
    }

    /** Back to the state before any reason was picked: the dialog is closed. */
    @Override
    public void resetStatus() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void show() {
        Context context = getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null && context instanceof android.content.ContextWrapper
                && ((android.content.ContextWrapper) context).getBaseContext() instanceof Activity) {
            activity = (Activity) ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void setDislikeSource(String dislikeShowType) {
        this.dislikeSource = dislikeShowType;
    }

    public DislikeGroup getGroup() {
        return group;
    }
}
