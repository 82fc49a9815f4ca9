package com.ss.android.download.api.defaults;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ss.android.download.api.config.DownloadDialogFactory;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.dialog.DialogModel;

/** Toasts through the platform Toast (on the main thread), dialogs through an AlertDialog. */
public class DefaultDownloadDialogFactory implements DownloadDialogFactory {

    @Override
    public void showToast(int type, final Context context, DownloadModel model, final String message, Drawable icon, final int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    @Override
    public Dialog showDialog(final DialogModel model) {
        if (model == null || model.context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(model.context)
                .setTitle(model.title)
                .setMessage(model.message)
                .setCancelable(model.cancelable);
        if (model.icon != null) {
            builder.setIcon(model.icon);
        }
        if (!TextUtils.isEmpty(model.positiveText)) {
            builder.setPositiveButton(model.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (model.listener != null) model.listener.onPositiveClick(dialog);
                }
            });
        }
        if (!TextUtils.isEmpty(model.negativeText)) {
            builder.setNegativeButton(model.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (model.listener != null) model.listener.onNegativeClick(dialog);
                }
            });
        }
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (model.listener != null) model.listener.onCancel(dialog);
            }
        });
        AlertDialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Throwable e) {
            return null;
        }
        return dialog;
    }
}
