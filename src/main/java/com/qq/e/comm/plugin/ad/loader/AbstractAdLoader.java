/*
 * Coordinates three ad loaders for one slot (a bidding loader, a chained loader and a sequential
 * loader) and merges their results into one answer for the listener. Each loader is built with
 * this object as its data source and calls back through the overridden methods here. Subclasses
 * store each loader's data, item and ready flag in the shared protected fields, then call
 * prepareLoad, which collects every candidate and compares prices to pick the tertiary, tail or
 * primary result. start must run first: it sets running and posts a main-thread timeout tagged
 * with lock, which notifyResult later cancels.
 */
package com.qq.e.comm.plugin.ad.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.comm.plugin.config.AdItem;
import com.qq.comm.plugin.config.AdLoadState;
import com.qq.comm.plugin.config.AdSlotConfig;
import com.qq.e.comm.plugin.bidding.NoticeUrlReporter;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.loader.AdDataSource;
import com.qq.e.comm.plugin.loader.BiddingLoader;
import com.qq.e.comm.plugin.loader.ChainedAdLoader;
import com.qq.e.comm.plugin.loader.SequentialLoader;
import com.qq.ads.comm.plugin.util.BiddingReporter;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载调度抽象基类。
 * <p>统一管理首投、尾投、支线三条加载链路的参数、定时任务和结果归并，
 * 由子类决定何时触发三条链路的最终排比与回调。
 * </p>
 *
 * @param <T> 广告数据类型
 */
public abstract class AbstractAdLoader<T> implements AdDataSource<T> {

    /** 主线程 Handler，用于在指定时间调度超时任务。 */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /** 超时任务的标记，用于统一移除回调。 */
    private final Object lock = new Object();

    /** 首投广告竞价加载器。 */
    protected final BiddingLoader<T> primaryLoader;
    /** 尾投广告串行加载器。 */
    protected final ChainedAdLoader<T> secondaryLoader;
    /** 支线广告串行加载器。 */
    protected final SequentialLoader<T> tertiaryLoader;
    /** 回调结果监听器。 */
    protected AdLoadListener<T> listener;
    /** 各加载器汇总的广告候选集合。 */
    protected final List<AdItem> pendingAds;

    /** 首投广告数据。 */
    protected T primaryData;
    /** 尾投广告数据。 */
    protected T secondaryData;
    /** 支线广告数据。 */
    protected T tertiaryData;
    /** 首投提交的广告项。 */
    protected AdItem primaryAd;
    /** 尾投提交的广告项。 */
    protected AdItem secondaryAd;
    /** 支线提交的广告项。 */
    protected AdItem tertiaryAd;
    /** 首投是否已返回。 */
    protected boolean primaryReady;
    /** 支线是否已返回。 */
    protected boolean tertiaryReady;
    /** 首投最低价格。 */
    protected int primaryPosition;
    /** 支线最低价格。 */
    protected int tertiaryPosition;
    /** 是否选中支线广告。 */
    private boolean usingTertiary;
    /** 标记请求是否仍在执行（用于活动守卫）。 */
    private volatile boolean running;

    /** 首投广告配置列表。 */
    protected List<AdItem> primaryAdList;
    /** 尾投广告配置列表。 */
    protected List<AdItem> secondaryAdList;
    /** 支线广告配置列表。 */
    protected List<AdItem> tertiaryAdList;
    /** 请求超时时间。 */
    protected int timeoutMillis;
    /**
     * These four values are copied from the config only to be handed to the loader constructors:
     * priority goes to the bidding and sequential loaders, duration to the sequential loader, and
     * fillCount and count to the chained loader.
     */
    protected int priority;
    protected int duration;
    protected int fillCount;
    protected int count;
    /** 尾投广告的比较价格。 */
    private int tailPriority;
    /** 首投广告的比较价格。 */
    private int primaryPriority;
    /** 支线广告的比较价格。 */
    private int selectedPriority;

