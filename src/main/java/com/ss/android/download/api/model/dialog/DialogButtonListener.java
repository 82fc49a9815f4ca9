package com.ss.android.download.api.model.dialog;

import android.content.DialogInterface;

/** Hears the buttons of a download dialog. */
public interface DialogButtonListener {
    void onPositiveClick(DialogInterface dialog);

    void onNegativeClick(DialogInterface dialog);

    void onCancel(DialogInterface dialog);

    default void onPositiveButtonClick(DialogInterface dialog) {
        onPositiveClick(dialog);
    }

    default void onNegativeButtonClick(DialogInterface dialog) {
        onNegativeClick(dialog);
    }

    default void onPositiveBtnClick(DialogInterface dialog) {
        onPositiveClick(dialog);
    }

    default void onNegativeBtnClick(DialogInterface dialog) {
        onNegativeClick(dialog);
    }
}
