package com.ss.android.download.api.model.dialog;

import android.content.DialogInterface;

public interface DialogButtonListener {

    void onPositiveClick(DialogInterface dialog);

    void onNegativeClick(DialogInterface dialog);

    void onCancel(DialogInterface dialog);

    void onPositiveButtonClick(DialogInterface dialog);

    void onNegativeButtonClick(DialogInterface dialog);

    void onPositiveBtnClick(DialogInterface dialog);

    void onNegativeBtnClick(DialogInterface dialog);
}
