/*
 * Runs a reward video as a vertical pager of video pages: one page for the main ad model plus one
 * per entry in its ad-list JSON. initDrawPages must fill drawPages before bindPageListeners hands
 * them to the layout's adapter; the recycler view's page events then bind the selected page and
 * attach a PlaybackListener to it. That listener and the periodic updateProgress tick share the
 * availableCount and playedCount counters, which drive the countdown text, the reward-finished
 * call and the end card. The pager position pageIndex grows without bound, while currentIndex
 * wraps it back onto drawPages.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.control;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageItem;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawVideoPage;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.pager.PageEventListener;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.ExitConfirmComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.PopupBase;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardVideoLayout;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoConfig;
import com.bykv.vk.openvk.component.video.api.media.VideoController;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bytedance.sdk.openadsdk.res.ResourceViewFactory;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Draw 样式的激励视频控制器，按页面依次播放多个视频素材
 */
public class RewardDrawController extends RewardBaseController {

    // ========== DrawPage 架构 ==========
    private final List<DrawPageItem> drawPages = new ArrayList<>();
    /**
     * Page bound most recently by bindPage, and null until the pager reports its first page; its
     * play duration is reported on page switches and written into extras.
     */
    private DrawVideoPage currentPage;

    // 页面索引状态管理
    private int availableCount = 0;   // 可被播放的量
    /**
     * playedCount rises by one per advanceProgress tick only while it is below availableCount;
     * onProgress adds the same amount to both counters.
     */
    private int playedCount = 0;      // 已经播放的量
    /**
     * Equals pageIndex modulo drawPages.size(); with 3 items and pageIndex 4 it is 1, so pages
     * past the last item reuse items from the start.
     */
    private int currentIndex = 0;     // 当前播放的视频索引（循环使用）
    /**
     * Used for pager lookups and for scrollToPage(pageIndex + 1), and reported 1-based.
     */
    private int pageIndex = 0;        // 当前页面在PagerAdapter中的索引（无限累加）
    /**
     * Holds the 1-based highest pager position selected so far; it is only written, in
     * onPageSelected.
     */
    private int maxReachedIndex = 0; // 用户浏览到的最大索引

    // 状态标志
    private final AtomicBoolean endCardShown = new AtomicBoolean(false);
    /**
     * endCardShown keeps onRewardPlayFinished to a single call; pageSwitched is set on the first
     * page selection and from then on stops maybeShowEndCard from showing the end card.
     */
    private final AtomicBoolean pageSwitched = new AtomicBoolean(false);

    // ========== 构造函数 ==========

    public RewardDrawController(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
    }

    // ========== 静态方法 ==========

    /**
     * 验证 Draw 激励视频素材是否可用
     */
    public static boolean isVideoAvailable(AdModel adModel) {
        // A null model counts as unavailable.
        if (adModel == null) {
            return false;
        }
        
        // Availability needs the video config to be enabled and a non-empty ad-list string; the
        // JSON is not parsed here, so malformed content still passes and is handled in
        // initDrawPages.
        if (!VideoConfig.isVideoEnabled(adModel)) {
            return false;
        }
        
        // 检查素材列表是否有数据
        return !TextUtils.isEmpty(adModel.getAdListJson());
    }

    @Override
    public RewardLayout createLayout(boolean isDraw) {
        RewardVideoLayout videoLayout = new RewardVideoLayout(
                activity,
                adModel,
                isDraw
        );
        // width and height come from the base controller; if either is below 10, both are replaced
        // by the default size, so 0 x 800 falls back entirely.
        float[] size = new float[]{width, height};
        if (size[0] < 10 || size[1] < 10) {
            size = getDefaultSize();
        }
        videoLayout.setSize(size);
        this.layout = videoLayout;
        return layout;
    }

    @Override
    public View getContentView() {
        return ResourceViewFactory.createDrawView(activity);
    }

    /**
     * Returns null when no layout has been created yet or when it is another RewardLayout type.
     */
    private RewardVideoLayout getLayout() {
        return layout instanceof RewardVideoLayout ? (RewardVideoLayout) layout : null;
    }

