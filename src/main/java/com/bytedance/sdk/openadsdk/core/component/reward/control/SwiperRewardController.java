/*
 * Runs the swipeable reward video variant. It creates a transparent full-size container and a
 * SwiperRewardLayout, and fills a list of SwiperItem pages from the main ad. When preloading
 * applies, it also adds pages for the extra ads in the model's ad list JSON, then hands the list
 * to the layout when the swiper is shown. Resume, pause, stop, focus, destroy and refresh
 * callbacks are forwarded to the layout, and the countdown is switched off. Report parameters gain
 * the current page's video progress percent, and the exit dialog pauses playback while it is open.
 * The static shouldShowSwiper check limits the swiper to video models that are under their daily
 * limit.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.control;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageItem;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.ExitConfirmComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.PopupBase;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.SwiperRewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.swiper.SwiperItem;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoConfig;
import com.bytedance.sdk.openadsdk.core.config2.VideoProgress;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.frequency.DailyLimiter;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滑一滑-可滑动激励视频 控制器
 *
 */
public class SwiperRewardController extends RewardBaseController {
    /**
     * Pages in display order; initSwiperItems adds the main ad first and any extra ads after it,
     * and getCurrentPosition indexes into this list with the layout's current index.
     */
    private final List<SwiperItem> swiperItems = new ArrayList<>();

    /**
     * Starts at 0 and is not written anywhere in this class, so the offsets below equal the raw
     * config values.
     */
    private int swipeOffset = 0;

    public SwiperRewardController(final TTBaseVideoActivity ctx, final AdModel model) {
        super(ctx, model);
    }

    @Override
    public RewardLayout createLayout(final boolean isFullScreenVideo) {
        SwiperRewardLayout swiperLayout = new SwiperRewardLayout(activity, adModel, isFullScreenVideo);
        // The layout receives the inherited view width and height as a two-element array, width
        // first.
        swiperLayout.setSize(new float[]{viewWidth, viewHeight});
        rewardLayout = swiperLayout;
        return rewardLayout;
    }

    @Override
    public View createContainerView() {
        FrameLayout fl = new FrameLayout(activity);
        // Fixed id, MATCH_PARENT in both directions, and a fully transparent background.
        fl.setId(2114387959);
        fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fl.setBackgroundColor(Color.TRANSPARENT);
        return fl;
    }

    /**
     * Returns null when rewardLayout is unset or of another type, so callers can check before
     * using swiper-only methods.
     */
    private SwiperRewardLayout getSwiperLayout() {
        if (rewardLayout instanceof SwiperRewardLayout) {
            return ((SwiperRewardLayout) rewardLayout);
        }
        return null;
    }

    @Override
    public void onResumeLayout() {
        super.onResumeLayout();
        ((SwiperRewardLayout) rewardLayout).resume();

    }

    @Override
    public void hideEndCardViews() {
        // All three top-bar controls are hidden outright, unlike the card variant, which derives
        // feedback and sound visibility from the model.
        topBar.setSkipVisible(false);
        topBar.setSoundVisible(false);
        topBar.setFeedbackVisible(false);
    }

    @Override
    public void onPauseLayout() {
        super.onPauseLayout();
        ((SwiperRewardLayout) rewardLayout).pause();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // The layout is resumed whenever window focus changes, whether focus was gained or lost.
        super.onWindowFocusChanged(hasFocus);
        ((SwiperRewardLayout) rewardLayout).resume();
    }

