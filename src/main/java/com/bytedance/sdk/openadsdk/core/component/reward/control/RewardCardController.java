/*
 * Drives the card-style reward video screen on top of RewardBaseController. It picks a container
 * view from the orientation and the style type, and builds a CardRewardLayout. On each
 * updateCountdown call it refreshes the top bar's countdown. The countdown path reads the
 * inherited countdown and play times and publishes the remaining value through the static
 * CountdownState.current. It switches the top bar to its closable state once the countdown time
 * passes the play time or the countdown is flagged done. The static helpers map every material to
 * type 3 and accept any non-null model that is not HTML style.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.control;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.appinfo.CountdownState;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.CardRewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigProvider;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.helper.EndCardHelper;
import com.bytedance.sdk.openadsdk.res.ResourceViewFactory;
import com.common.decrypt_string;

/**
 * 激励视频卡片控制器
 */
public class RewardCardController extends RewardBaseController {

    public RewardCardController(final TTBaseVideoActivity ctx, final AdModel model) {
        super(ctx, model);
    }

    @Override
    public View createContainerView() {
        final View result;
        // Orientation 2 uses the createLandscape factories and every other value uses the portrait
        // ones; within each, style types 3 and 33 get their own view and any other style falls
        // back to the default view.
        switch (orientation) {
            case 2:
                switch (adModel.getStyleType()) {
                    case 3:
                        result = ResourceViewFactory.createLandscapeStyle3View(activity);
                        break;
                    case 33:
                        result = ResourceViewFactory.createLandscapeStyle33View(activity);
                        break;
                    default:
                        result = ResourceViewFactory.createLandscapeDefaultView(activity);
                        break;
                }
                break;

            default:
                switch (adModel.getStyleType()) {
                    case 3:
                        result = ResourceViewFactory.createPortraitStyle3View(activity);
                        break;
                    case 33:
                        result = ResourceViewFactory.createPortraitStyle33View(activity);
                        break;
                    default:
                        result = ResourceViewFactory.createPortraitDefaultView(activity);
                        break;
                }
                break;
        }
        return result;
    }

    @Override
    public RewardLayout createLayout(final boolean isFullScreenVideo) {
        // The layout is stored in the inherited rewardLayout field so that hideEndCardViews and
        // the base class can reach it later; calling this again replaces the stored layout.
        rewardLayout = new CardRewardLayout(activity, adModel, isFullScreenVideo);
        return rewardLayout;
    }


    @Override
    public boolean isSkipAllowed() {

        // The skip controller gates skipping only while it is active; otherwise skipping is always
        // allowed.
        if (skipController.isActive()) {
            return skipController.canSkip();
        }
        return true;
    }

    @Override
    public boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isVideoCompleteSupported() {
        return true;
    }

    /**
     * Icon and tip are forced off, while the top bar's feedback and sound buttons follow the
     * helper and the model; rewardLayout must already be set, for example by createLayout, because
     * it is dereferenced directly.
     */
    @Override
    /**
     * 隐藏图标、提示文案
     */
    public void hideEndCardViews() {
        rewardLayout.setIconVisibility(View.GONE);
        rewardLayout.setTipVisibility(View.GONE);
        topBar.setFeedbackVisible(EndCardHelper.isFeedbackVisible(adModel));
        topBar.setSoundVisible(adModel.isSoundVisible());
    }

    /**
     * 激励视频关闭icon倒计时信息展示
     */
    @Override
    protected void updateCountdown() {
        super.updateCountdown();
        // When the model says no countdown should show, only the base update runs and the skip
        // area is left untouched.
        if(!AdConfigProvider.shouldShowCountdown(adModel)) return;
        activity.setSkipVisibility(View.VISIBLE);
        final int countDownTime = getCountdownTime();
        final int playTime = getPlayTime();
        final String seconds = decrypt_string.decrypt(new int[]{18463});

        // Counting continues while the countdown time has not passed the play time and
        // countdownDone is false; for example, a countdown time of 30 against a play time of 30
        // stays here, and 31 against 30 takes the closable branch.
        if(countDownTime <= playTime && !countdownDone) {
            // getCountdown(true) feeds the shared CountdownState and the progress bar, while
            // getCountdown(false) is the value shown in the text and passed to the skip
            // controller.
            final int countdown = getCountdown(true);//倒计时
            final int showCountdown = getCountdown(false);
            CountdownState.current = countdown;
            // Both closable flags passed to showCountdown become true once the countdown time
            // exceeds minSkipTime (for example, 10 against 5), or at any time when the activity
            // forces closing.
            final boolean closable = countDownTime > minSkipTime || activity.isCloseForced();
            topBar.showCountdown(isRewardVideo, showCountdown + decrypt_string.decrypt(new int[]{16532, 231})
                    + (isRewardVideo ? decrypt_string.decrypt(new int[]{32121, 76151, 77462, 124415, 77487, 74799,
                    77768}) : seconds), null,
                    closable, closable);
            //更新进度条
            updateProgress(countdown);
            // The skip controller is told about the countdown only when it exists and the state is
            // 7.
            if (skipController != null && getState() == 7) {
                skipController.onCountdown(String.valueOf(showCountdown), countDownTime, 0, false);
            }
        } else {
            // The shared value is cleared so that it no longer holds the last count once the
            // screen is closable.
            CountdownState.current = 0;
            //可以关闭
            topBar.showCountdown(isRewardVideo, isRewardVideo ? decrypt_string.decrypt(new int[]{34133, 73171,
                    120451, 124741, 120778}) : seconds, null,
                    true, true);
            activity.showCloseButton();
            if (skipController != null && getState() == 7) {
                skipController.onCountdown(decrypt_string.decrypt(new int[]{25790, 142}), countDownTime, 0, false);
            }
        }
    }

    @Override
    public boolean isReplayEnabled() {
        return true;
    }

    @Override
    public int getRewardType() {
        return getTypeForMaterial(adModel);
    }

    /**
     * 获取素材的类型
     * @param data 广告素材
     * @return 素材类型值 3
     */
    public static int getTypeForMaterial(AdModel data) {
        // The argument is not read, so every material maps to 3.
        return 3;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * 判断是否是有效的素材
     */
    public static boolean isValidMaterial(final AdModel data) {
        // Null models and HTML-style models are rejected, and anything else counts as valid.
        if (data == null) {
            return false;
        }
        return !AdModel.isHtmlStyle(data);
    }
}
