/*
 * Keeps a map of registered components to swipe configs and drives a SensorTrigger player from it.
 * register fills the map, makes the first config the default and holds the first host weakly.
 * start then loads timing and bound values from the ad config and, if a player exists, starts it
 * and begins a polling loop. Each poll resumes the player when a registered item is visible within
 * the bounds and pauses it otherwise, then reschedules itself while the player is set. stop drops
 * the player and bumps a generation counter so polls already queued end.
 */
package com.qq.e.comm.plugin.dynamic;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.sensor.AdConfigReader;
import com.qq.e.comm.plugin.sensor.SensorTrigger;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.e.dl.Controller;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.view.ComponentHost;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 可播放内容控制器基类
 */
public abstract class AbstractPlaybackController implements Controller {

    /** 每个可见项的配置 */
    protected final Map<Component, com.qq.e.dl.l.swipe.SwipeConfig> strategyMap = new HashMap<>();
    /** 轮询间隔(ms) */
    protected long pollIntervalMs;
    /** 上报冷却时间(ms) */
    protected long reportDelayMs;
    protected long elapsedMs = 0;
    protected int lowerBound; // 读取下限
    protected int upperBound; // 读取上限

    /** 播放控制 */
    protected SensorTrigger player;
    protected float speed = 0.f;
    protected boolean paused = false;
    /** 检查循环代次，stop() 时递增 */
    private int checkGeneration = 0;
    /** 引用：父节点与广告配置 */
    protected WeakReference<ComponentHost> hostRef;
    protected AdInfo2 config;
    /** 默认策略 */
    protected com.qq.e.dl.l.swipe.SwipeConfig defaultStrategy;
    /** 当前处理的可见节点 key */
    protected Component currentKey;
    /** 是否包含预加载项 */
    protected boolean preloaded;

