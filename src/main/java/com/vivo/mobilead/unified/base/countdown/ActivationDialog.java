/*
 * Builds and controls a small confirmation dialog that shows a message and two buttons. The
 * constructor creates the platform Dialog and fills it with the nested ActivationDialogContent
 * layout. It sizes the window to 328dp wide with wrap-content height and wires both buttons. The
 * left button reports through ReportUtil with the ad data, the auto-install flag and the value 2,
 * then dismisses. The right button dismisses, then hands the url and ad data to AppUtils.openApp.
 * Callers construct it once and then call show(); both show() and dismiss() consult
 * ActivityChecker with the stored context.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.mobilead.util.ActivityChecker;
import com.vivo.mobilead.util.AppUtils;
import com.vivo.mobilead.util.BackgroundUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ShowCallback;

public class ActivationDialog {

    private Context context;
    private Dialog dialog;
    private ActivationDialogContent contentView;
    private String adUrl;
    private boolean autoInstall;
    private AdData adInfo;

    /**
     * The name sets the dialog message, and a null or empty name selects a fixed text. The url is
     * kept for the right button. The constructor only builds the dialog and never shows it.
     */
    public ActivationDialog(Context context, final String name, final String url, AdData adData, boolean autoInstall) {
        this.context = context;
        this.adUrl = url;
        this.autoInstall = autoInstall;
        this.adInfo = adData;
        dialog = new Dialog(context);
        // Android requires the title feature to be requested before setContentView, so these two
        // calls must stay in this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = new ActivationDialogContent(context, name);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        // getWindow and getAttributes are both null-checked. If either is missing, the dialog
        // keeps its default background and size.
        if (window != null) {
            window.setBackgroundDrawable(BackgroundUtils.getDialogBackground(context));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = DensityUtils.dip2px(context, 328);
                window.setAttributes(layoutParams);
            }
        }
        // Touches outside the dialog do not close it. It leaves the screen through a button,
        // dismiss(), or the default back-key cancel.
        dialog.setCanceledOnTouchOutside(false);
        contentView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is sent before dismissing, so it goes out even when dismiss() skips
                // an inactive context.
                ReportUtil.reportPromoteActivation(adInfo, ActivationDialog.this.autoInstall, 2);
                dismiss();
            }
        });
        contentView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before openApp, so the dialog is already closing when the app
                // launch starts.
                dismiss();
                AppUtils.openApp(adUrl, adInfo, ActivationDialog.this.autoInstall);
            }
        });
    }

    public void dismiss() {
        // Dismisses only while ActivityChecker reports the context active. Otherwise the call does
        // nothing and the dialog keeps its state.
        if (dialog != null && ActivityChecker.isActive(context)) {
            dialog.dismiss();
        }
    }

    public void show() {
        // Nothing happens if the dialog is already showing, so repeated calls do not stack. The
        // actual dialog.show() runs inside the ShowCallback passed to ActivityChecker.runIfActive
        // together with the context.
        if (dialog != null && !dialog.isShowing() && context != null) {
            ActivityChecker.runIfActive(new ShowCallback() {
                @Override
                public void show() {
                    dialog.show();
                }
            }, context);
        }
    }

    /**
     * Vertical white layout with a bold centred title of at most two lines. Below it is a row
     * holding the left button, a thin divider and the right button.
     */
    private static class ActivationDialogContent extends LinearLayout {
        private String message;
        private TextView titleView;
        private LinearLayout buttonRow;
        private TextView leftButton, rightButton;

        /**
         * This constructor and the three-argument one never run init. Views built through them
         * have no title or buttons, and the listener setters do nothing.
         */
        public ActivationDialogContent(Context context) {
            this(context, null, 0);
        }

        /**
         * The message must be chosen before init, because init copies message into the title view.
         * A null or empty name picks a fixed text; otherwise name is inserted into a format
         * string.
         */
        public ActivationDialogContent(Context context, String name) {
            this(context);
            if (TextUtils.isEmpty(name)) {
                message = decrypt_string.decrypt(new int[]{55523, 112715, 99601, 99178, 86054, 233, 109395, 102347, 86370, 113328, 100323, 101620});
            } else {
                message = String.format(decrypt_string.decrypt(new int[]{59723, 100835, 111801, 111298, 90510, 105, 110, 56, 105, 105211, 114275, 90314, 101144, 112203, 114012, 116}), name);
            }
            init(context);
        }

        public ActivationDialogContent(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        private void init(Context context) {
            setOrientation(VERTICAL);
            setBackgroundColor(Color.WHITE);

            titleView = new TextView(context);
            buttonRow = new LinearLayout(context);
            buttonRow.setOrientation(HORIZONTAL);
            leftButton = new TextView(context);
            rightButton = new TextView(context);


            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{49667, 32, 50, 52, 50, 53, 50, 53})));
            titleView.setIncludeFontPadding(false);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            // hPadding spaces the title from the left and right edges. tvPadding is the gap above
            // it, with 20dp below.
            int hPadding = DensityUtils.dip2px(context, 26.67f);
            int tvPadding = DensityUtils.dip2px(context, 32);
            titleView.setPadding(hPadding, tvPadding, hPadding, DensityUtils.dip2px(context, 20));
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(message);
            // Long messages are cut to two lines with a trailing ellipsis, so a long name cannot
            // push the button row down without limit.
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            addView(titleView);
            addView(buttonRow);
            // Both buttons share this params object. With MATCH_PARENT width and weight 1 each,
            // they split the space left after the divider into equal halves.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            btnParams.weight = 1;


            int btnPadding = DensityUtils.dip2px(context, 17.3f);
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            leftButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{49718, 21, 0, 0, 0, 0, 0, 0})));
            leftButton.setIncludeFontPadding(false);
            leftButton.setText(decrypt_string.decrypt(new int[]{21286, 65776, 81582}));
            leftButton.setGravity(Gravity.CENTER);
            leftButton.setPadding(0, btnPadding, 0, btnPadding);
            buttonRow.addView(leftButton, btnParams);

            // The divider is 1dp by 20dp, aligned to the bottom of the row and lifted 16dp, so it
            // is shorter than the row.
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{32447, 156, 250, 134, 250, 254, 249, 142})));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 20));
            lineParams.gravity = Gravity.BOTTOM;
            lineParams.bottomMargin = DensityUtils.dip2px(context, 16f);
            buttonRow.addView(line, lineParams);

            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            rightButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{2737, 146, 133, 132, 135, 247, 247, 247})));
            rightButton.setIncludeFontPadding(false);
            rightButton.setText(decrypt_string.decrypt(new int[]{14175, 87308, 92255}));
            rightButton.setGravity(Gravity.CENTER);
            rightButton.setPadding(0, btnPadding, 0, btnPadding);
            buttonRow.addView(rightButton, btnParams);

        }

        /**
         * leftButton is null unless init ran, and only the name constructor runs it; otherwise the
         * call does nothing.
         */
        public void setLeftClickListener(OnClickListener onClickListener) {
            if (leftButton != null) {
                leftButton.setOnClickListener(onClickListener);
            }
        }

        public void setRightClickListener(OnClickListener onClickListener) {
            if (rightButton != null) {
                rightButton.setOnClickListener(onClickListener);
            }
        }
    }

}