    /**
     * 构造函数。
     *
     * @param config   广告配置项
     * @param listener 回调监听器
     */
    public AbstractAdLoader(AdSlotConfig config, AdLoadListener<T> listener) {
        this.primaryAdList = config.getAds();
        this.secondaryAdList = config.getBackupAds();
        this.tertiaryAdList = config.getExtraAds();
        this.timeoutMillis = config.getType();
        this.priority = config.getPriority();
        this.duration = config.getDuration();
        this.fillCount = config.getFillCount();
        this.count = config.getCount();
        this.listener = listener;
        // 创建加载器
        primaryLoader = new BiddingLoader<T>(secondaryAdList, priority, this);
        secondaryLoader = new ChainedAdLoader<T>(primaryAdList, fillCount,
                count, this);
        tertiaryLoader = new SequentialLoader<>(tertiaryAdList, priority,
                duration, config.getSlotId(), this);
        // Starts empty and is filled only in prepareLoad.
        pendingAds = new ArrayList<AdItem>();
    }

    /**
     * 通过回调给外部处理的类提供数据和广告项。
     *
     * @param data            最终广告数据
     * @param adItem          选中的广告项
     * @param pendingAds      汇总的广告候选
     * @param pendingResponse 尾投加载器选中的广告项
     */
    private void notifyResult(T data, AdItem adItem, List<AdItem> pendingAds,
                              AdItem pendingResponse) {
        Logger2
                .debugArgs(
                        decrypt_string.decrypt(new int[]{53812, 121, 103, 112, 127, 20, 120, 91, 85, 80, 103, 64, 70,
                                85, 64, 81, 83, 77, 20, 82, 93, 90, 93, 71, 92, 20, 85, 80, 85, 68, 64, 81, 70, 14,
                                20}) + data
                                + decrypt_string.decrypt(new int[]{50495, 19, 31, 92, 80, 81, 89, 86, 88, 5, 31})
                                + adItem
                                + decrypt_string.decrypt(new int[]{55265, 205, 193, 135, 136, 147, 146, 149, 173,
                                142, 146, 132, 162, 142, 143, 135, 136, 134, 219, 193}) + pendingResponse
                                + decrypt_string.decrypt(new int[]{46819, 207, 195, 143, 140, 130, 135, 134, 135,
                                160, 140, 141, 133, 138, 132, 144, 217, 195}) + pendingAds, new Object[0]);
        // Removing every callback tagged with lock cancels the pending timeout, so it cannot fire
        // after a result has been delivered.
        handler.removeCallbacksAndMessages(lock);
        // pendingResponse is non-null only on the primary path of finishLoading; every other
        // caller passes null.
        listener.onBidResult(data, adItem, pendingAds, pendingResponse);
    }

    /**
     * 从 {@link AdDataSource} 接口抽象出的数据方法。
     *
     * @param item 广告项
     * @return 解析后的数据
     */
    @Override
    public T extractData(AdItem item) {
        // The listener decides how an ad item becomes data of type T.
        return this.listener.bindAd(item);
    }

    /**
     * 开始加载，标记任务仍在执行并调度超时处理。
     */
    public void start() {
        // Set before the timeout is posted so the timeout task treats the round as active until
        // prepareLoad clears the flag.
        running = true;
        scheduleTimeout();
    }

