package com.qq.e.comm.plugin.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.ads.comm.plugin.util.ActivityTracker2;

/**
 * A yes/no question over the activity in front; the answer goes to the callback. With no
 * activity in front nothing is shown and the question counts as cancelled.
 */
public class ConfirmDialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public static void show(String message, Callback callback) {
        show(message, null, null, callback);
    }

    /** With button texts of its own; a null text keeps the system's OK / Cancel. */
    public static void show(final String message, final String positiveText, final String negativeText,
                            final Callback callback) {
        final Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(positiveText != null ? positiveText : activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.onConfirm();
                                }
                            }
                        })
                        .setNegativeButton(negativeText != null ? negativeText : activity.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.onCancel();
                                }
                            }
                        })
                        .show();
            }
        });
    }
}
