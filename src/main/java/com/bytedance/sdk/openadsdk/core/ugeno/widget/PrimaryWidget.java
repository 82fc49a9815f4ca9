/*
 * Type-1 trigger action: once set up, it drives a TriggerMonitor from its view's lifecycle and
 * passes the monitor's type-1 triggers to the action listener. setup registers the action as the
 * view's lifecycle listener and copies a threshold, a duration and a config object from the view's
 * data source into the monitor. Attach and show start the monitor, with attach also installing the
 * trigger listener, while detach and hide stop it.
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

public class PrimaryWidget extends Action implements LifecycleListener {
    /**
     * Built in the constructor with type 1 and the SDK settings; every start and stop from the
     * lifecycle hooks goes through this one instance.
     */
    private TriggerMonitor timer;

    public PrimaryWidget(Context context) {
        super(context);
        timer = new TriggerMonitor(context, 1, SdkManager.getInstance().getSettings());
    }

    @Override
    public boolean handle(Object... args) {
        return setup(args);
    }

    public boolean setup(Object... args) {
        // Must run before attach or show events can reach this action, since those hooks are what
        // start the monitor.
        view.setLifecycleListener(this);
        if (timer == null) {
            timer = new TriggerMonitor(context, 1, SdkManager.getInstance().getSettings());
        }
        DataSource tracker = view.getDataSource();
        if (tracker != null) {
            JSONObject data = tracker.getData();
            if (data != null) {
                // Only Integer values are applied: a JSON number 3 parses as Integer and becomes
                // 3.0f, while 3.5 parses as Double and is skipped.
                Object value = data.opt(decrypt_string.decrypt(new int[]{36339, 128, 155, 146, 152, 150, 172, 133, 146, 159, 134, 150}));
                if (value instanceof Integer) {
                    timer.setPrimaryThreshold(((Integer) value).floatValue());
                }
                value = data.opt(decrypt_string.decrypt(new int[]{6085, 166, 164, 169, 166, 176, 169, 164, 177, 172, 170, 171, 154, 168, 160, 177, 173, 170, 161}));
                if (value instanceof Integer) {
                    // The cast unboxes the Integer checked just above.
                    timer.setPrimaryDuration((int) value);
                }
                value = data.opt(decrypt_string.decrypt(new int[]{55750, 181, 174, 167, 173, 163, 153, 175, 168, 178, 163, 180, 167, 165, 178, 153, 165, 169, 168, 160}));
                // A non-object value under this key is ignored.
                if (value instanceof JSONObject) {
                    timer.setPrimaryConfig((JSONObject) value);
                }
            }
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
        if (timer != null) {
            // isShown is true only when the view and all its ancestors are visible and it is in a
            // window, so an attached but hidden view waits for onShow to start the monitor.
            if (view.getView().isShown()) timer.start();
            // The listener is set here on every attach, shown or not, so a later start through
            // onVisibilityChanged reaches it. Each attach replaces the previous listener.
            timer.setListener(new TriggerMonitor.Listener() {
                @Override
                public void onTrigger(int type) {
                    // Triggers of any other type are dropped; the actions are read from this
                    // action's config when the trigger fires.
                    if (listener != null && type == 1) {
                        listener.onTrigger(view, parentContainer, actionConfig.getActions());
                    }
                }
            });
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
