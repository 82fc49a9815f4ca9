/*
 * Type-2 trigger action with the same lifecycle wiring as the type-1 action: setup registers it as
 * the view's lifecycle listener and copies data-source values into a TriggerMonitor, and attach or
 * show start the monitor while detach or hide stop it. Besides a threshold, a duration and a
 * config it also reads an extra object. The trigger listener is installed during setup rather than
 * on attach, and only when the view has a data source; it passes type-2 triggers to the action
 * listener.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.widget;

import android.content.Context;

import com.bytedance.adsdk.ugeno.animation2.DataSource;
import com.bytedance.adsdk.ugeno.animation2.LifecycleListener;
import com.bytedance.adsdk.ugeno.animation2.LifecycleEvent;
import com.bytedance.adsdk.ugeno.event.touch.Action;
import com.bytedance.sdk.component.utils.TriggerMonitor;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import org.json.JSONObject;

public class SecondaryWidget extends Action implements LifecycleListener {
    /**
     * Built in the constructor with type 2; every lifecycle start and stop goes through this one
     * instance.
     */
    private TriggerMonitor timer;

    public SecondaryWidget(Context context) {
        super(context);
        timer = new TriggerMonitor(context, 2, SdkManager.getInstance().getSettings());
    }

    @Override
    public boolean handle(Object... args) {
        return setup(args);
    }

    public boolean setup(Object... args) {
        // Must run before lifecycle events can reach this action, since attach and show are what
        // start the monitor.
        view.setLifecycleListener(this);
        if (timer == null) {
            timer = new TriggerMonitor(context, 2, SdkManager.getInstance().getSettings());
        }
        DataSource tracker = view.getDataSource();
        if (tracker != null) {
            JSONObject data = tracker.getData();
            if (data != null) {
                // Only Integer values are applied; a JSON 0.5 parses as Double and leaves the
                // threshold unset here.
                Object value = data.opt(decrypt_string.decrypt(new int[]{17617, 163, 190, 165, 176, 165, 184, 190, 191, 142, 176, 191, 182, 189, 180}));
                if (value instanceof Integer) {
                    timer.setSecondaryThreshold(((Integer) value).floatValue());
                }
                value = data.opt(decrypt_string.decrypt(new int[]{36958, 61, 63, 50, 61, 43, 50, 63, 42, 55, 49, 48, 1, 51, 59, 42, 54, 49, 58, 1, 42, 41, 55, 45, 42}));
                if (value instanceof Integer) {
                    // The cast unboxes the Integer checked just above.
                    timer.setSecondaryDuration((int) value);
                }
                value = data.opt(decrypt_string.decrypt(new int[]{50902, 162, 161, 191, 165, 162, 137, 181, 185, 184, 176, 191, 177}));
                if (value instanceof JSONObject) {
                    timer.setSecondaryConfig((JSONObject) value);
                }
                // Both config and extra must be JSON objects; any other value under their keys is
                // ignored.
                value = data.opt(decrypt_string.decrypt(new int[]{19725, 121, 122, 100, 126, 121, 82, 100, 99, 121, 104, 127, 108, 110, 121, 82, 110, 98, 99, 107}));
                if (value instanceof JSONObject) {
                    timer.setSecondaryExtra((JSONObject) value);
                }
            }
            // Installed once here, so the listener stays in place across later detach and attach
            // cycles; without a data source no listener is set.
            timer.setListener(new TriggerMonitor.Listener() {
                @Override
                public void onTrigger(int type) {
                    // Only type-2 triggers are forwarded, with the actions read from this action's
                    // config when the trigger fires.
                    if (listener != null && type == 2) {
                        listener.onTrigger(view, parentContainer, actionConfig.getActions());
                    }
                }
            });
        }
        // Returns false whatever was applied.
        return false;
    }

    public void onCreate() {

    }

    public void onStart() {

    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public void onRenderEnd() {
    }

    @Override
    public void onDataUpdate() {
    }

    @Override
    public void onEvent(LifecycleEvent event) {
    }

    @Override
    public void onAttach() {
        // Attach and detach delegate to the window methods below; show and hide go through
        // onVisibilityChanged.
        onAttachedToWindow();
    }

    @Override
    public void onDetach() {
        onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }

    @Override
    public void onShow() {
        onVisibilityChanged(true);
    }

    @Override
    public void onHide() {
        onVisibilityChanged(false);
    }

    @Override
    public void onDraw() {
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onAttachedToWindow() {
        // isShown requires the view and all its ancestors to be visible in a window, so an
        // attached but hidden view waits for onShow to start the monitor.
        if (timer != null && view.getView().isShown()) {
            timer.start();
        }
    }

    public void onStop() {

    }

    public void onDetachedFromWindow() {
        if (timer != null) {
            timer.stop();
        }
    }

    public void onDestroy() {

    }

    @Override
    public void onMeasure() {

    }

    @Override
    public void onLayout() {

    }

    public void onVisibilityChanged(boolean visible) {
        if (timer != null) {
            // Each show starts and each hide stops the monitor, with no check of its current
            // state.
            if (visible) timer.start();
            else timer.stop();
        }
    }
}
