/*
 * Layers a GradientProgressView and a centered label inside a FrameLayout and keeps both in step
 * with the app-install task of an ad. setup(Builder) must run first: it creates or reuses the bar
 * and label, applies the styling, registers this view with ApkManager under the key from
 * resolveKey(), and applies the task's current state. Later state callbacks are filtered by that
 * key and applied on the main thread by applyState(), which picks the label text for each state
 * code and records currentState. The label text and state are pushed to a ProgressListener after
 * setup and on every touch event.
 */
package com.qq.e.comm.plugin.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkTask;

/**
 * A progress bar with a text label on top of it.
 * Tracks APK download progress from the ApkManager and updates the state label accordingly.
 */
public class ProgressTextView extends FrameLayout implements ApkTask {

    /**
     * Null until setup(Builder) creates it, so setBackgroundColor and the other methods that use
     * it need setup to have run.
     */
    public GradientProgressView progressView;
    /**
     * May come from the constructor; setup adds it as a child only if it has no parent yet.
     */
    public TextView label;

    private int textColor;
    private ProgressListener textListener;
    private AdInfo2 adInfo;
    private ApkTask taskListener;
    /**
     * Last state code passed to applyState; it is 0 until then and is what textListener receives.
     */
    private int currentState;
    /**
     * Last progress given to the bar; setProgress uses it to skip repeated values.
     */
    private int progress;

    // Default button texts (overridden by the builder's labels)
    private String defaultText = decrypt_string.decrypt(new int[]{51226, 109129, 104218});
    private String queuedText = decrypt_string.decrypt(new int[]{40902, 119245, 69819});
    private String pausedText = decrypt_string.decrypt(new int[]{47129, 128530, 79716, 128564});
    private String downloadingText = decrypt_string.decrypt(new int[]{14595, 83940, 83950, 96008, 112254});
    private String doneText = decrypt_string.decrypt(new int[]{22048, 69033, 122597});
    /**
     * Starts equal to defaultText and differs only when the builder supplies five labels.
     */
    private String installText = defaultText;

    /**
     * Receives the current label text and state after setup and on touch.
     */
    public static interface ProgressListener {
        public void onTextChanged(String text, int state);
    }

    public ProgressTextView(Context context, TextView existingLabel) {
        super(context);
        // Only the label is set here; the bar and styling come later from setup(Builder).
        this.label = existingLabel;
    }

    /**
     * Resolves the key under which the ad's app is tracked by the ApkManager.
     *
     * @return Resolved key string
     */
    private String resolveKey() {
        // App ads with app info use the package name; everything else gets a fixed fallback key,
        // which setup registers only if it is non-empty.
        if (this.adInfo != null && this.adInfo.isAppAd() && this.adInfo.getAppInfo() != null) {
            return this.adInfo.getAppInfo().getPackageName();
        }


        return decrypt_string.decrypt(new int[]{32835});
    }

    private void applyState(int state, int progress) {
        switch (state) {
            // State codes 0, 16 and 64 share the queued text and keep the current progress.
            case 0:
            case 16:
            case 64:
                if (this.progressView != null) {
                    this.progressView.setProgress(this.progress);
                }


                if (this.label != null) {
                    this.label.setText(this.queuedText);
                }
                break;
            case 1:
                if (this.progressView != null) {
                    this.progressView.setProgress(this.progress);
                }


                if (this.label != null) {
                    this.label.setText(this.installText);
                }
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            // Unlisted codes change neither the bar nor the label, but currentState is still
            // updated below.
            default:
                break;
            case 4:
            case 128:
                // States 4 and 128 set the progress field to 100 and also apply stateColor to the
                // label text.
                this.progress = 100;
                if (this.progressView != null) {
                    this.progressView.setProgress(progress);
                }


                if (this.label != null) {
                    this.label.setText(this.pausedText);
                    this.label.setTextColor(this.textColor);
                }
                break;
            case 8:
                if (this.progressView != null) {
                    this.progressView.setProgress(this.progress);
                }


                if (this.label != null) {
                    this.label.setText(this.doneText);
                }
                break;
            case 32:
                // State 32 also sets the progress field to 100 but leaves the label color
                // unchanged.
                this.progress = 100;
                if (this.progressView != null) {
                    this.progressView.setProgress(progress);
                }


                if (this.label != null) {
                    this.label.setText(this.downloadingText);
                }
                break;
        }
        // Recorded for every code, including codes that changed nothing visible.
        this.currentState = state;
    }

