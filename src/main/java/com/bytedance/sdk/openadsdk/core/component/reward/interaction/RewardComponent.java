package com.bytedance.sdk.openadsdk.core.component.reward.interaction;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.DynamicItem;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;

import org.json.JSONObject;

import java.util.Map;

/**
 * A reward popup of the video pages. show() checks isAvailable and opens the popup; the template
 * popups (showResult) render the component's extra JSON, and accepting them grants the reward.
 * The state below is what ChainRewardComponent hands from one component to the next.
 */
public abstract class RewardComponent extends PopupBase {
    protected DynamicItem dynamicItem;
    protected String title;
    protected String extra;
    protected boolean hasNext;
    protected int count;
    protected int progress;
    protected boolean label;
    protected String suffix;
    protected int delay;
    protected boolean enabled;
    protected boolean rewardFlag;

    public RewardComponent(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    public RewardComponent(Activity activity, AdModel adInfo, DynamicItem item) {
        super(activity, adInfo, item);
        this.dynamicItem = item;
        if (item != null) {
            this.title = item.getTitle();
        }
    }

    /** Opens the popup when it is available; otherwise a failed result. */
    public PopupResult show(RewardListener listener) {
        if (!isAvailable()) {
            return createFailure(listener);
        }
        return showDialog(listener);
    }

    /** The template popup with the component's extra JSON as its data. */
    protected PopupResult showResult(RewardListener listener) {
        String json = getExtraJson();
        if (json != null) {
            setCustomInfo(json);
        }
        return showPopup(listener);
    }

    @Override
    public void renderAndShow(RewardDialog dialog, ViewGroup root, RewardListener listener, JSONObject json) {
        super.renderAndShow(dialog, root, listener, json);
        onDialogShown(dialog);
    }

    /** Accepting the template popup grants the reward. */
    @Override
    protected void notifyCancel(RewardListener listener) {
        grantReward(listener);
    }

    protected void grantReward(RewardListener listener) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    protected void onDialogShown(RewardDialog dialog) {
    }

    /** The data the popup shows; the extra handed over by a chain when the component has none of its own. */
    public String getExtraJson() {
        return extra;
    }

    @Override
    public String getJson() {
        String json = getExtraJson();
        return json != null ? json : extra;
    }

    /** Share of the screen the popup takes. */
    protected float getWeight() {
        return super.getRatio();
    }

    @Override
    protected float getRatio() {
        return getWeight();
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setLabel(boolean label) {
        this.label = label;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRewardFlag(boolean rewardFlag) {
        this.rewardFlag = rewardFlag;
    }

    /** The labelled style of the popup (the page's settings). */
    public void setStyle(boolean labelled) {
        setLabel(labelled);
    }

    /** What the page's popup shows (the page's report extras); setPopupParams / setConfig alike. */
    public void setInfo(Map<String, Object> info) {
        setExtras(info);
    }

    public void setPopupParams(Map<String, Object> params) {
        setExtras(params);
    }

    public void setConfig(Map<String, Object> config) {
        setExtras(config);
    }
}
