/*
 * Races a ready callback against a fallback callback. It shows at most one of them with onShow and
 * tells the other one onFail. Callers register both callbacks, then move the task forward with
 * markLoaded or start (load finished), enableFallback (fallback permitted) and the timeout from
 * scheduleTimeout, which reaches run. Each of these reruns tryComplete, which can be called any
 * number of times from any thread. The compare-and-set in complete lets only the first winner
 * through, and its onShow always runs on the main thread.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.loader;

import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.config2.ConfigStore;
import com.bykv.vk.openvk.component.video.net.util.VideoUtils;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadTask implements Runnable {

    private RewardLoader.Callback2 fallbackCallback;
    private RewardLoader.Callback2 readyCallback;

    private ConfigStore.ConfigSnapshot requestModel;


    private BatteryMonitor resultListener;
    private int sourceType;
    private String requestId;

    /**
     * ran records that the posted timeout has fired. completed is claimed once in complete, so no
     * second callback is ever shown.
     */
    private final AtomicBoolean ran = new AtomicBoolean(false);
    private final AtomicBoolean completed = new AtomicBoolean(false);


    private final AtomicBoolean dataReady = new AtomicBoolean(false);
    /**
     * fallbackAllowed gates every fallback path in tryComplete, and loadDone switches tryComplete
     * into its after-load branch; here both only ever go from false to true.
     */
    private final AtomicBoolean fallbackAllowed = new AtomicBoolean(false);
    private final AtomicBoolean loadDone = new AtomicBoolean(false);
    /**
     * Holds the type of the winning complete call: -1 until something wins, then 1 for the ready
     * callback or 2 for the fallback. Later complete calls are compared against it.
     */
    private int resultStatus = -1;

    public AdLoadTask(ConfigStore.ConfigSnapshot requestModel) {
        this.requestModel = requestModel;
    }


    public void setReadyCallback(RewardLoader.Callback2 callback) {
        Logger2.log(decrypt_string.decrypt(new int[]{46111, 92, 112, 114, 111, 126, 109, 122, 94, 123, 80, 125, 117, 122, 124, 107}), decrypt_string.decrypt(new int[]{11952, 215, 213, 196, 144, 222, 213, 196, 199, 223, 194, 219}));
        this.readyCallback = callback;
    }

    public void setFallbackCallback(RewardLoader.Callback2 callback) {
        Logger2.log(decrypt_string.decrypt(new int[]{52079, 44, 0, 2, 31, 14, 29, 10, 46, 11, 32, 13, 5, 10, 12, 27}), decrypt_string.decrypt(new int[]{20446, 185, 187, 170, 254, 189, 191, 189, 182, 187, 186}));
        this.fallbackCallback = callback;
    }


    /**
     * Counts as load completion. It also records the monitor, source type and id that the fail
     * report in tryComplete uses, then re-evaluates at once.
     */
    public void start(BatteryMonitor monitor, int type, String id) {
        Logger2.log(decrypt_string.decrypt(new int[]{6594, 129, 173, 175, 178, 163, 176, 167, 131, 166, 141, 160, 168, 167, 161, 182}), decrypt_string.decrypt(new int[]{45189, 235, 224, 241, 242, 234, 247, 238, 165, 224, 247, 247, 234, 247}));
        this.resultListener = monitor;
        this.sourceType = type;
        this.requestId = id;
        this.dataReady.set(true);
        this.loadDone.set(true);
        tryComplete();
    }


    public void scheduleTimeout() {
        Logger2.log(decrypt_string.decrypt(new int[]{53294, 109, 65, 67, 94, 79, 92, 75, 111, 74, 97, 76, 68, 75, 77, 90}), decrypt_string.decrypt(new int[]{63695, 188, 187, 174, 189, 187}));
        // The delay in milliseconds comes from the snapshot's getWeight. Posting this object makes
        // run fire when the delay ends, unless tryComplete removes it first.
        HandlerUtils.getHandler().postDelayed(this, requestModel.getWeight());
    }


    @Override
    public void run() {
        Logger2.log(decrypt_string.decrypt(new int[]{3181, 46, 2, 0, 29, 12, 31, 8, 44, 9, 34, 15, 7, 8, 14, 25}), decrypt_string.decrypt(new int[]{18885, 177, 172, 168, 160, 170, 176, 177}));
        ran.set(true);
        tryComplete();
    }


    /**
     * 加载完成后优先回调就绪任务，否则在允许时降级回调
     */
    public void tryComplete() {
        // After load, a set ready callback always wins. Without one, a permitted fallback is used,
        // and if there is no fallback callback either, the monitor's onFail reports the source
        // type and request id instead.
        if (loadDone.get()) {
            if (readyCallback != null) {
                // Cancels the pending timeout so run cannot re-enter after a result is chosen.
                HandlerUtils.getHandler().removeCallbacks(this);
                complete(readyCallback, 1);
                return;
            }

            if (fallbackAllowed.get()) {
                HandlerUtils.getHandler().removeCallbacks(this);
                if (fallbackCallback != null) {
                    complete(fallbackCallback, 2);
                    return;
                }
                if (resultListener != null) {
                    resultListener.onFail(sourceType, requestId);
                }
            }
        } else if (ran.get() && fallbackAllowed.get()) {
            if (fallbackCallback != null) {
                complete(fallbackCallback, 2);
            }
        }
    }


    private void complete(final RewardLoader.Callback2 callback, int type) {
        // Only the first caller gets in here. Example: markLoaded with a ready callback calls
        // complete(ready, 1), which shows it and fails the fallback. A later enableFallback
        // reaches complete(ready, 1) again and does nothing, because the type matches
        // resultStatus.
        if (completed.compareAndSet(false, true)) {
            Logger2.log(decrypt_string.decrypt(new int[]{17940, 87, 123, 121, 100, 117, 102, 113, 85, 112, 91, 118, 126, 113, 119, 96}), decrypt_string.decrypt(new int[]{41615, 227, 224, 238, 235, 219, 246, 255, 234, 181}) + type);
            this.resultStatus = type;
            // Runs onShow directly when already on the main thread, otherwise posts it to the main
            // handler.
            if (VideoUtils.isMainThread()) {
                callback.onShow();
            } else {
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onShow();
                    }
                });
            }
            // The losing callback gets onFail; in the loaders' callbacks this puts the ad back
            // into the cache.
            if (type == 1) {
                if (fallbackCallback != null) {
                    fallbackCallback.onFail();
                }
            }

            if (type == 2) {
                if (readyCallback != null) {
                    readyCallback.onFail();
                }
            }
        } else {
            // A late call for the other type fails that callback. A repeat of the winning type is
            // ignored, so the shown callback is never failed.
            if (type != resultStatus) {
                callback.onFail();
            }
        }
    }


    /**
     * 允许进行降级回调
     */
    public void enableFallback() {
        // With load done and no ready callback, this picks the fallback. Before load, it only
        // matters if the timeout has already run.
        fallbackAllowed.set(true);
        tryComplete();
    }


    /**
     * Unlike start, records no monitor, so the fail report in tryComplete is skipped by its null
     * check unless start has run.
     */
    public void markLoaded() {
        this.loadDone.set(true);
        tryComplete();
    }
}