    /** 周期检查是否继续播放 */
    private void scheduleCheck() {
        Component nextKey = AdConfigReader.findVisibleItem(strategyMap.keySet(), upperBound, lowerBound);
        if (nextKey != null) {
            resume();
        } else {
            pause();
        }

        if (player == null) {
            return;
        }
        // 重新计划下一次检查
        final int generation = checkGeneration;
        // The runnable captures the generation at posting time. Because stop increments
        // checkGeneration, a callback queued before stop sees a mismatch and ends instead of
        // polling again, even if a new loop has started since.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation == checkGeneration) {
                    scheduleCheck();
                }
            }
        }, pollIntervalMs);
    }

    /**
     * Fires once after reportDelayMs. The result is reported and the player reset only if the
     * player is still set at that time and reports completion; otherwise nothing happens.
     */
    private void scheduleReport() {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null && player.isComplete()) {
                    AdConfigReader.reportAdResult(config, player, decrypt_string.decrypt(new int[]{ 11502, 94744, 107313, 113955, 86912 }));
                    player.reset();
                }
            }
        }, reportDelayMs);
    }

    public void setConfig(AdInfo2 config) {
        this.config = config;
    }

    /**
     * 外部调用：添加或设置某个可见项的配置
     *
     * @param dlComponent 可被观察的节点
     * @param strategy    其对应策略
     * @param host        持有引用的父节点
     */
    @Override
    public void register(Component dlComponent, com.qq.e.dl.l.swipe.SwipeConfig strategy, ComponentHost host) {
        // Any null argument makes the call a no-op, so nothing is reported or stored.
        if (dlComponent == null || strategy == null || host == null) return;

        AdConfigReader.reportAdResult(config, null, decrypt_string.decrypt(new int[]{ 65308, 117, 114, 117, 104 }));

        // Registering the same component again replaces its config, while preloaded below only
        // ever turns true.
        strategyMap.put(dlComponent, strategy);

        if (strategy.preload) {
            preloaded = true;
        }

        // Only the first accepted config becomes the default and only the first host is kept, held
        // weakly; hosts from later calls are ignored.
        if (defaultStrategy == null) {
            defaultStrategy = strategy;
        }
        if (hostRef == null) {
            hostRef = new WeakReference<>(host);
        }
    }

    /** 当前使用的配置 */
    protected com.qq.e.dl.l.swipe.SwipeConfig currentStrategy() {
        // Falls back to the default config when currentKey is null or not in the map.
        com.qq.e.dl.l.swipe.SwipeConfig cfg = strategyMap.get(currentKey);
        return cfg != null ? cfg : defaultStrategy;
    }

    protected void loadConfigValues() {
        pollIntervalMs = AdConfigReader.getRetryInterval(config);
        reportDelayMs = AdConfigReader.getCacheDurationMillis(config);
        lowerBound = AdConfigReader.getSlotIndex(config);
        upperBound = AdConfigReader.getPageSize(config);
    }

    /**
     * Returns false without starting when still inside the cooldown, or when no registered item is
     * visible, in which case the player is also paused. On success it records a timestamp and
     * schedules the completion report.
     */
    protected boolean startIfReady() {
        if (AdConfigReader.isWithinCooldown(reportDelayMs)) {
            AdConfigReader.reportAdResult(config, player, decrypt_string.decrypt(new int[]{ 623, 91688, 85103, 91688, 64, 90114, 85103, 90114, 101800, 85217, 105214, 97326, 101060, 90249, 90181 }));
            return false;
        }

        currentKey = AdConfigReader.findVisibleItem(strategyMap.keySet(), upperBound, lowerBound);

        if (currentKey == null) {
            AdConfigReader.reportAdResult(config, player, decrypt_string.decrypt(new int[]{ 37524, 128723, 122004, 128723, 187, 127225, 122004, 127225, 122009, 115067, 72533, 72255, 127090, 127166 }));
            pause();
            return false;
        }

        AdConfigReader.reportAdResult(config, player, decrypt_string.decrypt(new int[]{ 4433, 95510, 89937, 95510, 126, 95036, 89937, 95036, 84701, 95041 }));
        AdConfigReader.recordTimestamp();
        scheduleReport();
        return true;
    }

    public void pause() {
        if (player != null) {
            AdConfigReader.reportAdFailure(config, player, decrypt_string.decrypt(new int[]{ 14722, 246, 240, 251, 162, 242, 227, 247, 241, 231, 195, 236, 230, 208, 231, 241, 231, 246 }));
            // The reset and the success report happen only when the player's own pause call
            // returns true.
            if (player.pause()) {
                player.reset();
                AdConfigReader.reportAdResult(config, player, decrypt_string.decrypt(new int[]{ 57638, 86, 71, 83, 85, 67, 103, 72, 66, 116, 67, 85, 67, 82, 6, 85, 83, 69, 69, 67, 85, 85 }));
            }
        }
    }

    public void resume() {
        if (player != null) {
            AdConfigReader.reportAdFailure(config, player, decrypt_string.decrypt(new int[]{ 20712, 156, 154, 145, 200, 154, 141, 155, 157, 133, 141 }));
            if (player.resume()) {
                AdConfigReader.reportAdResult(config, player, decrypt_string.decrypt(new int[]{ 62440, 154, 141, 155, 157, 133, 141, 200, 155, 157, 139, 139, 141, 155, 155 }));
            }
        }
    }

    @Override
    public void start() {
        // Needs at least one registration and no current player. Because of the second null check
        // below, the player is started and polling begun only if loadConfigValues has assigned
        // one.
        if (player != null || strategyMap.isEmpty() || hostRef == null) return;
        ComponentHost host = hostRef.get();

        if (host != null && defaultStrategy != null) {
            loadConfigValues();
            if (player != null) {
                player.start();
                scheduleCheck();
            }
        }
    }

    @Override
    public void stop() {
        // Calls after the first do nothing, since the player is already null.
        if (player != null) {
            AdConfigReader.reportAdResult(config, player, decrypt_string.decrypt(new int[]{ 30877, 238, 233, 242, 237 }));
            player.stop();
            player = null;
            checkGeneration++;
        }
    }
}
