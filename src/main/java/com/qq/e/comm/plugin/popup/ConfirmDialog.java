/*
 * Wraps a non-cancelable AlertDialog that asks the user to confirm, and reports each outcome to a
 * DownloadCallback. The dialog is built once in the constructor; show() posts to the main thread
 * and dismiss() closes the dialog if it is showing. The confirmed flag is set by either button or
 * by a cancel, and its value is passed to onDialogDismiss, so the callback can tell an answered
 * dialog from one closed without an answer.
 */
package com.qq.e.comm.plugin.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.navigation.download.DownloadCallback;
import com.qq.ads.comm.plugin.util.HandlerUtil;

public class ConfirmDialog {

    private AlertDialog dialog;
    /**
     * Becomes true once either button or a cancel has fired; nothing resets it, so it stays true
     * for later shows.
     */
    private boolean confirmed = false;
    private DownloadCallback callback;
    private Activity activity;
    private String message;

    public ConfirmDialog(Activity activity, String message, DownloadCallback callback) {
        this.activity = activity;
        this.message = message;
        this.callback = callback;
        this.buildDialog();
    }

    private void buildDialog() {

        // With theme 0 before Lollipop, AlertDialog.Builder falls back to the context's default
        // alert theme.
        int style = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            style = android.R.style.Theme_Material_Light_Dialog_Alert;
        }

        String formatArg = decrypt_string.decrypt(new int[]{53001, 72, 89, 89});
        // A null or empty message is replaced by the built-in argument before formatting.
        if (!TextUtils.isEmpty(message)) {
            formatArg = message;
        }

        AlertDialog.Builder builder = (new AlertDialog.Builder(activity, style)).setMessage(String.format(decrypt_string.decrypt(new int[]{58457, 112148, 113625, 115781, 124, 42, 115780, 109279, 93626, 98989, 113987}), formatArg)).setCancelable(false);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmed = true;
                callback.onConfirm();
            }
        };

        builder.setPositiveButton(decrypt_string.decrypt(new int[]{54320, 99965, 101296}), listener);
        DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmed = true;
                callback.onCancel();
            }
        };

        // With setCancelable(false), the back key and outside taps don't cancel, so this runs only
        // when cancel() is called on the dialog.
        builder.setNegativeButton(decrypt_string.decrypt(new int[]{55231, 99433, 113207}), listener2).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                confirmed = true;

                callback.onCancel();
            }
        });

        dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs for every close, including closes through dismiss(); confirmed is false
                // when no button or cancel came first.
                callback.onDialogDismiss(confirmed);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // A successful show is reported from this listener; a failed show is reported as
                // false from the catch in show().
                callback.onDialogShow(true);
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * This runs on the main thread. Any showing instance is dismissed first, nothing is shown once
     * the activity is finishing, and exceptions are reported to the callback as a failed show.
     */
    public void show() {
        HandlerUtil.postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                    if (dialog != null && !activity.isFinishing()) {
                        dialog.show();
                    }
                } catch (Exception err) {
                    callback.onDialogShow(false);
                }
            }
        });
    }
}
