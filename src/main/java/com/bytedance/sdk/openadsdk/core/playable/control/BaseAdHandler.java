/*
 * Base for ad-click handlers: the setters fill one shared AdRequestContext, and a ShowController
 * bound to that same context reads it later. execute drives one click in a fixed order. It fills
 * in the application context if needed, applies the play mode, switches the callback to video
 * mode, and posts the view listener to the main thread. It then runs handleResult and releases the
 * download controller. handleResult asks AdDispatcher whether to go on, records exposure, and
 * calls doShow, which subclasses override.
 */
package com.bytedance.sdk.openadsdk.core.playable.control;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.download.handler.ActionCallback;
import com.bytedance.sdk.openadsdk.core.download.bridge.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.click.BaseController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.core.video.controller.VideoController;
import com.bytedance.sdk.openadsdk.downloader.api.control.task.DownloadController2;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class BaseAdHandler extends BaseController.Handler {
    /**
     * Per-click state that every setter writes and clickHandler reads. When ActionButtonHandler
     * builds a fallback, it replaces this field and clickHandler together.
     */
    AdRequestContext controller = new AdRequestContext();
    /**
     * Field initializers run in textual order, so this ShowController is bound to the context
     * created on the line above.
     */
    ShowController clickHandler = new ShowController(this.controller);
    public void setStatus(int status) {
        controller.setStatus(status);
    }

    public void setTrackMap(Map<String, Object> trackMap) {
        controller.setTrackMap(trackMap);
    }

    /**
     * The JSON string is stored as the event tag. That tag is later passed to tryShow and placed
     * in the dispatcher's info map.
     */
    public void setJson(String json) {
        controller.setEventTag(json);
    }

    public void setEnabled(boolean enabled) {
        controller.setEnabled(enabled);
    }

    /**
     * The ad is kept on both the handler and the context, because ShowController reads it only
     * from the context.
     */
    public void setAdInfo(AdModel ad) {
        this.adModel = ad;
        controller.setAdModel(ad);
    }

    public void setContext(Context context) {
        this.context = context;
        controller.setContext(context);
    }

    public void setPlayListener(ActionCallback playListener) {
        controller.setActionCallback(playListener);
    }

    public ActionCallback getPlayListener() {
        return controller.getActionCallback();
    }

    public void setCount(int count) {
        controller.setCount(count);
    }

    public void setPlayable(boolean playable) {
        controller.setPlayable(playable);
    }

    public void setData(Object data) {
        controller.setData(data);
    }

    public void setReady(boolean ready) {
        controller.setReady(ready);
    }

    public void setDownloadTask(DownloadController2 download) {
        controller.setDownloadController(download);
    }

    public void setEnd(boolean end) {
        controller.setEnd(end);
    }

    public void setActionListener(ViewActionListener listener) {
        controller.setViewActionListener(listener);
    }

    /**
     * The play type reaches the context only once the context is prepared; before that the call is
     * ignored.
     */
    protected void setPlayType(int playType) {
        if (!controller.isPrepared()) {
            return;
        }
        controller.setPlayType(playType);
    }

    public void setDuration(long time) {
        controller.setDuration(time);
    }

    public void setVideoController(VideoController video) {
        controller.setVideoController(video);
    }

    public AdRequestContext getController() {
        return controller;
    }

    public ShowController getHandler() {
        return clickHandler;
    }

    /**
     * Returns true without dispatching when no context can be found or no ad is set; otherwise it
     * returns handleResult's value. releaseDownload runs after handleResult, so doShow can still
     * use the download controller.
     */
    @Override
    public boolean execute(Map<String, Object> map) {
        if (this.context == null) {
            this.context = AppContextHolder.getContext();
        }
        if (this.context == null || this.adModel == null) {
            return true;
        }
        setPlayType(this.adModel.getPlayMode());
        enableVideo();
        final ViewActionListener listener = controller.getViewActionListener();
        // The listener is read before posting, so the queued task notifies the listener that was
        // set when the click was handled.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onViewEvent(view, controller.getActionType());
                }
            }
        });
        boolean result = handleResult(map);
        releaseDownload();
        return result;
    }

    /**
     * Dispatch mode 1 returns false before any evaluation. A null map is replaced with a fresh one
     * so the exposure and timeout entries have a target, but the caller never sees that map.
     */
    private boolean handleResult(Map<String, Object> map) {
        final AdDispatcher dispatcher = AdDispatcher.getInstance();
        if (dispatcher.getDispatchMode(this.adModel) == 1) {
            return false;
        }
        if (map == null) {
            map = new HashMap<>(1);
        }

        final int result = dispatcher.evaluate(this.controller);
        // Only the low byte of the evaluation counts. For example, 0x100 gives 0, which resets the
        // context and returns false.
        final int evaluateResult = result & 0xff;
        if (evaluateResult == 0) {
            this.controller.reset();
            return false;
        }
        final Map<String, Object> info = new HashMap<>(3);
        final AdRequestContext controller = this.controller;
        final String type = controller != null ? controller.getEventTag() : decrypt_string.decrypt(new int[]{59630});
        info.put(decrypt_string.decrypt(new int[]{114, 23, 4, 23, 28, 6, 45, 6, 19, 21}), type);
        if (this.adData != null) {
            final String localStore = this.adData.getExtraTag();
            if (localStore != null) {
                info.put(decrypt_string.decrypt(new int[]{52987, 159, 139, 154, 164, 143, 154, 156}), localStore);
            }
        }
        AdDispatcher.getInstance().trackExposure(this.view, this.adModel.getSlotParams(), info, map);
        final int dispatchResult = dispatcher.dispatch(this.context, this.adModel, info);
        // low byte: dispatch outcome, second byte: timeout value
        final int evaluation = dispatchResult & 0xff;
        // The timeout is the second byte. For example, 0x0501 gives evaluation 1 and timeout 5, so
        // 5 is put in the map and doShow runs.
        final int timeout = (dispatchResult & 0xff00) >> 8;
        if (timeout > 0) {
            map.put(decrypt_string.decrypt(new int[]{15860, 151, 152, 157, 151, 159, 171, 135, 149, 149, 135, 171, 149, 151, 128, 157, 155, 154}), timeout);
        }
        // A zero dispatch byte skips doShow, so the subclass shows the ad only after a nonzero
        // dispatch.
        return evaluation != 0 && doShow(map);
    }

    /**
     * Default for handlers without a show action: nothing is opened and false is returned.
     */
    boolean doShow(Map<String, Object> map) {
        return false;
    }

    /**
     * Video mode is switched on only when the context is in video mode and prepared, and the
     * callback is a BaseVideoController.
     */
    protected void enableVideo() {
        if (this.controller.isVideoMode() == false) return;
        if (this.controller.isPrepared() == false) return;
        final ActionCallback listener = this.controller.getActionCallback();
        if ((listener instanceof BaseVideoController) == false) return;
        ((BaseVideoController) listener).setVideoMode(true);
    }

    /**
     * Releases the download controller after the click, but only for a prepared context and an ad
     * that AppLaunchUtils.isSpecialType accepts.
     */
    protected void releaseDownload() {
        if (this.controller.isPrepared() == false) return;
        final DownloadController2 download = this.controller.getDownloadController();
        if (AppLaunchUtils.isSpecialType(this.adModel)) {
            if (download != null) {
                download.release();
            }
        }
    }

    public interface ViewActionListener {
        void onViewEvent(View view, int type);
    }

    /**
     * Copies a view tag that is Boolean true into the map under a fixed key. A missing,
     * non-Boolean or false tag adds nothing.
     */
    protected void putPrecheckFlag(Map<String, Object> map) {
        if (this.view == null) {
            return;
        }
        final Object item = this.view.getTag(2114387597);
        if (item instanceof Boolean == false) return;
        if ((Boolean) item == false) return;
        map.put(decrypt_string.decrypt(new int[]{57537, 179, 164, 182, 160, 179, 165, 158, 163, 179, 174, 182, 178, 164, 158, 163, 160, 175, 175, 164, 179, 158, 167, 179, 174, 172}), true);
    }
}
