/*
 * Always shows a RewardDialog and reports success with it, without going through the base popup.
 * setupDialog picks the icon, title, button texts, theme color and layout from the ad type, the
 * open mode and a feature flag. It also stores the text that getExtraJson later returns. Both
 * buttons dismiss the dialog and then call the listener when it is not null.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.interaction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.config2.FeatureConfig;
import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;
import com.bytedance.sdk.openadsdk.res.ResourceViewFactory;
import com.common.decrypt_string;

/**
 * 使用{@link RewardDialog}展示的激励弹窗。
 */
public class DialogRewardComponent extends RewardComponent {
    public DialogRewardComponent(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }
    private RewardDialog dialog = null;

    @Override
    public PopupBase.PopupResult show(final RewardListener listener) {
        final RewardDialog newDialog = new RewardDialog(activity);
        dialog = newDialog;
        // The label field is passed as isLast, which only matters for ad type 0.
        setupDialog(newDialog, label);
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
        return new PopupBase.PopupResult(true, 0, decrypt_string.decrypt(new int[]{20796}), dialog);
    }

    /**
     * Written only by setupDialog. It stays null, or keeps the previous call's value, when
     * setupDialog returns early or the ad type matches no branch.
     */
    private String text;

    @Override
    public String getExtraJson() {
        return text;
    }

    private void setupDialog(RewardDialog dialog, boolean isLast) {
        // Without an ad type the dialog is shown with no configuration, and text is left as it
        // was.
        if (!AdTypes.hasAdType(adInfo)) {
            return;
        }
        int adType = adInfo.getAdType();
        int openMode = AdSettings2.getOpenMode(adInfo);
        String cancelText = decrypt_string.decrypt(new int[]{27385, 81315, 68088, 129785, 80643});
        if (adType != 0) {
            String colorString = decrypt_string.decrypt(new int[]{9797, 102, 3, 6, 116, 1, 112, 115});
            String confirmText = decrypt_string.decrypt(new int[]{6353, 91702, 91708, 102675, 94170});
            String textFormat = decrypt_string.decrypt(new int[]{19695, 73058, 80868, 202, 156, 79165, 73472, 70520, 71097, 73310});
            String subtitleText = decrypt_string.decrypt(new int[]{8412, 88242, 97094, 110812, 94502, 95435, 227});
            // Non-zero types other than 1 and 3 fall through with the dialog unconfigured and text
            // unchanged.
            if (adType != 1) {
                if (adType == 3) {
                    text = subtitleText;
                    if (activity != null) {
                        Intent intent = activity.getIntent();
                        // A missing intent and a missing extra both give index 0. For example, an
                        // extra of 2 formats the text with 2. With a null activity, text stays the
                        // subtitle string.
                        int index = intent != null
                                ? intent.getIntExtra(decrypt_string.decrypt(new int[]{59488, 18, 5, 13, 1, 9, 14, 52, 9, 13, 5}), 0) : 0;
                        text = String.format(textFormat, index);
                    }
                    configureDialog(dialog, getJson(), confirmText, cancelText);
                    // Type 3 uses the alternate layout and, unlike the feature-enabled type 1
                    // path, also sets a theme color.
                    dialog.setThemeColor(Color.parseColor(colorString));
                }
            } else {
                boolean featureEnabled = FeatureConfig.isEnabled(adInfo);
                // Only open mode 0 with the feature off gets the fixed text. Any other combination
                // formats the count, so count 5 fills textFormat with 5.
                if (openMode == 0 && !featureEnabled) {
                    text = decrypt_string.decrypt(new int[]{17426, 74552, 76531, 117153, 73028, 71331, 118163, 75856, 113438, 119570, 118163, 80629, 80639, 76125, 118234});
                } else {
                    text = String.format(textFormat, count);
                }
                // With the feature on, the dialog gets a subtitle and the alternate layout. With
                // it off, it gets its own icon, a theme color and the default layout.
                if (featureEnabled) {
                    dialog.setSubtitle(subtitleText);
                    configureDialog(dialog, getJson(), confirmText, cancelText);
                } else {
                    dialog.setIcon(ResourceUtils2.getDrawable(activity, decrypt_string.decrypt(new int[]{15840, 148, 148, 191, 146, 133, 151, 129, 146, 132, 191, 131, 143, 137, 142})))
                            .setThemeColor(Color.parseColor(colorString)).setTitleText(getJson()).setConfirmText(confirmText).setCancelText(cancelText);
                    dialog.setContentLayout(ResourceViewFactory.createDefaultLayout(activity));
                }
            }
        } else {
            String defaultText = decrypt_string.decrypt(new int[]{31100, 127657, 68309, 72842, 125955, 128706, 70011, 72497, 129409, 123386, 76458, 73770, 76749});
            // Open mode 1 or a true isLast always use the default text. Otherwise the text depends
            // on hasNext, and the default is used when another step follows.
            if (openMode != 1 && !isLast) {
                text = !hasNext
                        ? decrypt_string.decrypt(new int[]{65091, 95638, 101866, 109133, 105486, 97982, 91845, 109973, 108309, 109810}) : defaultText;
            } else {
                text = defaultText;
            }
            dialog.setIcon(ResourceUtils2.getDrawable(activity, decrypt_string.decrypt(new int[]{53755, 143, 143, 164, 137, 158, 143, 154, 146, 149, 164, 156, 146, 157, 143})))
                    .setTitleText(getJson()).setConfirmText(decrypt_string.decrypt(new int[]{45141, 118450, 118456, 80768, 115708})).setCancelText(cancelText);
            dialog.setContentLayout(ResourceViewFactory.createDefaultLayout(activity));
        }
    }

    /**
     * Shared setup for the alternate layout, used by the feature-enabled type 1 path and the type
     * 3 path.
     */
    private void configureDialog(RewardDialog dialog, String titleText, String confirmText, String cancelText) {
        dialog.setIcon(ResourceUtils2.getDrawable(activity, decrypt_string.decrypt(new int[]{28817, 229, 229, 206, 227, 244, 230, 240, 227, 245, 206, 243, 227, 254, 230, 226, 244, 206, 252, 228, 253, 229, 248, 206, 248, 242, 254, 255})))
                .setTitleText(titleText).setConfirmText(confirmText).setCancelText(cancelText);
        dialog.setContentLayout(ResourceViewFactory.createAlternateLayout(activity));
    }
}
