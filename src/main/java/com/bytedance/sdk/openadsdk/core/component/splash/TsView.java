package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountdownView;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.ActionListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

/**
 * The splash ad's own view: the ad's content (its template view, and the layer its interactions
 * draw on), the video area with its sound button, the ad logo, the dislike button, the compliance
 * bar, and the countdown that is also the skip button. Its listener hears when it is attached to
 * and detached from a window.
 */
public class TsView extends FrameLayout {
    public interface AttachListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private final String slotId;
    private AdModel adModel;
    private final FrameLayout contentLayout;
    private final FrameLayout easyPlayableLayout;
    private final FrameLayout videoLayout;
    private final ImageView voiceView;
    private final ImageView adLogoView;
    private final ImageView dislikeView;
    private final FrameLayout complianceBar;
    private final CountdownView countDownView;
    private AttachListener attachListener;
    private boolean showSuccess;

    public TsView(Context context, String slotId, AdModel adModel) {
        super(context);
        this.slotId = slotId;
        this.adModel = adModel;
        contentLayout = new FrameLayout(context);
        addView(contentLayout, new LayoutParams(MATCH, MATCH));
        videoLayout = new FrameLayout(context);
        videoLayout.setVisibility(GONE);
        addView(videoLayout, new LayoutParams(MATCH, MATCH));
        easyPlayableLayout = new FrameLayout(context);
        addView(easyPlayableLayout, new LayoutParams(MATCH, MATCH));
        complianceBar = new FrameLayout(context);
        addView(complianceBar, new LayoutParams(MATCH, WRAP, Gravity.BOTTOM));
        adLogoView = new ImageView(context);
        addView(adLogoView, new LayoutParams(WRAP, WRAP, Gravity.BOTTOM | Gravity.END));
        voiceView = new ImageView(context);
        videoLayout.addView(voiceView, new LayoutParams(WRAP, WRAP, Gravity.TOP | Gravity.START));
        dislikeView = new ImageView(context);
        addView(dislikeView, new LayoutParams(WRAP, WRAP, Gravity.BOTTOM | Gravity.START));
        countDownView = new CountdownView(context);
        addView(countDownView.getView(), new LayoutParams(WRAP, WRAP, Gravity.TOP | Gravity.END));
    }

    public void setAttachedToWindowListener(AttachListener listener) {
        this.attachListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachListener != null) {
            attachListener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachListener != null) {
            attachListener.onDetachedFromWindow();
        }
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    /** The countdown sits top right; an ad whose countdown type is 1 has it bottom right. */
    public void setCountDownViewPosition(AdModel adModel) {
        int gravity = adModel != null && adModel.getCountdownType() == 1 ? Gravity.BOTTOM | Gravity.END : Gravity.TOP | Gravity.END;
        countDownView.getView().setLayoutParams(new LayoutParams(WRAP, WRAP, gravity));
    }

    public void setCountDownTime(int seconds) {
        countDownView.setCountdownTime(seconds);
    }

    public CountdownView getCountDownView() {
        return countDownView;
    }

    public void setSkipListener(OnClickListener listener) {
        countDownView.getView().setOnClickListener(listener);
    }

    public void setSkipIconVisibility(int visibility) {
        countDownView.getView().setVisibility(visibility);
    }

    public void setAdlogoViewVisibility(int visibility) {
        adLogoView.setVisibility(visibility);
    }

    public void setVideoViewVisibility(int visibility) {
        videoLayout.setVisibility(visibility);
    }

    public void setVoiceViewListener(OnClickListener listener) {
        voiceView.setOnClickListener(listener);
    }

    public void setVoiceViewImageDrawable(Drawable drawable) {
        voiceView.setImageDrawable(drawable);
    }

    public View getDislikeView() {
        return dislikeView;
    }

    public void setComplianceBarVisibility(int visibility) {
        complianceBar.setVisibility(visibility);
    }

    /** Click area 1: only a click bar along the bottom takes clicks; otherwise the whole view does. */
    public void bindClickArea(int clickArea, ActionListener listener) {
        if (clickArea == 1) {
            SplashClickBarBtn bar = new SplashClickBarBtn(getContext(), adModel == null ? null : adModel.getActionText());
            bar.setOnClickListener(listener);
            addView(bar, new LayoutParams(MATCH, WRAP, Gravity.BOTTOM));
        } else {
            setOnClickListener(listener);
        }
    }

    public void setSlideUpTouchListener(OnTouchListener listener) {
        setOnTouchListener(listener);
    }

    /** Puts the ad's template view in as the content. */
    public void setExpressView(NativeExpressView expressView) {
        contentLayout.removeAllViews();
        if (expressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
        contentLayout.addView(expressView, new LayoutParams(MATCH, MATCH));
    }

    /** The template failed and its native backup shows: the backup draws no video of its own. */
    public void onBackupShown() {
        videoLayout.setVisibility(GONE);
    }

    public ViewGroup getEasyPlayableLayout() {
        return easyPlayableLayout;
    }

    public void setIsShowSuccess(boolean showSuccess) {
        this.showSuccess = showSuccess;
    }
}
