package com.ss.android.download.api.model.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Describes a download dialog; build() gives the DialogModel the host's dialog factory shows. */
public class DialogModelBuilder {
    Context context;
    String title;
    String message;
    String positiveText;
    String negativeText;
    Drawable icon;
    boolean cancelable = true;
    DialogButtonListener listener;
    int scene;
    int style;
    int type;

    public DialogModelBuilder(Context context) {
        this.context = context;
    }

    public DialogModelBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogModelBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogModelBuilder setPositiveText(String text) {
        this.positiveText = text;
        return this;
    }

    public DialogModelBuilder setNegativeText(String text) {
        this.negativeText = text;
        return this;
    }

    public DialogModelBuilder setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public DialogModelBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogModelBuilder setDialogListener(DialogButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public DialogModelBuilder setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public DialogModelBuilder setPositiveButtonText(String text) {
        return setPositiveText(text);
    }

    public DialogModelBuilder setNegativeButtonText(String text) {
        return setNegativeText(text);
    }

    public DialogModelBuilder setPositiveBtnText(String text) {
        return setPositiveText(text);
    }

    public DialogModelBuilder setNegativeBtnText(String text) {
        return setNegativeText(text);
    }

    public DialogModelBuilder setButtonListener(DialogButtonListener listener) {
        return setDialogListener(listener);
    }

    public DialogModelBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public DialogModelBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public DialogModel build() {
        return new DialogModel(this);
    }
}
