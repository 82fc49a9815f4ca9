/*
 * Shows a bottom-anchored PopupWindow whose banner holds the app icon, a title, a seconds
 * countdown and a button, and activates the promoted app when the countdown runs out. show()
 * displays the popup and starts countdownTask, which runs once a second through ThreadUtil. Each
 * run decrements remainingSeconds and redraws the banner's count; at zero it calls
 * AppUtils.activatePromote and dismisses. The banner reports its own visibility through
 * ExposureListener: becoming visible schedules the next tick, and becoming hidden cancels it and
 * sends report code 2. A button click does the same cancel and report, then detaches the listener
 * and dismisses. The context must be an Activity, because show casts it.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.privacy.AdWidgetView;
import com.vivo.ad.widget.appinfo.AppInfoDrawableUtils;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.util.ActivityChecker;
import com.vivo.mobilead.util.AppUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.PopupWindowUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

/**
 * 图文促活弹窗
 */
public class PromotePopup {
    /**
     * Used as the popup's context and, in show, as the Activity to anchor to. Every show and
     * dismiss first checks it with ActivityChecker.isActive.
     */
    private Context context;
    private PopupWindow popupWindow;
    private PromoteBanner banner;
    private String positionId;

    /**
     * Seconds left before activation. It stays 5 unless the constructor gets a positive showTime,
     * and only countdownTask decrements it.
     */
    private int remainingSeconds = 5;
    /**
     * Passed unchanged to every ReportUtil.reportPromoteActivation and AppUtils.activatePromote
     * call.
     */
    private boolean reportFlag;
    private AdData adData;

    /**
     * PromoteBanner calls this when its combined visibility may have changed: show when it counts
     * as shown, onHidden when it does not.
     */
    public interface ExposureListener {
        void onHidden();

        void show();
    }

    public PromotePopup(Context context, String imgUrl, String appName, String positionId,
                        int showTime, AdData adData, boolean reportFlag) {
        this.context = context;
        this.positionId = positionId;
        this.reportFlag = reportFlag;
        this.adData = adData;
        // A zero or negative showTime keeps the 5 second default. The banner applies the same rule
        // to its first label, so the label and the counter start equal.
        if (showTime > 0) {
            this.remainingSeconds = showTime;
        }

        popupWindow = new PopupWindow(context);

        // The background is fully transparent, so only the banner's rounded row is visible.
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x00000000);
        popupWindow.setBackgroundDrawable(background);

