/*
 * Builds the body of a download-confirmation dialog as a vertical stack: an app header, then
 * privacy and detail rows, then a confirm button with optional skip text. With skip enabled,
 * onDialogStart starts a per-second countdown that rewrites the button label. When it ends, it
 * clicks the confirm button through the stored listener if the dialog is still showing. The
 * countdown pauses in the background and between onShown and onDismiss. If a download was running
 * at construction, ApkManager updates rewrite the label or dismiss the dialog at 100 percent, and
 * onDialogDismiss cancels the countdown and removes the listeners it added.
 */
package com.qq.e.comm.plugin.appdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResourceItem;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.apkmanager.status.ApkTask;
import com.qq.e.comm.plugin.image.ImageLoader3;
import com.qq.e.comm.plugin.popup.RoundImageView;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.ads.comm.plugin.util.ActivityTracker2;
import com.qq.ads.comm.plugin.util.CountTimer;
import com.qq.ads.comm.plugin.util.DensityUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ResourceUtil;

import java.util.Locale;

/**
 * The public overrides onStateChanged, onShown and onDismiss come from the two implemented
 * interfaces and are how outside code reaches this view's download label and countdown.
 */
public class DownloadConfirmView extends BaseDialogView implements ActionTextView.ActionListener, ApkTask {

    private static final String TAG = "h";

    private final Context context;

    private final AdInfo2 adItem;
    private final ResourceItem appInfo;
    private final String appId;
    /**
     * When true, the skip text is added below the button, onDialogStart runs the countdown, and
     * onChildClick handles skip clicks.
     */
    private final boolean showSkip;
    /**
     * Length of the countdown in whole seconds; it is converted to milliseconds as a long when the
     * timer is built.
     */
    private final int countDownSeconds;
    /**
     * True only if the status passed to the constructor is a downloading state; decides whether
     * this view registers with, and later unregisters from, ApkManager under appId.
     */
    private final boolean needManage;

    /**
     * Pixel sizes converted once from dp in the constructor; several double as offsets, e.g.
     * padding (16dp) is also the height of the description and version rows and the side of the
     * close image.
     */
    private final int dividerHeight;
    private final int smallPadding;
    private final int iconRadius;
    private final int padding;
    private final int margin;
    private final int textHeight;
    private final int buttonHeight;
    private final int skipMargin;
    private final int buttonAreaHeight;
    private final int iconSize;
    private final int textMarginStart;
    private final int contentHeight;

    /**
     * Kept so the countdown's onFinish can click the confirm button itself; set by
     * setClickListeners.
     */
    private OnClickListener clickListener;
    /**
     * The underlined privacy TextView, not its FrameLayout container; onChildClick compares
     * clicked views against it by identity.
     */
    private TextView privacyView;
    private TextView skipView;

    /**
     * Non-null only between startCountDown and onDialogDismiss, so every other use checks for null
     * first.
     */
    private CountTimer countDownTimer;
    private ActivityTracker2.Listener screenListener;
    /**
     * Set by onShown and cleared by onDismiss; while true, returning to the foreground does not
     * resume the countdown.
     */
    private boolean paused = false;

