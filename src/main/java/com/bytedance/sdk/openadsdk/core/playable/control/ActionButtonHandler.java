/*
 * Handles a click on an ad's action button by picking one of three routes. Intent ads whose event
 * tag differs from a fixed value go straight to the shared ShowController. When ad data, the
 * request context and a video controller are all present, the click goes to a FallbackHandler that
 * shares this handler's state. Any other click is handed to the context's ActionCallback, or
 * opened directly when there is no callback.
 */
package com.bytedance.sdk.openadsdk.core.playable.control;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.ActionOpener;
import com.bytedance.sdk.openadsdk.core.download.handler.ActionCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.playable.ReportQueue;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class ActionButtonHandler extends BaseAdHandler {

    /**
     * Returns the inverse of tryShow on the intent route, the fallback's own result on the video
     * route, true when there is no callback, and false once the callback has been invoked.
     */
    @Override
    public boolean doShow(Map<String, Object> map) {
        // Intent ads call tryShow with reEnter and never5s both true. In open mode 0 with a
        // callback present, this fires the callback instead of opening through ActionOpener. The
        // type label of the tag source stands in for the event tag.
        if (ActionOpener.isIntentAd(this.adModel, this.controller.getData())) {
            final String eventTag = this.controller.getEventTag();
            if (decrypt_string.decrypt(new int[]{10978, 132, 135, 135, 134, 189, 148, 139, 134, 135, 141, 189, 143, 139, 134, 134, 142, 135, 189, 146, 131, 133, 135}).equals(eventTag) == false) {
                return !this.clickHandler.tryShow(map, true, AppLaunchUtils.getTypeLabel(this.controller.getTagSource()), this.controller.isReady(), false, true);
            }
        }
        // The fallback gets this handler's AdRequestContext and ShowController, so the state it
        // writes and the tryShow it calls are the same ones this handler uses.
        if (this.adData != null && this.controller != null && this.controller.getVideoController() != null) {
            final FallbackHandler fallback = new FallbackHandler();
            fallback.controller = this.controller;
            fallback.setAdInfo(this.controller.getAdModel());
            fallback.setData(this.controller.getData());
            fallback.setContext(this.context);
            fallback.setReady(this.controller.isReady());
            fallback.clickHandler = this.clickHandler;
            fallback.setView(this.view);
            return fallback.doShow(map);
        }
        final ActionCallback listener = this.controller.getActionCallback();
        // With no callback, the ad info is uploaded, the ad opens (its landing page for a
        // landing-only ad) and true is returned.
        if (listener == null) {
            ReportQueue.uploadAdInfo(this.adModel);
            this.clickHandler.startShow();
            return true;
        }
        // Auto-confirm and the button flag are set on the callback before onAction, so the
        // callback is configured when it fires.
        this.checkResourceName(listener);
        putPrecheckFlag(map);
        final JSONObject object = AdModel.getJsonOrEmpty(this.adModel);
        // Only a view that is an android Button counts as coming from a button; other TextViews do
        // not.
        listener.setFromButton(this.view instanceof Button);
        listener.onAction(this.adModel, object);
        // Records in the track map that the callback took the click, then adds the interaction
        // flags to the context's extra map.
        map.put(decrypt_string.decrypt(new int[]{6547, 240, 252, 253, 229, 246, 225, 231, 204, 225, 246, 224}), true);
        this.clickHandler.putTrackingFlags();
        return false;
    }

    /**
     * Turns on auto-confirm when the ad data requires it. Otherwise it turns it on only when the
     * view is a TextView whose text contains a fixed key and whose resource entry name starts with
     * a fixed prefix. Any null input leaves the callback unchanged.
     */
    private void checkResourceName(ActionCallback listener) {
        if (listener == null) return;
        if (this.view == null) return;
        if (this.context == null) return;
        if (this.adData == null) return;
        if (this.adData.isAutoConfirm()) {
            listener.setAutoConfirm(true);
            return;
        }
        // getResourceEntryName throws Resources.NotFoundException for a view without a resource
        // id, so the check is wrapped and any failure just skips auto-confirm.
        try {
            if ((view instanceof TextView) == false) return;
            final String key = decrypt_string.decrypt(new int[]{54508, 105191, 88977});
            if (view instanceof TextView) {
                final CharSequence text = ((TextView) view).getText();
                if (TextUtils.isEmpty(text)) return;
                if (!text.toString().contains(key)) return;
            }
            final Resources resources = this.context.getResources();
            if (resources == null) return;
            final String entryName = resources.getResourceEntryName(view.getId());
            if (TextUtils.isEmpty(entryName)) return;
            final String prefix = decrypt_string.decrypt(new int[]{44108, 56, 56});
            if (entryName.startsWith(prefix) == false) return;
            listener.setAutoConfirm(true);
        } catch (Throwable ignore) {
        }
    }
}
