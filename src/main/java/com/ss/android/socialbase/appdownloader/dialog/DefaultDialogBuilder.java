package com.ss.android.socialbase.appdownloader.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.depend.AlertDialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.AlertDialogHandle;

/** The built-in confirm dialog: a platform AlertDialog on the screen's activity. */
public class DefaultDialogBuilder implements AlertDialogBuilder {

    private final AlertDialog.Builder builder;

    public DefaultDialogBuilder(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    @Override
    public AlertDialogBuilder setTitle(int titleResId) {
        builder.setTitle(titleResId);
        return this;
    }

    @Override
    public AlertDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    @Override
    public AlertDialogBuilder setPositiveButton(int okResId, DialogInterface.OnClickListener okListener) {
        builder.setPositiveButton(okResId, okListener);
        return this;
    }

    @Override
    public AlertDialogBuilder setNegativeButton(int cancelResId, DialogInterface.OnClickListener cancelListener) {
        builder.setNegativeButton(cancelResId, cancelListener);
        return this;
    }

    @Override
    public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        builder.setOnCancelListener(cancelListener);
        return this;
    }

    @Override
    public AlertDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    @Override
    public AlertDialogHandle show() {
        AlertDialogHandle handle = create();
        handle.show();
        return handle;
    }

    @Override
    public AlertDialogHandle create() {
        final AlertDialog dialog = builder.create();
        return new AlertDialogHandle() {
            @Override
            public void show() {
                dialog.show();
            }

            @Override
            public boolean isShowing() {
                return dialog.isShowing();
            }
        };
    }
}
