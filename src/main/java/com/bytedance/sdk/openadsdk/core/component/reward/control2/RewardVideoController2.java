/*
 * Keeps one main ActionCallback built from an AdModel, plus a cache of further callbacks keyed by
 * URL, and passes activity lifecycle calls (resume, pause, destroy) on to all of them. init must
 * run first: setVideoEventListener, setEventLogHandler and setStateSource do nothing while the
 * main controller is null. Controller callbacks are relayed to a VideoEventListener, each tagged
 * with a flag from its own throttle timestamp. Controller event logs and view clicks become
 * ActionListener calls or reporter events. Web-view downloads enter through DownloadStartListener
 * into loadController, and pause also sends the stored download URL to a cross-process download
 * manager.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.control2;

import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;

import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.DownloadManager2;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.download.RewardControllerFactory;
import com.bytedance.sdk.openadsdk.core.download.bridge.AdTagLayouts;
import com.bytedance.sdk.openadsdk.core.download.bridge.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.download.bridge.ExtendedTask;
import com.bytedance.sdk.openadsdk.core.download.handler.ActionCallback;
import com.bytedance.sdk.openadsdk.core.download.listener.ControllerListener;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlConnector;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AidlBinderFactory;
import com.bytedance.sdk.openadsdk.core.multipro.state.CrossProcessState;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoController2 {

    private TTBaseVideoActivity activity;
    /**
     * Main controller. It is only set when the model's interaction type is 4, so callers must
     * allow for null.
     */
    ActionCallback controller;
    /**
     * View handed to onViewClick when the matching event-log click arrives. It is cleared after
     * that single use.
     */
    View pendingView = null;
    /**
     * Extra controllers keyed by the URL they were made for. The synchronized wrapper guards
     * single map operations across threads.
     */
    final Map<String, ActionCallback> controllers = Collections.synchronizedMap(new HashMap<String, ActionCallback>());
    /**
     * Per-callback throttle timestamps. Each starts at 0, so the first callback of every kind
     * always passes the interval check.
     */
    private long lastStartTime = 0;
    private long lastPauseTime = 0;
    private long lastProgressTime = 0;
    private long lastErrorTime = 0;
    private long lastClickTime = 0;
    private long lastDownloadTime = 0;
    /**
     * Mute state pushed into each controller's download helper. It starts muted.
     */
    private boolean muted = true;
    private AdModel adModel;
    private String landingUrl;

    private final DownloadStartListener downloadStartListener = new DownloadStartListener();

    private boolean initialized = false;

    public RewardVideoController2(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs only once; later calls are ignored even with different arguments. The model and landing
     * URL must be stored before createController reads them. The download URL is kept for pause().
     */
    public void init(AdModel model, String landingUrl, String downloadUrl) {
        if (initialized) {
            return;
        }
        initialized = true;
        this.adModel = model;
        this.landingUrl = landingUrl;
        createController();
        this.downloadUrl = downloadUrl;
    }

    /**
     * Leaves controller untouched when there is no model or its interaction type is not 4.
     */
    private void createController() {
        if (adModel == null) {
            return;
        }
        if (adModel.getInteractionType() == 4) {
            controller = RewardControllerFactory.create(activity, adModel, landingUrl);
        }
    }

    /**
     * Lazily rebuilds the main controller with the same rule as createController. Callers can use
     * it when init ran but no controller exists yet.
     */
    public void ensureController() {
        if (controller == null) {
            if (adModel == null) {
                return;
            }
            if (adModel.getInteractionType() == 4) {
                controller = RewardControllerFactory.create(activity, adModel, landingUrl);
            }
        }
    }

    public ActionCallback getController() {
        return controller;
    }

    public boolean hasController() {
        return controller != null;
    }

    /**
     * The main controller is released against the activity before its onDestroy. Cached
     * controllers only get onDestroy and stay in the map.
     */
    public void destroy() {
        if (controller != null) {
            controller.release(activity);
            controller.onDestroy();
        }
        for (Map.Entry<String, ActionCallback> entry : controllers.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onDestroy();
            }
        }
    }

    /**
     * Resumes the main controller first, then every non-null cached one.
     */
    public void resume() {
        if (controller != null) {
            controller.onResume();
        }

        for (Map.Entry<String, ActionCallback> entry : controllers.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResume();
            }
        }
    }

    /**
     * After pausing all controllers, sends downloadUrl to the background download dispatch.
     * Anything thrown while scheduling is logged, so pause itself never fails.
     */
    public void pause() {
        if (controller != null) {
            controller.onPause();
        }
        for (Map.Entry<String, ActionCallback> entry : controllers.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onPause();
            }
        }
        try {
            startDownload(downloadUrl);
        } catch (Throwable e) {
            Logger2.logError(decrypt_string.decrypt(new int[]{21380, 214, 225, 243, 229, 246, 224, 194, 241, 232, 232, 192, 235, 243, 234, 232, 235, 229, 224, 201, 229, 234, 229, 227, 225, 246}), decrypt_string.decrypt(new int[]{5372, 142, 153, 145, 147, 138, 153, 220, 154, 142, 147, 145, 220, 181, 168, 168, 189, 140, 140, 184, 147, 139, 146, 144, 147, 157, 152, 176, 149, 143, 136, 153, 146, 153, 142, 220, 136, 148, 142, 147, 139, 220, 185, 132, 159, 153, 140, 136, 149, 147, 146, 220, 198, 220}), e);
        }
    }

    /**
     * Set by init and read only by pause.
     */
    private String downloadUrl;

    /**
     * Runs on TaskExecutor rather than the caller's thread, because it talks to a binder in
     * another process. The manager comes from process type 3. Any Throwable during lookup or
     * dispatch is logged inside the task, not sent back to the caller.
     */
    private void startDownload(String url) {
        TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{2975, 250, 231, 250, 252, 234, 235, 250, 210, 234, 243, 235, 246, 207, 237, 240, 252, 250, 236, 236, 222, 239, 239, 219, 240, 232, 241, 243, 240, 254, 251, 220, 254, 243, 243, 221, 254, 252, 244})) {
            @Override
            public void run() {
                try {
                    DownloadManager2 manager = getDownloadManager(3);
                    manager.dispatch(url, decrypt_string.decrypt(new int[]{42134, 228, 243, 245, 239, 245, 250, 243, 196, 243, 229}), 0L, 0L, decrypt_string.decrypt(new int[]{31980}), decrypt_string.decrypt(new int[]{2993}));
                } catch (Throwable e) {
                    Logger2.logError(decrypt_string.decrypt(new int[]{22971, 233, 222, 204, 218, 201, 223, 253, 206, 215, 215, 255, 212, 204, 213, 215, 212, 218, 223, 246, 218, 213, 218, 220, 222, 201}), decrypt_string.decrypt(new int[]{9241, 124, 97, 124, 122, 108, 109, 124, 88, 105, 105, 93, 118, 110, 119, 117, 118, 120, 125, 90, 120, 117, 117, 123, 120, 122, 114, 57, 124, 97, 124, 122, 108, 109, 124, 57, 109, 113, 107, 118, 110, 57, 92, 97, 122, 124, 105, 109, 112, 118, 119, 57, 35, 57}), e);
                }
            }
        }, 5);
    }

    /**
     * Resolves the binder for the given process type through AidlConnector and wraps it as a
     * DownloadManager2. It is protected so subclasses can supply another manager.
     */
    protected DownloadManager2 getDownloadManager(int processType) {
        return AidlBinderFactory.asInterface(AidlConnector.getInstance(AppContextHolder.getContext()).getBinder(processType));
    }

    // Each callback type is forwarded with a flag telling whether its throttle interval has passed.
    public void setVideoEventListener(final VideoEventListener videoListener) {
        // With no main controller the listener is never registered, so this must follow init or
        // ensureController.
        if (controller == null) {
            return;
        }
        // Each ControllerListener override sends its arguments to a local helper. onIdle goes to
        // onVideoStart, onDownloadPaused to onVideoPause, onInstalled to onDownloadEvent,
        // onDownloadFailed to onVideoComplete, onDownloadFinished to onVideoError and
        // onDownloadActive to onVideoProgress.
        controller.setListener(new ControllerListener() {

            @Override
            public void onIdle() {
                onVideoStart();
            }

            public void onVideoStart() {
                Logger2.log(decrypt_string.decrypt(new int[]{52621, 223, 232, 250, 236, 255, 233, 203, 248, 225, 225, 201, 226, 250, 227, 225, 226, 236, 233, 192, 236, 227, 236, 234, 232, 255}), decrypt_string.decrypt(new int[]{4061, 153, 178, 170, 179, 177, 178, 188, 185, 144, 188, 179, 188, 186, 184, 175, 253, 178, 179, 148, 185, 177, 184}));
                boolean reportProgress = false;
                // The check is strict: a second start exactly CALLBACK_INTERVAL after the last
                // reported one still gets false. Only a passing call moves lastStartTime.
                if ((System.currentTimeMillis() - lastStartTime) > NativeExpressView.CALLBACK_INTERVAL) {
                    lastStartTime = System.currentTimeMillis();
                    reportProgress = true;
                }
                if (videoListener != null)
                    videoListener.onVideoStart(reportProgress);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String extra) {
                onVideoPause(totalBytes, currentBytes, fileName, extra);
            }

            public void onVideoPause(long totalTime, long currentTime, String image, String vid) {
                Logger2.log(decrypt_string.decrypt(new int[]{27404, 94, 105, 123, 109, 126, 104, 74, 121, 96, 96, 72, 99, 123, 98, 96, 99, 109, 104, 65, 109, 98, 109, 107, 105, 126}), decrypt_string.decrypt(new int[]{58729, 45, 6, 30, 7, 5, 6, 8, 13, 36, 8, 7, 8, 14, 12, 27, 73, 6, 7, 45, 6, 30, 7, 5, 6, 8, 13, 57, 8, 28, 26, 12, 13}));
                boolean reportProgress = false;
                // Pauses are throttled on their own timestamp, so a recent start does not hold
                // back a pause flag.
                if ((System.currentTimeMillis() - lastPauseTime) > NativeExpressView.CALLBACK_INTERVAL) {
                    lastPauseTime = System.currentTimeMillis();
                    reportProgress = true;
                }
                if (videoListener != null)
                    videoListener.onVideoPause(reportProgress, totalTime, currentTime, image, vid);
            }

            @Override
            public void onInstalled(String fileName, String extra) {
                onDownloadEvent(fileName, extra);
            }

            public void onDownloadEvent(String image, String vid) {
                Logger2.log(decrypt_string.decrypt(new int[]{37832, 154, 173, 191, 169, 186, 172, 142, 189, 164, 164, 140, 167, 191, 166, 164, 167, 169, 172, 133, 169, 166, 169, 175, 173, 186}), decrypt_string.decrypt(new int[]{58060, 136, 163, 187, 162, 160, 163, 173, 168, 129, 173, 162, 173, 171, 169, 190, 236, 163, 162, 133, 162, 191, 184, 173, 160, 160, 169, 168}));
                boolean reportProgress = false;
                // Timestamp changes only when the flag is true. Suppressed events inside the
                // window do not push the window further out.
                if ((System.currentTimeMillis() - lastDownloadTime) > NativeExpressView.CALLBACK_INTERVAL) {
                    lastDownloadTime = System.currentTimeMillis();
                    reportProgress = true;
                }
                if (videoListener != null) {
                    videoListener.onDownloadEvent(reportProgress, image, vid);
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String extra) {
                onVideoComplete(totalBytes, currentBytes, fileName, extra);
            }

            // Reached from onDownloadFailed, and throttled on lastErrorTime.
            public void onVideoComplete(long totalTime, long currentTime, String image, String vid) {
                Logger2.log(decrypt_string.decrypt(new int[]{17594, 232, 223, 205, 219, 200, 222, 252, 207, 214, 214, 254, 213, 205, 212, 214, 213, 219, 222, 247, 219, 212, 219, 221, 223, 200}), decrypt_string.decrypt(new int[]{49354, 142, 165, 189, 164, 166, 165, 171, 174, 135, 171, 164, 171, 173, 175, 184, 234, 165, 164, 142, 165, 189, 164, 166, 165, 171, 174, 140, 171, 163, 166, 175, 174}));
                boolean reportProgress = false;
                if ((System.currentTimeMillis() - lastErrorTime) > NativeExpressView.CALLBACK_INTERVAL) {
                    lastErrorTime = System.currentTimeMillis();
                    reportProgress = true;
                }
                if (videoListener != null)
                    videoListener.onVideoComplete(reportProgress, totalTime, currentTime, image, vid);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String extra) {
                // totalBytes becomes the position, fileName the image and extra the reason for
                // onVideoError.
                onVideoError(totalBytes, fileName, extra);
            }

            // Throttled on lastClickTime, separately from the other callbacks.
            public void onVideoError(long position, String image, String reason) {
                Logger2.log(decrypt_string.decrypt(new int[]{52681, 155, 172, 190, 168, 187, 173, 143, 188, 165, 165, 141, 166, 190, 167, 165, 166, 168, 173, 132, 168, 167, 168, 174, 172, 187}), decrypt_string.decrypt(new int[]{62323, 55, 28, 4, 29, 31, 28, 18, 23, 62, 18, 29, 18, 20, 22, 1, 83, 28, 29, 55, 28, 4, 29, 31, 28, 18, 23, 53, 26, 29, 26, 0, 27, 22, 23}));
                boolean reportProgress = false;
                if ((System.currentTimeMillis() - lastClickTime) > NativeExpressView.CALLBACK_INTERVAL) {
                    lastClickTime = System.currentTimeMillis();
                    reportProgress = true;
                }
                if (videoListener != null)
                    videoListener.onVideoError(reportProgress, position, image, reason);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String extra) {
                onVideoProgress(totalBytes, currentBytes, fileName, extra);
            }

            // Progress arrives from onDownloadActive. For example, with updates every few
            // milliseconds, only those spaced more than CALLBACK_INTERVAL apart carry
            // reportProgress true. The rest still reach the listener with false.
            public void onVideoProgress(long totalTime, long currentTime, String image, String vid) {
                Logger2.log(decrypt_string.decrypt(new int[]{26904, 74, 125, 111, 121, 106, 124, 94, 109, 116, 116, 92, 119, 111, 118, 116, 119, 121, 124, 85, 121, 118, 121, 127, 125, 106}), decrypt_string.decrypt(new int[]{10376, 204, 231, 255, 230, 228, 231, 233, 236, 197, 233, 230, 233, 239, 237, 250, 168, 231, 230, 204, 231, 255, 230, 228, 231, 233, 236, 201, 235, 252, 225, 254, 237}));
                boolean reportProgress = false;
                if ((System.currentTimeMillis() - lastProgressTime) > NativeExpressView.CALLBACK_INTERVAL) {
                    lastProgressTime = System.currentTimeMillis();
                    reportProgress = true;
                }
                if (videoListener != null)
                    videoListener.onVideoProgress(reportProgress, totalTime, currentTime, image, vid);
            }
        });
    }

    /**
     * Reuses the cached controller for url if one exists; otherwise it creates, caches and starts
     * one. A key mapped to null returns without doing anything. In both branches the current muted
     * flag and, with autoStart, the model's tag type are applied before handle.
     */
    public void loadController(String url, boolean autoStart) {
        if (controllers.containsKey(url)) {
            ActionCallback controller = controllers.get(url);
            if (controller != null) {
                if (autoStart) {
                    controller.setTagType(AdTagLayouts.getTagType(adModel));
                }

                // Only BaseVideoController and ExtendedTask expose a download helper. Other
                // controller types keep their own mute state.
                if (controller instanceof BaseVideoController) {
                    ((BaseVideoController) controller).getDownloadHelper().setMuted(muted);
                } else if (controller instanceof ExtendedTask) {
                    ((ExtendedTask) controller).getDownloadHelper().setMuted(muted);
                }
                controller.handle(adModel, AdModel.getDownloadInfo(adModel));
            }
            return;
        }

        final ActionCallback controller = RewardControllerFactory.createForUrl(activity, url, adModel, landingUrl);
        if (autoStart) {
            controller.setTagType(AdTagLayouts.getTagType(adModel));
        }
        if (controller instanceof BaseVideoController) {
            ((BaseVideoController) controller).getDownloadHelper().setMuted(muted);
        } else if (controller instanceof ExtendedTask) {
            ((ExtendedTask) controller).getDownloadHelper().setMuted(muted);
        }
        // Stored before handle, so a second call for the same URL reuses this instance and does
        // not build another.
        controllers.put(url, controller);
        controller.handle(adModel, AdModel.getDownloadInfo(adModel));
    }

    /**
     * Applies only to the main controller right away. Cached controllers pick up the new flag the
     * next time loadController runs for their URL. The flag is also copied into
     * downloadStartListener.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        downloadStartListener.setEnabled(muted);
        if (controller instanceof BaseVideoController) {
            ((BaseVideoController) controller).getDownloadHelper().setMuted(this.muted);
        } else if (controller instanceof ExtendedTask) {
            ((ExtendedTask) controller).getDownloadHelper().setMuted(this.muted);
        }
    }

    public void setEventLogHandler(final ActionListener listener) {
        if (controller == null) {
            return;
        }
        // Registers for log type 1. The handler ignores any other type and any empty tag, label or
        // action. It always returns true.
        controller.setEventLogHandler(1, new ITTDownloadAdapter.OnEventLogHandler() {
            @Override
            public boolean onEventLog(int type, String tag, String label, String action, Object obj) {
                if (type != 1) return true;
                if (TextUtils.isEmpty(tag)) return true;
                if (TextUtils.isEmpty(label)) return true;
                if (TextUtils.isEmpty(action)) return true;
                // A click action on either of the two labels goes to onViewClick with pendingView
                // and a fresh ClickInfo. pendingView is then cleared, so a repeat click event
                // passes null.
                if ((label.equals(decrypt_string.decrypt(new int[]{46219, 249, 238, 252, 234, 249, 239, 238, 239, 212, 253, 226, 239, 238, 228}))
                        || label.equals(decrypt_string.decrypt(new int[]{52764, 122, 105, 112, 112, 111, 127, 110, 121, 121, 114, 67, 117, 114, 104, 121, 110, 111, 104, 117, 104, 117, 125, 112, 67, 125, 120})))
                        &&
                        action.equals(decrypt_string.decrypt(new int[]{32565, 86, 89, 92, 86, 94, 106, 70, 65, 84, 71, 65}))) {
                    listener.onViewClick(pendingView, new ClickInfo());
                    pendingView = null;
                } else if (label.equals(decrypt_string.decrypt(new int[]{52764, 122, 105, 112, 112, 111, 127, 110, 121, 121, 114, 67, 117, 114, 104, 121, 110, 111, 104, 117, 104, 117, 125, 112, 67, 125, 120})) ||
                        label.equals(decrypt_string.decrypt(new int[]{46219, 249, 238, 252, 234, 249, 239, 238, 239, 212, 253, 226, 239, 238, 228}))) {
                    if (action.equals(decrypt_string.decrypt(new int[]{12242, 177, 190, 187, 177, 185, 141, 177, 189, 188, 166, 187, 188, 167, 183}))) {
                        AdEventReporter.sendEvent(adModel, label, decrypt_string.decrypt(new int[]{27558, 197, 202, 207, 197, 205, 249, 214, 202, 199, 223, 249, 197, 201, 200, 210, 207, 200, 211, 195}), null);
                    } else if (action.equals(decrypt_string.decrypt(new int[]{17643, 136, 135, 130, 136, 128, 180, 155, 138, 158, 152, 142}))) {
                        AdEventReporter.sendEvent(adModel, label, decrypt_string.decrypt(new int[]{37723, 56, 55, 50, 56, 48, 4, 43, 55, 58, 34, 4, 43, 58, 46, 40, 62}), null);
                    }
                }
                return true;
            }
        });
    }

    /**
     * With a main controller and a view, the view id picks a JSON event label sent with a null
     * object; ids outside the four known ones do nothing. With no controller, or a null view, the
     * click goes to onViewClick with the given clickInfo.
     */
    public void handleClick(View view, ActionListener listener, ClickInfo clickInfo) {
        if (controller != null && view != null) {
            if (view.getId() == 2114387612) {
                listener.onJsonEvent(decrypt_string.decrypt(new int[]{58966, 53, 58, 63, 53, 61, 9, 38, 58, 55, 47, 9, 37, 34, 55, 36, 9, 58, 51, 32, 51, 58}), null);
            } else if (view.getId() == 2114387633) {
                listener.onJsonEvent(decrypt_string.decrypt(new int[]{61018, 57, 54, 51, 57, 49, 5, 42, 54, 59, 35, 5, 41, 46, 59, 40, 5, 52, 47, 55, 41}), null);
            } else if (view.getId() == 2114387880) {
                listener.onJsonEvent(decrypt_string.decrypt(new int[]{49039, 236, 227, 230, 236, 228, 208, 255, 227, 238, 246, 208, 252, 224, 250, 253, 236, 234}), null);
            } else if (view.getId() == 2114387798) {
                listener.onJsonEvent(decrypt_string.decrypt(new int[]{29120, 163, 172, 169, 163, 171, 159, 176, 172, 161, 185, 159, 172, 175, 167, 175}), null);
            }
        } else {
            listener.onViewClick(view, clickInfo);
        }
    }

    /**
     * The same instance is returned every time, so a web view given it keeps following setMuted
     * changes.
     */
    public DownloadStartListener getDownloadStartListener() {
        return downloadStartListener;
    }

    /**
     * Ignored while there is no main controller.
     */
    public void setStateSource(CrossProcessState.StateSource stateSource) {
        if (controller != null) {
            controller.setStateSource(stateSource);
        }
    }

    /**
     * Entry point for web-view downloads. The download URL becomes a cached controller with
     * autoStart on.
     */
    public class DownloadStartListener implements DownloadListener {

        /**
         * Changed by setMuted.
         */
        private boolean enabled = true;

        public void setEnabled(boolean enable){
            this.enabled = enable;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            setEnabled(enabled);
            loadController(url, true);
            activity.notifyDownloadStart(1);
        }
    }

    /**
     * Receiver for clicks that the controllers do not handle themselves, and for the labelled
     * events produced by handleClick.
     */
    public interface ActionListener {
        void onViewClick(View view, ClickInfo clickInfo);

        void onJsonEvent(String label, JSONObject jsonObject);
    }

    /**
     * Relay target for controller callbacks. Each method's reportProgress is true only when its
     * throttle window has passed.
     */
    public interface VideoEventListener {
        void onVideoStart(boolean reportProgress);

        void onVideoPause(boolean reportProgress, long totalTime, long currentTime, String image, String vid);

        void onVideoError(boolean reportProgress, long position, String image, String reason);

        void onVideoProgress(boolean reportProgress, long totalTime, long currentTime, String image, String vid);

        void onVideoComplete(boolean reportProgress, long totalTime, long currentTime, String image, String vid);

        void onDownloadEvent(boolean reportProgress, String image, String vid);
    }
}
