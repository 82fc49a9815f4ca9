/*
 * Watches touches on a plugin web view to detect taps. onTouch feeds each event to the view's
 * exposure tracker and remembers the raw down position. On up or cancel it calls handleTouchUp,
 * which pauses the callback, drops releases farther than the touch slop from the down point and
 * turns interaction on. The first accepted tap per listener also sends an ActionEvent with action
 * type 4 and the view's click info to the callback. Every event that gets past the null check is
 * then passed to the view's own onTouchEvent.
 */
package com.qq.e.comm.plugin.fs.endcard;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.device2.ViewInfoManager;
import com.qq.comm.plugin.track.ExposureTracker;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.cache5.PluginContext2;

public class ClickDetectListener implements View.OnTouchListener {
    private final AdInfo2 adItem;
    private TouchCallback callback;
    /**
     * Latches after the first accepted tap. Later taps still mark the tracker and enable
     * interaction, but they send no more click events.
     */
    private boolean clicked;
    private float downX;
    private float downY;
    private int touchSlop;
    private final PluginContext2 webView;

    public interface TouchCallback {
        void onAdClick(ActionEvent actionEvent);

        void onPause();
    }

    public ClickDetectListener(AdInfo2 adInfo2, PluginContext2 pluginContext2) {
        this.adItem = adInfo2;
        this.webView = pluginContext2;
        if (pluginContext2 != null && pluginContext2.getView() != null) {
            ViewInfoManager.getInstance().register(pluginContext2.getView(), adInfo2);
            this.touchSlop = ViewConfiguration.get(pluginContext2.getView().getContext()).getScaledTouchSlop();
        }
    }

    private void handleTouchUp(MotionEvent motionEvent) {
        TouchCallback touchCallback = this.callback;
        if (touchCallback != null) {
            // Called on every up or cancel, before the slop check, so even a drag pauses the
            // callback.
            touchCallback.onPause();
        }
        // A release that moved beyond the touch slop is a drag or scroll, not a click.
        if (Math.abs(motionEvent.getRawX() - this.downX) > ((float) this.touchSlop)
                || Math.abs(motionEvent.getRawY() - this.downY) > ((float) this.touchSlop)) {
            return;
        }
        // Any release that is not a drag turns interaction on, whatever the container's reuse setting first set.
        this.webView.setInteractive(true);
        ExposureTracker tracker = ViewInfoManager.getInstance().getTracker(this.webView.getView());
        if (tracker != null) {
            tracker.markAction(4);
        }
        if (!this.clicked) {
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{46017, 141, 160, 175, 165, 168, 175, 166, 145, 160, 166, 164, 149, 174, 180, 162, 169, 137, 160, 175, 165, 173, 164, 179}), decrypt_string.decrypt(new int[]{47107, 79, 98, 109, 103, 106, 109, 100, 83, 98, 100, 102, 85, 106, 102, 116, 35, 118, 112, 102, 113, 35, 96, 111, 106, 96, 104}));
            this.clicked = true;
            if (this.callback != null) {
                // Click info is read at release time, after onTouch has already given this event
                // to the tracker.
                String clickInfo = ViewInfoManager.getInstance().getClickInfo(this.webView.getView());
                ActionEvent actionEvent = new ActionEvent(this.adItem);
                actionEvent.actionType = 4;
                actionEvent.clickData = clickInfo;
                this.callback.onAdClick(actionEvent);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        PluginContext2 pluginContext2 = this.webView;
        if (pluginContext2 == null || pluginContext2.getView() == null) {
            // With no view, nothing is tracked or forwarded, and false tells Android the event was
            // not consumed.
            return false;
        }
        ExposureTracker tracker = ViewInfoManager.getInstance().getTracker(this.webView.getView());
        if (tracker != null) {
            tracker.recordTouch(motionEvent, true);
        }
        // getAction is not masked. Any value but down, up and cancel, pointer actions
        // included, only reaches the tracker and the view.
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Cancel is handled like up, so a cancelled gesture that ended within the slop
                // still counts as a tap.
                handleTouchUp(motionEvent);
            }
        } else {
            this.downX = motionEvent.getRawX();
            this.downY = motionEvent.getRawY();
        }
        // The view's own handling decides whether the event is consumed, so the page's scrolling
        // and touch handling still run.
        return this.webView.getView().onTouchEvent(motionEvent);
    }

    public void setCallback(TouchCallback touchCallback) {
        this.callback = touchCallback;
    }
}
