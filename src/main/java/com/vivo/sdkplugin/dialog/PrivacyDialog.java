/*
 * Shows a non-cancelable link dialog when an incoming parameter matches one of two encoded values.
 * For any other value it cancels the handler at once. showDialog picks the case and records it in
 * a map sent through PayReporter, then routes cancel to onCancelled and shows the dialog.
 * refreshDialog reuses the same dialog by clearing its click guard and showing it again.
 * LinkDialog builds its own content view, fills title, body and a right button, and sends a second
 * report on the first click.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.ui.BaseDialogHandler;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PrivacyDialog extends BaseDialogHandler {
    /**
     * Set only when showDialog matched a known value and null otherwise, which is why later uses
     * check it first.
     */
    private BaseDialog dialog;

    public PrivacyDialog(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    protected void showDialog() {
        super.showDialog();
        // The parameter may be missing, so url can be null; it is logged as is before being turned
        // into text.
        String url = params.get(decrypt_string.decrypt(new int[]{19838, 10, 7, 14, 27}));
        LOG.d(decrypt_string.decrypt(new int[]{55484, 233, 204, 219, 206, 221, 216, 217, 234, 217, 206, 207, 213, 211, 210, 253, 223, 200, 213, 202, 213, 200, 197}), decrypt_string.decrypt(new int[]{13982, 241, 240, 221, 236, 251, 255, 234, 251, 190, 234, 231, 238, 251, 190, 163, 190}) + url);
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{22760, 131, 141, 145}), decrypt_string.decrypt(new int[]{62000, 2, 8, 8}));
        // String.valueOf turns a null url into the text null instead of throwing, so a missing
        // parameter is compared like any other text.
        String type = String.valueOf(url);
        // Both accepted values build the same dialog and differ only in the value put into the
        // report map.
        if (type.equals(decrypt_string.decrypt(new int[]{23405, 95}))) {
            dialog = new LinkDialog(activity, url);
            dialog.setCancelable(false);
            map.put(decrypt_string.decrypt(new int[]{9437, 173, 178, 173, 130, 169, 164, 173, 184}), decrypt_string.decrypt(new int[]{23405, 95}));
        } else if (type.equals(decrypt_string.decrypt(new int[]{59252, 69}))) {
            dialog = new LinkDialog(activity, url);
            dialog.setCancelable(false);
            map.put(decrypt_string.decrypt(new int[]{9437, 173, 178, 173, 130, 169, 164, 173, 184}), decrypt_string.decrypt(new int[]{59252, 69}));
        } else {
            // For any other value no dialog is built and the handler cancels itself, but the
            // report below is still sent.
            onCancelled();
        }
        // Sent on every path, with one fixed entry always and a second entry only when a dialog
        // was built.
        PayReporter.reportWithPackage(map, activity);
        if (dialog != null) {
            // Any cancellation of the dialog is passed on to the handler's onCancelled.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onCancelled();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void refreshDialog() {
        super.refreshDialog();
        LOG.d(decrypt_string.decrypt(new int[]{45969, 196, 225, 246, 227, 240, 245, 244, 199, 244, 227, 226, 248, 254, 255, 208, 242, 229, 248, 231, 248, 229, 232}), decrypt_string.decrypt(new int[]{3978, 229, 228, 216, 239, 249, 254, 235, 248, 254}));
        if (dialog != null) {
            // Clearing the click guard lets the right button act again after a refresh; without it
            // a tap after refreshing would be ignored.
            dialog.resetClicked();
            dialog.show();
        }
    }

    @Override
    public boolean allowBackKey() {
        return true;
    }

    @Override
    protected int getDialogType() {
        return 1;
    }

    /**
     * Dialog variant that keeps the matched url for its click report and fills its title, body and
     * button while it is constructed.
     */
    public static class LinkDialog extends BaseDialog {
        private String url;

        public LinkDialog(Context context, String url) {
            super(context);
            // The click handler reads this value at click time to choose its report entry.
            this.url = url;
            setupViews();
        }

        @Override
        public void initContentView() {
            // A ColorDrawable of 0 is fully transparent, so only the content view's own drawing
            // shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DialogContentView dialogContentView = new DialogContentView(context, DialogContentView.ContentStyle.DEFAULT);
            setContentView(dialogContentView);
            contentView = dialogContentView;
        }

        public void setupViews() {
            setTitleHtml(decrypt_string.decrypt(new int[]{21590, 32, 63, 32, 57, 69599, 66878, 78683, 67319, 79748, 72352, 67345, 76529, 79750, 116164}));
            setContentHtml(decrypt_string.decrypt(new int[]{8878, 95310, 83934, 82368, 96551, 95174, 93555, 81930, 122274, 112046, 94697, 89097, 82300, 93272, 107357, 83374, 83742, 86246, 83330, 82147, 94529, 89161, 89155, 93649, 87942, 164}));
            setRightButton(decrypt_string.decrypt(new int[]{35144, 127875, 121403, 126908, 126200})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked flag makes the button act once per show; refreshDialog clears it
                    // through resetClicked.
                    if (clicked) {
                        return;
                    }
                    clicked = true;
                    // Opens a fixed encoded address in the browser through Helpers, using the host
                    // context.
                    Helpers.openByBrowser(getHostContext(), decrypt_string.decrypt(new int[]{29542, 14, 18, 18, 22, 21, 92, 73, 73, 28, 14, 7, 8, 72, 16, 15, 16, 9, 72, 5, 9, 11, 72, 5, 8, 73, 1, 7, 11, 3, 7, 5, 18, 15, 16, 15, 18, 31, 73, 17, 13, 84, 83, 86, 80, 86, 80, 86, 85, 82, 84, 87, 2, 80, 85, 89, 64, 5, 19, 21, 18, 9, 11, 75, 16, 3, 20, 21, 15, 9, 8, 91, 10, 15, 10, 15, 18, 14}));
                    HashMap<String, String> map = new HashMap<>();
                    map.put(decrypt_string.decrypt(new int[]{14518, 221, 211, 207}), decrypt_string.decrypt(new int[]{11585, 115, 121, 120}));
                    // TextUtils.equals handles a null url without throwing; the entry takes one
                    // value when url equals the encoded constant and another otherwise.
                    if (TextUtils.equals(url, decrypt_string.decrypt(new int[]{36846, 223}))) {
                        map.put(decrypt_string.decrypt(new int[]{42612, 4, 27, 4, 43, 0, 13, 4, 17}), decrypt_string.decrypt(new int[]{36846, 223}));
                    } else {
                        map.put(decrypt_string.decrypt(new int[]{42612, 4, 27, 4, 43, 0, 13, 4, 17}), decrypt_string.decrypt(new int[]{51451, 201}));
                    }
                    map.put(decrypt_string.decrypt(new int[]{6201, 91, 76, 77, 77, 86, 87, 102, 87, 88, 84, 92}), decrypt_string.decrypt(new int[]{36846, 223}));
                    // The report carries three entries: a fixed first pair, the url-dependent pair
                    // and a fixed third pair.
                    PayReporter.reportWithPackage(map, context);
                }
            });
            LOG.d(decrypt_string.decrypt(new int[]{53347, 54, 19, 4, 17, 2, 7, 6, 53, 6, 17, 16, 10, 12, 13, 34, 0, 23, 10, 21, 10, 23, 26}), decrypt_string.decrypt(new int[]{4291, 150, 179, 167, 162, 183, 166, 149, 166, 177, 176, 170, 172, 173, 135, 170, 162, 175, 172, 164, 227, 176, 171, 172, 180, 227}));
        }
    }
}