    @Override
    public void initSwiperItems() {
        super.initSwiperItems();
        // The main ad's page is built with the last flag true, and extra ads get false; every page
        // shares the same video manager and swiperListener.
        final SwiperItem firstItem = new SwiperItem(activity, adModel, videoManager, isReplayEnabled(), true);
        firstItem.setListener(swiperListener);
        swiperItems.add(firstItem);

        // Without preloading, only the main page exists.
        if(!VideoProgress.isPreloadable(adModel)) return;
        try {
            //实例化其它素材
            final JSONArray otherModelJsonStr = new JSONArray(adModel.getAdListJson());
            List<AdModel> modelList = new ArrayList<>();
            for (int i = 0; i < otherModelJsonStr.length(); i++) {
                modelList.add(AdModelFactory.fromJson(otherModelJsonStr.getJSONObject(i)));
            }
            List<AdModel> allModel = new ArrayList<>();
            allModel.add(adModel);
            allModel.addAll(modelList);
            // Extra pages are added only if at least one of the main and extra models is
            // incomplete according to VideoProgress; if all are complete, the list keeps just the
            // main page.
            if(!VideoProgress.isAnyIncomplete(allModel)) return;

            for (int i = 0; i < modelList.size(); i++) {
                final SwiperItem item = new SwiperItem(activity, modelList.get(i), videoManager, isReplayEnabled(), false);
                item.setListener(swiperListener);
                swiperItems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showSwiperLayout() {
        // If the layout is not a SwiperRewardLayout, setItems is skipped, but the layout is still
        // made visible and the activity controls are still updated.
        rewardLayout.setVisible(true);
        if(getSwiperLayout() != null) {
            getSwiperLayout().setItems(swiperItems);
        }
        activity.setControlsVisibility(false, true);
    }

    /**
     * 销毁滑一滑容器
     */
    @Override
    public void onDestroyLayout() {
        super.onDestroyLayout();
        // The layout is released after the base teardown has run.
        if(rewardLayout instanceof SwiperRewardLayout) {
            ((SwiperRewardLayout) rewardLayout).release();
        }
    }

    /**
     * 获取滑动的最大偏移量
     */
    @Override
    protected int getMaxScrollOffset() {
        // For example, a maximum play of 30 seconds with swipeOffset 0 gives 30.
        return VideoConfig.getMaxPlaySeconds(adModel) - swipeOffset;
    }

    /**
     * 是否可点击
     */
    @Override
    public boolean isClickable() {
        return false;
    }


    @Override
    public void onEnterSwiper() {
        super.onEnterSwiper();
        if(rewardLayout instanceof SwiperRewardLayout) {
            ((SwiperRewardLayout) rewardLayout).onEnter();
        }
    }

    @Override
    protected int getScrollOffset(final boolean isStopEndPage) {
        // On the end page the offset is the maximum; otherwise it is the configured play time
        // minus the base offset, so a play time of 15 gives 15.
        if(isStopEndPage) {
            return getMaxScrollOffset();
        }
        return VideoConfig.getPlayTime(adModel) - swipeOffset;
    }

    /**
     * 获取偏移量
     */
    @Override
    protected int getBaseOffset() {
        return swipeOffset;
    }

    @Override
    public void onSwiperVisibility(boolean enter) {
        super.onSwiperVisibility(enter);
    }

    @Override
    public int getRewardType() {
        return getTypeForMaterial(adModel);
    }

    /**
     * 获取素材的类型
     * @param data 广告素材
     * @return 素材类型值 11
     */
    public static int getTypeForMaterial(AdModel data) {
        return 11;
    }

    @Override
    public boolean isCountdownEnabled() {
        return false;
    }

    @Override
    public boolean isSkipAllowed() {
        return true;
    }

    /**
     * The body is left empty, so no countdown text or close button is driven from here, in line
     * with isCountdownEnabled returning false.
     */
    @Override
    protected void updateCountdown() {
    }

    /**
     * 显示退出确认弹窗
     */
    @Override
    public PopupBase.PopupResult showExitDialog(RewardListener listener) {
        // Playback pauses before the dialog appears and resumes on dismiss or confirm; onShow only
        // forwards to the caller's listener.
        activity.pauseVideo();
        RewardComponent rewardComponent = new ExitConfirmComponent(activity, adModel);
        rewardComponent.setConfig(getDialogConfig());
        return rewardComponent.show(new RewardListener() {
            @Override
            public void onDismiss() {
                super.onDismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
                SwiperRewardController.this.activity.resumeVideo();
            }

            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onShow();
                }

            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                if (listener != null) {
                    listener.onConfirm();
                }
                SwiperRewardController.this.activity.resumeVideo();

                // Confirming also reports an event through the activity's event handler with a
                // value of 0.
                SwiperRewardController.this.activity.getEventHandler()
                        .reportEvent(decrypt_string.decrypt(new int[]{30522, 72, 95, 77, 91, 72, 94, 101, 72, 95, 78, 91, 83,
                        84, 101, 94, 83, 91, 86, 85, 93, 101, 84, 95, 66, 78}), 0,
                        decrypt_string.decrypt(new int[]{44949}));

            }
        });
    }

    @Override
    public boolean isReplayEnabled() {
        return true;
    }
    /**
     * 开始刷新
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        // The layout is released and every page is reset in place before the refresh continues;
        // the pages stay in the list and are not rebuilt.
        rewardLayout.release();
        if(swiperItems != null) {
            for(DrawPageItem item : swiperItems) {
                item.reset();
            }
        }
    }

    @Override
    public void fillReportParams(Map<String, Object> map) {
        super.fillReportParams(map);
        // The current page's progress percent, or 0 when no page matches, goes into the report
        // map.
        Integer currPos = this.getCurrentPosition();
        map.put(decrypt_string.decrypt(new int[]{34761, 187, 172, 175, 187, 172, 186, 161, 150, 167, 188, 164}),
                currPos);
    }

    @Override
    public void fillReportJson(JSONObject jsonObject) {
        // Same value as the map variant; a JSON failure is only logged and the object is left
        // without the key.
        super.fillReportJson(jsonObject);
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{33978, 200, 223, 220, 200, 223, 201, 210, 229, 212, 207,
                    215}), this.getCurrentPosition());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fillExtraParams(Map<String, Object> map) {
        super.fillExtraParams(map);
        // The extra parameters get the same progress percent as the report map.
        Integer currPos = this.getCurrentPosition();
        map.put(decrypt_string.decrypt(new int[]{63943, 181, 162, 161, 181, 162, 180, 175, 152, 169, 178, 170}),
                currPos);
    }

    @Override
    public void initPlayable(View playableRoot) {
        super.initPlayable(playableRoot);
    }

    @Override
    public void onStopLayout() {
        super.onStopLayout();
        ((SwiperRewardLayout) rewardLayout).pause();
    }

    /**
     * 获取当前位置
     */
    private int getCurrentPosition() {
        // The result is a video progress percent, not an index. With two pages and a current index
        // of 1, it returns the second page's percent. A negative or out-of-range index, or a null
        // anywhere along the chain, yields 0.
        SwiperRewardLayout swiperLayout = (SwiperRewardLayout) rewardLayout;
        int currentPos = 0;
        if (swiperLayout != null) {
            int itemPos = swiperLayout.getCurrentIndex(); //这个方法返回的位置可能是负数；
            if (itemPos >= 0 && itemPos < swiperItems.size()) {
                SwiperItem item = swiperItems.get(itemPos);
                if (item != null) {
                    AdModel model = item.getAdModel();
                    if (model != null) {
                        VideoProgress p = model.getVideoProgress();
                        if (p != null) {
                            currentPos = p.getPercent();
                        }
                    }
                }
            }
        }
        return currentPos;
    }

    public static boolean shouldShowSwiper(AdModel model) {
        if(model == null) {
            return false;
        }
        // Models that are not videos never show the swiper.
        final boolean isVideo = VideoProgress.isVideoType(model);
        if (!isVideo) {
            return false;
        }
        //达到每日上限时上报并不展示
        if (DailyLimiter.isLimitReached(String.valueOf(AppLaunchUtils.getSubType(model)))) {
            // When the daily limit for the model's sub type is reached, both reporters get the
            // same tag and the swiper is refused; a failure to build the extra JSON is only
            // logged, so the reports are still sent.
            JSONObject extraObject = new JSONObject();
            try {
                extraObject.put(decrypt_string.decrypt(new int[]{57544, 171, 161, 172}), model.getExtraInfo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String tag = decrypt_string.decrypt(new int[]{60602, 200, 223, 220, 200, 223, 201, 210, 229, 215, 219,
                    194});
            EventReporter2.getInstance().reportEventData(model, tag, extraObject);
            AdEventReporter.reportEvent(model, AppLaunchUtils.getTypeName(model), tag, null);
            return false;
        }
        return true;
    }
}
