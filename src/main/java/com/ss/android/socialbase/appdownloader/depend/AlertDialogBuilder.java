package com.ss.android.socialbase.appdownloader.depend;

import android.content.DialogInterface;

/** Builds the confirm dialogs of the download screens; show() builds the dialog and shows it. */
public interface AlertDialogBuilder {

    AlertDialogBuilder setTitle(int titleResId);

    AlertDialogBuilder setMessage(String message);

    AlertDialogBuilder setPositiveButton(int okResId, DialogInterface.OnClickListener okListener);

    AlertDialogBuilder setNegativeButton(int cancelResId, DialogInterface.OnClickListener cancelListener);

    AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener);

    AlertDialogBuilder setCancelable(boolean cancelable);

    AlertDialogHandle show();

    /** Builds the dialog; the caller shows it through the handle. Builders that can only show at once show here. */
    default AlertDialogHandle create() {
        return show();
    }
}
