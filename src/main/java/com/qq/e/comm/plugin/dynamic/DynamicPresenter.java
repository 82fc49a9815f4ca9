/*
 * Connects one ad's dynamic-layout host view to a plugin business object and passes data, player
 * events and animations between them. The constructor sets the view's sample rate and parsed
 * config, creates the PluginHelper, then runs init, which hands the ad info and ext JSON to the
 * view. Incoming data goes through bindData to the business object, but only for keys supplied by
 * setKeys. It is also stored under one fixed key in the shared dataObject, which is pushed to the
 * view. Player callbacks fan out to the registered DynamicEventHandler and to the business object,
 * and destroy only marks the presenter as destroyed after releasing the helper.
 */
package com.qq.e.comm.plugin.dynamic;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.biz.PerfStats;
import com.qq.e.comm.plugin.biz.PluginHelper;
import com.qq.e.comm.plugin.dysi.IGDTBiz;
import com.qq.e.comm.plugin.registry.Lifecycle;
import com.qq.e.comm.plugin.registry.ViewTracker;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem3;
import com.qq.e.comm.plugin.video.ADEventType;
import com.qq.e.comm.plugin.video.AdResult;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.animation.Animation;
import com.qq.e.dl.listener.DynamicListener;
import com.qq.e.dl.util.ConfigParser;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.l.swipe.SwipeConfig;
import com.qq.e.dl.view.container.Container;
import com.qq.e.dl.view.host.HostView;
import com.qq.e.dl.view.host.ViewHost;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicPresenter implements Lifecycle {

    protected static final String TAG = "com.qq.e.comm.plugin.dl.t";
    /**
     * Kept for the presenter's lifetime, so each onDataReceived overwrites the same key and the
     * whole object is set on the view again.
     */
    protected final JSONObject dataObject = new JSONObject();
    protected final HostView dynamicView;
    protected final AdInfo2 adItem;
    protected final AdItem3 sessionContext;
    protected final ReportParams reporter;
    protected final PluginHelper pluginHelper;
    protected List<String> animationKeys; // 可进行动画的属性
    protected List<String> bindDataKeys; // 可进行绑定的属性
    protected DynamicEventHandler callback;
    private PlayerContract.EventHandler playerView;
    /**
     * True means the player view has not been searched for yet; getPlayerView clears it after the
     * first search.
     */
    private boolean viewLookedUp = true;
    private final ViewTracker taskQueue = new ViewTracker();
    private boolean destroyed = false;
    private Set<Component> pendingNodes;

    public DynamicPresenter(HostView dynamicView, AdInfo2 info, AdItem3 sessionContext) {
        this.dynamicView = dynamicView;
        this.adItem = info;
        this.sessionContext = sessionContext;
        this.reporter = ReportParams.from(info);
        DynamicContext ctx = dynamicView.getDynamicContext();
        int sampleRate = info.getSampleRate();
        // A rate of -1 means the ad has none of its own, so the value read by AdConfigReader is
        // used; any other value, such as 50, is set as is.
        ctx.setSampleRate(sampleRate == -1 ? AdConfigReader.getSampleRate(info) : sampleRate);
        ctx.setConfig(ConfigParser.parse(AdConfigReader.readConfig(info)));
        this.pluginHelper = PluginHelper.create(this, dynamicView, info, sessionContext);
        init();
    }

    private void addPendingNode(Component node) {
        if (pendingNodes == null) {
            pendingNodes = new HashSet<Component>();
        }
        pendingNodes.add(node);
    }

    private boolean hasSpecialAction(Component node) {
        if (node == null) {
            return false;
        }
        List<SwipeConfig> swipes = node.getSwipeConfigs();
        if (swipes.size() == 0) {
            return false;
        }
        for (final SwipeConfig swipeConfig : swipes) {
            if (decrypt_string.decrypt(new int[]{52364, 237, 232, 207, 224, 227, 255, 233}).equals(swipeConfig.type)
                    || decrypt_string.decrypt(new int[]{17381, 128, 139, 129, 166, 132, 151, 129, 166, 137, 138, 150, 128}).equals(swipeConfig.type)
                    || decrypt_string.decrypt(new int[]{42226, 148, 157, 128, 145, 151, 177, 158, 157, 129, 151, 179, 150}).equals(swipeConfig.type)) {
                return true;
            }
        }
        return false;
    }

    private void collectPendingNodes(Component node) {
        if (hasSpecialAction(node)) {
            addPendingNode(node);
        }
        if (node instanceof Container) {
            Container container = (Container) node;
            for (Component child : container.getChildren()) {
                collectPendingNodes(child);
            }
        }
    }

    /**
     * Copies only the keys listed in bindDataKeys, so nothing is forwarded until setKeys has run.
     * Absent keys give null from opt, which putOpt ignores, and JSON null values are skipped. For
     * keys [a, b] and properties {a:1, b:null}, the business object receives {a:1}. Nothing is
     * sent and no cost is reported when no key survives. Any exception, including requireBiz
     * failing, is logged and swallowed.
     */
    private void bindData(JSONObject properties) {
        if (bindDataKeys == null || pluginHelper == null) {
            return;
        }
        try {
            long s = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            for (String key : bindDataKeys) {
                Object value = properties.opt(key);
                if (JSONObject.NULL.equals(value)) {
                    continue;
                }
                data.putOpt(key, value);
            }
            if (data.length() > 0) {
                pluginHelper.requireBiz().onBindData(data);
                PerfStats.reportBindCost(System.currentTimeMillis() - s, reporter);
            }
        } catch (Exception e) {
            Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{23539, 157, 156, 135, 154, 149, 138, 188, 157, 177, 154, 157, 151, 183, 191, 186, 157, 149, 156, 183, 146, 135, 146, 211, 150, 129, 129, 156, 129}), e);
        }
    }

    /**
     * Returns null without calling anything when there is no helper; otherwise the call time is
     * reported under apiName as an int of milliseconds.
     */
    public Object invokePlugin(String methodObj, String apiName, Object... params) {
        if (pluginHelper == null) {
            return null;
        }
        long s = System.currentTimeMillis();
        Object result = pluginHelper.invoke(methodObj, apiName, params);
        PerfStats.reportInvokeCost((int) (System.currentTimeMillis() - s), reporter, apiName);
        return result;
    }

    /**
     * Binds the ad info, then sets the view data to the ad's ext extended with two fixed keys
     * holding the environment value and the same info. Next it binds the view's extra data, then
     * reports the elapsed span with the renderer. The cast requires dynamicView to also be a
     * ViewHost, or a ClassCastException is thrown.
     */
    protected void init() {
        ReportTracker.Span token = ReportTracker.start();
        JSONObject info = new ReportParamsBuilder().putAdInfo(adItem).getJson();
        bindData(info);
        String bossEnv = adItem.getBossEnv();
        final JSONObject ext = new JsonBuilder(adItem.getExt())
                .put(decrypt_string.decrypt(new int[]{57086, 142, 145, 141, 183, 186}), bossEnv)
                .put(decrypt_string.decrypt(new int[]{42735, 139, 131, 166, 129, 137, 128}), info)
                .getJson();
        dynamicView.setData(ext);
        bindData(((ViewHost) dynamicView).getExtraData());
        ReportTracker.report(2230104, token, getDynamicConfig().getRenderer());
    }


    /**
     * The helper sees every tick first; the business object is ticked only if the helper currently
     * has one.
     */
    public void onTimerTick(final long interval) {
        if (pluginHelper == null) {
            return;
        }
        pluginHelper.onTimerTick(interval);
        IGDTBiz biz = pluginHelper.getBiz();
        if (biz == null) {
            return;
        }
        biz.onTimerTick(interval);
    }

    public void setPlayerCallback(final PlayerContract.EventCallback callback) {
        // The fixed event is dispatched to the view before the lookup, so it is sent even when no
        // player view exists and the method returns early.
        notifyEvent(decrypt_string.decrypt(new int[]{57513, 192, 199, 192, 221, 255, 192, 205, 204, 198}));
        PlayerContract.EventHandler view = getPlayerView();
        if (view == null) {
            return;
        }
        view.setEventCallback(new PlayerContract.EventCallback() {
            @Override
            public void onProgress(int seconds) {
                if (callback != null) {
                    callback.onProgress(seconds);
                }
                // Forward the player progress as a timer tick only for the ad types that need it
                if (adItem != null) {
                    AdType adType = adItem.getAdType();
                    if (adType != null && !adType.isStaticType() && !adType.isPlayerControlDisabled()
                            && !adType.isHorizontalScroll()) {
                        DynamicPresenter.this.onTimerTick(seconds);
                    }
                }
                Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{43310, 65, 64, 126, 65, 93, 71, 90, 71, 65, 64, 123, 94, 74, 79, 90, 75, 20, 14, 94, 65, 93, 71, 90, 71, 65, 64, 14, 19, 14, 11, 93}), seconds);
            }

            // Each state change is logged, then given to the callback, then to the business
            // object, with each step skipped when its target is null.
            @Override
            public void onPlayStateChange(ADEventType event, int arg) {
                Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{9785, 86, 87, 105, 85, 88, 64, 106, 77, 88, 77, 92, 122, 81, 88, 87, 94, 92, 3, 25, 74, 77, 88, 77, 92, 25, 4, 25, 28, 74, 21, 25, 73, 86, 74, 80, 77, 80, 86, 87, 25, 4, 25, 28, 74}), event, arg);
                if (callback != null) {
                    callback.onPlayStateChange(event, arg);
                }
                if (pluginHelper != null) {
                    IGDTBiz biz = pluginHelper.getBiz();
                    if (biz != null) {
                        biz.onPlayStateChange(event, arg);
                    }
                }
            }
        });
    }

    /**
     * The same handler also receives the view's own events, so replacing it here redirects both
     * paths.
     */
    public void setCallback(DynamicEventHandler callback) {
        this.callback = callback;
        this.dynamicView.setEventHandler(callback);
    }

    /**
     * The action is passed with a null second argument; without a callback it is dropped.
     */
    public void notifyAction(ActionEvent action) {
        if (callback == null) {
            return;
        }
        callback.prepareSpecialAd(action, null);
    }

    public void setDynamicListener(DynamicListener listener) {
        dynamicView.setDynamicListener(listener);
    }

    public void notifySwipeStart(SwipeConfig config) {
        if (callback == null) {
            return;
        }
        callback.onBegin(config);
    }

    /**
     * Dispatches with null extra data; the event name is handed to the view unchanged.
     */
    public void notifyEvent(String event) {
        dynamicView.dispatchEvent(event, null);
    }


    public void setKeys(List<String> bindKeys, List<String> animKeys) {
        this.bindDataKeys = bindKeys;
        this.animationKeys = animKeys;
    }


    /**
     * Null or empty data is ignored. Otherwise the data is bound first, then wrapped under a fixed
     * key in dataObject, so the view always gets the latest payload inside the same envelope.
     */
    public void onDataReceived(JSONObject data) {
        if (JsonUtil.isEmpty(data)) {
            return;
        }
        try {
            bindData(data);
            dataObject.putOpt(decrypt_string.decrypt(new int[]{40624, 212, 220, 249, 222, 214, 223}), data);
            dynamicView.setData(dataObject);
        } catch (JSONException ignore) {
        }
    }

    /**
     * The destroyed flag is set even when there is no helper; isDestroyed reports it through
     * Lifecycle.
     */
    public void destroy() {
        if (pluginHelper != null) {
            pluginHelper.destroy();
        }
        this.destroyed = true;
    }

    public void notifySwipeEnd(SwipeConfig swipe) {
        if (callback == null) {
            return;
        }
        callback.onEnd(swipe);
    }

    /**
     * The business object is told only when the key is in animationKeys, and a failure there is
     * logged without stopping the view animation. The view's animation for the key starts whenever
     * one exists, whatever the key lists hold.
     */
    public void startAnimation(String key) {
        if (pluginHelper != null && animationKeys != null && animationKeys.contains(key)) {
            try {
                long s = System.currentTimeMillis();
                pluginHelper.requireBiz().onStartAnimation(key);
                PerfStats.reportAnimationCost(System.currentTimeMillis() - s, reporter);
            } catch (Exception e) {
                Logger2.debugFormat(TAG, "startAnimation biz error: %s", e);
            }
        }
        Animation animation = dynamicView.getAnimation(key);
        if (animation != null) {
            animation.start();
        }
    }

    public void notifyDataUpdate(JSONObject json) {
        if (callback == null) {
            return;
        }
        callback.onDataUpdate(json);
    }

    public Set<Component> getPendingNodes() {
        return this.pendingNodes;
    }

    public DynamicContext getDynamicConfig() {
        return dynamicView.getDynamicContext();
    }

    /**
     * Searches the root view for one fixed tag only on the first call. A null result is kept too,
     * so a player view added later is never found. The tagged view must implement
     * PlayerContract.EventHandler, or the cast throws.
     */
    public PlayerContract.EventHandler getPlayerView() {
        if (playerView != null) {
            return playerView;
        }
        if (viewLookedUp) {
            playerView = ((PlayerContract.EventHandler) dynamicView.getRootView().findViewWithTag(
                    decrypt_string.decrypt(new int[]{59740, 27, 24, 8, 24, 16, 10, 53, 56, 57, 51, 10, 53, 57, 43})));
            viewLookedUp = false;
        }
        return playerView;
    }

    @Override
    public ViewTracker getTaskQueue() {
        return taskQueue;
    }

    protected IGDTBiz getBiz() {
        return pluginHelper != null ? pluginHelper.getBiz() : null;
    }

    public AdItem3 getSessionContext() {
        return sessionContext;
    }

    /**
     * Returns null when no player view was found; the second getPlayerView call reuses the cached
     * result.
     */
    public AdResult getPlayerState() {
        return getPlayerView() == null ? null : getPlayerView().getPlayState();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    public View getRootView() {
        return dynamicView.getRootView();
    }

    public HostView getDynamicView() {
        return dynamicView;
    }

    /**
     * Reports false when there is no helper or business object, so timer ticks are treated as off
     * until the business object exists.
     */
    public boolean isTimerTickEnable() {
        IGDTBiz biz = getBiz();
        return biz == null ? false : biz.isTimerTickEnable();
    }
}