    /**
     * status is read only once, to set needManage; the views are built before the ApkManager
     * listener is added, so an update arriving right after registration finds the button already
     * created.
     */
    public DownloadConfirmView(Context context, AdPopupDialog dialog, AdInfo2 adItem, boolean showSkip,
                               int countDownSeconds, int status) {
        super(context, dialog);
        this.context = context;
        this.adItem = adItem;
        // The app's name, its download text and its version, as the dialog shows them.
        this.appInfo = new ResourceItem();
        appInfo.setKey(adItem.getAppName());
        appInfo.setValue(adItem.getDownloadInfo().getAppInfo());
        appInfo.setVersion(adItem.getAppVersion());
        this.appId = adItem.getDownloadInfo().getAppId();
        this.showSkip = showSkip;
        this.countDownSeconds = countDownSeconds;
        this.needManage = ApkStatus.isDownloading(status);
        dividerHeight = DensityUtil.dpToPx(context, 0.5f);
        smallPadding = DensityUtil.dpToPx(context, 4);
        iconRadius = DensityUtil.dpToPx(context, 12);
        padding = DensityUtil.dpToPx(context, 16);
        margin = DensityUtil.dpToPx(context, 20);
        textHeight = DensityUtil.dpToPx(context, 21);
        buttonHeight = DensityUtil.dpToPx(context, 48);
        skipMargin = DensityUtil.dpToPx(context, 64);
        buttonAreaHeight = DensityUtil.dpToPx(context, 85);
        iconSize = DensityUtil.dpToPx(context, 88);
        textMarginStart = DensityUtil.dpToPx(context, 104);
        contentHeight = DensityUtil.dpToPx(context, 146);
        initViews();
        if (needManage) {
            ApkManager.getInstance().addNamedListener(appId, this);
        }
    }

    /**
     * Shared style for the grey 14dp detail texts in the privacy block.
     */
    private TextView createText(CharSequence text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xff999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return textView;
    }

    /**
     * Places a full-width divider of dividerHeight (0.5dp) at topMargin dp from the top of the
     * FrameLayout; the margin is passed in dp and converted here.
     */
    private void addDivider(FrameLayout parent, float topMargin) {
        View line = new View(context);
        line.setBackgroundColor(0xffe6e6e7);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
        lp.gravity = Gravity.TOP;
        lp.setMargins(0, DensityUtil.dpToPx(context, topMargin), 0, 0);
        parent.addView(line, lp);
    }

