/*
 * Runs a reward flow that hands a live ad off to AdDispatcher and then waits for the outcome. The
 * static dispatchLiveReward works out a minimum watch time and sends it to the dispatcher with two
 * other extras. The result comes back through onActivityResult. Depending on those extras, the
 * activity either finishes at once or shows loading on the RewardCloseLayout. In the loading case
 * it finishes after a 2000 ms delay or when onStateChanged reports state 0, whichever comes first.
 * Both paths share the finished flag, and the loading toggles act only after createLayout has
 * installed a RewardCloseLayout.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.control;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardCloseLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigProvider;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSlotParams;
import com.bytedance.sdk.openadsdk.core.config2.RewardConfig;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class RewardCloseController extends RewardBaseController {

    /**
     * Set by finishOnce so that the delayed runnable and onStateChanged(0) cannot both hide the
     * loading and finish the activity.
     */
    boolean finished = false;
    private boolean liveMode = false;

    public RewardCloseController(TTBaseVideoActivity context, AdModel adModel) {
        super(context, adModel);
        // Read once here, so onActivityResult sees the dispatcher's live status from construction
        // time, not from when the result arrives.
        liveMode = AdDispatcher.getInstance().getLiveStatus() == 1;
    }

    // Builds the reward extras and hands them to the dispatcher; true when it returns 0.
    public static boolean dispatchLiveReward(Context context, AdModel adModel) {
        // Ads the dispatcher does not treat as live return false before any duration is computed,
        // so nothing is dispatched for them.
        if (!AdDispatcher.getInstance().isLiveAd(adModel)) return false;

        long totalDuration = 0;
        // A configured reward duration wins over the video's own length; with neither,
        // totalDuration stays 0, and minWatchTime is 0 for any non-negative timeout.
        if (RewardConfig.isEnabled(adModel)) {
            totalDuration = RewardConfig.getDurationSeconds(adModel) * 1000L;
        } else if (VideoModelHolder.getOrCreateMainVideoInfo(adModel) != null) {
            totalDuration = (long) (VideoModelHolder.getVideoDurationSeconds(adModel) * 1000.0);
        }
        int percent = adModel.getShowPercent();
        // Example: a configured 30 s gives 30000 ms, and show percent 80 gives 24000 ms; a 15000
        // ms timeout then caps the result at 15000.
        long minWatchTime = Math.min(
                AdConfigProvider.getTimeoutMs(),
                (long) (totalDuration * (percent / 100.0f)));

        // Holds three entries: the minimum watch time, a fixed string value and the dispatcher's
        // current live status.
        Map<String, Object> extra = new HashMap<>(3);
        extra.put(decrypt_string.decrypt(new int[]{31357, 15, 24, 10, 28, 15, 25, 34, 30, 18, 8, 19, 9, 25, 18, 10, 19}), minWatchTime);
        extra.put(decrypt_string.decrypt(new int[]{23763, 182, 165, 182, 189, 167, 140, 167, 178, 180}), decrypt_string.decrypt(new int[]{25537, 179, 164, 182, 160, 179, 165, 164, 165, 158, 183, 168, 165, 164, 174}));
        extra.put(decrypt_string.decrypt(new int[]{23567, 125, 106, 120, 110, 125, 107, 80, 99, 102, 121, 106, 80, 124, 108, 106, 97, 106}), AdDispatcher.getInstance().getLiveStatus());
        return AdDispatcher.getInstance().dispatch(context, adModel, extra) == 0;
    }

    @Override
    public RewardLayout createLayout(boolean landingPageShowFailed) {
        rewardLayout = new RewardCloseLayout(activity, adModel, landingPageShowFailed);
        return rewardLayout;
    }

    @Override
    protected void showRewardPage() {
        // Marks the video state, shows the reward content and hides the inherited close view and
        // bottom bar before reporting the event.
        activity.updateVideoState(true, true);
        rewardLayout.setContentVisible(true);
        closeView.setVisible(false);
        bottomBar.setVisible(false);

        int density = ViewUtils.getDensityDpi(AppContextHolder.getContext());
        float density1 = ViewUtils.getDensity(AppContextHolder.getContext());
        float scaledDensity = ViewUtils.getScaledDensity(AppContextHolder.getContext());
        // Every touch coordinate, touch time and the view size are set to -1; SDK state is 2 when
        // SdkManager is not initialized and 1 otherwise.
        AdSlotParams adSlotParams = new AdSlotParams.Builder()
                .setDownX(-1.0F).setDownY(-1.0F).setUpX(-1.0F).setUpY(-1.0F)
                .setDownTime(-1L).setUpTime(-1L).setAdViewSize(new int[]{-1, -1})
                .setSource(-1024).setSdkState(!SdkManager.getInstance().isInitialized() ? 2 : 1).setDensityDpi(density)
                .setDensity(density1).setScaledDensity(scaledDensity).build();
        AdEventReporter.reportEvent(decrypt_string.decrypt(new int[]{2089, 74, 69, 64, 74, 66}), adModel, adSlotParams, logTag, true, activity.getEventExtras(), -1, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with non-null extras is handled further; any other request code, a
        // null intent or missing extras finishes the activity at once.
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.d(decrypt_string.decrypt(new int[]{16403, 97, 118, 100, 114, 97, 119, 82, 102, 103, 123, 85, 127, 114, 116}), decrypt_string.decrypt(new int[]{11745, 147, 132, 144, 193, 130, 142, 133, 132, 193, 220, 193}) + requestCode);
        if (requestCode != 1) {
            activity.finish();
            return;
        }

        if (data == null || data.getExtras() == null) {
            activity.finish();
            return;
        }

        // A positive minimum watch duration finishes the activity right away; zero or a negative
        // value leads to the close-type check.
        long minWatchDurationMs = data.getExtras().getLong(decrypt_string.decrypt(new int[]{26745, 26, 10, 19, 87, 11, 28, 14, 24, 11, 29, 38, 26, 22, 12, 23, 13, 29, 22, 14, 23, 38, 29, 12, 11, 24, 13, 16, 22, 23, 38, 20, 10}));
        Logger2.d(decrypt_string.decrypt(new int[]{16403, 97, 118, 100, 114, 97, 119, 82, 102, 103, 123, 85, 127, 114, 116}), decrypt_string.decrypt(new int[]{41824, 18, 5, 23, 64, 12, 9, 22, 64, 3, 4, 64, 93, 64}) + minWatchDurationMs);
        if (minWatchDurationMs <= 0) {
            int closeType = data.getExtras().getInt(decrypt_string.decrypt(new int[]{64628, 23, 7, 30, 90, 6, 17, 3, 21, 6, 16, 43, 21, 1, 0, 28, 43, 7, 0, 21, 0, 1, 7}), 0);
            Logger2.d(decrypt_string.decrypt(new int[]{16403, 97, 118, 100, 114, 97, 119, 82, 102, 103, 123, 85, 127, 114, 116}), decrypt_string.decrypt(new int[]{3504, 194, 213, 199, 144, 209, 197, 196, 144, 195, 196, 209, 196, 197, 195, 144, 141, 144}) + closeType);
            Logger2.d(decrypt_string.decrypt(new int[]{16403, 97, 118, 100, 114, 97, 119, 82, 102, 103, 123, 85, 127, 114, 116}), decrypt_string.decrypt(new int[]{35130, 72, 95, 77, 26, 91, 79, 78, 26, 73, 89, 95, 84, 95, 26, 7, 26}) + liveMode);
            // In live mode, close type 1 finishes immediately. Every other combination resets the
            // reward status to 0, shows loading and schedules finishOnce after 2000 ms.
            if (liveMode && closeType == 1) {
                Logger2.d(decrypt_string.decrypt(new int[]{16403, 97, 118, 100, 114, 97, 119, 82, 102, 103, 123, 85, 127, 114, 116}), decrypt_string.decrypt(new int[]{41529, 75, 92, 78, 25, 87, 86, 25, 95, 80, 87, 25, 88, 76, 77, 81}));
                activity.finish();
            } else {
                Logger2.i(decrypt_string.decrypt(new int[]{16403, 97, 118, 100, 114, 97, 119, 82, 102, 103, 123, 85, 127, 114, 116}), decrypt_string.decrypt(new int[]{8327, 241, 226, 245, 238, 225, 254, 167, 245, 226, 240, 169, 169, 169, 169}));
                activity.setRewardStatus(0);
                toggleLayoutState(true);
                // The delayed finishOnce may find the flow already ended by onStateChanged(0), in
                // which case it does nothing.
                activity.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishOnce();
                    }
                }, 2000L);
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        // State 0 ends the flow through finishOnce, so it cannot finish twice alongside the
        // delayed runnable from onActivityResult.
        if (state == 0) {
            finishOnce();
        }
    }

    @Override
    public View createContentView() {
        FrameLayout container = new FrameLayout(activity);
        // Fills its parent and carries a fixed view id.
        container.setId(2114387959);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    @Override
    public int getRewardType() {
        return getDefaultRewardType(adModel);
    }

    /**
     * Returns 9 whatever ad is passed; getRewardType delegates here with its own ad.
     */
    public static int getDefaultRewardType(AdModel ad) {
        return 9;
    }

    /**
     * This controller turns off full screen, close confirmation, the end card and the landscape
     * lock.
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean needsCloseConfirm() {
        return false;
    }

    @Override
    public boolean hasEndCard() {
        return false;
    }

    @Override
    public boolean isLandscapeLocked() {
        return false;
    }

    @Override
    public void onPageClosed() {
        // 无关联逻辑
    }

    /**
     * Only the first call sets the flag, hides loading and finishes; later calls return
     * immediately.
     */
    private void finishOnce() {
        if (finished) return;
        finished = true;
        toggleLayoutState(false);
        activity.finish();
    }

    private void toggleLayoutState(boolean showLoading) {
        // Only a RewardCloseLayout has the loading toggles. rewardLayout is read again on the main
        // thread and skipped if it is null by then.
        if (!(rewardLayout instanceof RewardCloseLayout)) return;

        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (rewardLayout == null) {
                    return;
                }
                RewardCloseLayout layout = (RewardCloseLayout) rewardLayout;
                if (showLoading) {
                    layout.showLoading();
                } else {
                    layout.hideLoading();
                }
            }
        });
    }

}