    /**
     * 将广告载入状态分发给三条加载链路。
     *
     * @param loadState 载入状态
     */
    public void setLoadParams(AdLoadState<T> loadState) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{30192, 189, 163, 180, 187, 208, 188, 159, 145, 148, 163,
                        132, 130, 145, 132, 149, 151, 137, 208, 130, 149, 147, 159, 130, 148, 188, 159, 145, 148, 162,
                        149, 131, 133, 156, 132, 208, 145, 148, 145, 128, 132, 149, 130, 202, 208})
                        + loadState.getSlotId()
                        + decrypt_string.decrypt(new int[]{59038, 178, 190, 242, 241, 255, 250, 205, 234, 255, 234,
                        251, 164, 190}) + loadState.getCount()
                        + decrypt_string.decrypt(new int[]{15573, 249, 245, 183, 188, 177, 177, 188, 187, 178, 150,
                        186, 166, 161, 239, 245}) + loadState.getType(),
                new Object[0]);
        // The same state goes to all three loaders; the chained loader takes it through onResult,
        // the other two through onAdResult.
        primaryLoader.onAdResult(loadState);
        secondaryLoader.onResult(loadState);
        tertiaryLoader.onAdResult(loadState);
    }

    /**
     * 来自 {@link AdDataSource} 接口的回调。
     *
     * @param data 广告数据
     * @param op   状态码
     */
    @Override
    public void reportStatus(T data, int op) {
        this.listener.onStatus(data, op);
    }

    /**
     * 来自 {@link AdDataSource} 接口的回调。
     *
     * @param data 广告数据
     * @param op   状态码
     * @param msg  状态信息
     */
    @Override
    public void reportStatusMessage(T data, int op, String msg) {
        this.listener.onStatusMessage(data, op, msg);
    }

    /**
     * 支线加载结束后的回调，按是否成功回调支线结果。
     *
     * @param success 是否填充成功
     */
    @Override
    public void onFinish(boolean success) {
        // The tertiary item is marked loaded whether or not loading succeeded; on failure the
        // listener still receives the collected candidates, with null data and item.
        if (tertiaryAd != null) {
            tertiaryAd.setLoaded(true);
        }
        if (success) {
            notifyResult(tertiaryData, tertiaryAd, pendingAds, null);
        } else {
            notifyResult(null, null, pendingAds, null);
        }
    }

    /**
     * 在收齐候选广告后进行价格排比，确定提前返回的广告位。
     */
    protected final void prepareLoad() {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{18639, 130, 156, 139, 132, 239, 131, 160, 174, 171, 156,
                187, 189, 174, 187, 170, 168, 182, 239, 170, 183, 170, 172, 186, 187, 170, 137, 166, 161, 166, 188,
                167}), new Object[0]);
        // Cleared first so a timeout firing afterwards finds the round finished and leaves the
        // loaders alone.
        running = false;
        // 广告排比
        pendingAds.addAll(primaryLoader.getItems());
        pendingAds.addAll(secondaryLoader.getLoadedCandidates());
        pendingAds.addAll(tertiaryLoader.getItems());
        // A missing ad scores -1, below any real price. Primary and tertiary are compared by
        // getMinPrice, the tail by getScore.
        primaryPriority = primaryAd != null ? primaryAd.getMinPrice() : -1;
        tailPriority = secondaryAd != null ? secondaryAd.getScore() : -1;
        selectedPriority = tertiaryAd != null ? tertiaryAd.getMinPrice() : -1;
        // Ties go to the tertiary ad. For example, tertiary 100, primary 100 and tail 80 selects
        // the tertiary ad; if all three are absent each scores -1, but tertiaryAd is null, so
        // finishLoading runs.
        if (selectedPriority >= primaryPriority
                && selectedPriority >= tailPriority && tertiaryAd != null) {
            usingTertiary = true;
            // This branch never calls notifyResult itself; the tertiary result reaches the
            // listener through onFinish. The bidding loader is told it lost, at the tertiary ad's
            // score.
            tertiaryLoader.confirmSelected();
            reportExposure(false);
            int minPrice = tertiaryAd.getScore();
            primaryLoader.reportFailure(minPrice, tertiaryAd.getType());
        } else {
            finishLoading();
        }
    }

    /**
     * 比较首投与尾投价格，回调胜出一方。
     */
    private void finishLoading() {
        // Cleared before reportExposure so the notice carries the higher of the tail and primary
        // prices.
        usingTertiary = false;
        reportExposure(false);
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{18477, 96, 126, 105, 102, 13, 97, 66, 76, 73, 126, 89, 95,
                76, 89, 72, 74, 84, 13, 90, 76, 89, 72, 95, 75, 76, 65, 65, 125, 95, 68, 78, 72, 23, 13})
                + tailPriority
                + decrypt_string.decrypt(new int[]{38736, 124, 112, 50, 57, 52, 52, 57, 62, 55, 0, 34, 57, 51, 53, 106,
                112}) + primaryPriority, new Object[0]);
        // Strictly greater, so a tie goes to the primary side. For example, tail 90 and primary 90
        // chooses primary; tail -1 and primary -1 also take the primary branch with primaryAd
        // null, reporting 1231008 and passing a null result.
        if (tailPriority > primaryPriority) {
            // 尾投胜
            if (secondaryAd != null) {
                int minPrice = secondaryAd.getScore();
                primaryLoader.reportFailure(minPrice, secondaryAd.getType());
            }
            // The tail winner is delivered without a pending response.
            notifyResult(secondaryData, secondaryAd, pendingAds, null);
            ReportManager.report(1231007, null, 2);
        } else {
            // 首投胜
            if (primaryAd != null) {
                primaryLoader.reportSelected(primaryAd);
                // Stores the winner's min price under its product id through BiddingReporter.
                BiddingReporter.cachePrice(primaryAd.getProductId(), primaryAd.getMinPrice());
                ReportManager.report(1231007, null, 1);
            } else {
                ReportManager.report(1231008, null);
            }
            // The chained loader's selected item is passed along as pendingResponse, even when
            // primaryAd is null.
            notifyResult(primaryData, primaryAd, pendingAds,
                    secondaryLoader.getSelected());
        }
    }

    /**
     * 调度超时任务，超过 {@link #timeoutMillis} 时间仍未完成时让各加载器停止。
     */
    private void scheduleTimeout() {
        // The task is posted at an absolute uptime so that it can be cancelled through the lock
        // token. A non-positive timeoutMillis falls back to 5000 ms; for example, 0 fires five
        // seconds after start.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // Does nothing once prepareLoad has cleared running; otherwise every loader is
                // told to handle the timeout.
                if (isRunning()) {
                    Logger2.debugArgs(decrypt_string.decrypt(new int[]{42939, 246, 232, 255, 240, 155, 247, 212, 218,
                            223, 232, 207, 201, 218, 207, 222, 220, 194, 155, 215, 212, 218, 223, 250, 223, 155, 207,
                            210, 214, 222, 212, 206, 207}), new Object[0]);
                    primaryLoader.handleTimeout();
                    tertiaryLoader.handleTimeout();
                    secondaryLoader.handleTimeout();
                }
            }
        }, lock, SystemClock.uptimeMillis()
                + (timeoutMillis > 0 ? timeoutMillis : 5000));
    }

    /**
     * 上报竞价结果通知，区分是否选中支线广告。
     *
     * @param loaded 传给通知上报的标志
     */
    public void reportExposure(boolean loaded) {
        // Sends the tertiary price when the tertiary ad was selected, otherwise the higher of tail
        // and primary. For example, tail 80 and primary 120 sends "120", and with no ads at all it
        // sends "-1".
        int pri = usingTertiary ? selectedPriority : Math.max(tailPriority,
                primaryPriority);
        // The tertiary loader's response and ad are passed whichever path won; usingTertiary tells
        // the reporter which case applies.
        NoticeUrlReporter.sendNoticeUrls(tertiaryLoader.getResponse(), tertiaryAd,
                usingTertiary, loaded, String.valueOf(pri));
    }

    /**
     * 查询本轮请求是否仍在执行。
     *
     * @return true 表示正在加载
     */
    public boolean isRunning() {
        // running is volatile, so the main-thread timeout sees updates made on other threads.
        return running;
    }
}
