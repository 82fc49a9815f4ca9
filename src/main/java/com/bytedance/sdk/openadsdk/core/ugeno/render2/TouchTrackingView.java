/*
 * Extends TemplateRenderer to capture one touch gesture on the rendered template and report it
 * once as a click event. onDataReady registers this object as the engine's touch listener and adds
 * two fields to the template data, and onRenderSuccess keeps a widget looked up by id. ACTION_DOWN
 * stores the start point and time and hides that widget; ACTION_UP stores the end point and
 * reports. After that, the reported flag makes onTouch ignore every later event, and onDestroy
 * hides the same widget and cancels its animation.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.bytedance.adsdk.ugeno.animation2.TouchCallback;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSlotParams;
import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.multipro.state.CrossProcessState;
import com.bytedance.sdk.openadsdk.core.ad.AdContext;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 处理触摸追踪和上报逻辑的 Renderer。
 */
public class TouchTrackingView extends TemplateRenderer implements TouchCallback {
    private boolean reported;
    private float downRawX;
    private float downRawY;
    private float upRawX;
    private float upRawY;
    private long downTime;

    private BaseWidget targetView;

    public TouchTrackingView(Activity activity, ViewGroup container, AdContext adContext, AdModel ad,
                             String slotId, int templateType, CrossProcessState crossProcessState) {
        super(activity, container, adContext, ad, slotId, templateType, crossProcessState);
    }

    @Override
    protected void onDataReady(JSONObject data) {
        engine.setTouchListener(this);
        try {
            // If this first put fails the method returns, so the click count below is not added
            // either; a failure of the second put alone is only printed.
            data.put(decrypt_string.decrypt(new int[]{49294, 231, 253, 222, 226, 239, 247, 239, 236, 226, 235}), decrypt_string.decrypt(new int[]{12736, 180, 178, 181, 165}));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            int count = getClickCount();
            data.put(decrypt_string.decrypt(new int[]{65419, 249, 238, 230, 234, 226, 229, 223, 226, 230, 238}), count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算点击次数：总数 * 占比 / 100
     */
    private int getClickCount() {
        // The product is divided by 100.0 and the cast truncates toward zero: a count of 7 at 50
        // percent gives 3.5, which is returned as 3.
        return (int) (AdTypes.getCount(adModel) * adModel.getShowPercent() / 100.0);
    }

    @Override
    protected void onRenderSuccess(BaseWidget<View> widget) {
        // Null when no widget has that id; hideTargetView checks for this.
        targetView = widget.findById(decrypt_string.decrypt(new int[]{41110, 240, 250, 201, 245, 249, 227, 248, 226, 201, 242, 249, 225, 248}));
    }

    /**
     * 上报一次点击，只上报一次
     */
    private void reportClick(MotionEvent event) {
        // 上报逻辑
        if (!reported) {
            // All three screen metrics come from the application context, not from the activity.
            final int playTime = ViewUtils.getDensityDpi(AppContextHolder.getContext());
            final float width = ViewUtils.getDensity(AppContextHolder.getContext());
            final float height = ViewUtils.getScaledDensity(AppContextHolder.getContext());

            final AdSlotParams slotParams = new AdSlotParams.Builder()
                    .setStartVolume(downRawX) // 起始点x
                    .setEndRatio(downRawY) // 起始点y
                    .setStartRatio(upRawX) // 终止点x
                    .setEndVolume(upRawY) // 终止点y
                    .setStartTime(downTime) // 起始时间
                    .setEndTime(event.getEventTime()) // 终止时间
                    .setSequence(event.getToolType(0)) // toolType
                    .setLevel(event.getDeviceId()) // 设备标识
                    .setRepeatCount(viewType)
                    .setCount(SdkManager.getInstance().isEnabled() ? 1 : 2)
                    .setPlayMode(playTime) // screenDensity dpi
                    .setSpeed(width) // screen density
                    .setScale(height) // scaled density
                    .build();
            AdEventReporter.reportEvent(decrypt_string.decrypt(new int[]{52717, 142, 129, 132, 142, 134}), adModel, slotParams, codeId, true, null, -1, false);
        }
        reported = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hiding the widget after the parent's teardown also cancels any animation still running
        // on its view.
        hideTargetView();
    }

    private void hideTargetView() {
        if (targetView != null) {
            // 设置 View 为不可见
            targetView.setVisibility(View.GONE);
            // 获取底层的 Android View 并取消其动画
            View uView = targetView.getView();
            if (uView != null) {
                Animation animation = uView.getAnimation();
                if (animation != null) {
                    animation.cancel();
                }
            }
        }
    }

    @Override
    public void onTouch(BaseWidget widget, MotionEvent event) {
        if (event == null || reported) {
            return;
        }
        // 记录并上报点击信息
        final int action = event.getAction();
        // Only the down and up actions are handled; moves, cancels and other action values fall
        // through with no effect. If an up arrives without a down having been seen, the start
        // fields keep their zero defaults.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTime = event.getDownTime();
                downRawX = event.getRawX();
                downRawY = event.getRawY();

                // 点击时，让 targetView 不可见
                hideTargetView();
                break;
            case MotionEvent.ACTION_UP:
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                // 抬起时，上报
                reportClick(event);
                break;
        }
    }
}
