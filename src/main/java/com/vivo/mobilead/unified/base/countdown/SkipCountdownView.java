/*
 * Shows a rounded card holding an image, a two-coloured countdown hint and a cancel button, and
 * runs a per-second countdown that begins on the first draw after the view is attached. The
 * constructor builds the whole view tree in initView and renders the starting hint. The pre-draw
 * listener then creates and starts a CountdownTimer: each tick redraws the hint and the finish
 * callback notifies the finish listener. setVisible pauses or resumes that timer, cancel discards
 * it, and the button forwards clicks to the cancel listener.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.privacy.AdWidgetView;
import com.vivo.ad.widget.appinfo.AppInfoDrawableUtils;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.util.CountdownTimer;
import com.vivo.mobilead.util.DensityUtils;

public class SkipCountdownView extends FrameLayout {
    /**
     * Format pattern that receives the remaining seconds as its only argument;
     * setCountdownTimeHint appends one of the suffix variants below before formatting.
     */
    private final String hintFormat = decrypt_string.decrypt(new int[]{49938, 55, 118, 97, 104220, 101672, 107450, 82680, 102842, 106817, 105490});
    private final String hintDefaultSuffix = decrypt_string.decrypt(new int[]{56967, 99710, 98323, 83698, 84453});
    private final String labelPrefix = decrypt_string.decrypt(new int[]{16058, 176, 152});
    private final String labelSuffix = decrypt_string.decrypt(new int[]{64341, 119});
    /**
     * Colour strings for Color.parseColor: countColor paints the leading number, hintColor the
     * rest of the hint, and accentColor the card background and button text.
     */
    private final String countColor = decrypt_string.decrypt(new int[]{39713, 2, 103, 21, 21, 18, 19, 22});
    private final String hintColor = decrypt_string.decrypt(new int[]{54597, 102, 115, 115, 115, 115, 115, 115});
    private final String accentColor = decrypt_string.decrypt(new int[]{47198, 125, 24, 24, 24, 24, 24, 24});
    /**
     * Asset name used for the image only when the cache has no bitmap for imageUrl.
     */
    private final String placeholderIcon = decrypt_string.decrypt(new int[]{3540, 162, 189, 162, 187, 139, 185, 187, 176, 161, 184, 177, 139, 189, 183, 187, 186, 139, 176, 177, 178, 181, 161, 184, 160, 250, 164, 186, 179});
    private final String cancelText = decrypt_string.decrypt(new int[]{34307, 120277, 125835});
    private final String cancelBackgroundColor = decrypt_string.decrypt(new int[]{26992, 83, 69, 51, 72, 65, 54, 54});
    private final String imageUrl;
    private final String skipLabel;
    private final int durationSeconds;
    /**
     * Created lazily on the first pre-draw and reset to null by cancel, so a later startTimer
     * builds a fresh one with the full duration.
     */
    private CountdownTimer timer;
    /**
     * Last value given to setVisible, starting at true, so repeated calls with the same value
     * neither start nor pause the timer again.
     */
    private boolean visible = true;

    private TextView countdownText;
    private CountdownFinishListener finishListener;
    private CancelClickListener cancelListener;

    public SkipCountdownView(Context context, String imageUrl, String skipLabel, int durationSeconds) {
        super(context);
        this.imageUrl = imageUrl;
        this.skipLabel = skipLabel;
        // A zero or negative duration falls back to 5 seconds, so 0 makes the first hint and the
        // timer use 5.
        this.durationSeconds = (durationSeconds <= 0) ? (5) : (durationSeconds);
        initView(context);
    }

    private void setCountdownTimeHint(int time) {
        if (countdownText != null) {
            // The suffix is the default one when skipLabel is null or empty, otherwise skipLabel
            // wrapped in labelPrefix and labelSuffix; the combined pattern is then formatted with
            // time.
            String fullText = String.format(new StringBuilder(hintFormat).append(TextUtils.isEmpty(skipLabel) ? hintDefaultSuffix : (labelPrefix + skipLabel + labelSuffix)).toString(), time);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(fullText);
            // Length of the number plus one character, which gets countColor; for time 12 this is
            // 3, so characters 0 to 2 use countColor and the rest use hintColor.
            int colorTextLength = String.valueOf(time).length() + 1;

            // 设置第一部分颜色
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor(countColor));
            spanBuilder.setSpan(colorSpan1, 0, colorTextLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // 设置第二部分颜色
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor(hintColor));
            spanBuilder.setSpan(colorSpan2, colorTextLength, fullText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            countdownText.setText(spanBuilder);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on every attach; the listener removes itself after its first call, so it fires
        // once per attach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing it here stops a view that is detached before its first draw from starting the
        // timer.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Without self-removal startTimer would be called before every frame; returning true
            // lets the current frame draw.
            getViewTreeObserver().removeOnPreDrawListener(this);
            startTimer();
            return true;
        }
    };

    public void setOnCancelClickListener(CancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnCountdownFinishListener(CountdownFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Does nothing while no timer exists, that is, before the first pre-draw or after cancel.
     */
    private void setTimerRunning(boolean visible) {
        if (visible) {
            if (timer != null) {
                timer.start();
            }
        } else {
            if (timer != null) {
                timer.pause();
            }
        }
    }

    private void initView(Context context) {
        setBackgroundColor(Color.TRANSPARENT);

        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setElevation(DensityUtils.dip2px(context, 8f));
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The card is full width minus 16dp side and bottom margins, with 15dp padding and 8dp
        // elevation.
        rootLayout.setBackground(AppInfoDrawableUtils.createRoundRectDrawable(context, 16.0f, accentColor));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(context, 16f);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = margin;
        rootLayout.setLayoutParams(layoutParams);
        int padding = DensityUtils.dip2px(context, 15f);
        rootLayout.setPadding(padding, padding, padding, padding);
        addView(rootLayout);

        ImageView imageView = new AdWidgetView(context, DensityUtils.dip2px(context, 12f));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 46f), DensityUtils.dip2px(context, 46f)));
        // Read once at construction; if the cache has no bitmap the placeholder drawable stays,
        // and the image is not refreshed later.
        Bitmap bitmap = FileCache.getInstance().loadBitmap(imageUrl);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(com.vivo.mobilead.util.DrawableUtils.loadDrawable(context, placeholderIcon));
        }
        rootLayout.addView(imageView);

        LinearLayout contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the text column take the width left between the 46dp image and the cancel
        // button.
        contentParams.weight = 1f;
        contentParams.leftMargin = contentParams.rightMargin = DensityUtils.dip2px(context, 11f);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(contentLayout, contentParams);

        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        countdownText.setIncludeFontPadding(false);
        countdownText.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4f));
        countdownText.setMaxLines(2);
        countdownText.setEllipsize(TextUtils.TruncateAt.END);
        contentLayout.addView(countdownText);
        // Shows the full duration at once, so the hint is not blank before the timer's first tick.
        setCountdownTimeHint(durationSeconds);

        // 添加跳过按钮
        TextView skipText = new TextView(context);
        int skipVP = DensityUtils.dip2px(context, 6.5f);
        int skipHP = DensityUtils.dip2px(context, 14f);
        skipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        skipText.setTextColor(Color.parseColor(accentColor));
        skipText.setIncludeFontPadding(false);
        skipText.setText(cancelText);
        skipText.setPadding(skipHP, skipVP, skipHP, skipVP);
        skipText.setBackground(AppInfoDrawableUtils.createRoundRectDrawable(context, 13f, cancelBackgroundColor));
        // A click only notifies the listener and does not stop the timer; the caller has to call
        // cancel itself.
        skipText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 处理跳过点击事件
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        rootLayout.addView(skipText);
    }

    private void startTimer() {
        // On a re-attach an existing timer is reused and only start is called again, rather than a
        // new countdown being created.
        if (timer == null) {
            // Duration and tick interval are in milliseconds; a 5-second duration becomes 5000
            // with a tick every 1000.
            timer = new CountdownTimer(durationSeconds * 1000L, 1000L, new CountdownTimer.Callback() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // round the remaining time to the nearest second
                    setCountdownTimeHint((int) ((millisUntilFinished + 500L) / 1000L));
                }

                @Override
                public void onFinish() {
                    // A null listener makes the end of the countdown silent; nothing else reacts
                    // to it here.
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }
            });
        }
        timer.start();
    }


    public void setVisible(boolean visible) {
        // Acts only on an actual change, so the timer is started or paused at most once per
        // toggle.
        if (visible != this.visible) {
            this.visible = visible;
            setTimerRunning(visible);
        }
    }

    /**
     * Stops and drops the timer while keeping both listeners, so a later pre-draw after
     * re-attaching starts a new full countdown.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Invoked from the cancel button's click handler when a listener is set.
     */
    public interface CancelClickListener {
        void onCancel();
    }

    /**
     * Invoked from the timer's onFinish callback when a listener is set.
     */
    public interface CountdownFinishListener {
        void onFinish();
    }
}
