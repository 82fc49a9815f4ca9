/*
 * Shows a plain RewardDialog instead of a loaded template. Its title comes from a string resource,
 * its message from buildInfo, and its button texts are fixed. Dialog callbacks map to the listener
 * as follows: onClose goes to onPositive, onCancel to onNegative, and the close button to onClose.
 * Every path dismisses the dialog first. showDialog reports success straight away and carries the
 * dialog, so the caller can query or dismiss it through PopupResult.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.interaction;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;
import com.bytedance.sdk.openadsdk.res.ResourceViewFactory;
import com.common.decrypt_string;

/**
 * 退出确认弹窗组件
 *
 * @see PopupBase
 * @see com.bytedance.sdk.openadsdk.core.widget.RewardDialog
 */
public class ExitConfirmComponent extends RewardComponent {
    /**
     * Holds the most recently shown dialog; each showDialog call replaces it.
     */
    private RewardDialog dialog = null;

    public ExitConfirmComponent(Activity activity, AdModel ad) {
        // Uses the two-argument constructor, so settings stays null; this class never goes through
        // showPopup.
        super(activity, ad);
    }

    @Override
    public PopupResult showDialog(RewardListener listener) {
        RewardDialog dialog = new RewardDialog(activity);
        this.dialog = dialog;
        dialog.setTitle(ResourceUtils2.getString(activity, decrypt_string.decrypt(new int[]{33780, 128, 128, 171, 134, 145, 128, 149, 157, 154, 171, 147, 157, 146, 128})))
                .setMessage(buildInfo())
                .setNegativeText(decrypt_string.decrypt(new int[]{62749, 101370, 101360, 97503, 98838}))
                .setPositiveText(decrypt_string.decrypt(new int[]{30993, 77387, 72208, 125201, 76011}));
        dialog.setBackground(ResourceViewFactory.getDialogBackground(activity));
        // The anonymous listeners capture the local dialog and the listener parameter, not the
        // field.
        this.dialog.setDialogListener(new RewardDialog.DialogListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositive();
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });
        this.dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        this.dialog.show();

        // isAvailable is not consulted here, so the result is always a success with code 0 that
        // holds the dialog.
        return new PopupResult(true, 0, decrypt_string.decrypt(new int[]{7968}), this.dialog);
    }

    @Override
    public String getJson() {
        // Returns plain text, not JSON, made of title wrapped in two fixed fragments. Unless
        // customInfo is set, buildInfo uses this as the dialog message.
        return decrypt_string.decrypt(new int[]{50235, 113372, 113366, 85497, 111408}) + title + decrypt_string.decrypt(new int[]{13548, 85310, 91907, 112475, 93051, 93626, 91741, 230, 85122, 94070, 114029, 107756, 91414, 90363, 117747});
    }

}