    public void setProgress(int progress) {
        // Repeated values are ignored, so the bar is redrawn only on a change; for example, 40
        // followed by 40 updates once.
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        if (this.progressView != null) {
            this.progressView.setProgress(progress);
        }
    }

    protected void setup(Builder builder) {
        if (builder == null) {
            return;
        }

        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Reusing an existing bar keeps a repeated setup call from adding a second one; only its
        // params are refreshed.
        if (this.progressView == null) {
            this.progressView = new GradientProgressView(this.getContext());
            this.progressView.setLayoutParams(barParams);
            this.addView(this.progressView);
        } else {
            this.progressView.setLayoutParams(barParams);
        }

        // When width is not positive, the label shares the bar's match-parent params. Otherwise it
        // is centered at the given width and full height.
        LayoutParams labelParams = barParams;
        if (builder.width > 0) {
            labelParams = new LayoutParams(builder.width, LayoutParams.MATCH_PARENT);
            labelParams.gravity = Gravity.CENTER;
        }

        if (this.label == null) {
            this.label = new TextView(this.getContext());
        }

        if (this.label.getParent() == null) {
            this.label.setLayoutParams(labelParams);
            // Added after the bar, so the FrameLayout draws the label on top of it.
            this.addView(this.label);
        }

        this.adInfo = builder.adInfo;
        String key = this.resolveKey();
        if (!TextUtils.isEmpty(key)) {
            // Registers this view as a named listener for the key; incoming updates are still
            // checked against the key in onUpdate.
            ApkManager.getInstance().addNamedListener(key, this);
        }

        this.textColor = builder.stateColor;
        this.taskListener = builder.taskListener;
        this.textListener = builder.textListener;
        // The five labels map as follows: 0 to both default and queued text, 1 paused, 2
        // downloading, 3 done, 4 install. Any other length keeps the built-in texts.
        if (builder.labels != null && builder.labels.length == 5) {
            this.defaultText = builder.labels[0];
            this.queuedText = builder.labels[0];
            this.pausedText = builder.labels[1];
            this.downloadingText = builder.labels[2];
            this.doneText = builder.labels[3];
            this.installText = builder.labels[4];
        }

        // Gradient colors take precedence; a plain progress color is used only when no gradient is
        // given.
        if (builder.gradientColors != null) {
            this.progressView.setGradientColors(builder.gradientColors);
        } else if (builder.progressColor != null) {
            this.progressView.setProgressColor(builder.progressColor);
        }

        if (builder.backgroundColor != null) {
            this.progressView.setBackgroundColor(builder.backgroundColor);
        }

        this.progressView.setRadius((float) builder.radius);
        this.progressView.setMaxProgress(100);
        // The maximum is fixed at 100, so initialProgress acts as a percentage; its default of 100
        // starts the bar full unless it is set.
        this.progressView.setProgress(this.progress = builder.initialProgress);
        this.label.setBackgroundDrawable(null);
        this.label.setGravity(Gravity.CENTER);
        this.label.setTextColor(builder.labelColor);
        // A positive pixel size wins. Otherwise sp is used, defaulting to
        // 12.
        if (builder.textSizePx > 0) {
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) builder.textSizePx);
        } else {
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) builder.textSizeSp);
        }

        if (builder.typeface != null) {
            this.label.setTypeface(builder.typeface);
        }

        // App ads start from the state code that ApkManager returns for the key, with -1 as the
        // progress argument. Other ads just show defaultText and keep currentState unchanged.
        if (this.adInfo != null && this.adInfo.isAppAd()) {
            int taskState = ApkManager.getInstance().deleteTask(key);
            this.applyState(taskState, -1);
        } else {
            this.label.setText(this.defaultText);
        }

        if (this.textListener != null) {
            // Reports the initial label and state once setup has finished.
            this.textListener.onTextChanged(this.label.getText().toString(), this.currentState);
        }
    }

    @Override
    public void onStateChanged(final String pkg, final int taskState, final int percent, final long size) {
        // The interface callback is routed through the public onUpdate, so both share the
        // filtering below.
        onUpdate(pkg, taskState, percent, size);
    }

    public void onUpdate(final String pkg, final int taskState, final int percent, final long size) {
        String resolved = this.resolveKey();
        String tag = decrypt_string.decrypt(new int[]{9823, 15, 45, 48, 56, 45, 58, 44, 44, 29, 42, 43, 43, 48, 49});

        // Updates are dropped, with a debug log, when either key is empty or the package differs
        // from this view's key.
        if (!TextUtils.isEmpty(resolved) && !TextUtils.isEmpty(pkg)) {
            if (!resolved.equals(pkg)) {

                Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{40532, 59, 58, 21, 4, 31, 7, 32, 53, 32, 33, 39, 1, 36, 48, 53, 32, 49, 116, 53, 48, 29, 58, 50, 59, 4, 63, 51, 26, 53, 57, 49, 116, 57, 61, 39, 57, 53, 32, 55, 60, 116, 36, 63, 51, 26, 53, 57, 49}));
                return;
            }

            // The UI update and the forwarded callback run on the main thread, in that order, with
            // the original arguments.
            HandlerUtil.postToMain(new Runnable() {
                @Override
                public void run() {
                    applyState(taskState, percent);
                    if (taskListener != null) {

                        taskListener.onStateChanged(pkg, taskState, percent, size);
                    }
                }
            });
        } else {
            Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{39031, 24, 25, 54, 39, 60, 36, 3, 22, 3, 2, 4, 34, 7, 19, 22, 3, 18, 87, 22, 19, 62, 25, 17, 24, 39, 28, 16, 57, 22, 26, 18, 87, 24, 5, 87, 7, 28, 16, 57, 22, 26, 18, 87, 25, 2, 27, 27}));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.textListener != null) {

            // Fires for every touch event (down, move and up each report) before default handling;
            // the label must already exist from the constructor or setup.
            this.textListener.onTextChanged(this.label.getText().toString(), this.currentState);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden to recolor the progress fill instead of the FrameLayout background.
        this.progressView.setProgressColor(color);
    }

    /**
     * Fluent builder for {@link ProgressTextView}.
     */
    public static class Builder {

        Object[] gradientColors;
        /**
         * Defaults: the bar starts at 100 and the text at 12 sp; null colors mean "not set", so
         * setup leaves the bar's own colors alone.
         */
        int initialProgress = 100;
        int stateColor;
        /**
         * Pixel text size; any positive value overrides textSizeSp.
         */
        int textSizePx;
        int textSizeSp = 12;
        int radius;
        Typeface typeface;
        Integer backgroundColor = null;

        Integer progressColor = null;
        String[] labels;
        ApkTask taskListener;
        AdInfo2 adInfo;
        int labelColor;
        ProgressListener textListener;
        /**
         * Label width in pixels; zero or less keeps the label at match-parent size.
         */
        int width;

        public ProgressTextView.Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public ProgressTextView.Builder setAdInfo(AdInfo2 info) {
            this.adInfo = info;
            return this;
        }

        public ProgressTextView.Builder setGradientColors(Object[] colors) {
            this.gradientColors = colors;
            return this;
        }

        public ProgressTextView.Builder setLabels(String[] labels) {
            // Any array other than exactly five entries is logged and ignored, keeping any
            // previously set labels.
            if (labels != null && labels.length == 5) {
                this.labels = labels;
            } else {

                Logger2.debugMessage(decrypt_string.decrypt(new int[]{32627, 35, 1, 28, 20, 1, 22, 0, 0, 49, 6, 7, 7, 28, 29}), decrypt_string.decrypt(new int[]{31497, 122, 108, 125, 90, 125, 104, 125, 124, 122, 93, 108, 113, 125, 41, 103, 124, 101, 101, 41, 102, 123, 41, 101, 108, 103, 110, 125, 97, 41, 96, 122, 41, 103, 102, 125, 41, 60}));
            }

            return this;
        }

        public ProgressTextView.Builder setInitialProgress(int progress) {
            this.initialProgress = progress;
            return this;
        }

        public ProgressTextView.Builder setLabelColor(int color) {
            this.labelColor = color;
            return this;
        }

        public ProgressTextView.Builder setProgressColor(int color) {
            this.progressColor = color;
            return this;
        }

        public ProgressTextView.Builder setStateColor(int color) {
            this.stateColor = color;
            return this;
        }

        public ProgressTextView.Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public ProgressTextView.Builder setTextSizePx(int px) {
            this.textSizePx = px;
            return this;
        }

        public ProgressTextView.Builder setWidth(int width) {
            this.width = width;
            return this;
        }
    }

}
