/*
 * Reward strategy that first lets the base class try to grant the reward and, only if that does
 * not succeed, shows a `RewardDialog` for the user to confirm or cancel. The user's choice is
 * forwarded to the given `RewardListener` after the dialog is dismissed.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.strategy;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.PopupBase.PopupResult;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.InteractionConfig;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;
import com.bytedance.sdk.openadsdk.res.ResourceViewFactory;
import com.common.decrypt_string;

public class DialogStrategy extends RewardStrategy {

    /**
     * Holds the dialog from the most recent `getReward` call that reached the dialog branch.
     */
    private RewardDialog dialog = null;

    public DialogStrategy(Activity activity, AdModel adModel) {
        super(activity, adModel);
    }

    @Override
    public PopupResult getReward(RewardListener listener) {
        // A successful base result returns at once, so no dialog is built.
        PopupResult result = super.getReward(listener);
        if (result.isSuccess()) {//已经成功发放了
            return result;
        }
        // The local final copy lets the callbacks below dismiss the dialog they were created with,
        // even if a later call replaces `this.dialog`.
        final RewardDialog dialog = new RewardDialog(activity);
        this.dialog = dialog;
        // The message comes from `InteractionConfig`, built from the ad model and the inherited
        // `url` and `value` fields.
        dialog.setTitle(ResourceUtils2.getString(activity, decrypt_string.decrypt(new int[]{51378, 198, 198, 237, 192, 215, 198, 211, 219, 220, 237, 213, 219, 212, 198})))
                .setTitle(getName())
                .setMessage(InteractionConfig.buildDisplayText(adModel, url, value))
                .setButtonText(decrypt_string.decrypt(new int[]{39698, 117832, 129043, 68370, 117480}));


        ViewGroup customView = ResourceViewFactory.createDialogView(activity);
        dialog.setCustomView(customView);

        // 配置奖励反馈弹窗回调监听器
        // Set callback listener
        this.dialog.setDialogListener(new RewardDialog.DialogListener() {
            @Override
            public void onConfirm() {//确认领取
                // The dialog is dismissed before the listener runs; a null listener just closes
                // the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }

            @Override
            public void onCancel() {//取消领取
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // 激励反馈弹窗Dialog show
        // Display the dialog
        this.dialog.show();
        // Success is reported as soon as the dialog is shown, before the user chooses. The result
        // carries the dialog itself.
        return new PopupResult(true, 0, decrypt_string.decrypt(new int[]{23425}), this.dialog);
    }

    @Override
    public String getName() {

        // Fixed decoded name, also used as a dialog title in `getReward`.
        return decrypt_string.decrypt(new int[]{64640, 105709, 108828, 105512, 106866, 98895, 98103, 107287, 107990, 110129, 66444, 105135, 108710, 95489, 98919, 98925, 95554, 101259, 95558, 91153, 66444, 109837, 107287, 94469, 109756, 107990, 110129});
    }
}
