package com.bytedance.sdk.openadsdk.core.download.bridge;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;
import com.bytedance.sdk.openadsdk.core.download.listener.ControllerListener;
import com.bytedance.sdk.openadsdk.core.oe.prompt.PromptController;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;

import org.json.JSONObject;

import java.util.Map;

/**
 * The download controller of one ad as its presenter (AdDownloadPresenter) serves it: its life
 * (init, resume, destroy, release), the ad's render data that starts the action, the download mode
 * and the download events / listeners. The page-side counterpart is BaseVideoController.
 */
public abstract class AdDownloadController2 {
    public abstract PromptController getDownloadHandler();

    public abstract void init();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract boolean isAutoDownloadMode();

    public abstract void onRenderData(JSONObject data);

    public abstract void setAutoDownload(boolean autoDownload);

    public abstract void setHandled(boolean handled);

    public abstract void onDownloadStart();

    public abstract void onRelease();

    public abstract void setInteractionType(int interactionType);

    public abstract void setEventLogHandler(int type, ITTDownloadAdapter.OnEventLogHandler eventLogHandler);

    public abstract boolean isReady();

    public abstract boolean isPaused();

    public abstract Map<String, Object> getExtraParams();

    public abstract void onActivityAttach(Activity activity);

    public abstract void addEvent(ControllerListener listener);

    public abstract void addEvent(ControllerListener listener, boolean isAd);

    public abstract void handleEvent(AdModel adModel, JSONObject data);

    public abstract boolean onKeyBack(boolean fromNavBtn);

    public abstract boolean onJsonParams(JSONObject data);

    /**
     * Whether the ad's download goes through the delegate's confirm dialog instead (an app ad whose
     * settings ask for it): the dialog is opened here (display mode 4 the info dialog, 5 the detail
     * dialog) and its confirm starts the download, so the caller stops.
     */
    protected boolean shouldIntercept(Context context, AdModel adModel, String tag) {
        if (!DelegateLauncher.shouldInterceptDownload(adModel)) {
            return false;
        }
        if (adModel.getDisplayMode() == 4) {
            DelegateLauncher.openWithCallback(adModel, context, tag);
        } else {
            DelegateLauncher.openWithDialog(adModel, context, tag);
        }
        return true;
    }
}