    /**
     * Pins a text row topMargin dp below the top of the FrameLayout with fixed height textHeight
     * (21dp), so rows are positioned by offset rather than stacked.
     */
    private void addTextRow(FrameLayout parent, TextView textView, float topMargin) {
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, textHeight);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.setMargins(0, DensityUtil.dpToPx(context, topMargin), 0, 0);
        parent.addView(textView, lp);
    }

    /**
     * Added last by initViews, so it sits at the bottom; weight 0 keeps its fixed height while the
     * privacy block takes the spare space.
     */
    private void initButtonArea() {
        FrameLayout buttonArea = new FrameLayout(context);
        // Assigns the inherited confirmButton field, which the countdown's onFinish passes to the
        // click listener; the borderless style leaves the drawable below as the only background.
        confirmButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        confirmButton.setAllCaps(false);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        // A corner radius of half the height gives a pill shape: 48dp tall yields a 24dp radius.
        bg.setCornerRadius(buttonHeight / 2f);
        bg.setColor(0xff3185fc);
        confirmButton.setBackgroundDrawable(bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        lp.gravity = Gravity.TOP | Gravity.CENTER;
        buttonArea.addView(confirmButton, lp);
        // The skip text sits 64dp below the area top with 21dp height, so it ends at 64 + 21 =
        // 85dp, exactly buttonAreaHeight.
        if (showSkip) {
            skipView = new TextView(context);
            skipView.setText(decrypt_string.decrypt(new int[]{4339, 82725, 97659, 102681, 82523, 89848, 106382}));
            skipView.setTextColor(0xff999999);
            skipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, textHeight);
            lp.gravity = Gravity.TOP | Gravity.CENTER;
            lp.setMargins(0, skipMargin, 0, 0);
            buttonArea.addView(skipView, lp);
        }
        // Without skip, the area is only as tall as the 48dp button.
        int height = showSkip ? buttonAreaHeight : buttonHeight;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.weight = 0;
        addView(buttonArea, params);
    }

    /**
     * Header row of height iconSize (88dp): the icon on the left, a name and description column
     * beside it, the version pinned to the bottom, and a close image at the top right.
     */
    private void initAppInfo() {
        FrameLayout appInfoLayout = new FrameLayout(context);
        RoundImageView iconView = new RoundImageView(context);
        iconView.setCornerRadius(iconRadius);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconSize, iconSize);
        appInfoLayout.addView(iconView, lp);
        // Loads the ad's icon URL into the rounded view through ImageLoader3.
        ImageLoader3.getInstance().load(adItem.getIconUrl(), iconView);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(appInfo.getKey());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // Long names wrap to two lines and then end with an ellipsis.
        titleView.setMaxLines(2);
        titleView.setEllipsize(TruncateAt.END);
        titleView.setTextColor(0xff333333);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams llp =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.setMargins(padding, 0, padding, 0);
        llp.gravity = Gravity.TOP | Gravity.LEFT;
        textLayout.addView(titleView, llp);
        TextView desView = new TextView(context);
        desView.setText(appInfo.getValue());
        desView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        desView.setMaxLines(1);
        desView.setEllipsize(TruncateAt.END);
        desView.setTextColor(0xff999999);
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding);
        llp.setMargins(padding, smallPadding, padding, 0);
        llp.gravity = Gravity.TOP | Gravity.LEFT;
        textLayout.addView(desView, llp);
        // The column starts iconSize from the left and its children add padding on each side, so
        // the text begins at 88 + 16 = 104dp.
        lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(iconSize, 0, padding, 0);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        appInfoLayout.addView(textLayout, lp);
        TextView versionView = new TextView(context);
        versionView.setText(
                String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{62476, 99908, 103200, 108539, 44, 44, 41, 127}), appInfo.getVersion()));
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        versionView.setTextColor(0xff999999);
        lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding);
        // textMarginStart (104dp) matches that same 88 + 16 offset, lining the version up with the
        // name and description.
        lp.setMargins(textMarginStart, 0, padding, 0);
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        appInfoLayout.addView(versionView, lp);
        // Assigns the inherited closeView; its bitmap is built by ResourceUtil from an embedded
        // string and shown as a 16dp square at the top right.
        closeView = new ImageView(context);
        closeView.setImageBitmap(ResourceUtil.decodeBitmap(decrypt_string.decrypt(new int[]{28047, 230, 217, 205, 192, 221, 248, 191, 196,
                200, 232, 224, 206, 206, 206, 206, 193, 220, 218, 231, 202, 218, 232, 206, 206, 206, 204, 206, 206, 206,
                206, 206, 232, 204, 206, 214, 206, 206, 206, 205, 245, 234, 225, 253, 191, 206, 206, 206, 206, 206, 215,
                193, 220, 221, 191, 198, 206, 253, 252, 187, 236, 185, 222, 206, 206, 206, 216, 217, 197, 221, 202, 201,
                218, 216, 202, 233, 193, 190, 182, 201, 251, 232, 245, 206, 222, 205, 226, 206, 233, 204, 184, 218, 220,
                226, 192, 235, 189, 232, 189, 245, 220, 213, 232, 197, 232, 232, 226, 220, 219, 254, 231, 192, 191, 245,
                182, 231, 198, 226, 236, 231, 215, 202, 219, 228, 198, 199, 205, 249, 233, 189, 213, 214, 224, 229, 245,
                229, 246, 160, 189, 201, 246, 223, 232, 223, 230, 187, 206, 252, 192, 245, 231, 233, 160, 204, 245, 204,
                192, 187, 189, 251, 217, 217, 221, 191, 206, 188, 192, 254, 185, 199, 228, 254, 250, 229, 251, 237, 185,
                222, 248, 231, 247, 194, 252, 238, 236, 189, 184, 238, 182, 223, 234, 237, 234, 253, 198, 203, 216, 164,
                228, 236, 198, 183, 219, 214, 223, 206, 228, 205, 233, 204, 229, 201, 193, 218, 187, 234, 198, 160, 219,
                248, 249, 198, 225, 186, 195, 196, 218, 182, 234, 232, 201, 195, 254, 202, 248, 206, 250, 246, 189, 206,
                205, 247, 203, 253, 236, 206, 232, 214, 255, 186, 221, 190, 245, 233, 190, 205, 188, 226, 213, 217, 220,
                223, 222, 205, 191, 197, 221, 204, 247, 236, 204, 182, 232, 249, 227, 228, 204, 222, 222, 228, 223, 206,
                225, 198, 221, 190, 223, 205, 235, 222, 204, 254, 204, 202, 247, 187, 201, 236, 205, 199, 236, 236, 205,
                196, 206, 230, 228, 232, 197, 197, 248, 193, 230, 230, 193, 221, 248, 201, 230, 204, 202, 252, 195, 216,
                182, 190, 203, 218, 230, 237, 250, 224, 183, 251, 255, 250, 246, 234, 187, 201, 237, 224, 250, 252, 206,
                237, 229, 231, 184, 205, 221, 186, 231, 223, 228, 221, 196, 234, 203, 195, 206, 233, 234, 236, 186, 249,
                214, 223, 182, 204, 225, 245, 231, 192, 235, 252, 189, 204, 164, 203, 184, 251, 182, 250, 225, 219, 164,
                187, 235, 213, 194, 205, 234, 254, 234, 215, 191, 203, 231, 196, 206, 218, 250, 234, 255, 230, 204, 230,
                206, 202, 231, 185, 254, 203, 252, 254, 231, 213, 231, 233, 206, 204, 218, 182, 201, 205, 206, 202, 255,
                187, 220, 228, 198, 195, 246, 206, 225, 225, 198, 251, 187, 206, 255, 222, 198, 186, 246, 206, 189, 232,
                197, 195, 231, 198, 222, 222, 230, 225, 254, 216, 218, 190, 189, 215, 245, 216, 229, 236, 219, 253, 233,
                215, 215, 233, 199, 238, 188, 199, 214, 184, 217, 190, 233, 238, 185, 225, 227, 192, 230, 249, 191, 188,
                219, 249, 199, 252, 205, 182, 252, 223, 228, 214, 252, 160, 250, 230, 245, 195, 216, 218, 230, 225, 229,
                201, 249, 201, 230, 229, 205, 226, 204, 199, 246, 238, 218, 230, 218, 253, 160, 197, 253, 224, 221, 227,
                222, 186, 191, 186, 245, 252, 236, 183, 206, 235, 193, 254, 225, 218, 248, 228, 236, 252, 186, 203, 222,
                206, 206, 206, 206, 205, 197, 221, 218, 186, 202, 253, 228, 197, 232, 232, 232, 178, 178})));
        lp = new FrameLayout.LayoutParams(padding, padding);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        appInfoLayout.addView(closeView, lp);
        // A bottomMargin of 20dp separates the header from the privacy block.
        llp = new LayoutParams(LayoutParams.MATCH_PARENT, iconSize);
        llp.bottomMargin = margin;
        llp.weight = 0;
        addView(appInfoLayout, llp);
    }

    /**
     * Middle block of fixed height contentHeight (146dp): underlined privacy text at 20dp, a
     * divider at 65dp, then the path row at 75dp and the type row at 100dp, all measured from the
     * block's top.
     */
    private void initPrivacyInfo() {
        // This local container shares its name with the privacyView field; only the TextView
        // stored in the field gets the click listener.
        FrameLayout privacyView = new FrameLayout(context);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String endStr = decrypt_string.decrypt(new int[]{41822, 127425, 74659, 126357, 122259});
        String middleStr = decrypt_string.decrypt(new int[]{7659, 96936, 101307, 103949, 97582});
        String beginStr = decrypt_string.decrypt(new int[]{25809, 127553, 72976, 79774, 126847});
        // SpannableStringBuilder.append with a span argument exists only from API 21, so older
        // versions get one formatted string without underlines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.append(beginStr, new UnderlineSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(decrypt_string.decrypt(new int[]{27689, 9, 9, 9, 9}));
            builder.append(middleStr, new UnderlineSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(decrypt_string.decrypt(new int[]{27689, 9, 9, 9, 9}));
            builder.append(endStr, new UnderlineSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(String.format(decrypt_string.decrypt(new int[]{50664, 205, 155, 200, 214, 200, 200, 200, 205,
                    155, 200, 214, 200, 200, 200, 205, 155, 200, 214}), beginStr, middleStr, endStr));
        }
        this.privacyView = createText(builder);
        addTextRow(privacyView, this.privacyView, 20);
        addDivider(privacyView, 65);
        // Substitutes fixed text when the item has no local path, so the row is not left blank.
        String path = appInfo.getLocalPath();
        if (TextUtils.isEmpty(path)) {
            path = decrypt_string.decrypt(new int[]{7111, 97517, 82624, 95119});
        }
        addTextRow(privacyView, createText(
                String.format(decrypt_string.decrypt(new int[]{63285, 110130, 106365, 107714, 67631, 16, 70}), path)), 75);
        addTextRow(privacyView, createText(
                String.format(decrypt_string.decrypt(new int[]{37419, 66089, 124675, 117855, 69039, 93489, 14, 88}), appInfo.getType())), 100);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight);
        lp.bottomMargin = margin;
        // Weight 1, against weight 0 on the other two sections, lets this block absorb any extra
        // height of the vertical layout.
        lp.weight = 1;
        addView(privacyView, lp);
    }

    /**
     * Shows the full count on the button at once, then hooks the activity tracker and starts a
     * timer that ticks every second; called only from onDialogStart when showSkip is true.
     */
    private void startCountDown() {
        setButtonText(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{60155, 102448, 113032, 107760, 91526, 71155, 222, 159, 136, 219, 114421, 92945, 112723, 107760, 91526, 71154}), countDownSeconds));
        // Both callbacks return false, which keeps the listener registered across repeated
        // background and foreground switches; it is removed only in onDialogDismiss.
        screenListener = new ActivityTracker2.Listener() {
            @Override
            public boolean shouldRemoveOnForeground() {
                // The paused check stops a return to the foreground from undoing a pause made by
                // onShown.
                if (countDownTimer != null && !paused) {
                    countDownTimer.resume();
                }
                return false;
            }

            @Override
            public boolean shouldRemoveOnBackground() {
                if (countDownTimer != null) {
                    countDownTimer.pause();
                }
                return false;
            }
        };
        ActivityTracker2.getInstance().addListener(screenListener);
        (countDownTimer = new CountTimer(countDownSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label does not reach zero early: with 2300ms left, ceil(2.3)
                // gives 3.
                int ceil = (int) Math.ceil(millisUntilFinished / 1000f);
                Logger.debugMessage(TAG, String.format(decrypt_string.decrypt(new int[]{36236, 115480, 66573, 127148, 119477, 128795, 122270, 67117, 125050, 172, 169, 255, 255, 160, 172, 169, 255, 225, 255}), ceil, millisUntilFinished));
                setButtonText(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{43550, 118997, 129389, 123925, 75107, 87318, 59, 122, 109, 62, 130576, 76788, 129206, 123925, 75107, 87319}), ceil));
            }

            // When the count-down ends while the dialog is still shown, confirm automatically.
            @Override
            public void onFinish() {
                Logger.debugMessage(TAG, decrypt_string.decrypt(new int[]{52747, 98463, 83850, 111403, 102706, 111772, 106009, 83370, 109565, 110808, 108884, 78087, 102667, 104384, 82384, 106350, 98304, 82294}));
                ReportManager.report(1100927, ReportParams.from(adItem));
                // The click goes through the same listener as a real tap, so it relies on
                // setClickListeners having run, and it fires only while the inherited listener
                // reports the dialog as showing.
                if (listener != null && listener.isShowing()) {
                    clickListener.onClick(confirmButton);
                }
            }
        }).start();
    }

    /**
     * Must run after initViews, since it dereferences privacyView and, with skip enabled,
     * skipView.
     */
    @Override
    void setClickListeners(OnClickListener clickListener) {
        super.setClickListeners(clickListener);
        this.clickListener = clickListener;
        privacyView.setOnClickListener(clickListener);
        if (showSkip) {
            skipView.setOnClickListener(clickListener);
        }
    }

    /**
     * Views are matched by reference against the stored fields.
     */
    @Override
    void onChildClick(View view) {
        if (view == privacyView) {
            Logger.debugMessage(TAG, decrypt_string.decrypt(new int[]{8937, 93309, 109416, 90057, 97744, 88190, 97980, 89043, 93309, 109416, 90057, 108815, 82476, 113308}));
            // Opening the info page does not pause the countdown in this method; pausing happens
            // only through onShown.
            DialogHelper.openAppInfoPage(adItem, this);
        } else if (view == skipView) {
            Logger.debugMessage(TAG, decrypt_string.decrypt(new int[]{7534, 87034, 103663, 90190, 82519, 92153, 85688, 94438, 105604, 85958, 86885, 102931}));
            // Skipping reuses the dismiss teardown: it stops and discards the countdown and
            // unhooks the activity tracker. When needManage is set, it also removes the ApkManager
            // listener, so no later tick or download update overwrites the button label set below.
            onDialogDismiss();
            skipView.setVisibility(GONE);
            setButtonText(decrypt_string.decrypt(new int[]{43658, 118849, 129529, 124033, 75255}));
            ReportManager.report(1100928, ReportParams.from(adItem));
        }
    }

    /**
     * ApkTask callback; it forwards every argument unchanged to onStatusChanged.
     */
    @Override
    public void onStateChanged(String key, int status, int progress, long size) {
        onStatusChanged(key, status, progress, size);
    }

    /**
     * Maps a download update to the button: 100 percent dismisses the dialog, a paused status
     * shows fixed text, and any other progress value is formatted into the label.
     */
    public void onStatusChanged(String key, int status, int progress, long size) {
        if (progress == 100) {
            // Any exception from the showing check or from dismiss is swallowed, so a progress
            // update does not throw out of this callback.
            try {
                if (listener.isShowing()) {
                    listener.dismiss();
                }
            } catch (Exception e) {
            }
        } else {
            String text;
            if (ApkStatus.isPaused(status)) {
                text = decrypt_string.decrypt(new int[]{59267, 104804, 104814, 108936, 92414});
            } else {
                text = String.format(decrypt_string.decrypt(new int[]{48000, 128395, 79101, 128429, 168, 165, 228, 165, 165, 169}), progress);
            }
            setButtonText(text);
        }
    }

    /**
     * Ends the hold started by onShown: clears paused and resumes the countdown if one exists.
     */
    @Override
    public void onDismiss() {
        if (countDownTimer != null) {
            paused = false;
            countDownTimer.resume();
        }
    }

    /**
     * The countdown starts only when the skip option is shown.
     */
    @Override
    void onDialogStart() {
        if (showSkip) {
            startCountDown();
        }
    }

    /**
     * Holds the countdown and sets paused, so foreground returns do not resume it until onDismiss.
     */
    @Override
    public void onShown() {
        if (countDownTimer != null) {
            paused = true;
            countDownTimer.pause();
        }
    }

    /**
     * Nulling the timer and tracker fields lets this run again after a skip click without touching
     * a discarded timer; the ApkManager removal is repeated whenever needManage is true.
     */
    @Override
    void onDialogDismiss() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (screenListener != null) {
            ActivityTracker2.getInstance().removeListener(screenListener);
            screenListener = null;
        }
        if (needManage) {
            ApkManager.getInstance().removeNamedListener(appId, this);
        }
    }

    /**
     * The order of the three calls sets the vertical order of the sections; padding is 20dp on the
     * left, top and right and 16dp at the bottom.
     */
    void initViews() {
        setPadding(margin, margin, margin, padding);
        setOrientation(LinearLayout.VERTICAL);
        initAppInfo();
        initPrivacyInfo();
        initButtonArea();
    }
}