    @Override
    public void playCurrentPage() {
        // While paused, nothing plays and super.playCurrentPage is skipped as well.
        if (playState.isPaused()) {
            return;
        }

        // A failed pager lookup is only logged, so super.playCurrentPage still runs afterwards.
        try {
            DrawVideoPage drawVideoPage = getLayout().getPager()
                    .getPage(pageIndex);
            if (drawVideoPage != null) {
                drawVideoPage.play();
            }
        } catch (Exception e) {
            Logger2.e(decrypt_string.decrypt(new int[]{22613,54,32,55,60,54,117,117,39,48,38,32,56,48,117,48,45,54,48,37,33,60,58,59,111}) + e.getMessage());
        }
        super.playCurrentPage();
    }

    @Override
    public boolean isDrawStyle() {
        // Only style type 2 counts as draw style.
        return adModel.getStyleType() == 2;
    }

    @Override
    public void setupControls() {
        // Draw 样式的特殊配置
        controls.setShowTopBar(true);
        controls.setTopBarConfig(adModel.getTopBarConfig());
        controls.setShowClose(true);
        controls.setShowMute(true);
    }

    @Override
    public void initDrawPages() {
        super.initDrawPages();
        // The main ad model is always item 0, built with the last flag true; the items from the ad
        // list follow with false, so currentIndex 0 maps to the main model.
        drawPages.add(new DrawPageItem(activity, adModel, videoParams, isDrawStyle(), true));
        try {
            // A JSONException stops the loop, but items already added stay, so the list holds at
            // least the main page; parsing errors of other types are not caught here.
            JSONArray vwArray = new JSONArray(adModel.getAdListJson());

            for (int i = 0; i < vwArray.length(); i++) {
                AdModel media = AdModelFactory.parse(vwArray.getJSONObject(i));
                DrawPageItem item = new DrawPageItem(activity, media, videoParams, isDrawStyle(), false);

                drawPages.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // 绑定按钮监听器
        for (DrawPageItem page : drawPages) {
            // Listeners are set after the list is complete, so the main item and every parsed item
            // get the same rewardListener.
            page.setRewardListener(rewardListener);
        }
    }

    /**
     * Views are initialised before the adapter receives drawPages, and onPagesBound runs at the
     * end even when the layout is not a RewardVideoLayout.
     */
    @Override
    protected void bindPageListeners() {
        // 绑定页面监听器
        layout.initViews(true);

        // 设置页面事件监听
        if (getLayout() != null) {
            // 绑定页面视图
            getLayout().getAdapter().setPages(drawPages);
            getLayout().getRecyclerView().setOnPageEventListener(new PageEventListener() {
                @Override
                public void onInitComplete() {
                    // 初始化当前页面
                    currentIndex = 0;
                    // On first layout, pager page 0 is bound, stats are reported and the second
                    // item is preloaded if one exists, before the activity view state is updated.
                    DrawVideoPage drawVideoPage = getLayout().getPager()
                            .getPage(0);
                    bindPage(drawVideoPage);

                    reportPageStats();
                    if (drawPages.size() > 1) {
                        drawPages.get(1).preload(); // 预加载第二页视频
                    }
                    activity.updateViewState(false, true);
                }

                @Override
                public void onPageSelected(boolean timeout, int prevIndex, boolean interrupted) {
                    // 上报上一页的播放数据
                    int oldIndex = pageIndex;
                    if (currentPage != null) {
                        // The previous page is reported with the old pageIndex in 1-based form and
                        // its own play duration, before pageIndex is overwritten.
                        activity.getEventReporter().reportPageSwitch(timeout, oldIndex + 1, currentPage.getPlayDuration());
                    }
                    // The prevIndex argument is stored as the new pager position and used for
                    // every lookup below.
                    pageIndex = prevIndex;

                    // 更新最大索引
                    maxReachedIndex = Math.max(maxReachedIndex, prevIndex + 1);

                    // 更新当前索引
                    DrawVideoPage drawVideoPage = getLayout().getPager()
                            .getPage(prevIndex);
                    // Example: with 4 items, selecting position 9 gives currentIndex 1.
                    currentIndex = pageIndex % drawPages.size();
                    // 绑定事件监听
                    bindPage(drawVideoPage);

                    // pageSwitched is set on the first selection and never cleared here, so after
                    // any page change maybeShowEndCard no longer shows the end card.
                    getLayout().onPageChanged();

                    pageSwitched.set(true);
                }

                @Override
                public void onPageReleased(boolean b, int position) {
                    // Only deactivates the released page; currentPage and the counters are left as
                    // they are.
                    DrawVideoPage drawVideoPage = getLayout().getPager()
                            .getPage(position);
                    if (drawVideoPage != null) {
                        drawVideoPage.setActive(false);
                    }
                }

                // Makes the page current and active and attaches a playback listener, then syncs
                // the playing flag and the play icon from the page's own state; with a null page,
                // playing becomes false but currentPage keeps its previous value.
                private void bindPage(DrawVideoPage drawVideoPage) {
                    if (drawVideoPage != null) {
                        currentPage = drawVideoPage;
                        currentPage.setActive(true);

                        // 绑定事件监听
                        currentPage.setPlaybackListener(new PlaybackListener() {
                            @Override
                            public void onPlayStart() {
                                // The play icon is hidden while playing and shown again in
                                // onPlayStop.
                                playing = true;
                                getLayout().setPlayIconVisible(false);
                            }

                            @Override
                            public void onPlayStop() {
                                playing = false;
                                getLayout().setPlayIconVisible(true);
                            }

                            @Override
                            public void onProgress(int progress) {
                                // Raising both counters by the same amount keeps their gap
                                // unchanged, so reported progress adds directly to the played
                                // total.
                                availableCount += progress;
                                playedCount += progress;
                            }

                            @Override
                            public Map<String, Object> getExtras() {
                                return activity.getExtraParams();
                            }

                            @Override
                            public void onPlayComplete() {
                                // With auto-play, completion scrolls one pager position forward;
                                // since the position keeps growing, the next item wraps through
                                // currentIndex.
                                if (VideoConfig.isAutoPlay(adModel)) { // 播放完成后若为连续播放，则滚动至下一个素材
                                    RewardVideoLayout layout = getLayout();
                                    if (layout != null) {
                                        layout.getPager().scrollToPage(pageIndex + 1);
                                    }
                                }
                            }
                        });

                        // The playing flag and icon visibility are taken from the page at bind
                        // time, because a page that is already playing or started would not send a
                        // fresh onPlayStart.
                        playing = currentPage.isPlaying();
                        getLayout().setPlayIconVisible(!drawVideoPage.isPlayStarted());
                    } else {
                        playing = false;
                    }

                    // 更新统计
                    reportPageStats();
                }
            });
        }

        onPagesBound();
    }

    @Override
    public void updateStateFlag() {
        // Sends the play state an event holding a single boolean false under one key, then stops
        // the current video.
        super.updateStateFlag();
        JSONObject event = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{18524,42,53,47,53,62,48,57});
        try {
            event.put(key, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        playState.updateState(event);
        stopCurrentVideo();
    }

    @Override
    protected int getRemainingCount() {
        // Maximum play seconds minus played seconds; e.g. 30 - 12 gives 18.
        return VideoConfig.getMaxPlaySeconds(adModel) - playedCount;
    }

    @Override
    protected int getRemainingDuration(boolean isCountdown) {
        // The countdown uses the maximum play seconds; otherwise the configured play time is the
        // base, e.g. 20 - 12 = 8.
        if (isCountdown) {
            return getRemainingCount();
        } else {
            return VideoConfig.getPlayTime(adModel) - playedCount;
        }
    }

    @Override
    protected int getPlayedCount() {
        return playedCount;
    }

    /**
     * The display is refreshed before this tick's progress is added, and the end-card check comes
     * last.
     */
    @Override
    protected void updateProgress() {
        // 1. 更新播放信息
        refreshPlayInfo();

        // 2. 处理进度增长
        advanceProgress();

        // 3. 检查结束卡片
        maybeShowEndCard();
    }

    /**
     * 处理播放进度增长
     */
    private void advanceProgress() {
        // 正在播放就不用计算了
        if (currentPage != null && currentPage.isPlaying()) {
            return;
        }

        // Example: availableCount 5, playedCount 5, pollDuration returns 3, so availableCount
        // becomes 8 and playedCount 6 below.
        int increment = drawPages.get(currentIndex).pollDuration();
        if (increment > 0) {
            availableCount += increment;
        }
        // 已播放量达到上限
        if (VideoConfig.getMaxPlaySeconds(adModel) <= playedCount && !endCardShown.get()) { // 连续播放完毕
            // The limit is checked before this tick's increment, so the finish fires on the tick
            // after playedCount reaches the maximum, and only once.
            activity.setRemainingTime(0);
            activity.onRewardPlayFinished();
            endCardShown.set(true);
        }
        // Without this bound, playedCount would keep growing once the available seconds are used
        // up.
        if (playedCount < availableCount) { // 避免播放完毕后累加
            playedCount++;
        }

    }

    /**
     * 刷新播放信息
     */
    private void refreshPlayInfo() {
        // currentPlayCount is totalCount minus the minimum play count, floored at 0; e.g.
        // totalCount 10 and minimum 15 give 0, which marks real-time mode.
        int minPlayCount = getMinPlayCount();
        int currentPlayCount = Math.max(0, totalCount - minPlayCount);
        boolean isRealTime = (currentPlayCount == 0);

        int preloadCount = VideoConfig.getPreloadCount(adModel);
        int retryCount = VideoConfig.getRetryCount(adModel);

        int displayCount = getDisplayCount(false);
        String displayText = decrypt_string.decrypt(new int[]{41354,80140,127580,115610,127765});
        boolean isFinish = false;

        // With no preload count, the text gets one suffix and the countdown is flagged finished;
        // otherwise another suffix is used and isFinish stays false. A display count of 0 keeps
        // the default text in both cases.
        if (preloadCount == 0) {
            if (displayCount > 0) {
                displayText = displayCount + decrypt_string.decrypt(new int[]{43560,91,130598,129479,78510,129534,127870,129177});
            }
            isFinish = true;

        } else {
            if (displayCount > 0) {
                displayText = displayCount +decrypt_string.decrypt(new int[]{44636,47});
            }

        }

        // The text uses getDisplayCount(false), while the stored display count comes from
        // getDisplayCount(true).
        setDisplayCount(getDisplayCount(true));

        // Skip shows only in real-time mode with retry count 0, and the extra text only in
        // real-time mode with retry count 1.
        boolean showSkip = isRealTime && retryCount == 0;
        String extraText = null;
        if (isRealTime && retryCount == 1) {
            extraText = decrypt_string.decrypt(new int[]{63895,95332,95824});
        }

        controls.updateCountdown(isFinish, displayText, extraText, showSkip, isRealTime);
    }

    /**
     * 检查并显示结束卡片
     */
    private void maybeShowEndCard() {
        // playedSeconds is the base controller's counter; the end card needs it above the cache
        // seconds, no page selection yet and a RewardVideoLayout.
        if (playedSeconds > VideoConfig.getCacheSeconds(adModel)
                && !pageSwitched.get() && getLayout() != null) {
            getLayout().showEndCard();
        }
    }

    @Override
    public void setPlaybackPaused(boolean paused) {
        // Pause state goes to the base controller, the current page and every item, so items that
        // are not on screen also stop.
        super.setPlaybackPaused(paused);
        if (currentPage != null) {
            currentPage.setPaused(paused);
        }
        for (DrawPageItem drawPage : drawPages) {
            drawPage.setPaused(paused);
        }
    }

    @Override
    public PopupBase.PopupResult createActionHandler(final RewardListener listener) {
        // 中断
        activity.pausePlayback();


        // 创建退出/重新播放组件
        RewardComponent component = new ExitConfirmComponent(
                activity,
                adModel
        );
        component.setPopupParams(getPopupParams());
        return component.show(new RewardListener() {
            @Override
            public void onContinue() {
                super.onContinue();
                if (listener != null) {
                    listener.onContinue();
                }
                activity.resumePlayback();
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onNext() {
                super.onNext();
                if (listener != null) {
                    listener.onNext();
                }
                // 继续
                activity.resumePlayback();

                // 切换到下一页
                RewardVideoLayout layout = getLayout();
                if (layout != null) {
                    // onNext scrolls one pager position forward from the current pageIndex, then
                    // reports an event with value 0.
                    layout.getPager().scrollToPage(pageIndex + 1);
                }
                activity.getEventReporter()
                        .reportEvent(decrypt_string.decrypt(new int[]{36030,204,219,201,223,204,218,225,204,219,202,223,215,208,225,218,215,223,210,209,217,225,208,219,198,202}),
                                0,
                                decrypt_string.decrypt(new int[]{15879}));
            }
        });
    }

    @Override
    public void releasePages() {
        // The base release runs first, then each item, then the adapter.
        super.releasePages();
        if (drawPages != null) {
            for (DrawPageItem drawPage : drawPages) {
                drawPage.release();
            }
        }
        RewardVideoLayout layout = getLayout();
        if (layout != null) {
            layout.getAdapter().release();
        }
    }

    /**
     * 更新页面统计
     */
    private void reportPageStats() {
        // The item is chosen by currentIndex, while the video controller comes from currentPage
        // and is null when no page is bound.
        VideoController videoInfo = (currentPage != null) ? currentPage.getVideoController() : null;
        AdModel currentModel = null;
        VideoParams currentParams = null;
        DrawPageItem drawPageItem = drawPages.get(currentIndex);
        if(drawPageItem != null){
            currentModel = drawPageItem.getAdModel();
            currentParams = drawPageItem.getVideoParams();
        }
        RewardVideoReporter.setCurrentVideo(currentModel, videoInfo, currentParams);
        RewardVideoReporter.setExtraParams(activity.getExtraParams());
    }

    @Override
    public int getPageLimit() {
        // Delegates to the static default, which returns 8 regardless of the model.
        return getDefaultPageLimit(adModel);
    }

    @Override
    public void fillExtras(Map<String, Object> extras) {
        super.fillExtras(extras);
        // Position is 1-based from pageIndex; play time is added only when a page is bound.
        Integer position = pageIndex + 1;
        extras.put(decrypt_string.decrypt(new int[]{44124, 59, 46, 51, 41, 44, 3, 44, 51, 47}), position);
        if (currentPage != null) {
            Long playTime = currentPage.getPlayDuration();
            extras.put(decrypt_string.decrypt(new int[]{65307,127,110,105,122,111,114,116,117}), playTime);
        }
    }

    @Override
    public void fillJsonExtras(JSONObject extras) {
        super.fillJsonExtras(extras);
        try {
            // The JSON extras use the wrapped item index currentIndex + 1, unlike fillExtras,
            // which uses pageIndex + 1; if this put fails, the play time is not added.
            extras.put(decrypt_string.decrypt(new int[]{4134,65,84,73,83,86,121,86,73,85}), currentIndex + 1);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try {
            extras.put(decrypt_string.decrypt(new int[]{28908,136,153,158,141,152,133,131,130}), currentPage.getPlayDuration());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachView(View videoView) {
        // The base attach runs first, then the view is placed into the current page.
        super.attachView(videoView);
        // 将视频视图添加到当前页面
        currentPage.attachVideoView(videoView);
    }

    @Override
    public void stopCurrentVideo() {
        // This mirrors playCurrentPage: the page at pageIndex is stopped, and lookup failures are
        // only logged.
        super.stopCurrentVideo();
        try {
            DrawVideoPage drawVideoPage = getLayout().getPager()
                    .getPage(pageIndex);
            if (drawVideoPage != null) {
                drawVideoPage.stop();
            }
        } catch (Exception e) {
            Logger2.e(decrypt_string.decrypt(new int[]{19572,23,1,22,29,23,84,4,21,1,7,17,84,17,12,23,17,4,0,29,27,26,78}) + e.getMessage());
        }
    }

    // ========== Static Methods ==========

    public static int getDefaultPageLimit(AdModel adModel) {
        return 8;
    }

    @Override
    public boolean canReplay() {
        // Replay is not offered for this style.
        return false;
    }

    @Override
    public boolean isFullScreenAllowed() {
        return true;
    }

    @Override
    public boolean isCoverRequired() {
        return false;
    }

    // ========== 内部接口 ==========

    public interface PlaybackListener {
        /**
         * 播放开始回调
         */
        void onPlayStart();

        /**
         * 播放停止回调
         */
        void onPlayStop();

        /**
         * 播放进度回调
         *
         * @param progress 新增的播放量
         */
        void onProgress(int progress);

        /**
         * Implemented in bindPage to return the activity's extra params.
         */
        Map<String, Object> getExtras();

        /**
         * 播放结束回调
         */
        void onPlayComplete();
    }
}
