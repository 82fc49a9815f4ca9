/*
 * Drives a video reward ad page: builds an orientation-dependent view and a VideoRewardLayout, and
 * toggles its bars according to whether the end card is shown. Every onAdvance tick pushes the
 * played duration to the main, side and bottom controllers' handlers. When interaction is enabled
 * and enough playback has passed, it pauses the video and shows a RewardDialog whose confirm
 * clicks a BaseController. Live ads get a countdown on the layout instead, ending in a click on
 * the main controller. Resume may send a request and relay reward validity through rewardBridge;
 * onActivityResult reads the remaining time from a returned intent and can set the rewarded flag,
 * which makes the page closeable.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.control;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AdRequestHelper;
import com.bytedance.sdk.openadsdk.core.AdResponse;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.ComponentManager;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardBridge;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.VideoRewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.view.RewardDialog;
import com.bytedance.sdk.openadsdk.core.config2.AdInteractionHelper;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdUrlInfo;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.click.BaseController;
import com.bytedance.sdk.openadsdk.core.playable.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.render.info.ExtraInfoHandler;
import com.bytedance.sdk.openadsdk.core.render.info.RenderInfoHandler;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.core.video.live.VideoReportUtils;
import com.bytedance.sdk.openadsdk.res.ViewFactory;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoController extends RewardBaseController {

    /**
     * Set true just before the dialog is built and back to false in its close callback;
     * isDialogShowing reads it.
     */
    protected final AtomicBoolean dialogShowing = new AtomicBoolean(false);
    /**
     * Once true, updateEndCardCountdown returns at once, so its click and hide run at most once.
     */
    protected boolean rewardShown = false;
    private RewardDialog rewardDialog;
    /**
     * Controller built alongside the dialog; the dialog's confirm clicks it.
     */
    private BaseController endCardView;
    /**
     * Set when a returned activity reports no remaining time; it makes isCloseable true and later
     * results are ignored.
     */
    private boolean rewarded;

    public RewardVideoController(TTBaseVideoActivity activity, AdModel model) {
        super(activity, model);
    }

    @Override
    public boolean isRewardEnabled() {
        // isVideoAllowed is always true here, so this depends only on the model's video mode being
        // 1.
        return isVideoAllowed() && adModel.getVideoMode() == 1;
    }

    public static boolean isSupported(AdModel model) {
        return VideoReportUtils.isLiveEnabled(model);
    }

    @Override
    public void updateViews() {
        if (isEndCardShown()) {
            controlBar.setVisibility(false);
            controlBar.setBarVisible(false);
            rewardLayout.setTopVisibility(View.GONE);
            rewardLayout.setBottomVisibility(View.GONE);
            rewardLayout.setCloseVisibility(View.GONE);
        } else {
            controlBar.setVisibility(adModel.isSkipShown());
            controlBar.setBarVisible(true);
            rewardLayout.setTopVisibility(View.VISIBLE);
            rewardLayout.setBottomVisibility(View.VISIBLE);
            rewardLayout.setCloseVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createView() {
        // Orientation 2 selects the landscape view; any other value gets the portrait one.
        switch (orientation) {
            case 2:
                return ViewFactory.createLandscape(activity);
            default:
                return ViewFactory.createPortrait(activity);
        }
    }

    @Override
    public RewardLayout createLayout(boolean landscape) {
        rewardLayout = new VideoRewardLayout(activity, adModel, landscape);
        return rewardLayout;
    }

    @Override
    public void onShow() {
        // Showing always restores the state used when no end card is shown: bars and top, bottom
        // and close areas visible.
        super.onShow();
        controlBar.setVisibility(adModel.isSkipShown());
        controlBar.setBarVisible(true);
        rewardLayout.setTopVisibility(View.VISIBLE);
        rewardLayout.setBottomVisibility(View.VISIBLE);
        rewardLayout.setCloseVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isSkipAllowed() {
        return true;
    }

    @Override
    public boolean isCloseable() {
        // Checks run in order: a granted reward always permits closing, live ads never do, and
        // otherwise only non-interactive ads do.
        if (rewarded) {
            return true;
        }
        if (AdDispatcher.getInstance().isLiveAd(adModel)) {
            return false;
        }
        return !AdInteractionHelper.isInteractive(adModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        // Interactive ads ignore activity results entirely.
        if (AdInteractionHelper.isInteractive(adModel)) {
            return;
        }

        switch (requestCode) {
            case 1:
                // Only request code 1 is handled, and only with extras present and no reward
                // already granted.
                if (intentData == null || intentData.getExtras() == null) {
                    break;
                }
                if (rewarded) {
                    break;
                }
                // Bundle.getLong yields 0 when the key is absent, which takes the reward branch
                // below.
                long remaining = intentData.getExtras().getLong(decrypt_string.decrypt(new int[]{60795, 24, 8, 17, 85,
                        9, 30, 12, 26, 9, 31, 36, 24, 20, 14, 21, 15, 31, 20, 12, 21, 36, 31, 14, 9, 26, 15, 18, 20, 21,
                        36, 22, 8}));
                // Progress is duration minus what the other activity reports left: duration 30 and
                // remaining 12 gives 18, sent as played time.
                int progress = (int) (getDuration() - remaining);
                activity.setProgress(progress, false);
                if (remaining <= 0) {
                    sendRewardState(true);
                    dispatchDuration(0);
                    rewarded = true;
                } else {
                    sendPlayedDuration(progress);
                }

                break;
        }
    }

    /**
     * Sends nothing unless the bridge exists and reports ready.
     */
    private void sendPlayedDuration(long progress) {
        JSONObject object = new JSONObject();

        String key = decrypt_string.decrypt(new int[]{11916, 255, 228, 227, 251, 216, 229, 225, 233});

        try {
            object.put(key, progress);

            if (rewardBridge == null || !rewardBridge.isReady()) {
                return;
            }

            RewardBridge bridge = rewardBridge;
            String event = decrypt_string.decrypt(new int[]{29980, 110, 121, 107, 125, 110, 120, 85, 114, 114, 121,
                    110, 80, 117, 106, 121, 79, 116, 115, 107, 72, 117, 113, 121});
            bridge.send(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(boolean timeout) {
        super.onResume(timeout);

        // A ComponentManager switch, false by default, must be on; interactive ads and timeout
        // resumes also skip the request.
        boolean enabled = ComponentManager.getInstance().getBoolean(decrypt_string.decrypt(new int[]{29485, 68, 94,
                114, 95, 72, 90, 76, 95, 73, 114, 73, 72, 72, 93, 114, 65, 68, 67, 70, 114, 89, 66, 114, 65, 68, 91,
                72}), false);
        if (!enabled) {
            return;
        }

        if (AdInteractionHelper.isInteractive(adModel)) {
            return;
        }

        if (timeout) {
            return;
        }

        JSONObject object = buildRequestParams();
        AdRequestHelper.getInstance().sendRequest(object, new AdRequestHelper.RequestCallback() {
            @Override
            public void onError(int code, String message) {
                // A failed request is reported to the bridge as an invalid reward.
                sendRewardState(false);
            }

            @Override
            public void onSuccess(AdResponse.Payload payload) {
                // A response without reward data sends nothing to the bridge.
                if (payload.reward == null) {
                    return;
                }

                final boolean valid = payload.reward.isValid();
                sendRewardState(valid);

                if (valid) {
                    // Only a valid reward changes the activity's play state.
                    activity.setPlayState(0);
                }
            }
        });
    }

    private void sendRewardState(boolean valid) {
        JSONObject object = new JSONObject();

        String key = decrypt_string.decrypt(new int[]{25259, 216, 195, 196, 220, 248, 192, 194, 219});

        try {
            object.put(key, valid);

            // Unlike sendPlayedDuration, only a null bridge stops the send; readiness is not
            // checked.
            if (rewardBridge == null) {
                return;
            }

            String event = decrypt_string.decrypt(new int[]{41823, 44, 55, 48, 40, 12, 52, 54, 47, 22, 49, 19, 54, 41,
                    58, 12, 60, 58, 49, 58});
            rewardBridge.send(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty object when URL info is absent, its JSON is empty or cannot be parsed;
     * otherwise adds the update time, the stored value under the decoded key, and a fixed decoded
     * pair.
     */
    private JSONObject buildRequestParams() {
        String requestKey = decrypt_string.decrypt(new int[]{55115, 63, 36, 32, 46, 37});
        JSONObject object = new JSONObject();

        AdUrlInfo info = adModel.getUrlInfo();
        if (info == null) {
            return object;
        }

        String json = info.getJsonString();
        if (TextUtils.isEmpty(json)) {
            return object;
        }

        String jsonValue;
        try {
            JSONObject objectData = new JSONObject(json);
            // optString gives an empty string when the stored JSON lacks the key.
            jsonValue = objectData.optString(requestKey);
        } catch (JSONException e) {
            e.printStackTrace();
            return object;
        }

        String timeKey = decrypt_string.decrypt(new int[]{20606, 12, 27, 15, 33, 23, 26});

        try {
            object.put(timeKey, info.getUpdateTime());
            object.put(requestKey, jsonValue);
        } catch (JSONException e) {
            e.printStackTrace();
            return object;
        }

        String extraKey = decrypt_string.decrypt(new int[]{18496, 33, 35, 52, 41, 47, 46});
        String extraValue = decrypt_string.decrypt(new int[]{31328, 17, 21, 5, 18, 25, 63, 2, 15, 24});
        try {
            object.put(extraKey, extraValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    public void onAdvance() {
        super.onAdvance();
        // Duration is pushed to the controllers on every tick before any early return.
        updateProgress();

        // Dereferenced without a null check, so rewardBridge must be set before ticks start; a
        // ready bridge skips the native dialog and live countdown.
        if (rewardBridge.isReady()) {
            return;
        }

        if (AdDispatcher.getInstance().isLiveAd(adModel)) {
            updateEndCardCountdown();
            return;
        }

        if (AdInteractionHelper.isEnabled(adModel)) {
            // Built only once per controller; a non-null dialog stops further attempts.
            if (rewardDialog != null) {
                return;
            }

            boolean flag = ComponentManager.getInstance().getBoolean(decrypt_string.decrypt(new int[]{33631, 54, 44,
                    0, 45, 58, 40, 62, 45, 59, 0, 59, 58, 58, 47, 0, 51, 54, 49, 52, 0, 43, 48, 0, 51, 54, 41, 58}),
                    false);
            if (flag) {
                return;
            }

            // Style 1 never shows the dialog.
            if (AdInteractionHelper.getStyle(adModel) == 1) {
                return;
            }

            // The interval is in seconds and elapsed time in milliseconds: an interval of 15 waits
            // until 15000 ms have played.
            if (progressTimer.elapsedTime() < AdInteractionHelper.getInterval(adModel) * 1000L) {
                return;
            }

            dialogShowing.set(true);

            if (progressTimer != null && progressTimer.isRunning()) {
                activity.pauseVideo();
            }

            // Closing dismisses the dialog, finishes the reward flow and clears dialogShowing;
            // confirming marks the click with a decoded flag and clicks endCardView.
            rewardDialog = new RewardDialog(activity, adModel, new RewardDialog.Listener() {
                @Override
                public void onClose(Dialog dialog) {
                    rewardDialog.dismiss();
                    activity.finishReward();
                    dialogShowing.set(false);
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    if (endCardView != null) {
                        Map<String, Object> extraInfo = new HashMap<>();
                        extraInfo.put(decrypt_string.decrypt(new int[]{37773, 228, 254, 210, 236, 248, 249, 226, 210,
                                238, 225, 228, 238, 230}), true);
                        endCardView.getHandler(RenderInfoHandler.class).mergeExtraInfo(extraInfo);
                        endCardView.performClick(null, new ClickInfo());
                    }
                }
            });

            // Any click through this controller also dismisses the dialog.
            BaseController controller = new BaseController(activity, adModel, container, 7) {
                @Override
                public void performClick(View v, ClickInfo clickInfo) {
                    super.performClick(v, clickInfo);
                    rewardDialog.dismiss();
                }
            };
            endCardView = controller;

            // The controller's extra-info handler is attached to the activity before the dialog
            // gets the controller.
            ExtraInfoHandler infoHandler = controller.getHandler(ExtraInfoHandler.class);
            activity.attachExtraInfo(infoHandler);

            rewardDialog.setController(controller);

            // Showing is skipped when the activity is already finishing.
            if (!activity.isFinishing()) {
                rewardDialog.show();
            }
        }
    }

    @Override
    public boolean isDialogShowing() {
        return dialogShowing.get();
    }

    private void updateEndCardCountdown() {
        if (rewardShown) {
            return;
        }

        if (mainController == null) {
            return;
        }

        BaseAdHandler handler = mainController.getHandler(BaseAdHandler.class);
        // If the main controller's playable is finished, the countdown is hidden and marked done
        // without a click.
        boolean finished = handler.getController().isFinished();
        if (finished) {
            rewardShown = true;
            setCountdown(View.GONE, 0);
            return;
        }

        if (!AdInteractionHelper.isEnabled(adModel)) {
            return;
        }

        int type = AdInteractionHelper.getStyle(adModel);
        int playType = adModel.getPlayType();
        // Play type 2 shows the countdown with -1 as its value.
        if (playType == 2) {
            setCountdown(View.VISIBLE, -1);
        }

        // Only style 3 runs the timed countdown and click.
        if (type != 3) {
            return;
        }

        long delay = AdInteractionHelper.getInterval(adModel) * 1000L;
        if (progressTimer.elapsedTime() >= delay) {
            setCountdown(View.GONE, 0);
            notifyRewardSent();
            rewardShown = true;
        } else {
            // Whole seconds left, truncated: delay 15000 with 9400 ms elapsed gives 5600 / 1000 =
            // 5.
            int duration = (int) ((delay - progressTimer.elapsedTime()) / 1000L);
            setCountdown(View.VISIBLE, duration);
        }
    }

    /**
     * Quietly does nothing unless the layout exists and is a VideoRewardLayout.
     */
    private void setCountdown(int visibility, int countdown) {
        if (rewardLayout == null) {
            return;
        }

        if (!(rewardLayout instanceof VideoRewardLayout)) {
            return;
        }

        VideoRewardLayout vLayout = (VideoRewardLayout) rewardLayout;
        vLayout.setCountdown(visibility, countdown);
    }

    private void notifyRewardSent() {
        if (mainController == null) {
            return;
        }

        Map<String, Object> extraInfo = new HashMap<>();
        // Marks the click with a decoded flag before clicking the main controller, as the dialog's
        // confirm does for endCardView.
        extraInfo.put(decrypt_string.decrypt(new int[]{41368, 241, 235, 199, 249, 237, 236, 247, 199, 251, 244, 241,
                251, 243}), true);
        mainController.getHandler(RenderInfoHandler.class).mergeExtraInfo(extraInfo);
        mainController.performClick(null, new ClickInfo());
    }

    public void updateProgress() {
        // Does nothing when interaction is disabled, or when URL info is absent on a non-live ad.
        if (!AdInteractionHelper.isEnabled(adModel)) {
            return;
        }

        AdUrlInfo info = adModel.getUrlInfo();
        if (info == null && !AdDispatcher.getInstance().isLiveAd(adModel)) {
            return;
        }

        int duration = getDuration();
        if (info != null) {
            // Played duration is stored on the URL info when present, then sent to the
            // controllers.
            info.setPlayedDuration(duration);
        }

        dispatchDuration(duration);
    }

    /**
     * Each of the three controllers that is non-null gets the same duration, converted to long.
     */
    private void dispatchDuration(int duration) {
        if (mainController != null) {
            mainController.getHandler(BaseAdHandler.class).setDuration((long) duration);
        }

        if (sideController != null) {
            sideController.getHandler(BaseAdHandler.class).setDuration((long) duration);
        }

        if (bottomController != null) {
            bottomController.getHandler(BaseAdHandler.class).setDuration((long) duration);
        }
    }

    @Override
    public int getType() {
        return getTypeOf(adModel);
    }

    /**
     * Every model maps to type 2.
     */
    public static int getTypeOf(AdModel model) {
        return 2;
    }

    /**
     * A video page always reports having video and allowing it.
     */
    @Override
    public boolean hasVideo() {
        return true;
    }

    @Override
    public boolean isVideoAllowed() {
        return true;
    }
}
