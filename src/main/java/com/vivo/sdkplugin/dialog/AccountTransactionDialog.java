/*
 * Hosts a confirmation dialog inside an activity handler that cannot be dismissed. When the
 * handler is created it shows ExitConfirmDialog for the caller id. That dialog's only button
 * finishes the task's activities and kills the process. The dialog body comes from the registered
 * module matching that id, with its description masked, or from a fixed message when no usable
 * description exists. Back presses are swallowed by both the handler and the dialog, so the button
 * is the only way out.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.sdkplugin.R;
import com.vivo.sdkplugin.data.DataMasker;
import com.vivo.sdkplugin.data.ModuleBase;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.unionsdk.ui.BaseActivityHandler;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class AccountTransactionDialog extends BaseActivityHandler {
    public AccountTransactionDialog(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true after logging. PayConfirmDialog instead defers to the base handler
        // here.
        LOG.d(decrypt_string.decrypt(new int[]{62482, 83, 113, 113, 125, 103, 124, 102, 84, 96, 119, 119, 104, 119, 83, 113, 102, 123, 100, 123, 102, 107}), decrypt_string.decrypt(new int[]{27154, 125, 124, 80, 115, 113, 121, 66, 96, 119, 97, 97, 119, 118}));
        return true;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The base handler's callerId becomes the account id that ExitConfirmDialog.setupContent
        // uses for the module lookup.
        new ExitConfirmDialog(this.activity, this.callerId).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LOG.d(decrypt_string.decrypt(new int[]{12953, 216, 250, 250, 246, 236, 247, 237, 223, 235, 252, 252, 227, 252, 216, 250, 237, 240, 239, 240, 237, 224}), decrypt_string.decrypt(new int[]{3335, 104, 105, 85, 98, 116, 115, 102, 117, 115}));
    }

    @Override
    protected int getOrientation() {
        return 1;
    }

    public static class ExitConfirmDialog extends BaseDialog {
        private String accountId;

        /**
         * Empty override that never calls super, so Dialog's default cancel on back never happens
         * and the button is the only exit.
         */
        @Override
        public void onBackPressed() {
        }

        public ExitConfirmDialog(Context context, String str) {
            super(context);
            // Assigned after super() because BaseDialog's constructor has already run
            // initContentView and bindViews. setupContent must follow this line so the module
            // lookup sees the id.
            this.accountId = str;
            setupContent();
        }

        @Override
        public void initContentView() {
            // Runs from the BaseDialog constructor before accountId is set, so it must not read
            // subclass fields. Unlike the base version, it uses the COMPACT style and passes no
            // layout params.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DialogContentView dialogContentView = new DialogContentView(this.context, DialogContentView.ContentStyle.COMPACT);
            setContentView(dialogContentView);
            this.contentView = dialogContentView;
        }

        public void setupContent() {
            setTitleHtml(decrypt_string.decrypt(new int[]{24025, 119819, 122795, 70525, 80842, 68706, 74506, 81417, 117835}));
            ModuleBase findModule = ModuleRegistry.getInstance().findModule(this.accountId);
            // A missing module or an empty description falls back to the fixed HTML text instead
            // of the formatted account text.
            if (findModule == null || TextUtils.isEmpty(findModule.resolveDescription())) {
                setContentHtml(decrypt_string.decrypt(new int[]{28970, 77088, 70726, 67502, 66562, 70429, 101926, 70018, 75863, 82216, 72170, 72801, 74522, 70018, 67502, 130060, 74461, 76402, 75266, 125412, 124739, 101926, 81680, 81836, 70018, 67502, 130060, 70429, 76451, 73794, 101926, 77016, 77100, 70018, 67502, 130060, 74461, 73873, 69625, 101926, 127951, 71203, 66747, 124100, 129757, 127358, 69073, 76424, 71207, 82216}));
            } else {
                // Only the masked form of the description reaches the first formatted string.
                String mask = DataMasker.mask(findModule.resolveDescription());
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.context.getResources().getString(R.string.account_transaction_content1, new Object[]{mask}));
                String string = this.context.getResources().getString(R.string.account_transaction_content2);
                spannableStringBuilder.append(string);
                // Colors only the appended second string, except its last character. For example,
                // a 10-char first part plus a 5-char second part gives length 15, so the span runs
                // from 10 to 14. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                // edge does not take the color.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{11757, 206, 171, 171, 174, 171, 217, 217}))), spannableStringBuilder.length() - string.length(), spannableStringBuilder.length() - 1, 33);
                setContentText(spannableStringBuilder);
            }
            View contentView2 = getContentView();
            if (contentView2 instanceof TextView) {
                // Unit 1 is COMPLEX_UNIT_DIP, so 16dp becomes pixels for the screen density, e.g.
                // 32 px at density 2.0. The instanceof check skips the padding when no body
                // TextView was bound.
                contentView2.setPadding((int) TypedValue.applyDimension(1, 16.0f, this.context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButton(decrypt_string.decrypt(new int[]{40576, 69248, 118650, 127160, 130191})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finishAffinity needs an Activity; with any other context only the process
                    // kill runs.
                    if (ExitConfirmDialog.this.getHostContext() instanceof Activity) {
                        ((Activity) ExitConfirmDialog.this.getHostContext()).finishAffinity();
                    }
                    Helpers.killCurrentProcess();
                }
            });
        }
    }
}
