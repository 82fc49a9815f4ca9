/*
 * Manages the top bar of the reward video screen and a few views next to it. `init` stores the ad
 * material and tracking listener, then `findViews` swaps the placeholder `TopProxyLayout` for a
 * real top view built from that material. It also creates four listener layers and attaches the
 * close-only one by default. Almost every other public method forwards to `topLayout` and does
 * nothing, or returns null or false, when no top view was attached. `init` must run first, because
 * `topLayout`, `hintView`, `banner`, `material` and the layers are all set there.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.control2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.control.RewardBaseController;
import com.bytedance.sdk.openadsdk.core.component.reward.top.RewardBrowserMixTopLayoutImpl;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayoutCloseOnly;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayoutCountdown;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayoutDislike;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayoutImpl;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayoutListener;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayoutSkip;
import com.bytedance.sdk.openadsdk.core.component.reward.view.ugen.UgenBanner;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.FeatureConfig;
import com.bytedance.sdk.openadsdk.core.interaction.ActionListener;
import com.bytedance.sdk.openadsdk.widget.TopProxyLayout;
import com.common.decrypt_string;

/**
 * 顶部条控制器对象
 */

public class TopLayoutManager {

    /**
     * Used to look up views by id, and passed to each listener layer.
     */
    private final TTBaseVideoActivity activity;

    /**
     * 头部布局对象
     */
    private TopLayout topLayout;
    /**
     * 仅关闭按钮布局
     */
    private TopLayoutCloseOnly closeLayer;

    /**
     * 带关闭视频渲染的关闭按钮
     */
    private TopLayoutDislike dislikeLayer;

    /**
     * 带跳过按钮视频渲染
     */
    private TopLayoutSkip skipLayer;

    /**
     * 带时间轴和跳过的布局
     */
    private TopLayoutCountdown countdownLayer;

    /**
     * 广告素材
     */
    private AdModel material;

    /**
     * 提示文案 view
     */
    private TextView hintView;

    /**
     * Ugen banner view
     */
    private UgenBanner banner;

    /**
     * Event tracking info
     */
    private ActionListener trackingInfo;

