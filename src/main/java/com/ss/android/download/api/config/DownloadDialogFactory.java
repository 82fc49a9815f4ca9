package com.ss.android.download.api.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.dialog.DialogModel;

/**
 * The host's way of showing the ad-download layer's toasts and dialogs. The default one uses a
 * platform Toast and AlertDialog.
 */
public interface DownloadDialogFactory {

    /** A toast of the given type (1: tip, 2: download, 5: error ...) about the model. */
    void showToast(int type, Context context, DownloadModel model, String message, Drawable icon, int duration);

    Dialog showDialog(DialogModel model);

    default void handleAction(int type, Context context, DownloadModel model, String message, Drawable icon, int duration) {
        showToast(type, context, model, message, icon, duration);
    }

    default void show(int type, Context context, DownloadModel model, String message, Drawable icon, int duration) {
        showToast(type, context, model, message, icon, duration);
    }

    default void showAdToast(int type, Context context, DownloadModel model, String message, Drawable icon, int duration) {
        showToast(type, context, model, message, icon, duration);
    }

    default void sendEvent(int type, Context context, DownloadModel model, String message, Drawable icon, int duration) {
        showToast(type, context, model, message, icon, duration);
    }

    default Dialog createDialog(DialogModel model) {
        return showDialog(model);
    }

    default Dialog showAlertDialog(DialogModel model) {
        return showDialog(model);
    }
}
