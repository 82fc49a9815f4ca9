package com.ss.android.downloadlib.event;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.common.decrypt_string;
import com.ss.android.download.api.model.dialog.DialogButtonListener;
import com.ss.android.download.api.model.dialog.DialogModelBuilder;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.install.ClientLogger;
import com.ss.android.socialbase.appdownloader.depend.AlertDialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.AlertDialogHandle;
import com.ss.android.socialbase.appdownloader.depend.BaseDialogFactory;

/**
 * Adapts the downloader's AlertDialogBuilder to the app's DialogModelBuilder. Each setter turns
 * resource ids into strings through the captured context, then stores text on the model or keeps
 * the platform listeners in fields. show() wraps those listeners in one DialogButtonListener,
 * logs, fixes the scene, and asks the global download settings to build and show a Dialog. The
 * result comes back inside a DialogWrapper.
 */
public class DialogFactory extends BaseDialogFactory {

    /**
     * Used only as the log tag in show().
     */
    private static String TAG = "x";

    @Override
    public AlertDialogBuilder createDialogBuilder(final Context context) {

        // Each call returns a new builder with its own listener fields and model, so builders
        // never share state.
        return new AlertDialogBuilder() {

            private DialogInterface.OnCancelListener cancelListener;
            private DialogInterface.OnClickListener positiveListener;
            private DialogInterface.OnClickListener negativeListener;
            private DialogModelBuilder builder = new DialogModelBuilder(context);

            @Override
            public AlertDialogBuilder setTitle(int titleResId) {
                // An invalid resource id makes getString throw Resources.NotFoundException, which
                // propagates to the caller.
                builder.setTitle(context.getResources().getString(titleResId));
                return this;
            }

            @Override
            public AlertDialogBuilder setMessage(String message) {
                builder.setMessage(message);
                return this;
            }

            @Override
            public AlertDialogBuilder setPositiveButton(int okResID, DialogInterface.OnClickListener okListener) {
                builder.setPositiveText(context.getResources().getString(okResID));
                positiveListener = okListener;
                return this;
            }

            @Override
            public AlertDialogBuilder setNegativeButton(int cancelResID, DialogInterface.OnClickListener cancelListener) {
                builder.setNegativeText(context.getResources().getString(cancelResID));
                negativeListener = cancelListener;
                return this;
            }

            @Override
            public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
                this.cancelListener = cancelListener;
                return this;
            }

            @Override
            public AlertDialogBuilder setCancelable(boolean cancelable) {
                builder.setCancelable(cancelable);
                return this;
            }

            @Override
            public AlertDialogHandle show() {
                // The listener fields are read only when a button fires. Unset listeners are
                // skipped, and cancel also needs a non-null dialog. Buttons report BUTTON_POSITIVE
                // or BUTTON_NEGATIVE as the which argument.
                builder.setDialogListener(new DialogButtonListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancelListener != null && dialog != null) {
                            cancelListener.onCancel(dialog);
                        }
                    }
                });
                ClientLogger.log(TAG, decrypt_string.decrypt(new int[]{48129, 102, 100, 117, 85, 105, 100, 108, 100,
                        101, 64, 109, 100, 115, 117, 69, 109, 102, 67, 116, 104, 109, 101, 100, 115}), null);
                // Every dialog from this factory uses scene 3.
                builder.setScene(3);
                // showDialog may hand back null. The wrapper then keeps no dialog: show does
                // nothing and isShowing reports false.
                Dialog dialog = AdGlobals.getDownloadSettings().showDialog(builder.build());
                return new DialogWrapper(dialog);
            }
        };
    }

    private static class DialogWrapper implements AlertDialogHandle {

        private Dialog dialog;

        /**
         * The constructor shows a non-null dialog at once, so a later show() on the handle calls
         * Dialog.show again.
         */
        public DialogWrapper(Dialog dialog) {
            if (dialog != null) {
                this.dialog = dialog;
                show();
            }
        }

        @Override
        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        public boolean isShowing() {
            if (dialog != null) {
                return dialog.isShowing();
            }
            return false;
        }

    }
}
