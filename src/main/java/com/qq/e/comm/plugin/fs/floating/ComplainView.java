package com.qq.e.comm.plugin.fs.floating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.behavior.AdBehavior;

/**
 * The confirm dialog a full screen ad shows when the user leaves before the reward is earned:
 * the message, a button that leaves anyway (onConfirm) and one that goes on watching (onDismiss).
 * One view is kept per presenter and shows one dialog at a time.
 */
public class ComplainView {

    public interface Callback {
        /** The dialog went away without leaving: playback goes on. */
        void onDismiss();

        /** The user chose to leave. */
        void onConfirm();
    }

    private final Activity activity;
    private AlertDialog dialog;

    public ComplainView(Activity activity) {
        this.activity = activity;
    }

    public void show(Activity activity, AdInfo2 adInfo, AdBehavior behavior, String message, String confirmText,
                     String cancelText, final Callback callback) {
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        callback.onDismiss();
                    }
                })
                .create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Closes the dialog without telling the callback. */
    public void cancel() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
