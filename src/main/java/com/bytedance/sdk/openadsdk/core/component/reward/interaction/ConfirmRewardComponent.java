/*
 * Shows a confirmation dialog only when the base reward popup does not succeed. On success the
 * base result is returned as is. Otherwise a RewardDialog with an icon, a title, two buttons and
 * the default layout is shown, and a success result carrying that dialog is returned. Either
 * button dismisses the dialog before calling the matching listener method.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.interaction;

import android.app.Activity;

import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;
import com.bytedance.sdk.openadsdk.res.ResourceViewFactory;
import com.common.decrypt_string;

public class ConfirmRewardComponent extends RewardComponent {
    public ConfirmRewardComponent(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    /**
     * Holds the dialog from the latest show call; each call replaces it.
     */
    private RewardDialog dialog = null;

    @Override
    public PopupBase.PopupResult show(final RewardListener listener) {
        PopupBase.PopupResult base = super.show(listener);
        if (base.isSuccess()) {
            return base;
        }
        final RewardDialog newDialog = new RewardDialog(activity);
        dialog = newDialog;
        newDialog.setIcon(ResourceUtils2.getDrawable(activity, decrypt_string.decrypt(new int[]{63945, 189, 189, 150, 187, 172, 189, 168, 160, 167, 150, 174, 160, 175, 189}))).setTitleText(getJson())
                .setConfirmText(decrypt_string.decrypt(new int[]{50097, 114006, 114012, 84595, 111802}))
                .setCancelText(decrypt_string.decrypt(new int[]{52987, 104865, 110074, 89851, 106241}));
        dialog.setContentLayout(ResourceViewFactory.createDefaultLayout(activity));
        // A null listener only skips the callback; the dialog is dismissed either way.
        dialog.setDialogListener(new RewardDialog.DialogListener() {
            @Override
            public void onConfirm() {
                newDialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }

            @Override
            public void onCancel() {
                newDialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.show();
        return new PopupBase.PopupResult(true, 0, decrypt_string.decrypt(new int[]{61732}), dialog);
    }

    @Override
    public String getExtraJson() {
        String prefix = decrypt_string.decrypt(new int[]{57403, 111030, 104240});
        // Produces one of three texts. A positive count with rewardFlag set gives the prefix, the
        // count and one suffix, so count 3 gives prefix + "3" + that suffix. rewardFlag set with a
        // count of zero or less gives a fixed text. rewardFlag unset gives the prefix, the count
        // and another suffix, whatever the count.
        if (count > 0 && rewardFlag) {
            return prefix + count + decrypt_string.decrypt(new int[]{36814, 189, 94402, 119224, 130935, 122421, 115150, 115141, 119217, 121732, 121889, 71496, 121880, 120472, 122239});
        }
        if (rewardFlag) {
            return decrypt_string.decrypt(new int[]{3787, 86291, 99707, 97906, 89904, 86196, 88705, 104013, 89373, 87965, 89210, 89005, 127381});
        }
        return prefix + count + decrypt_string.decrypt(new int[]{16979, 32, 70076, 121557, 70021, 72453, 69858});
    }
}