    /**
     * Only stores the activity; views and layers are set up later in `init`.
     */
    public TopLayoutManager(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * `material` must be assigned before `findViews`, because `attachTopLayout` reads it to pick
     * and bind the top view. The layers are created afterwards, so the `selectLayout(1)` at the
     * end can use them. That call falls to the default branch and attaches `closeLayer`.
     */
    public void init(AdModel material, RewardBaseController controller, boolean isShowAgainIfNeed, ActionListener trackingInfo) {
        this.material = material;
        this.trackingInfo = trackingInfo;
        findViews();

        closeLayer = new TopLayoutCloseOnly(activity, material, controller, this, isShowAgainIfNeed);
        dislikeLayer = new TopLayoutDislike(activity, material, controller, this, isShowAgainIfNeed);
        skipLayer = new TopLayoutSkip(activity, material, controller, this, isShowAgainIfNeed);
        countdownLayer = new TopLayoutCountdown(activity, material, controller, this, isShowAgainIfNeed);
        selectLayout(1);
    }

    /**
     * If the placeholder is missing, `topLayout` stays null and every forwarding method becomes a
     * no-op. `hintView` and `banner` may also be null; `showHint`, `loadBanner` and
     * `releaseBanner` check for that.
     */
    private void findViews() {
        TopProxyLayout topProxyLayout = activity.findViewById(TopProxyLayout.ID);
        if (topProxyLayout != null) {
            attachTopLayout(topProxyLayout);
        }
        hintView = activity.findViewById(2114387806);
        banner = activity.findViewById(2114387906);

    }

    /**
     * 替换经典模版顶部to自渲染
     *
     * @param topProxyLayout {@link TopProxyLayout}
     */
    public void attachTopLayout(TopProxyLayout topProxyLayout) {
        View rewardTopView;
        // The material decides the implementation: mode three gets the browser-mix top layout with
        // a banner, and any other material gets the plain `TopLayoutImpl`.
        if (FeatureConfig.isModeThree(material)) {
            RewardBrowserMixTopLayoutImpl topLayoutWithBanner = new RewardBrowserMixTopLayoutImpl(topProxyLayout.getContext());
            rewardTopView = topLayoutWithBanner.bindMaterial(material);
        } else {
            TopLayoutImpl topLayoutImpl = new TopLayoutImpl(topProxyLayout.getContext());
            rewardTopView = topLayoutImpl.bindMaterial(material);
        }

        // The cast relies on `bindMaterial` returning a view that implements `TopLayout`. On null,
        // only an error is logged, `topLayout` keeps its previous value and the placeholder stays
        // in the hierarchy.
        if (rewardTopView != null) {
            topLayout = (TopLayout) rewardTopView;
        } else {
            Logger2.error(decrypt_string.decrypt(new int[]{58960, 2, 53, 39, 49, 34, 52, 22, 37, 60, 60, 4, 63, 32, 0, 34, 63, 40, 41, 29, 49, 62, 49, 55, 53, 34}), decrypt_string.decrypt(new int[]{18239, 73, 86, 90, 72, 31, 81, 80, 75, 31, 86, 82, 79, 83, 90, 82, 90, 81, 75, 76, 31, 118, 107, 80, 79, 115, 94, 70, 80, 74, 75, 31, 86, 81, 75, 90, 77, 89, 94, 92, 90}));
        }
        ViewParent parent = topProxyLayout.getParent();
        // The swap needs a `ViewGroup` parent; a detached placeholder is left alone even when a
        // top view was built.
        if (rewardTopView != null && parent instanceof ViewGroup) {
            replaceView(topProxyLayout, rewardTopView, (ViewGroup) parent);
        }
    }

    /**
     * 替换view
     *
     * @param oldView
     * @param newView
     * @param parent
     */
    private void replaceView(TopProxyLayout oldView, View newView, ViewGroup parent) {
        // The index is read before removal so the new view lands in the same slot and keeps
        // sibling order. The old view's layout params are reused so it gets the same size and
        // position rules. The `addView` that follows requests the layout pass.
        int index = parent.indexOfChild(oldView);
        parent.removeViewInLayout(oldView);
        ViewGroup.LayoutParams layoutParams = oldView.getLayoutParams();
        if (layoutParams != null) {
            parent.addView(newView, index, layoutParams);
        } else {
            parent.addView(newView, index);
        }
    }

    /**
     * 设置顶部条可见状态
     * <p>
     * Set visibility
     *
     * @param visible 可见性
     *                Visibility
     */
    public void setVisible(boolean visible) {
        // The null check here and in the methods below covers the case where `attachTopLayout`
        // never produced a top view.
        if (topLayout != null) {
            topLayout.setVisible(visible);
        }
    }

    public void setShowDislike(boolean showDislike) {
        if (topLayout != null) {
            topLayout.setShowDislike(showDislike);
        }
    }

    public void setDislikeLeft(boolean topLeft) {
        if (topLayout != null) {
            topLayout.setDislikeLeft(topLeft);
        }
    }

    public void setSoundMute(boolean soundMute) {
        if (topLayout != null) {
            topLayout.setSoundMute(soundMute);
        }
    }


    /**
     * 设置是否显示静音图标
     *
     * @param showSound 是否显示静音图标
     *                  Whether to show sound icon
     */
    public void setShowSound(boolean showSound) {
        if (topLayout != null) {
            topLayout.setShowSound(showSound);
        }
    }

    public void setShowBack(boolean showBack) {
        if (topLayout != null) {
            topLayout.setShowBack(showBack);
        }
    }

    public void setSkipInfo(boolean offsetEnabled, String offset, String skipText, boolean showSkip, boolean skipEnable) {
        if (topLayout != null) {
            topLayout.setSkipInfo(offsetEnabled, offset, skipText, showSkip, skipEnable);
        }
    }

    /**
     * 展示顶部条
     * <p>
     * Show
     */
    public void show() {
        if (topLayout != null) {
            topLayout.show();
        }
    }

    /**
     * 隐藏顶部条
     * <p>
     * Hide
     */
    public void hide() {
        if (topLayout != null) {
            topLayout.hide();
        }
    }

    public void resume() {
        if (topLayout != null) {
            topLayout.resume();
        }
    }

    /**
     * Returns null when no top view is attached.
     */
    public View getCloseButton() {
        if (topLayout != null) {
            return topLayout.getCloseButton();
        }
        return null;
    }

    /**
     * Returns false when no top view is attached.
     */
    public boolean isSkipOrCloseVisible() {
        if (topLayout != null) {
            return topLayout.getSkipOrCloseVisible();
        }
        return false;
    }

    /**
     * 使用顶部样式布局
     */
    public void selectLayout(int showType) {
        // For example, `showType` 3 attaches `countdownLayer`, while 1, 0, 5 or any other unlisted
        // value attaches `closeLayer`.
        switch (showType) {
            case 2:
                setListener(skipLayer);
                break;
            case 3:
                setListener(countdownLayer);
                break;
            case 4: //带关闭按钮视频渲染
                setListener(dislikeLayer);
                break;
            default://只有关闭按钮布局
                setListener(closeLayer);
                break;
        }
    }

    /**
     * Hands the given layer to the top view as its event listener; ignored when no top view
     * exists.
     */
    public void setListener(TopLayoutListener listener) {
        if (topLayout != null) {
            topLayout.setListener(listener);
        }
    }

    public void setShowAgain(boolean showAgain) {
        if (topLayout != null) {
            topLayout.setShowAgain(showAgain);
        }
    }

    public void setPlayAgainText(String text) {
        if (topLayout != null) {
            topLayout.setPlayAgainEntranceText(text);
        }
    }

    /**
     * 显示提示tip view，3秒后隐藏。
     * <p>
     * Show the hint view, hidden again after 3 seconds.
     *
     * @param tip 显示的操作文案
     *            Action text
     */
    public void showHint(String tip) {
        // Silently ignored when the layout has no hint view.
        if (hintView == null) {
            return;
        }

        hintView.setText(tip);
        hintView.setVisibility(View.VISIBLE);

        // Each call posts its own hide task and none is cancelled. A call at 0 s and another at 2
        // s therefore hide the hint at 3 s, when the first task runs.
        hintView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hintView.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * 加载bannerView
     */
    public void loadBanner() {
        // Uses the `material` and `trackingInfo` stored by `init`.
        if (banner == null) return;
        banner.load(material, trackingInfo);
    }

    /**
     * 释放 banner 资源
     */
    public void releaseBanner() {
        // A no-op when the layout has no banner view.
        if (banner == null) return;
        banner.release();
    }
}
