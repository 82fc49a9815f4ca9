/*
 * Shows an error tip that blocks the screen, launched from an activity handler. On create it reads
 * a message from the handler's params and opens ErrorTipContentDialog with it. An absent or empty
 * message is replaced by built-in HTML text, and the body gets a 16dp left inset. The only button
 * kills the current process. Both the handler and the dialog swallow back presses, so that button
 * is the only exit.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.unionsdk.ui.BaseActivityHandler;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ErrorTipDialog extends BaseActivityHandler {
    public ErrorTipDialog(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public boolean onBackPressed() {
        // Logs and always returns true, as AccountTransactionDialog does.
        LOG.d(decrypt_string.decrypt(new int[]{34960, 209, 254, 228, 249, 209, 244, 244, 249, 243, 228, 249, 255, 254, 209, 243, 228, 249, 230, 249, 228, 233}), decrypt_string.decrypt(new int[]{62998, 121, 120, 84, 119, 117, 125, 70, 100, 115, 101, 101, 115, 114}));
        return true;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The param is null when its key is absent; setupContent treats that the same as an empty
        // string.
        new ErrorTipContentDialog(this.activity, this.params.get(decrypt_string.decrypt(new int[]{64579, 51, 49, 44, 46, 51, 55}))).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LOG.d(decrypt_string.decrypt(new int[]{26318, 143, 160, 186, 167, 143, 170, 170, 167, 173, 186, 167, 161, 160, 143, 173, 186, 167, 184, 167, 186, 183}), decrypt_string.decrypt(new int[]{32227, 140, 141, 177, 134, 144, 151, 130, 145, 151}));
    }

    @Override
    protected int getOrientation() {
        return 1;
    }

    public static class ErrorTipContentDialog extends BaseDialog {
        public String message;

        /**
         * Swallows back without calling super, so Dialog never cancels itself and the process-kill
         * button stays the only way out.
         */
        @Override
        public void onBackPressed() {
        }

        public ErrorTipContentDialog(Context context, String message) {
            super(context);
            // Set after super() because BaseDialog's constructor has already called
            // initContentView. setupContent reads this field, so it must come next.
            this.message = message;
            setupContent();
        }

        @Override
        public void initContentView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DialogContentView dialogContentView = new DialogContentView(this.context, DialogContentView.ContentStyle.COMPACT);
            // Unlike AccountTransactionDialog's compact dialog, this passes the view's default
            // layout params along with the view.
            setContentView(dialogContentView, dialogContentView.getDefaultLayoutParams());
            this.contentView = dialogContentView;
        }

        public void setupContent() {
            setTitleHtml(decrypt_string.decrypt(new int[]{29975, 71367, 68653}));
            // TextUtils.isEmpty covers both null and "", so a missing param also gets the default
            // text.
            if (TextUtils.isEmpty(this.message)) {
                this.message = decrypt_string.decrypt(new int[]{38179, 128395, 117854, 92706, 128395, 121833, 127174, 129819, 128812, 127189, 65628, 116945, 72349, 116499, 66419, 69054, 92719, 72440, 115782, 31, 69, 76, 77, 87, 3, 64, 76, 79, 76, 81, 30, 4, 0, 101, 17, 98, 103, 18, 102, 4, 29, 31, 80, 87, 81, 76, 77, 68, 29, 127497, 128819, 117591, 121753, 121598, 128903, 130818, 117292, 31, 12, 80, 87, 81, 76, 77, 68, 29, 31, 12, 69, 76, 77, 87, 29, 92719, 116428, 115211, 31, 69, 76, 77, 87, 3, 64, 76, 79, 76, 81, 30, 4, 0, 101, 17, 98, 103, 18, 102, 4, 29, 31, 80, 87, 81, 76, 77, 68, 29, 130796, 115019, 121783, 92719, 115790, 92719, 127174, 116457, 129526, 118457, 71585, 116068, 127174, 17, 19, 25, 19, 19, 14, 17, 18, 25, 19, 19, 127548, 65751, 31, 12, 80, 87, 81, 76, 77, 68, 29, 31, 12, 69, 76, 77, 87, 29, 66798, 127123, 71316, 117428, 129819, 128812, 127534, 116610, 107809});
            }
            // The message is parsed as HTML, so markup in the param value is rendered rather than
            // shown literally.
            setContentHtml(this.message);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // 16dp converted to pixels, e.g. 48 px at density 3.0. Skipped when no body
                // TextView was bound.
                contentView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButton(decrypt_string.decrypt(new int[]{54740, 110010, 101966})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Kills the process directly, without finishing the host activity first.
                    Helpers.killCurrentProcess();
                }
            });
        }
    }
}
