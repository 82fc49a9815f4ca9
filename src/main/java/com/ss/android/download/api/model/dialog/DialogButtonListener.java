package com.ss.android.download.api.model.dialog;

import android.content.DialogInterface;

/** Hears the buttons of a download dialog. */
public interface DialogButtonListener {
    /** The dialog factory calls this; listeners may override any of the positive names. */
    default void onPositiveClick(DialogInterface dialog) {
        onPositiveButtonClick(dialog);
    }

    default void onNegativeClick(DialogInterface dialog) {
        onNegativeButtonClick(dialog);
    }

    void onCancel(DialogInterface dialog);

    default void onPositiveButtonClick(DialogInterface dialog) {
        onPositiveBtnClick(dialog);
    }

    default void onNegativeButtonClick(DialogInterface dialog) {
        onNegativeBtnClick(dialog);
    }

    default void onPositiveBtnClick(DialogInterface dialog) {
    }

    default void onNegativeBtnClick(DialogInterface dialog) {
    }
}
