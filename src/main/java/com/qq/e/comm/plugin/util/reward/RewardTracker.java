package com.qq.e.comm.plugin.util.reward;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.registry.CallbackListener;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.e.comm.plugin.registry.Lifecycle;
import com.qq.e.comm.plugin.registry.ViewTracker;
import com.qq.e.comm.plugin.rewardvideo.RewardEvent;
import com.qq.e.comm.plugin.webpage.RewardListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The reward state of one full screen ad (0 none, 1 earned by watching, 2 earned by a page
 * action), as the ad's FSCallback reports it (rewardInfoEvent), told to each listener when it
 * changes. It listens until released.
 */
public class RewardTracker implements Lifecycle {
    private final List<RewardListener> listeners = new CopyOnWriteArrayList<>();
    private final ViewTracker tasks = new ViewTracker();
    private volatile int reward;
    private volatile boolean released;

    public RewardTracker(AdInfo2 ad) {
        FSCallback callback = ComponentRegistry.getInstance(ad.getCallbackKey(), FSCallback.class);
        if (callback != null) {
            callback.rewardInfoEvent().observe(new CallbackListener<RewardEvent>(this) {
                @Override
                public void onChanged(RewardEvent event) {
                    if (event != null && event.rewardCode != reward) {
                        reward = event.rewardCode;
                        for (RewardListener listener : listeners) {
                            listener.onReward(reward);
                        }
                    }
                }
            });
        }
    }

    /** Adds a listener; notifyNow tells it the current reward at once. */
    public void addListener(RewardListener listener, boolean notifyNow) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (notifyNow) {
            listener.onReward(reward);
        }
    }

    /** Stops listening: no listener hears of later rewards. */
    public void release() {
        released = true;
        listeners.clear();
        tasks.clear();
    }

    @Override
    public ViewTracker getTaskQueue() {
        return tasks;
    }

    @Override
    public boolean isDestroyed() {
        return released;
    }
}
