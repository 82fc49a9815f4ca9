package com.bytedance.sdk.openadsdk.core.component.reward.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.click.BaseController;
import com.bytedance.sdk.openadsdk.core.config2.AdInteractionHelper;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;

/**
 * The live video page's interaction dialog: the ad's title and the interaction text; confirm goes
 * to the ad (the listener, then the click controller of the dialog's body), cancel closes.
 */
public class RewardDialog extends com.bytedance.sdk.openadsdk.core.widget.RewardDialog {
    public interface Listener {
        void onClose(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

    private final AdModel adModel;

    public RewardDialog(Activity activity, AdModel adModel, final Listener listener) {
        super(activity);
        this.adModel = adModel;
        setTitle(adModel.getTitle());
        setMessage(AdInteractionHelper.getText(adModel));
        setConfirmText(activity.getString(android.R.string.ok));
        setCancelText(activity.getString(android.R.string.cancel));
        setDialogListener(new DialogListener() {
            @Override
            public void onConfirm() {
                listener.onConfirm(RewardDialog.this);
            }

            @Override
            public void onCancel() {
                listener.onClose(RewardDialog.this);
            }
        });
        setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose(RewardDialog.this);
            }
        });
    }

    /** The click controller a tap on the dialog's body (the ad's description) goes to. */
    public void setController(final BaseController controller) {
        TextView body = new TextView(getActivity());
        body.setText(adModel.getDescription());
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.performClick(v, new ClickInfo());
            }
        });
        setCustomView(body);
    }
}
