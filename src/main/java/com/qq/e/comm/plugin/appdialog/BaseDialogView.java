/*
 * Base layout for the popup's content, holding the close and confirm views that AdPopupDialog
 * relabels and wires to its click handler. Subclasses must assign closeView and confirmButton
 * before setButtonText or setClickListeners runs, since both use them without a check. The empty
 * hooks let subclasses react to other clicks and to the dialog starting or closing.
 */
package com.qq.e.comm.plugin.appdialog;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

abstract class BaseDialogView extends LinearLayout {

    private static final String TAG = "a";

    protected ImageView closeView;

    protected Button confirmButton;

    protected final AdPopupDialog listener;

    public BaseDialogView(Context context, AdPopupDialog adPopupDialog) {
        super(context);
        this.listener = adPopupDialog;
    }

    View getCloseView() {
        return this.closeView;
    }

    View getConfirmButton() {
        return this.confirmButton;
    }

    void onChildClick(View view) {
    }

    void setButtonText(String text) {
        this.confirmButton.setText(text);
    }

    void setClickListeners(View.OnClickListener onClickListener) {
        this.closeView.setOnClickListener(onClickListener);
        this.confirmButton.setOnClickListener(onClickListener);
    }

    void onDialogDismiss() {
    }

    void onDialogStart() {
    }

    /**
     * Any configuration change on the view is handled as a tap on the close view, so AdPopupDialog
     * cancels and closes when it has a listener.
     */
    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{47746, 237, 236, 193, 237, 236, 228, 235, 229, 247, 240, 227, 246, 235, 237, 236, 193, 234, 227, 236, 229, 231, 230}));
        this.listener.onClick(this.closeView);
    }
}
