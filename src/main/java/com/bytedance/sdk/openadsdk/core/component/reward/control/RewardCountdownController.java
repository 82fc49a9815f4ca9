/*
 * Runs a reward page whose reward is gated by a countdown rather than by video playback. onPrepare
 * fills totalDuration and closeThreshold, and each updateCountdown tick compares them with
 * getElapsedSeconds to set the control bar's button text and close state, calling
 * activity.onCountdownEnd once the total is reached. The AdContext timer is shared with the
 * DrawLayout built in createLayout; lifecycle calls forward to both, and on pause the layout's
 * remaining count is copied into the timer. onPrepare must run before setupLayout and the
 * countdown ticks, since both durations stay 0 until then.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.DialogRewardComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.PopupBase;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.DrawLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.FeatureConfig;
import com.bytedance.sdk.openadsdk.core.countdown.AdContext;
import com.bytedance.sdk.openadsdk.core.playable.PlayableManager;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoader;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class RewardCountdownController extends RewardBaseController {
    /**
     * Total countdown length in seconds; stays 0 until onPrepare, and while 0 the close-threshold
     * and remaining-time getters return 0.
     */
    int totalDuration = 0;
    /**
     * Elapsed seconds after which the close control is offered, taken from AdTypes.getIndex in
     * onPrepare.
     */
    int closeThreshold = 0;

    /**
     * Created in the constructor so it already exists when createLayout hands it to the
     * DrawLayout.
     */
    private AdContext countdownTimer;

    public RewardCountdownController(TTBaseVideoActivity activity, AdModel model) {
        super(activity, model);

        countdownTimer = new AdContext(model);
        countdownTimer.setEnabled(true);
    }

    /**
     * Supported only when reward mode is 1 and FeatureConfig reports a valid URL for the model.
     */
    public static boolean isSupported(AdModel model) {
        return model.getRewardMode() == 1 && FeatureConfig.hasValidUrl(model);
    }

    @Override
    public void onResume(boolean keyguard) {
        super.onResume(keyguard);

        countdownTimer.resume();

        // Only a DrawLayout has its own resume hook, and it runs after the shared timer has
        // resumed.
        if (rewardLayout instanceof DrawLayout) {
            ((DrawLayout) rewardLayout).onResume();
        }
    }

    @Override
    public void onPause(boolean keyguard) {
        super.onPause(keyguard);

        if (rewardLayout instanceof DrawLayout) {
            final DrawLayout drawLayout = (DrawLayout) this.rewardLayout;
            // The remaining count is copied only while the layout's countdown runs, so a resume
            // continues from the paused value instead of restarting.
            if (drawLayout.isCountdownRunning()) {
                AtomicInteger remainingCounter = drawLayout.getRemainingCounter();
                countdownTimer.setRemaining(remainingCounter.get());
            }
            ((DrawLayout) rewardLayout).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rewardLayout instanceof DrawLayout) {
            // The timer is released only if the layout's countdown was still running when the page
            // was destroyed.
            if (((DrawLayout) rewardLayout).isCountdownRunning()) {
                countdownTimer.release();
            }
        }

        // Called without a null check, so createLayout must have run before onDestroy.
        rewardLayout.release();
    }

    @Override
    public void onBack() {
        super.onBack();
    }

    @Override
    public void updateViews() {
        rewardLayout.setBottomVisibility(View.VISIBLE);

        controlBar.setActive(true);
        if (TemplateLoader.isDynamicTemplate(adModel)) {
            controlBar.setBarVisible(true);
        }

        // Full-screen and dynamic templates hide the control bar; other templates follow the
        // model's skip flag.
        if (TemplateLoader.isFullScreenTemplate(adModel) || TemplateLoader.isDynamicTemplate(adModel)) {
            controlBar.setVisibility(false);
        } else {
            controlBar.setVisibility(adModel.isSkipShown());
        }

        if (TemplateLoader.isSimpleTemplate(adModel)) {
            controlBar.setSkipEnabled(true);
            controlBar.setBarVisible(true);

            int duration = getDuration();
            // Label is the current duration plus a decoded suffix, with one of two decoded tails
            // chosen by buttonEnabled.
            String text = duration + decrypt_string.decrypt(new int[]{3461, 246})
                    + (buttonEnabled
                    ? decrypt_string.decrypt(new int[]{27515, 81781, 80020, 127997, 80045, 78381, 80330})
                    : decrypt_string.decrypt(new int[]{11985}));
            controlBar.updateButton(buttonEnabled, text, null, true, true);
        } else {
            controlBar.setBarVisible(false);
            controlBar.updateButton(false, null, null, true, true);
        }
    }

    @Override
    public void onLayoutChanged(boolean landscape) {
        super.onLayoutChanged(landscape);

        // The cast holds because createLayout always builds a DrawLayout.
        if (TemplateLoader.isDynamicTemplate(adModel)) {
            ((DrawLayout) rewardLayout).setLandscape(landscape);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false while getDuration() is still positive; otherwise a full-screen layout has
        // its remaining count zeroed before returning true.
        if (getDuration() > 0) {
            return false;
        }

        if (TemplateLoader.isFullScreenTemplate(adModel)) {
            ((DrawLayout) rewardLayout).setRemaining(0);
        }

        return true;
    }

    @Override
    protected int getCloseThreshold(boolean activate) {
        // When the countdown is hidden by settings and the ad has a valid URL, no wait is imposed.
        if (SdkSettings.isCountdownHidden()) {
            if (FeatureConfig.hasValidUrl(adModel)) {
                return 0;
            }
        }

        if (totalDuration == 0) {
            return 0;
        }

        int index;
        if (TemplateLoader.isFullScreenTemplate(adModel) || TemplateLoader.isDynamicTemplate(adModel)) {
            index = totalDuration;
        } else {
            // Non-template pages are capped at 27 seconds: total 40, elapsed 10 gives
            // min(40,27)-10 = 17; a full-screen page gives 40-10 = 30; elapsed past the cap yields
            // 0.
            index = Math.min(totalDuration, 27);
        }

        int progress = getElapsedSeconds();
        return Math.max(index - progress, 0);
    }

    @Override
    protected int getRemainingTime() {
        if (SdkSettings.isCountdownHidden()) {
            if (FeatureConfig.hasValidUrl(adModel)) {
                return 0;
            }
        }

        if (totalDuration == 0) {
            return 0;
        }

        if (TemplateLoader.isFullScreenTemplate(adModel) || TemplateLoader.isDynamicTemplate(adModel)) {
            int progress = getElapsedSeconds();
            return Math.max(totalDuration - progress, 0);
        }

        // Remaining time is a percentage of the total, capped at 27: total 40 at 50 percent gives
        // 20, so at 5 elapsed this returns 15; total 60 at 100 percent is capped to 27.
        int percent = adModel.getShowPercent();
        int index = (int) Math.min((totalDuration * percent / 100f), 27.0F);
        int progress = getElapsedSeconds();
        return Math.max(index - progress, 0);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();

        // Registers the model with the PlayableManager singleton before the durations are
        // computed.
        PlayableManager.getInstance().register(adModel);

        if (TemplateLoader.isFullScreenTemplate(adModel) || TemplateLoader.isDynamicTemplate(adModel)) {
            AdModel.ResourceInfo tpl = adModel.getTemplate();
            // Defaults to 30 seconds when the template, its config, or the decoded key is absent,
            // since optInt also falls back to 30.
            totalDuration = 30;
            if (tpl != null) {
                JSONObject config = tpl.getConfig();
                if (config != null) {
                    totalDuration = config.optInt(decrypt_string.decrypt(new int[]{65343, 77, 90, 72, 94, 77, 91, 96,
                            75, 86, 82, 90}), 30);
                }
            }
        } else {
            // Non-template ads take their length from AdTypes.getCount.
            totalDuration = AdTypes.getCount(adModel);
        }

        closeThreshold = AdTypes.getIndex(adModel);
    }

    @Override
    public View createView() {
        FrameLayout layout = new FrameLayout(activity);
        // The container fills its parent and carries a fixed view id.
        layout.setId(2114387959);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    protected void setupLayout() {
        // The control bar starts invisible and the layout starts in its loading state.
        controlBar.setViewVisibility(View.INVISIBLE);

        rewardLayout.setLoading(true);

        // Seeds the layout's countdown with what is left, so a page set up after time has passed
        // does not restart from the full total.
        if (TemplateLoader.isFullScreenTemplate(adModel) || TemplateLoader.isDynamicTemplate(adModel)) {
            ((DrawLayout) rewardLayout).setRemaining(Math.max(0, totalDuration - getElapsedSeconds()));
        }

        activity.setViewsVisible(true, true);

        // End-card preparation runs after the views are made visible.
        prepareEndCard();
    }

    @Override
    public RewardLayout createLayout(boolean landscape) {
        // The layout gets the shared timer and the control bar so it can drive the countdown
        // display itself.
        rewardLayout = new DrawLayout(activity, adModel, landscape, countdownTimer, controlBar);
        return rewardLayout;
    }

    @Override
    public PopupBase.PopupResult createPopup(final RewardListener listener) {
        // The video is paused and a popup layer shown before the dialog opens.
        activity.pauseVideo();
        activity.showPopupLayer();

        RewardComponent component = new DialogRewardComponent(activity, adModel);
        component.setStyle(SdkSettings.getDialogStyle());
        component.setInfo(getPopupInfo());

        return component.showDialog(new RewardListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onConfirm();
                }

                // On a dynamic template whose completion view is already showing, confirming does
                // not finish the reward page.
                boolean dynamic = TemplateLoader.isDynamicTemplate(adModel);
                if (dynamic) {
                    DrawLayout drawLayout = (DrawLayout) rewardLayout;
                    if (drawLayout.isCompleteShown()) {
                        return;
                    }
                }

                // Any other confirm ends the reward flow once the caller's listener has run.
                activity.finishReward();

            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    @Override
    public void onSkip() {
        // On a dynamic template the first skip only hides a visible end card and is consumed; a
        // later skip goes to the base handler.
        if (TemplateLoader.isDynamicTemplate(adModel)) {
            DrawLayout drawLayout = (DrawLayout) rewardLayout;
            boolean endCardVisible = drawLayout.isEndCardVisible();
            if (endCardVisible) {
                drawLayout.setEndCardVisible(false);
                return;
            }
        }

        super.onSkip();
    }

    @Override
    protected void updateCountdown() {
        int duration = getElapsedSeconds();
        // Remaining is clamped at 0, so ticks after the total never show negative numbers.
        int remaining = Math.max(0, totalDuration - duration);

        if (!SdkSettings.isCountdownHidden()) {
            String fallbackText = decrypt_string.decrypt(new int[]{49583});
            String text;

            // Branches are checked in order: finished, then threshold at or past the total, then
            // template type, then whether the close wait is over.
            if (duration >= totalDuration) {
                if (TemplateLoader.isSimpleTemplate(adModel)) {
                    controlBar.updateButton(buttonEnabled, buttonEnabled
                            ? decrypt_string.decrypt(new int[]{25768, 130094, 79742, 67256, 79415})
                            : fallbackText, null, true, true);
                } else {
                    controlBar.updateButton(false, null, null, true, true);
                }
                // Reached on every tick at or past the total, not only on the first one.
                activity.onCountdownEnd();
            } else if (closeThreshold >= totalDuration) {
                // When the close threshold is at or beyond the total, only the remaining seconds
                // are shown and both trailing flags are false.
                controlBar.updateButton(false, String.valueOf(remaining), null, false, false);
            } else if (TemplateLoader.isSimpleTemplate(adModel)) {
                text = remaining + decrypt_string.decrypt(new int[]{52781, 94}) + (buttonEnabled
                        ? decrypt_string.decrypt(new int[]{17838, 70048, 71233, 122152, 71288, 72952, 71455})
                        : fallbackText);
                // Example: total 30, threshold 10, elapsed 12 gives remaining 18 and label "18"
                // plus suffixes, with the fourth flag true because 10 <= 12.
                controlBar.updateButton(buttonEnabled, text, null, closeThreshold <= duration, true);
            } else if (TemplateLoader.isFullScreenTemplate(adModel) || TemplateLoader.isDynamicTemplate(adModel)) {
                if (duration >= closeThreshold) {
                    controlBar.updateButton(false, null, null, true, true);
                }
            } else if (duration >= closeThreshold) {
                controlBar.updateButton(false, String.valueOf(remaining),
                        decrypt_string.decrypt(new int[]{45252, 81207, 81667}), false, true);
            } else {
                // Seconds until close becomes available: threshold 10 at elapsed 4 gives 6, shown
                // beside the remaining count.
                int delta = closeThreshold - duration;
                text = delta + decrypt_string.decrypt(new int[]{56534, 165, 100568, 102201, 86309, 86801});
                controlBar.updateButton(false, String.valueOf(remaining), text, false, false);
            }
        }

        // Runs on every tick, whether or not the countdown text is hidden.
        activity.setTimerState(0);

        if (TemplateLoader.isFullScreenTemplate(adModel)) {
            ((DrawLayout) rewardLayout).setRemaining(remaining);
        }

        // Once nothing remains, the layout's countdown view is hidden.
        if (remaining == 0 && rewardLayout instanceof DrawLayout) {
            ((DrawLayout) rewardLayout).hideCountdown();
        }
    }

    @Override
    public int getType() {
        return getTypeOf(adModel);
    }

    /**
     * Simple templates report type 6 and every other model reports 7.
     */
    public static int getTypeOf(AdModel model) {
        if (TemplateLoader.isSimpleTemplate(model)) {
            return 6;
        }

        return 7;
    }

    /**
     * A countdown page reports no end card, no video, no video permission and no enabled reward.
     */
    @Override
    public boolean isEndCardShown() {
        return false;
    }

    @Override
    public boolean hasVideo() {
        return false;
    }

    @Override
    public boolean isVideoAllowed() {
        return false;
    }

    @Override
    public boolean isRewardEnabled() {
        return false;
    }
}