        // In portrait the popup spans the parent width; in other orientations its width is set to
        // the value of DensityUtils.getScreenHeight.
        int orientation = DensityUtils.getOrientation(context);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow.setWidth(DensityUtils.getScreenHeight(context));
        }
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        banner = new PromoteBanner(context, imgUrl, appName, showTime);
        popupWindow.setContentView(banner);
        // Visibility tracking pauses the countdown while the banner is not shown. Hiding removes
        // the pending tick and reports code 2; showing again posts the next tick if seconds
        // remain.
        banner.setListener(new ExposureListener() {
            @Override
            public void show() {
                if (remainingSeconds > 0) {
                    ThreadUtil.postDelayed(countdownTask, 1000);
                }
            }

            @Override
            public void onHidden() {
                ThreadUtil.removeCallbacks(countdownTask);
                ReportUtil.reportPromoteActivation(PromotePopup.this.adData, PromotePopup.this.reportFlag, 2);
            }
        });

        // The button stops the countdown and reports code 2. It then clears the banner listener
        // before dismissing, so the visibility change caused by dismissing reaches no listener.
        banner.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadUtil.removeCallbacks(countdownTask);
                ReportUtil.reportPromoteActivation(PromotePopup.this.adData, PromotePopup.this.reportFlag, 2);
                banner.setListener(null);
                dismiss();
            }
        });
    }

    /**
     * Does nothing when ActivityChecker reports the Activity as no longer active.
     */
    public void dismiss() {
        if (null != popupWindow && ActivityChecker.isActive(context)) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns without posting a tick when the popup is already showing or the Activity is not
     * active. The popup is anchored to the bottom with no x or y offset.
     */
    public void show() {
        if (null != popupWindow && !popupWindow.isShowing() && ActivityChecker.isActive(context)) {
            PopupWindowUtils.showAtLocation((Activity) context, popupWindow, null, Gravity.BOTTOM, 0, 0);
            ThreadUtil.postDelayed(countdownTask, 1000);
        }
    }

    /**
     * Runs once per second, and each non-final run posts the next one itself. With showTime 3: the
     * first run leaves 2 and redraws the count as 2, and the second leaves 1. The third reaches 0,
     * removes any pending run, calls AppUtils.activatePromote and dismisses, so activation comes
     * three seconds after show.
     */
    private SafeRunnable countdownTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                ThreadUtil.removeCallbacks(countdownTask);
                AppUtils.activatePromote(positionId, adData, reportFlag);
                dismiss();
            } else {
                banner.updateCountdown(remainingSeconds);
                ThreadUtil.postDelayed(countdownTask, 1000);
            }
        }
    };

    /**
     * The popup's content view is a transparent frame holding one rounded horizontal row: the
     * icon, a column with title and count, and the action button. It derives visibility from two
     * flags: visible, copied from isShown during pre-draw, and attached, which follows window
     * visibility. It notifies the listener whenever that combined state may have changed.
     */
    private static class PromoteBanner extends FrameLayout {
        private ExposureListener listener;
        /**
         * Both flags start false, but the data constructor sets them true after building the
         * layout, so a freshly built banner counts as shown.
         */
        private boolean visible = false;
        private boolean attached = false;

        private String imageUrl;
        private String title;
        private String countText;
        private LinearLayout container;
        private TextView countView;
        private TextView actionButton;

        /**
         * Runs before each frame while attached. When the combined state disagrees with isShown,
         * it copies isShown into visible and notifies. Returning true lets the frame draw.
         */
        private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (PromoteBanner.this.isShownNow() != PromoteBanner.this.isShown()) {
                    PromoteBanner.this.visible = PromoteBanner.this.isShown();
                    PromoteBanner.this.notifyVisibilityChanged();
                }
                return true;
            }
        };

        public PromoteBanner(Context context) {
            this(context, null, 0);
        }

        /**
         * An empty or null appName gives a fixed title; otherwise the name is formatted into a
         * fixed pattern. countText follows the popup's seconds rule: showTime when positive, 5
         * otherwise.
         */
        public PromoteBanner(Context context, String imgUrl, String appName, int showTime) {
            this(context);
            if (TextUtils.isEmpty(appName)) {
                this.title = decrypt_string.decrypt(new int[]{60823,101695,110693,112158,91474});
            } else {
                Object[] formatArgs = {appName};
                this.title = String.format(decrypt_string.decrypt(new int[]{54780,111956,100366,102005,89401,222,217,143,222}), formatArgs);
            }

            if (showTime > 0) {
                this.countText = String.valueOf(showTime);
            } else {
                this.countText = String.valueOf(5);
            }
            this.imageUrl = imgUrl;

            buildLayout(context);
            visible = true;
            attached = true;
        }

        /**
         * This constructor and the one-argument constructor build no layout and leave countView
         * and actionButton null. updateCountdown and setButtonClickListener check for that null.
         */
        public PromoteBanner(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * The pre-draw listener is registered only while attached. Removing it in
         * onDetachedFromWindow keeps the tree observer from holding a stale listener.
         */
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        /**
         * attached is true only for View.VISIBLE, and the listener is notified only when this flag
         * actually changes.
         */
        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            boolean newState = (visibility == View.VISIBLE);
            if (newState != attached) {
                attached = newState;
                notifyVisibilityChanged();
            }
        }

        /**
         * Reports the combined state rather than which flag changed: isShownNow true calls show,
         * false calls onHidden. Nothing happens when no listener is set.
         */
        private void notifyVisibilityChanged() {
            if (listener != null) {
                if (isShownNow()) {
                    listener.show();
                } else {
                    listener.onHidden();
                }
            }
        }

        private void buildLayout(Context context) {
            setBackgroundColor(Color.TRANSPARENT);

            // The row carries the rounded background while the outer frame stays transparent. The
            // 16dp margins on left, right and bottom keep the row off the screen edges.
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            container.setBackground(AppInfoDrawableUtils.createRoundRectDrawable(context, 16, decrypt_string.decrypt(new int[]{4612,39,71,71,52,52,52,52,52,52})));

            LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int margin = DensityUtils.dip2px(context, 16);
            containerParams.leftMargin = margin;
            containerParams.rightMargin = margin;
            containerParams.bottomMargin = margin;
            container.setLayoutParams(containerParams);

            int pad = DensityUtils.dip2px(context, 15);
            container.setPadding(pad, pad, pad, pad);
            addView(container);

            // app icon
            ImageView appIconView = new AdWidgetView(context, DensityUtils.dip2px(context, 12));
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(context, 46),
                    DensityUtils.dip2px(context, 46));
            appIconView.setLayoutParams(iconParams);
            // Uses the cached bitmap for imageUrl when FileCache has one, otherwise a bundled
            // drawable loaded by name.
            Bitmap iconBitmap = FileCache.getInstance().loadBitmap(imageUrl);
            if (null != iconBitmap) {
                appIconView.setImageBitmap(iconBitmap);
            } else {
                appIconView.setImageDrawable(DrawableUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{5184,54,41,54,47,31,45,47,36,53,44,37,31,41,35,47,46,31,36,37,38,33,53,44,52,110,48,46,39})));
            }
            container.addView(appIconView);

            // title + countdown
            LinearLayout textLayout = new LinearLayout(context);
            // Weight 1 lets the text column take the width left between the 46dp icon and the
            // button, minus its 11dp side margins.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            textParams.weight = 1;
            int hMargin = DensityUtils.dip2px(context, 11);
            textParams.leftMargin = hMargin;
            textParams.rightMargin = hMargin;
            textLayout.setOrientation(LinearLayout.VERTICAL);
            container.addView(textLayout, textParams);

            // title
            TextView titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{49917,222,190,205,190,205,190,205})));
            titleView.setIncludeFontPadding(false);
            titleView.setText(title);
            titleView.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4));
            // Long titles wrap to at most two lines and then end with an ellipsis.
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            textLayout.addView(titleView);

            // countdown text
            countView = new TextView(context);
            countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            countView.setIncludeFontPadding(false);

            // The count string is colored in two parts: the first countText.length() + 1
            // characters get one color and the rest another. With countText "5", indices 0 and 1
            // get the first color and index 2 onward the second.
            Object[] countArgs = {countText};
            String countFormatted = String.format(decrypt_string.decrypt(new int[]{40551,66,20,20,117353,118877,130767,73613,117967,130100,115047}), countArgs);
            int fullLen = countFormatted.length();
            SpannableStringBuilder sb = new SpannableStringBuilder(countFormatted);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{48863,252,153,235,235,236,237,232}))),
                    0, countText.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{53975,244,145,146,145,145,145,145}))),
                    countText.length() + 1, fullLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            countView.setText(sb);
            textLayout.addView(countView);

            // action button
            actionButton = new TextView(context);
            int paddingV = DensityUtils.dip2px(context, 6.5F);
            int paddingH = DensityUtils.dip2px(context, 14);
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            actionButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{7976,11,110,110,110,110,110,110})));
            actionButton.setIncludeFontPadding(false);
            actionButton.setText(decrypt_string.decrypt(new int[]{25970,79524,67834}));
            actionButton.setPadding(paddingH, paddingV, paddingH, paddingV);
            actionButton.setBackground(AppInfoDrawableUtils.createRoundRectDrawable(context, 13, decrypt_string.decrypt(new int[]{62871,180,162,212,175,166,209,209})));
            container.addView(actionButton);
        }

        /**
         * Rebuilds the count label the same way as buildLayout, for the given seconds. With 10,
         * the first color covers three characters, because the split follows the digit count. The
         * call is ignored when no layout was built.
         */
        public void updateCountdown(int seconds) {
            if (null != countView) {
                String secStr = String.valueOf(seconds);
                Object[] timeArgs = {secStr};
                String timeFormatted = String.format(decrypt_string.decrypt(new int[]{21885,88,14,14,65907,72519,79317,119959,67541,79662,68221}), timeArgs);
                int totalLen = timeFormatted.length();
                SpannableStringBuilder sb = new SpannableStringBuilder(timeFormatted);
                sb.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{25888,3,102,20,20,19,18,23}))),
                        0, secStr.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{65415,164,193,194,193,193,193,193}))),
                        secStr.length() + 1, totalLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                countView.setText(sb);
            }
        }

        /**
         * True only when the view was shown in its hierarchy at the last pre-draw check and its
         * window is visible.
         */
        public boolean isShownNow() {
            return visible && attached;
        }

        public void setListener(ExposureListener listener) {
            this.listener = listener;
        }

        /**
         * A null listener is ignored and does not clear one already set.
         */
        public void setButtonClickListener(View.OnClickListener listener) {
            if (null != actionButton && null != listener) {
                actionButton.setOnClickListener(listener);
            }
        }
    }
}
