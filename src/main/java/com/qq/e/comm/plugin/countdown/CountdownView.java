/*
 * Horizontal rounded panel with a two-line info column and a close button; it creates and owns its
 * CountdownPresenter and serves as that presenter's view. It stays GONE and refuses VISIBLE until
 * the presenter calls enableShow after accepting the ad passed to bindAd. Becoming visible, or its
 * window becoming visible, starts or resumes the countdown, and a hidden window pauses it. destroy
 * removes the panel from its parent.
 */
package com.qq.e.comm.plugin.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ViewUtil;

public class CountdownView extends LinearLayout implements CountdownViewContract {
    private static final String TAG = "d";
    private final CountdownController presenter;
    private TextView countdownLabel;
    /**
     * Set once by enableShow and never cleared; gates setVisibility(VISIBLE).
     */
    private boolean canShow;

    public CountdownView(Context context) {
        super(context);
        // Runs before presenter is assigned, which is why setVisibility checks presenter for null.
        setVisibility(View.GONE);
        // Setting a click listener makes the panel clickable, so taps on its background are
        // consumed here and only logged.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{52889, 246, 247, 218, 245, 240, 250, 242}));
            }
        });
        GradientDrawable radius = new GradientDrawable();
        radius.setCornerRadius((float) DensityUtil2.dp2px(context, 20));
        radius.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{31918, 141, 151, 239, 158, 158, 158, 158, 158, 158})));
        setBackgroundDrawable(radius);

        // The info column is added first, so it sits left of the close button in this default
        // horizontal layout.
        buildInfoLayout();
        buildCloseButton();

        // Each panel gets its own presenter, and with it its own timer.
        presenter = new CountdownPresenter(this);
    }

    /**
     * Fixed 60x25 dp outlined button with 12 dp side margins and 15 dp top margin; a tap goes to
     * onCloseClicked.
     */
    private void buildCloseButton() {
        TextView closeButton = new TextView(getContext());
        closeButton.setText(decrypt_string.decrypt(new int[]{32990, 118483, 128502, 118360}));
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{18885, 230, 134, 134, 131, 131, 131, 131, 131, 131})));
        GradientDrawable stroke = new GradientDrawable();
        stroke.setStroke(1, Color.parseColor(decrypt_string.decrypt(new int[]{13414, 69, 94, 86, 32, 32, 32, 32, 32, 32})));
        stroke.setCornerRadius((float) DensityUtil2.dp2px(getContext(), 20));
        closeButton.setBackgroundDrawable(stroke);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                onCloseClicked();
            }
        });
        LayoutParams params = new LayoutParams(DensityUtil2.dp2px(getContext(), 60), DensityUtil2.dp2px(getContext(), 25));
        params.topMargin = DensityUtil2.dp2px(getContext(), 15);
        params.rightMargin = DensityUtil2.dp2px(getContext(), 12);
        params.leftMargin = DensityUtil2.dp2px(getContext(), 12);
        addView(closeButton, params);
    }

    private void buildInfoLayout() {
        LinearLayout infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the column take whatever width the close button leaves;
        // height is fixed at 80 dp.
        LayoutParams infoLp = new LayoutParams(0, DensityUtil2.dp2px(getContext(), 80));
        infoLp.leftMargin = DensityUtil2.dp2px(getContext(), 16);
        infoLp.topMargin = DensityUtil2.dp2px(getContext(), 10);
        infoLp.bottomMargin = DensityUtil2.dp2px(getContext(), 4);
        infoLp.weight = 1;
        addView(infoLayout, infoLp);

        // Single-line label the presenter rewrites on every tick; a long ad title is cut with an
        // ellipsis at the end.
        countdownLabel = new TextView(getContext());
        countdownLabel.setTextColor(Color.WHITE);
        countdownLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countdownLabel.setMaxLines(1);
        countdownLabel.setEllipsize(TruncateAt.END);
        infoLayout.addView(countdownLabel);
        // Static second line with fixed text and the same single-line truncation.
        TextView hintLabel = new TextView(getContext());
        hintLabel.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{12331, 8, 18, 18, 109, 109, 109, 109, 109, 109})));
        hintLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        hintLabel.setText(decrypt_string.decrypt(new int[]{31219, 76316, 129604, 76325, 73479, 73961, 66893, 75418, 75894, 74314}));
        hintLabel.setMaxLines(1);
        hintLabel.setEllipsize(TruncateAt.END);
        infoLayout.addView(hintLabel);
    }

    /**
     * Closing by hand goes through presenter.onTimeout, so it tears down and reports the same
     * event as a countdown that ran out.
     */
    private void onCloseClicked() {
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{28191, 112, 113, 92, 126, 113, 124, 122, 115, 92, 115, 118, 124, 116, 122, 123}));
        this.presenter.onTimeout();
    }

    @Override
    public void enableShow() {
        canShow = true;
    }

    /**
     * Entry point for the ad; if the presenter rejects it, enableShow is never called and the
     * panel cannot become visible.
     */
    public void bindAd(AdInfo2 ad) {
        presenter.onAdLoaded(ad);
    }

    @Override
    public void setCountdownText(String text) {
        countdownLabel.setText(text);
    }

    @Override
    public void destroy() {
        // Removal is posted to the view's message queue, so it runs on the UI thread after the
        // presenter's call has returned.
        post(new Runnable() {
            @Override
            public void run() {
                ViewUtil.removeFromParent(CountdownView.this);
            }
        });
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        int v = getVisibility();
        String tag = TAG;
        String str = decrypt_string.decrypt(new int[]{61373, 210, 211, 234, 212, 211, 217, 210, 202, 235, 212, 206, 212, 223, 212, 209, 212, 201, 196, 254, 213, 220, 211, 218, 216, 217, 135, 157});
        // Window changes are forwarded only while the panel itself is VISIBLE: a visible window
        // starts or resumes the timer, and any other value pauses it.
        if (v != VISIBLE) {
            Logger2.debugMessage(tag, str + visibility + decrypt_string.decrypt(new int[]{56511, 147, 159, 103417, 99308, 102130, 159, 233, 214, 218, 200, 159, 103090, 102224, 87422}));
            return;
        }
        Logger2.debugMessage(tag, str + visibility);
        this.presenter.setPaused(visibility == VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        // VISIBLE before enableShow is dropped with a warning, leaving the current visibility in
        // place; other values are applied.
        if (visibility == VISIBLE && !this.canShow) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{58834, 93804, 105148, 242, 132, 187, 183, 165, 242, 112189, 93203, 113891, 92407, 72414, 112189, 91439, 99325, 93204, 97603, 98340, 94381, 113912, 102975, 72414, 100292, 109535, 99325, 113478, 102650, 104873, 113581, 111000, 72414, 100292, 113281, 112543, 113478, 102650, 102065, 111354, 109529, 92847, 109567}));
        } else if (!this.canShow) {
            super.setVisibility(visibility);
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{53243, 136, 158, 143, 173, 146, 136, 146, 153, 146, 151, 146, 143, 130, 193, 219}) + visibility);
            CountdownController countdownController = this.presenter;
            // presenter is still null during the constructor's setVisibility(GONE) call; only a
            // VISIBLE value is forwarded, starting or resuming the countdown.
            if (countdownController != null && visibility == VISIBLE) {
                countdownController.setPaused(visibility == VISIBLE);
            }
        } else {
            super.setVisibility(visibility);
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{53243, 136, 158, 143, 173, 146, 136, 146, 153, 146, 151, 146, 143, 130, 193, 219}) + visibility);
            CountdownController countdownController = this.presenter;
            if (countdownController != null && visibility == VISIBLE) {
                countdownController.setPaused(visibility == VISIBLE);
            }
        }
    }
}
