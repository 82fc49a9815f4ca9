package com.ss.android.download.api.model.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** A download dialog as the ad layer describes it: texts, icon, cancelable, the listener and the scene. */
public class DialogModel {
    public final Context context;
    public final String title;
    public final String message;
    public final String positiveText;
    public final String negativeText;
    public final Drawable icon;
    public final boolean cancelable;
    public final DialogButtonListener listener;
    public final int scene;

    DialogModel(DialogModelBuilder b) {
        context = b.context;
        title = b.title;
        message = b.message;
        positiveText = b.positiveText;
        negativeText = b.negativeText;
        icon = b.icon;
        cancelable = b.cancelable;
        listener = b.listener;
        scene = b.scene;
    }
}
