package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.executor.task.CompatAsyncTask;
import com.common.decrypt_string;
import com.ss.android.download.api.config.DefaultDownloadStatusListener;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadTaskDispatcher;
import com.ss.android.downloadlib.addownload.cache.AdBindInfo;
import com.ss.android.downloadlib.addownload.cache.AdEventReporter;
import com.ss.android.downloadlib.addownload.cache.AdInfoStore;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.addownload.cache.RequestOptions;
import com.ss.android.downloadlib.addownload.prompt.DeleteCallback;
import com.ss.android.downloadlib.addownload.compliance.ComplianceCallback;
import com.ss.android.downloadlib.addownload.compliance.ComplianceDownloadHandler;
import com.ss.android.downloadlib.addownload.compliance.ComplianceInfoFetcher;
import com.ss.android.downloadlib.addownload.handler.ChainCallback;
import com.ss.android.downloadlib.addownload.handler.DownloadHandlerChain;
import com.ss.android.downloadlib.addownload.handler.FallbackListener;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.event.DownloadAdScheduler;
import com.ss.android.downloadlib.install.AdJumpHelper;
import com.ss.android.downloadlib.install.AppLaunchHelper;
import com.ss.android.downloadlib.install.ClientLogger;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.downloadlib.install.DownloadStatusHelper;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.downloadlib.install.TaskUtils;
import com.ss.android.downloadlib.install.WeakHandler;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.callback.AppDownloadCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Acts as the DownloadTask for one model and as the callback of its own main-looper WeakHandler,
 * so messages posted by the download listener adapter come back to handleMessage on the main
 * thread.
 */
public class DownloadTaskManager implements DownloadTask, WeakHandler.IHandler {

    /**
     * Log tag passed to every ClientLogger and DownloadLogger call in this class.
     */
    private static final String TAG = "ci";
    /**
     * Held softly and cleared after its first use in dispatchClick, so an item click listener
     * fires at most once for each registration.
     */
    private SoftReference<OnItemClickListener> itemClickListenerRef;
    /**
     * Bound to the main looper; the download listener adapter and onDownloadInfoChanged post
     * what-3 messages to it, and removeListener drops all pending messages when the last listener
     * goes.
     */
    private final WeakHandler handler;
    /**
     * Weak so the task does not keep an Activity alive; getContext falls back to the application
     * context once it is cleared.
     */
    private WeakReference<Context> contextRef;

    /**
     * Set by start() and cleared when the last listener is removed; while it is false,
     * handleMessage ignores progress messages and isRunning reports false.
     */
    private boolean started;
    /**
     * The download currently tied to the model. InfoQueryTask, handleMessage and the chain
     * callbacks set it; removeListener, handleInfo and the idle paths reset it to null, so every
     * reader has to allow for null.
     */
    private DownloadInfo downloadInfo;
    /**
     * Keyed by the status code passed to addListener; each key holds one entry, so adding a second
     * listener under the same code replaces the first. Depending on extra-JSON flags, a value is
     * the listener itself or a Weak or Soft reference to it. Integer.MIN_VALUE is reserved for the
     * default listener that start() adds.
     */
    private final Map<Integer, Object> listeners;
    /**
     * One adapter, shared across calls, that forwards downloader callbacks into handler;
     * InfoQueryTask and startDownloadTask both attach this same instance.
     */
    private final IDownloadListener downloadListener;
    /**
     * -1 until a model is bound; it is the key for every DownloadModelManager registration, so
     * configs registered before setModel end up under -1.
     */
    private long modelId;
    private DownloadModel model;
    private DownloadEventConfig eventConfig;
    private DownloadController controller;
    private String sourceTag;
    private DownloadShortInfo shortInfo;
    /**
     * Background lookup of an existing DownloadInfo; startQueryTask cancels any unfinished
     * previous one before it replaces it.
     */
    private InfoQueryTask infoQueryTask;
    /**
     * Read once in the constructor; chooses the three-argument form of setMainThreadListener,
     * which passes false, over the two-argument form.
     */
    private final boolean useLegacyListener;
    /**
     * True when the event config's download scene is 0; processDownloadState then routes a fresh
     * start through the button-listener compliance dialog instead of ComplianceDownloadHandler.
     */
    private boolean isMainScene;
    /**
     * Held softly and cleared after a successful handleComplianceDialog2 call, so the compliance
     * dialog is delegated to it at most once for each registration.
     */
    private SoftReference<IDownloadButtonClickListener> buttonClickListenerRef;

    /**
     * Holds the per-model state and performs the actual start, status and compliance operations
     * that this class sequences.
     */
    private AdDownloadHandler statusHandler;
    /**
     * Time in milliseconds of the last transition to no listeners, exposed through
     * getLastIdleTime.
     */
    private long lastIdleTime;
    /**
     * Gates every start: its DoneCallback runs the real start or control step only when the
     * dispatcher is not marked running, and the downloading branch of processDownloadState marks
     * it running.
     */
    private DownloadStartHelper reserveDispatcher;

    /**
     * Creates the handler first because both the listener adapter and reserveDispatcher need it;
     * modelId -1 marks that no model is bound yet.
     */
    public DownloadTaskManager() {
        handler = new WeakHandler(Looper.getMainLooper(), this);
        listeners = new ConcurrentHashMap<>();
        downloadListener = new AdDownloadHandler.DownloadListenerAdapter(handler);
        modelId = -1;
        model = null;
        eventConfig = null;
        controller = null;
        statusHandler = new AdDownloadHandler(this);
        reserveDispatcher = new DownloadStartHelper(handler);
        // The legacy-listener choice comes from global downloader settings and is fixed for the
        // life of this instance.
        useLegacyListener = DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{19844, 240, 240, 224, 235, 243, 234, 232, 235, 229, 224, 225, 246, 219, 231, 229, 232, 232, 230, 229, 231, 239, 219, 240, 243, 237, 231, 225}));
    }

    /**
     * Interface form of setContext; the bind* methods below delegate in the same way and return
     * this so calls can be chained.
     */
    @Override
    public DownloadTask bindContext(Context context) {
        return setContext(context);
    }

    @Override
    public DownloadTask addListenerWithStatus(int downloadStatusCode, DownloadStatusChangeListener listener) {
        return addListener(downloadStatusCode ,listener);
    }

    @Override
    public DownloadTask bindModel(DownloadModel downloadModel) {
        return setModel(downloadModel);
    }

    @Override
    public DownloadTask bindEventConfig(DownloadEventConfig eventConfig) {
        return setEventConfig(eventConfig);
    }

    @Override
    public DownloadTask bindController(DownloadController controller) {
        return setController(controller);
    }

    /**
     * A null context leaves any earlier reference in place, but the global application context is
     * still initialised if it is absent.
     */
    public DownloadTaskManager setContext(Context context) {
        if (context != null) {
            this.contextRef = new WeakReference<>(context);
        }
        AdGlobals.initAppContextIfAbsent(context);
        return this;
    }

    /**
     * A null listener is ignored. Two extra-JSON flags decide how strongly the map holds the
     * listener: the first flag set to 1 stores it directly, else the second set to 1 wraps it in a
     * WeakReference, and otherwise a SoftReference is used, so a caller that keeps no reference of
     * its own can lose its callbacks.
     */
    public DownloadTaskManager addListener(int status, DownloadStatusChangeListener listener) {
        if (listener != null) {
            if (AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{39349, 215, 212, 214, 222, 234, 192, 198, 208, 234, 198, 218, 211, 193, 199, 208, 211, 234, 217, 220, 198, 193, 208, 219, 208, 199})) == 1) {
                listeners.put(status, listener);
            } else if (AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{55399, 18, 20, 2, 56, 16, 2, 6, 12, 21, 2, 1, 56, 11, 14, 20, 19, 2, 9, 2, 21})) == 1) {
                listeners.put(status, new WeakReference<>(listener));
            } else {
                listeners.put(status, new SoftReference<>(listener));
            }
        }
        return this;
    }

    /**
     * A null model leaves all state unchanged. Ad models with id <= 0 or an empty log extra are
     * only reported, never rejected; for a non-ad AdDownloadModel with id 0, a setting can replace
     * the id with the download URL's hashCode before the id is copied into modelId.
     */
    public DownloadTaskManager setModel(DownloadModel model) {
        if (model != null) {
            if (model.isAd()) {
                if (model.getId() <= 0 || TextUtils.isEmpty(model.getLogExtra())) {
                    String msg = decrypt_string.decrypt(new int[]{13147, 40, 62, 47, 31, 52, 44, 53, 55, 52, 58, 63, 22, 52, 63, 62, 55, 123, 58, 63, 123, 62, 41, 41, 52, 41});
                    ErrorReporter.getInstance().reportInfo(msg);
                }
            } else {
                if (model.getId() == 0 && model instanceof AdDownloadModel) {
                    String msg = decrypt_string.decrypt(new int[]{198, 181, 163, 178, 130, 169, 177, 168, 170, 169, 167, 162, 139, 169, 162, 163, 170, 230, 175, 162, 251, 246});
                    ErrorReporter.getInstance().reportInfo(false, msg);
                    if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{38028, 234, 229, 244, 211, 225, 227, 232, 233, 224, 211, 229, 232}))) {
                        ((AdDownloadModel) model).setId(model.getDownloadUrl().hashCode());
                    }
                }
            }
            // The model goes into the shared manager before modelId is updated, so later lookups
            // by the new id, such as getAdInfo below and setModelId, find it.
            DownloadModelManager.getInstance().addModel(model);
            this.modelId = model.getId();
            this.model = model;
            // Marks the ad model with extra value 3 and also marks any stored AdDownloadInfo for
            // this id through setExtraValue2; the info is only saved when its getExtraValue is not
            // already 3, which avoids a write on each rebind.
            if (DownloadHelper.isAdDownloadModel(model)) {
                ((AdDownloadModel) model).setExtraValue(3);
                AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfo(modelId);
                if (adInfo != null) {
                    if (adInfo.getExtraValue() != 3) {
                        adInfo.setExtraValue2(3);
                        AdInfoStore.getInstance().save(adInfo);
                    }
                }
            }

        }
        return this;
    }

    /**
     * Reads configuration from the bound model, so setModel has to be called first; with the
     * setting below enabled, model.getExtra() is called directly on the field.
     */
    public DownloadTaskManager setController(DownloadController controller) {
        this.controller = controller;
        // A per-model config flag of 1 forces link mode 1 on the controller; getDownloadController
        // creates a default AdDownloadController when none was passed in.
        if (DownloadConfigUtils.toDownloadConfig(model).getInt(decrypt_string.decrypt(new int[]{13022, 184, 177, 172, 189, 187, 129, 191, 171, 170, 177, 129, 177, 174, 187, 176})) == 1) {
            getDownloadController().setLinkMode(1);
        }

        if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{18781, 59, 52, 37, 2, 46, 53, 50, 42, 2, 57, 52, 60, 49, 50, 58}))) {
            JSONObject extra = model.getExtra();
            if (extra != null) {
                // A positive value in the model's extra JSON turns the controller's new-activity
                // option off; prepareAndStart then moves the file path to the external download
                // directory when its class checks fail.
                int enableNewActivity = extra.optInt(decrypt_string.decrypt(new int[]{56308, 135, 129, 150, 132, 134, 155, 151, 145, 135, 135}));
                if (enableNewActivity > 0) {
                    getDownloadController().setEnableNewActivity(false);
                }
            }
        }

        // Registers the controller, or the default one created here, under the current modelId.
        DownloadModelManager.getInstance().addController(modelId, getDownloadController());
        return this;
    }

    /**
     * A null config is stored as null, but getEventConfig substitutes a freshly built default, so
     * isMainScene and the registration below still receive a config.
     */
    public DownloadTaskManager setEventConfig(DownloadEventConfig eventConfig) {
        this.eventConfig = eventConfig;
        isMainScene = getEventConfig().getDownloadScene() == 0;
        DownloadModelManager.getInstance().addEventConfig(modelId, getEventConfig());
        return this;
    }

    @Override
    public DownloadTask setItemClickListener(OnItemClickListener listener) {
        if (listener == null) {
            itemClickListenerRef = null;
        } else {
            itemClickListenerRef = new SoftReference<>(listener);
        }

        return this;
    }

    /**
     * Registers the event config and controller again under the current modelId, because
     * setModelId or setModel may have changed the id after they were bound. Binding the id before
     * startQueryTask means the status handler is ready when the query result arrives.
     */
    @Override
    public void start() {
        started = true;
        DownloadModelManager.getInstance().addEventConfig(modelId, getEventConfig());
        DownloadModelManager.getInstance().addController(modelId, getDownloadController());
        statusHandler.bindDownloadId(modelId);
        // Uses model.getDownloadUrl() and getPackageName(), so a model has to be bound before
        // start().
        startQueryTask();
        // The flag defaults to 1, so unless the extra JSON disables it, a
        // DefaultDownloadStatusListener is added once under Integer.MIN_VALUE and kept by later
        // start() calls.
        if (AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{56830, 155, 144, 159, 156, 146, 155, 161, 155, 147, 142, 138, 135, 161, 146, 151, 141, 138, 155, 144, 155, 140}), 1) == 1) {
            if (listeners.get(Integer.MIN_VALUE) == null) {
                addListener(Integer.MIN_VALUE, new DefaultDownloadStatusListener());
            }
        }

    }

    /**
     * Code 0 removes every listener; any other code removes just that key. Returns true only when
     * the map ends up empty, and in that case the task is fully reset.
     */
    @Override
    public boolean removeListener(int downloadStatusCode) {
        if (downloadStatusCode == 0) {
            listeners.clear();
        } else {
            listeners.remove(downloadStatusCode);
        }
        // Going idle stops progress delivery at every level: the downloader's main listener, a
        // running query, the status handler's listener and queued handler messages. It also
        // forgets downloadInfo and shortInfo, so the next start() runs a fresh query.
        if (listeners.isEmpty()) {
            started = false;
            lastIdleTime = System.currentTimeMillis();

            if (downloadInfo != null) {
                Downloader.getInstance(AdGlobals.getContext()).removeTaskMainListener(downloadInfo.getId());
            }
            if (infoQueryTask != null && infoQueryTask.getStatus() != AsyncTask.Status.FINISHED) {
                infoQueryTask.cancel(true);
            }
            statusHandler.clearListener(downloadInfo);
            String msg = decrypt_string.decrypt(new int[]{8133, 170, 171, 144, 171, 167, 172, 171, 161, 229, 183, 160, 168, 170, 179, 160, 134, 164, 169, 169, 167, 164, 166, 174, 182, 132, 171, 161, 136, 160, 182, 182, 164, 162, 160, 182, 233, 229, 161, 170, 178, 171, 169, 170, 164, 161, 144, 183, 169, 255});
            ClientLogger.log(TAG, msg + (downloadInfo == null ? decrypt_string.decrypt(new int[]{34548}) : downloadInfo.getUrl()), null);
            handler.removeCallbacksAndMessages(null);
            shortInfo = null;
            downloadInfo = null;
            return true;
        } else {
            // When only the default listener under Integer.MIN_VALUE is left, the status handler
            // is asked to keep its global listener for the current download.
            if (listeners.size() == 1 && listeners.containsKey(Integer.MIN_VALUE)) {
                statusHandler.keepGlobalListener(downloadInfo);
            }
            return false;
        }
    }

    /**
     * Only checks whether a quick app could be opened, and launches nothing. It returns false
     * whenever the extra-JSON switch (default 0) is non-zero, the model has no quick-app open URL,
     * the download is not idle, or no activity resolves the intent built from the URL.
     */
    public boolean tryOpenQuickApp() {
        if (AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{36997, 244, 240, 236, 230, 238, 218, 228, 245, 245, 218, 224, 235, 228, 231, 233, 224, 218, 246, 242, 236, 241, 230, 237}), 0) != 0) {
            return false;
        }
        if (model.getQuickAppModel() != null && !TextUtils.isEmpty(model.getQuickAppModel().getOpenUrl()) && DownloadEventHandler.isStatusIdle(downloadInfo)) {
            Context context = getContext();
            String url = model.getQuickAppModel().getOpenUrl();
            Uri uri = Uri.parse(url);
            String schemeStr = decrypt_string.decrypt(new int[]{31296, 33, 46, 36, 50, 47, 41, 36, 110, 41, 46, 52, 37, 46, 52, 110, 33, 35, 52, 41, 47, 46, 110, 22, 9, 5, 23});
            Intent intent = new Intent(schemeStr, uri);
            if (JsonUtils2.canResolveIntent(context, intent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Click type 1 maps to funnel type 5, type 2 to 4, and anything else to -1. A successful open
     * sends a click event and dispatches the funnel event after a check; a failed open sends a
     * quick-app event with false and 0.
     */
    private boolean tryLaunchQuickApp(int clickType) {
        if (!tryOpenQuickApp()) {
            return false;
        }

        int funnelType = -1;
        String pkg = model.getQuickAppModel().getOpenUrl();
        if (clickType == 1) {
            funnelType = 5;
        } else if (clickType == 2) {
            funnelType = 4;
        }

        // The funnel type is set to 3 before the open attempt, so it stays 3 even when opening
        // fails.
        if (model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).setFunnelType(3);
        }
        boolean opened = AppLaunchHelper.openQuickApp(AdGlobals.getContext(), pkg);
        if (opened) {
            DownloadEventReporter.getInstance().sendClickEvent(modelId, clickType);
            Message message = Message.obtain();
            message.what = funnelType;
            message.obj = model.getId();
            DownloadEventHandler.getInstance().dispatchAfterCheck(this, funnelType, model);
        } else {
            DownloadEventReporter.getInstance().sendQuickAppEvent(modelId, false, 0);
        }
        return opened;
    }

    /**
     * Does nothing when no download is bound. With isDelete the install callback hub is told first
     * and the task is cancelled with true; otherwise the download id is sent to
     * DownloadHandlerService through a start-service Intent with a fixed action and extra key, and
     * the service acts on it.
     */
    @Override
    public void cancelDownload(boolean isDelete) {
        if (downloadInfo != null) {
            if (isDelete) {
                AppDownloadCallback installListener = DownloadController2.getInstance().getCallbackHub();
                if (installListener != null) {
                    installListener.onDelete(downloadInfo);
                }
                Downloader.getInstance(DownloaderManager.getAppContext()).cancel(downloadInfo.getId(), true);
            } else {
                Intent Intent = new Intent(AdGlobals.getContext(), DownloadHandlerService.class);
                String action = decrypt_string.decrypt(new int[]{10184, 169, 166, 172, 186, 167, 161, 172, 230, 187, 187, 230, 161, 166, 188, 173, 166, 188, 230, 169, 171, 188, 161, 167, 166, 230, 140, 135, 159, 134, 132, 135, 137, 140, 151, 140, 141, 132, 141, 156, 141});
                Intent.setAction(action);
                int downloadId = downloadInfo.getId();
                String key = decrypt_string.decrypt(new int[]{42189, 168, 181, 185, 191, 172, 146, 174, 161, 164, 174, 166, 146, 169, 162, 186, 163, 161, 162, 172, 169, 146, 164, 169, 190});
                Intent.putExtra(key, downloadId);
                AdGlobals.getContext().startService(Intent);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return started;
    }

    /**
     * A bound DownloadInfo with status 0 counts as no download; startDownloadTask passes this
     * result to isPendingMode.
     */
    public boolean hasDownloadInfo() {
        return downloadInfo != null && downloadInfo.getStatus() != 0;
    }

    @Override
    public long getLastIdleTime() {
        return lastIdleTime;
    }

    /**
     * Id 0 is reported and ignored. An id that the manager does not know leaves model, modelId and
     * the handler binding unchanged, so callers can't tell a miss from a hit by the return value.
     */
    @Override
    public DownloadTask setModelId(long modelId) {
        if (modelId != 0) {
            DownloadModel model = DownloadModelManager.getInstance().getModel(modelId);
            if (model != null) {
                this.model = model;
                this.modelId = modelId;
                this.statusHandler.bindDownloadId(modelId);
            }
        } else {
            ErrorReporter.getInstance().reportInfo(false, decrypt_string.decrypt(new int[]{31203, 144, 134, 151, 174, 140, 135, 134, 143, 170, 135}));
        }
        return this;
    }

    /**
     * Only modes 1 and 2 are accepted; any other value throws IllegalArgumentException before any
     * state changes. Mode 1 ends in onCompleteAction and mode 2 in stopWithNotify when the
     * compliance or click handlers do not take the action.
     */
    @Override
    public void handleComplianceAction(int mode) {
        if (mode != 1 && mode != 2) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{5643, 110, 121, 121, 100, 121, 43, 106, 104, 127, 98, 100, 101, 95, 114, 123, 110}));
        }

        statusHandler.bindDownloadId(modelId);
        AdBindInfo bindInfo = DownloadModelManager.getInstance().buildBindInfo(modelId);

        // An incomplete bind info (missing model, config or controller) is only reported; handling
        // still goes on with what the manager returned.
        if (!bindInfo.isComplete()) {
            String errMsg = decrypt_string.decrypt(new int[]{12049, 121, 112, 127, 117, 125, 116, 85, 126, 102, 127, 125, 126, 112, 117, 49, 92, 126, 117, 116, 125, 83, 126, 105, 49, 48, 120, 98, 66, 101, 99, 120, 114, 101, 71, 112, 125, 120, 117});
            ErrorReporter.getInstance().reportInfo(errMsg);
        }
        // When the status handler allows a direct download, compliance info is fetched
        // asynchronously and this method returns at once; one of the two callbacks below then
        // completes the action.
        if (statusHandler.canDownloadDirectly(mode, model)) {
            ComplianceInfoFetcher.getInstance().requestInfo(statusHandler.modelInfo, new ComplianceCallback() {
                @Override
                public void onSuccess(String failReason) {
                    JSONObject extraJson = new JSONObject();
                    try {
                        extraJson.putOpt(decrypt_string.decrypt(new int[]{49562, 254, 245, 237, 244, 246, 245, 251, 254, 197, 247, 243, 239, 243, 197, 244, 255, 237, 197, 247, 251, 232, 241, 255, 238}), 1);
                        extraJson.putOpt(decrypt_string.decrypt(new int[]{21957, 161, 170, 178, 171, 169, 170, 164, 161, 154, 168, 172, 176, 172, 154, 168, 164, 183, 174, 160, 177, 154, 161, 160, 160, 181, 169, 172, 171, 174}), failReason);
                        boolean success = AdJumpHelper.handleOpenResult(getContext(), statusHandler.modelInfo, failReason, extraJson, true, mode);
                        String resultKey = decrypt_string.decrypt(new int[]{40080, 244, 255, 231, 254, 252, 255, 241, 244, 207, 253, 249, 229, 249, 207, 250, 229, 253, 224, 207, 253, 241, 226, 251, 245, 228, 207, 227, 229, 243, 243, 245, 227, 227});
                        if (success) {
                            extraJson.putOpt(resultKey, 1);
                            ComplianceInfoFetcher.getInstance().reportStatus(0, statusHandler.modelInfo, extraJson);
                            return;
                        }
                        extraJson.putOpt(resultKey, 0);
                        ComplianceInfoFetcher.getInstance().reportStatus(1, statusHandler.modelInfo, extraJson);

                        // Mode 1 falls back to the click-then-proceed path and mode 2 to the
                        // stop-or-resume path, both sending events.
                        switch (mode) {
                            case 1:
                                DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{32652, 225, 229, 249, 229, 172, 226, 233, 251, 172, 254, 227, 224, 224, 238, 237, 239, 231, 172, 234, 237, 229, 224, 182, 172, 228, 237, 226, 232, 224, 233, 200, 227, 251, 226, 224, 227, 237, 232, 172, 229, 232, 182}) + modelId + decrypt_string.decrypt(new int[]{38773, 89, 1, 7, 12, 37, 16, 7, 19, 26, 7, 24, 55, 0, 1, 1, 26, 27, 54, 25, 28, 22, 30, 79}), null);
                                onCompleteAction(true);
                                break;
                            case 2:
                                DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{32652, 225, 229, 249, 229, 172, 226, 233, 251, 172, 254, 227, 224, 224, 238, 237, 239, 231, 172, 234, 237, 229, 224, 182, 172, 228, 237, 226, 232, 224, 233, 200, 227, 251, 226, 224, 227, 237, 232, 172, 229, 232, 182}) + modelId + decrypt_string.decrypt(new int[]{38773, 89, 1, 7, 12, 37, 16, 7, 19, 26, 7, 24, 55, 0, 1, 1, 26, 27, 54, 25, 28, 22, 30, 79}), null);
                                stopWithNotify(true);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        ErrorReporter.getInstance().reportError(e, decrypt_string.decrypt(new int[]{8101, 194, 192, 203, 192, 215, 196, 209, 192, 133, 200, 204, 208, 204, 133, 203, 192, 210, 133, 200, 196, 215, 206, 192, 209, 133, 213, 196, 215, 196, 200, 133, 192, 215, 215, 202, 215}));
                    }
                }

                // Even when compliance info can't be fetched, the click is not lost; it takes the
                // same fallback as a failed open.
                @Override
                public void onFail() {
                    switch (mode) {
                        case 1:
                            DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{45987, 206, 202, 214, 202, 131, 205, 198, 212, 131, 196, 198, 215, 131, 206, 202, 214, 202, 131, 199, 198, 198, 211, 207, 202, 205, 200, 131, 197, 194, 202, 207, 153, 131, 203, 194, 205, 199, 207, 198, 231, 204, 212, 205, 207, 204, 194, 199, 131, 202, 199, 153}) + modelId + decrypt_string.decrypt(new int[]{12405, 89, 1, 7, 12, 37, 16, 7, 19, 26, 7, 24, 55, 0, 1, 1, 26, 27, 54, 25, 28, 22, 30, 79}), null);
                            onCompleteAction(true);
                            break;
                        case 2:
                            DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{45987, 206, 202, 214, 202, 131, 205, 198, 212, 131, 196, 198, 215, 131, 206, 202, 214, 202, 131, 199, 198, 198, 211, 207, 202, 205, 200, 131, 197, 194, 202, 207, 153, 131, 203, 194, 205, 199, 207, 198, 231, 204, 212, 205, 207, 204, 194, 199, 131, 202, 199, 153}) + modelId + decrypt_string.decrypt(new int[]{12405, 89, 1, 7, 12, 37, 16, 7, 19, 26, 7, 24, 55, 0, 1, 1, 26, 27, 54, 25, 28, 22, 30, 79}), null);
                            stopWithNotify(true);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            // The click handler gets the first chance; if it declines, a quick-app launch is
            // tried, and only if that also fails does the action fall back to the mode's download
            // path.
            if (!statusHandler.handleDownloadClick(getContext(), mode, isMainScene)) {
                String logPrefix = decrypt_string.decrypt(new int[]{59876, 140, 133, 138, 128, 136, 129, 160, 139, 147, 138, 136, 139, 133, 128, 196, 141, 128, 222});
                boolean handled = tryLaunchQuickApp(mode);
                switch (mode) {
                    case 1:
                        if (!handled) {
                            ClientLogger.log(TAG, logPrefix + modelId + decrypt_string.decrypt(new int[]{32866, 78, 18, 43, 33, 88}), null);
                            onCompleteAction(true);
                        }
                        break;
                    case 2:
                        if (!handled) {
                            ClientLogger.log(TAG, logPrefix + modelId + decrypt_string.decrypt(new int[]{7210, 6, 90, 104, 105, 16}), null);
                            stopWithNotify(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The bound context while it is still reachable; otherwise the global application context, so
     * callers never see a null from the weak reference itself.
     */
    private Context getContext() {
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        } else {
            return AdGlobals.getContext();
        }
    }

    /**
     * Public entry for the mode-2 path: an optional notification removal followed by
     * processDownloadState.
     */
    public void stopWithNotify(boolean sendEvent) {
        clearNotificationAndStop(sendEvent);
    }

    /**
     * A live item click listener takes the click in place of the default event log and is dropped
     * after this single use.
     */
    private void dispatchClick() {
        if (itemClickListenerRef != null && itemClickListenerRef.get() != null) {
            itemClickListenerRef.get().onItemClick(model, getEventConfig(), getDownloadController());
            itemClickListenerRef = null;
        } else {
            AdGlobals.getEventLogger().sendEventWithExtras(getContext(), model, getDownloadController(), getEventConfig());
        }
    }


    /**
     * Sends a click event of type 1 when asked, then either restarts or resumes through
     * processDownloadState, or only dispatches the click, depending on needsRedownload.
     */
    public void onCompleteAction(boolean sendEvent) {
        if (sendEvent) {
            DownloadEventReporter.getInstance().sendClickEvent(modelId, 1);
        }
        proceedDownload();
    }

    /**
     * Not cached: with no config bound, every call builds a new default AdDownloadEventConfig.
     */
    private DownloadEventConfig getEventConfig() {
        return eventConfig == null ? (new AdDownloadEventConfig.Builder()).build() : eventConfig;
    }

    /**
     * Creates and caches a default AdDownloadController the first time, so repeated calls return
     * the same instance.
     */
    private DownloadController getDownloadController() {
        if (controller == null) {
            controller = new AdDownloadController();
        }
        return controller;
    }


    private void proceedDownload() {
        String message = decrypt_string.decrypt(new int[]{33763, 147, 170, 160, 167});
        ClientLogger.log(TAG, message, null);
        // Only when the status handler says the current downloadInfo needs downloading is
        // processDownloadState called, with no event, since onCompleteAction already sent the
        // click.
        if (statusHandler.needsRedownload(downloadInfo)) {
            String content = decrypt_string.decrypt(new int[]{50314, 250, 195, 201, 206, 170, 200, 201});
            ClientLogger.log(TAG, content, null);
            processDownloadState(false);
        } else {
            String content = decrypt_string.decrypt(new int[]{13369, 73, 112, 122, 125, 25, 112, 122});
            ClientLogger.log(TAG, content, null);
            // Otherwise the click is only forwarded to the item listener or the event logger.
            dispatchClick();
        }
    }

    /**
     * A per-model config flag of 1 removes and cancels the download's notification before the
     * state is processed; with no bound download there is nothing to cancel.
     */
    private void clearNotificationAndStop(boolean sendEvent) {
        if (DownloadConfigUtils.toDownloadConfig(model).getInt(decrypt_string.decrypt(new int[]{15537, 223, 222, 197, 216, 215, 216, 210, 208, 197, 216, 222, 223, 238, 222, 193, 197, 238, 131})) == 1) {
            if (downloadInfo != null) {
                DownloadNotifier.getInstance().removeAndCancel(downloadInfo.getId());
            }
        }
        processDownloadState(sendEvent);
    }

    /**
     * Either starts a new download, when canStartDownload allows it, or acts on the existing
     * downloadInfo according to its status: -2 and -1 restart through reserveDispatcher, a
     * downloading status goes through a handler chain, and anything else goes straight to
     * installOrDownload.
     */
    private void processDownloadState(final boolean toSendEvent) {
        ClientLogger.log(TAG, decrypt_string.decrypt(new int[]{49754, 42, 24, 25, 30}), null);
        if (canStartDownload()) {
            final AdBindInfo adInfo = DownloadModelManager.getInstance().buildBindInfo(modelId);
            // In the main scene with a usable button listener, a new download starts only when the
            // listener handled the compliance dialog and the bound controller asks for
            // auto-download on card show; without such a listener, it starts at once.
            if (isMainScene) {
                if (checkButtonListener()) {
                    if (this.handleComplianceDialog2(false)) {
                        if (adInfo.controller != null && adInfo.controller.isAutoDownloadOnCardShow()) {
                            prepareAndStart(toSendEvent, true);
                        }
                    }
                } else {
                    prepareAndStart(toSendEvent, true);
                }
            } else {
                // Outside the main scene, an ad whose controller enables the compliance dialog can
                // have the click taken over by ComplianceDownloadHandler, and then nothing starts
                // here.
                if (model.isAd() && adInfo.controller != null && adInfo.controller.enableShowComplianceDialog() && adInfo.model != null) {
                    if (ComplianceDownloadHandler.getInstance().canOpenDeepLink(adInfo.model)) {
                        if (ComplianceDownloadHandler.getInstance().handleDownloadClick(adInfo)) {
                            return;
                        }
                    }
                }
                prepareAndStart(toSendEvent, true);
            }
        } else {
            String statusMsg = decrypt_string.decrypt(new int[]{28715, 91, 105, 104, 111, 11, 72, 68, 69, 95, 66, 69, 94, 78, 11, 79, 68, 92, 69, 71, 68, 74, 79, 7, 11, 88, 95, 74, 95, 94, 88, 17});
            ClientLogger.log(TAG, statusMsg + downloadInfo.getStatus(), null);
            // The Wi-Fi-only flag is copied from the model on every action, so a changed model
            // setting affects downloads that already exist.
            if (downloadInfo != null && model != null) {
                downloadInfo.setOnlyWifi(model.isNeedWifi());
            }
            // Status and id are captured as finals because the callbacks below may run after
            // downloadInfo has been replaced or cleared.
            final int status = downloadInfo.getStatus();
            final int id = downloadInfo.getId();
            final AdDownloadInfo adInfo2 = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
            // For status -2 or -1 the ad info records the current time and byte count, the
            // reserve-on-Wi-Fi mark is cleared, and reserveDispatcher decides whether
            // installOrDownload runs with the captured id and status.
            if (status == -2 || status == -1) {
                statusHandler.handleStatusChange(downloadInfo, toSendEvent);
                if (adInfo2 != null) {
                    adInfo2.setInstallTime(System.currentTimeMillis());
                    adInfo2.setStartTime(downloadInfo.getCurBytes());
                }
                downloadInfo.setDownloadFromReserveWifi(false);
                reserveDispatcher.setAdInfo(new AdBindInfo(modelId, model, getEventConfig(), getDownloadController()));
                reserveDispatcher.startDownload(id, downloadInfo.getCurBytes(), downloadInfo.getTotalBytes(), new DoneCallback() {
                    @Override
                    public void onAction() {
                        // Skipped while the dispatcher is marked running, so a reserve flow that
                        // is still under way is not overridden.
                        if (reserveDispatcher.isRunning()) {
                            return;
                        }
                        installOrDownload(id, status, downloadInfo);
                    }
                });

                // For status -2 only, and only when the ad config flag is 1, a dialog of type 13
                // is shown 500 ms later on the dispatcher's handler.
                if (status == -2 && DownloadConfigUtils.getConfigInt(adInfo2).optInt(decrypt_string.decrypt(new int[]{11275, 120, 99, 100, 124, 84, 123, 106, 126, 120, 110, 84, 104, 100, 101, 127, 98, 101, 126, 110, 84, 127, 100, 106, 120, 127}), 0) == 1) {
                    DownloadTaskDispatcher.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdGlobals.getDownloadSettings().show(13, AdGlobals.getContext(), model, decrypt_string.decrypt(new int[]{20788, 68806, 78166, 67641, 73535, 122441}), null, 0);
                        }
                    }, 500);
                }
            } else if (com.ss.android.socialbase.downloader.constants.DownloadStatus.isDownloading(status)) {
                // While downloading, a model that does not allow pausing ignores the click
                // completely.
                if (!model.enablePause()) {
                    return;
                }
                // Marking the dispatcher running makes any pending reserveDispatcher DoneCallback
                // return without acting.
                reserveDispatcher.setRunning(true);
                DownloadAdScheduler.getInstance().scheduleWifiReserveConfigured(DownloadModelManager.getInstance().getAdInfo(modelId));
                // An ad config flag chooses ChainDispatcher, which also receives a delete callback
                // that cancels and deletes the download, instead of DownloadHandlerChain; both
                // call back with the same completion logic.
                boolean swPause = DownloadConfigUtils.getConfigInt(adInfo2).optInt(decrypt_string.decrypt(new int[]{2757, 166, 164, 171, 166, 160, 169, 154, 181, 164, 176, 182, 160, 154, 170, 181, 177, 172, 168, 172, 182, 160, 154, 182, 178, 172, 177, 166, 173}), 0) == 1;
                if (swPause) {
                    DeleteCallback deleteCallback = new DeleteCallback() {
                        @Override
                        public void delete() {
                            cancelDownload(true);
                        }
                    };
                    ChainCallback downloadRecallListener = new ChainCallback() {
                        @Override
                        public void onComplete(AdDownloadInfo adDownloadInfo) {
                            // With the setting enabled, a downloadInfo cleared while the chain ran
                            // is fetched again by the captured id before the status is reported.
                            if (downloadInfo == null && DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{17087, 217, 214, 199, 224, 215, 222, 209, 219, 211, 218, 224, 207, 222, 202, 204, 218}))) {
                                downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(id);
                            }
                            statusHandler.handleStatusChange(downloadInfo, toSendEvent);
                            // On Wi-Fi, a download reserved to pause on Wi-Fi has that reservation
                            // stopped and a label event sent, and the method returns without
                            // toggling the task.
                            if (downloadInfo != null && IoUtils.isWifi(AdGlobals.getContext())) {
                                if (downloadInfo.isPauseReserveOnWifi()) {
                                    downloadInfo.stopPauseReserveOnWifi();
                                    DownloadEventReporter.getInstance().sendLabelEventWithUnit(decrypt_string.decrypt(new int[]{31904, 195, 193, 206, 195, 197, 204, 255, 208, 193, 213, 211, 197, 255, 210, 197, 211, 197, 210, 214, 197, 255, 215, 201, 198, 201, 255, 195, 193, 206, 195, 197, 204, 255, 207, 206, 255, 215, 201, 198, 201}), adInfo2);
                                    return;
                                }
                            }
                            installOrDownload(id, status, downloadInfo);
                        }
                    };
                    com.ss.android.downloadlib.addownload.handler.ChainDispatcher.getInstance().dispatch(adInfo2, status, downloadRecallListener, deleteCallback);
                } else {
                    ChainCallback downloadRecallListener = new ChainCallback() {
                        @Override
                        public void onComplete(AdDownloadInfo adDownloadInfo) {
                            if (downloadInfo == null && DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{19954, 148, 155, 138, 173, 154, 147, 156, 150, 158, 151, 173, 130, 147, 135, 129, 151}))) {
                                downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(id);
                            }
                            statusHandler.handleStatusChange(downloadInfo, toSendEvent);
                            if (downloadInfo != null && IoUtils.isWifi(AdGlobals.getContext())) {
                                if (downloadInfo.isPauseReserveOnWifi()) {
                                    downloadInfo.stopPauseReserveOnWifi();
                                    DownloadEventReporter.getInstance().sendLabelEventWithUnit(decrypt_string.decrypt(new int[]{11495, 151, 134, 146, 148, 130, 184, 149, 130, 148, 130, 149, 145, 130, 184, 144, 142, 129, 142, 184, 132, 134, 137, 132, 130, 139, 184, 136, 137, 184, 144, 142, 129, 142}), adInfo2);
                                    return;
                                }
                            }
                            installOrDownload(id, status, downloadInfo);
                        }
                    };
                    DownloadHandlerChain.getInstance().dispatch(adInfo2, status, downloadRecallListener);
                }
            } else {
                // Any other status, such as a finished download, only updates listeners and hands
                // the captured id and status to installOrDownload.
                statusHandler.handleStatusChange(downloadInfo, toSendEvent);
                installOrDownload(id, status, downloadInfo);
            }
        }
    }

    /**
     * Decides whether a click should create a new download instead of controlling the bound one.
     * With the setting on, the answer is true for no download, for status -3 with no bytes, for
     * status 0 or -4, or when the file check reports the file deleted; an exception in that check
     * gives false.
     */
    private boolean canStartDownload() {
        if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{63697, 183, 184, 169, 142, 178, 189, 184, 178, 186, 142, 162, 165, 176, 163, 165}))) {
            if (downloadInfo == null) {
                return true;
            }
            if (downloadInfo.getStatus() == -3 && downloadInfo.getCurBytes() <= 0) {
                return true;
            }
            if (downloadInfo.getStatus() == 0 || downloadInfo.getStatus() == -4) {
                return true;
            }
            try {
                return IoUtils.isFileDeleted(downloadInfo.getStatus(), downloadInfo.getSavePath(), downloadInfo.getName());
            } catch (Exception e) {
                return false;
            }
        } else {
            // With the setting off, the answer is true for no download or for a non -3 task the
            // downloader can't resume; otherwise it is status == 0, so status -3 always gives
            // false here.
            if (downloadInfo == null) {
                return true;
            }
            if (downloadInfo.getStatus() != -3 && !Downloader.getInstance(AdGlobals.getContext()).canResume(downloadInfo.getId())) {
                return true;
            } else {
                return downloadInfo.getStatus() == 0;
            }
        }
    }

    /**
     * With the setting on, a new download is prepared, with no event and no info callback, unless
     * the status is -3 or the downloader's task manager still holds the id; otherwise, and always
     * with the setting off, DownloadController2 acts on the task for that status.
     */
    private void installOrDownload(int downloadId, int status, DownloadInfo info) {
        if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{11272, 110, 97, 112, 87, 107, 100, 97, 107, 99, 87, 123, 124, 105, 122, 124}))) {
            if (status == -3 || com.ss.android.socialbase.downloader.downloader.DownloadTaskManager.getInstance().hasTask(downloadId)) {
                DownloadController2.getInstance().controlTask(AdGlobals.getContext(), downloadId, status);
            } else {
                prepareAndStart(false, false);
            }
        } else {
            DownloadController2.getInstance().controlTask(AdGlobals.getContext(), downloadId, status);
        }
    }

    /**
     * False without a registered button listener; otherwise the answer comes from
     * DownloadHelper.isAdWithListener for the model and the listener, which may already have been
     * cleared.
     */
    public boolean checkButtonListener() {
        if (buttonClickListenerRef == null) {
            return false;
        }
        return DownloadHelper.isAdWithListener(model, buttonClickListenerRef.get());
    }


    /**
     * Delegates the compliance dialog to the button listener, the normal dialog when isCancel is
     * false and the market-failed dialog when it is true, then drops the listener and returns
     * true. An exception, or a missing listener, reports a warning and returns false.
     */
    public boolean handleComplianceDialog2(boolean isCancel) {
        String notImplemented = decrypt_string.decrypt(new int[]{6127, 130, 171, 128, 152, 129, 131, 128, 142, 139, 173, 154, 155, 155, 128, 129, 172, 131, 134, 140, 132, 163, 134, 156, 155, 138, 129, 138, 157, 207, 135, 142, 156, 207, 157, 138, 140, 150, 140, 131, 138, 139});

        if (buttonClickListenerRef != null && buttonClickListenerRef.get() != null) {
            try {
                if (!isCancel) {
                    buttonClickListenerRef.get().handleComplianceDialog(true);
                } else {
                    buttonClickListenerRef.get().handleMarketFailedComplianceDialog();
                }
                buttonClickListenerRef = null;
                return true;
            } catch (Exception e) {
                ErrorReporter.getInstance().reportWarning(notImplemented);
                return false;
            }
        } else {
            ErrorReporter.getInstance().reportWarning(notImplemented);
        }

        return false;
    }

    /**
     * When report is true a click event of type 2 is sent; initCallback is passed on unchanged to
     * startDownloadTask.
     */
    public void prepareAndStart(final boolean report, final boolean initCallback) {
        if (report) {
            DownloadEventReporter.getInstance().sendClickEvent(modelId, 2);
        }
        // Runs class-availability checks through DownloadStatusHelper: one check in single-process
        // mode and three in multi-process mode. Only if every check fails and the controller has
        // new-activity off is the model's file path moved to the status handler's external
        // download directory.
        if (!JsonUtils2.isDownloadInMultiProcess()) {
            if (!DownloadStatusHelper.check(decrypt_string.decrypt(new int[]{49934, 111, 96, 106, 124, 97, 103, 106, 32, 126, 107, 124, 99, 103, 125, 125, 103, 97, 96, 32, 89, 92, 71, 90, 75, 81, 75, 86, 90, 75, 92, 64, 79, 66, 81, 93, 90, 65, 92, 79, 73, 75}))) {
                boolean nve = getDownloadController().enableNewActivity();
                if (!nve) {
                    model.setFilePath(statusHandler.getExternalDownloadDir());
                }
            }
        } else {
            if (!DownloadStatusHelper.check(decrypt_string.decrypt(new int[]{31610, 27, 20, 30, 8, 21, 19, 30, 84, 10, 31, 8, 23, 19, 9, 9, 19, 21, 20, 84, 40, 63, 59, 62, 37, 55, 63, 62, 51, 59, 37, 51, 55, 59, 61, 63, 41}))) {
                if (!DownloadStatusHelper.check(decrypt_string.decrypt(new int[]{25421, 44, 35, 41, 63, 34, 36, 41, 99, 61, 40, 63, 32, 36, 62, 62, 36, 34, 35, 99, 31, 8, 12, 9, 18, 0, 8, 9, 4, 12, 18, 12, 24, 9, 4, 2}))) {
                    if (!DownloadStatusHelper.check(decrypt_string.decrypt(new int[]{51868, 253, 242, 248, 238, 243, 245, 248, 178, 236, 249, 238, 241, 245, 239, 239, 245, 243, 242, 178, 206, 217, 221, 216, 195, 209, 217, 216, 213, 221, 195, 202, 213, 216, 217, 211}))) {
                        boolean nve = getDownloadController().enableNewActivity();
                        if (!nve) {
                            model.setFilePath(statusHandler.getExternalDownloadDir());
                        }
                    }
                }
            }
        }

        // A model config value of 0 makes the install permission a precondition; when it is
        // denied, the denial is logged and no download starts.
        int configInt = DownloadConfigUtils.getModelConfigInt(model);
        if (configInt == 0) {
            String checkMsg = decrypt_string.decrypt(new int[]{5115, 139, 185, 184, 191, 219, 149, 148, 143, 219, 136, 143, 154, 137, 143});
            ClientLogger.log(TAG, checkMsg, null);
            statusHandler.ensureInstallPermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    String content = decrypt_string.decrypt(new int[]{26432, 48, 2, 3, 4, 96, 51, 52, 33, 50, 52, 96, 36, 47, 55, 46, 44, 47, 33, 36});
                    ClientLogger.log(TAG, content, null);
                    startNewTask(initCallback);
                }

                @Override
                public void onDenied(String permission) {
                    String content = decrypt_string.decrypt(new int[]{18081, 209, 227, 226, 229, 129, 206, 207, 229, 196, 207, 200, 196, 197});
                    ClientLogger.log(TAG, content, null);
                }
            });
        } else {
            startNewTask(initCallback);
        }
    }

    /**
     * A new download goes through reserveDispatcher with id and byte counts of 0, so a reserve
     * flow can take it over; the real start runs only while the dispatcher is not marked running.
     */
    private void startNewTask(final boolean initCallback) {
        reserveDispatcher.setAdInfo(new AdBindInfo(modelId, model, getEventConfig(), getDownloadController()));
        reserveDispatcher.startDownload(0, 0, 0, new DoneCallback() {
            @Override
            public void onAction() {
                if (reserveDispatcher.isRunning()) {
                    return;
                }
                startDownloadTask(initCallback);
            }
        });
    }

    /**
     * Tells every status listener that the download is starting before it starts, then starts it
     * with the shared listener adapter.
     */
    private void startDownloadTask(final boolean initCallback) {
        for (DownloadStatusChangeListener l : AdDownloadHandler.getStatusListeners(listeners)) {
            l.onDownloadStart(model, getDownloadController());
        }
        int taskId = statusHandler.startDownload(AdGlobals.getContext(), downloadListener);

        String debugMsg = decrypt_string.decrypt(new int[]{42058, 40, 47, 45, 35, 36, 14, 37, 61, 36, 106, 35, 46, 112}) + taskId;
        ClientLogger.log(TAG, debugMsg, null);
        // Task id 0 means the start failed: an info with status -1 is built from the model URL and
        // posted as a what-3 message so listeners see the failure, a failed event with
        // BaseException code 2 is sent, and a warning is reported.
        if (taskId == 0) {
            DownloadInfo info = new DownloadInfo.Builder(model.getDownloadUrl()).build();
            info.setStatus(-1);
            onDownloadInfoChanged(info);
            DownloadEventReporter.getInstance().sendFailedEvent(modelId,
                    new BaseException(2, decrypt_string.decrypt(new int[]{3355, 104, 111, 122, 105, 111, 59, 127, 116, 108, 117, 119, 116, 122, 127, 59, 125, 122, 114, 119, 126, 127, 55, 59, 114, 127, 38, 43})));
            ErrorReporter.getInstance().reportWarning(decrypt_string.decrypt(new int[]{65504, 130, 133, 135, 137, 142, 164, 143, 151, 142}));
        } else if (downloadInfo != null && !DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{52255, 121, 118, 103, 64, 124, 115, 118, 124, 116, 64, 108, 107, 126, 109, 107}))) {
            statusHandler.handleStatusChange(downloadInfo, false);
        } else {
            if (initCallback) {
                statusHandler.initInfoCallback();
            }
        }

        // In pending mode, the click is also forwarded to the item listener or the event logger;
        // isPendingMode receives whether a download with non-zero status is bound.
        if (statusHandler.isPendingMode(hasDownloadInfo())) {
            String pendingMsg = decrypt_string.decrypt(new int[]{8182, 148, 147, 145, 159, 152, 178, 153, 129, 152, 214, 191, 181, 214, 159, 146, 204}) + taskId;
            ClientLogger.log(TAG, pendingMsg, null);
            dispatchClick();
        }
    }

    /**
     * With no listeners this does nothing. Otherwise every listener is told the task is idle and a
     * bound download is marked -4, which canStartDownload, with its setting on, accepts as
     * startable and handleInfo treats as cleared.
     */
    public void onIdle() {
        if (listeners.size() == 0) {
            return;
        }
        for (DownloadStatusChangeListener l : AdDownloadHandler.getStatusListeners(listeners)) {
            l.onIdle();
        }
        if (downloadInfo != null) {
            downloadInfo.setStatus(-4);
        }
    }


    /**
     * Uses the same what-3 message as the listener adapter so a locally built info flows through
     * handleMessage; it is dropped if the task is not started.
     */
    private void onDownloadInfoChanged(DownloadInfo info) {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = info;
        handler.sendMessage(message);
    }

    /**
     * The third query parameter is passed only for a non-empty source tag; queryDownloadInfo
     * treats two parameters as a lookup by URL.
     */
    private void startQueryTask() {
        if (infoQueryTask != null && infoQueryTask.getStatus() != AsyncTask.Status.FINISHED) {
            infoQueryTask.cancel(true);
        }
        infoQueryTask = new InfoQueryTask();
        if (!TextUtils.isEmpty(sourceTag)) {
            TaskUtils.execute(infoQueryTask, new String[]{model.getDownloadUrl(), model.getPackageName(), sourceTag});
        } else {
            TaskUtils.execute(infoQueryTask, new String[]{model.getDownloadUrl(), model.getPackageName()});

        }

    }

    /**
     * Created lazily and reset to null by removeListener, so each listening session starts with a
     * fresh summary.
     */
    private DownloadShortInfo getShortInfo() {
        if (shortInfo == null) {
            shortInfo = new DownloadShortInfo();
        }
        return shortInfo;
    }

    /**
     * Only what-3 messages are handled, and only while started, so late progress after
     * removeListener does not bring downloadInfo back.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            if (started && msg.what == 3) {
                downloadInfo = (DownloadInfo) msg.obj;
                statusHandler.handleDownloadMessage(msg, getShortInfo(), listeners);
            }
        }
    }

    /**
     * Removes this model's entries from the shared manager; registrations made under the current
     * modelId are gone afterwards.
     */
    @Override
    public void onFinish() {
        DownloadModelManager.getInstance().removeById(modelId);
    }

    /**
     * Empty or null tags are ignored, so once set the tag can't be cleared through this method.
     */
    @Override
    public DownloadTask setSourceTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            sourceTag = tag;
        }
        return this;
    }

    /**
     * A null listener clears the reference; otherwise it is held softly until
     * handleComplianceDialog2 uses it once.
     */
    @Override
    public DownloadTask setButtonClickListener(IDownloadButtonClickListener buttonClickListener) {
        if (buttonClickListener == null) {
            buttonClickListenerRef = null;
        } else {
            buttonClickListenerRef = new SoftReference<>(buttonClickListener);
        }

        return this;
    }

    /**
     * Looks up an existing download in the background and, on the main thread, ties it to the
     * outer task; it reads and writes the outer model and downloadInfo fields.
     */
    private class InfoQueryTask extends CompatAsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return queryDownloadInfo((String[]) params);
        }

        @Override
        protected void onPostExecute(Object info) {
            handleInfo((DownloadInfo) info);
        }

        /**
         * Parameters are URL, package name and an optional source tag; only a non-empty URL
         * produces a lookup, and any other case returns null.
         */
        protected DownloadInfo queryDownloadInfo(String... params) {
            if(params == null){
                return null;
            }
            if(params.length < 1 || !TextUtils.isEmpty(params[0])){
                // The tag starts from a fixed value and is replaced by the third parameter when
                // that parameter is present and non-empty.
                String sourceTag = decrypt_string.decrypt(new int[]{ 21332 });
                if(params.length >= 3 && !TextUtils.isEmpty(params[2])){
                    sourceTag = params[2];
                }
                String url = params[0];
              
                DownloadInfo info = null;
                // With a model file path, a non-empty tag finds the id by tag and path and then
                // the info by id; an empty tag looks up by URL and path. Without a path, or if
                // nothing is found, DownloadController2 is searched by tag or URL.
                if(model != null && !TextUtils.isEmpty(model.getFilePath())){
                    if(!TextUtils.isEmpty(sourceTag)){
                        int downloadId = Downloader.getInstance(AdGlobals.getContext()).getDownloadId(sourceTag,model.getFilePath());
                        info = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(downloadId);
                    } else {
                        info = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(url,model.getFilePath());
                    }
                }
                if(info == null){
                   if(!TextUtils.isEmpty(sourceTag)){
                       info = DownloadController2.getInstance().findDownloadInfo(AdGlobals.getContext(),sourceTag);
                   }else{
                       info = DownloadController2.getInstance().findDownloadInfo(AdGlobals.getContext(),url);
                   }
                }
                return info;
            }
            return null;
        }

        /**
         * Drops the result if the task was cancelled or the model is gone. Otherwise it decides
         * whether the found info becomes the bound download, a synthetic installed info, or
         * nothing, and informs the listeners of that decision.
         */
        protected void handleInfo(DownloadInfo info) {
            super.onPostExecute(info);

            if (isCancelled() || model == null) {
                return;
            }

            try {
                RequestOptions options = JsonUtils2.getVersionInfo(model.getPackageName(), model.getVersionCode(), model.getVersionName());

                AdEventReporter.getInstance().reportProgress(model.getVersionCode(), options.getVersionInfo(),
                        DownloadModelManager.getInstance().getAdInfoByDownloadInfo(info));
                // The installed flag comes from the package and version lookup; it is true when
                // the model's app version is reported as installed.
                boolean canDeleteOldVersion = options.isInstalled();

                // The found info is adopted when it has a non-zero id and the app is installed or
                // the download is not a success whose file is missing. Example: a successful
                // download whose file was deleted, with the app not installed, falls to the else
                // branch.
                if (info != null && info.getId() != 0
                        && (canDeleteOldVersion || !Downloader.getInstance(AdGlobals.getContext()).isDownloadSuccessAndFileNotExist(info))) {
                    // The main listener is removed before it is reattached, so the shared adapter
                    // is not registered twice for the same id.
                    Downloader.getInstance(AdGlobals.getContext()).removeTaskMainListener(info.getId());
                    // A bound download marked idle (-4) by onIdle is cleared rather than replaced,
                    // and the listeners are then notified with null.
                    if (downloadInfo != null && downloadInfo.getStatus() == -4) {
                        downloadInfo = null;
                    } else {
                        downloadInfo = info;
                        if (useLegacyListener) {
                            Downloader.getInstance(AdGlobals.getContext())
                                    .setMainThreadListener(downloadInfo.getId(), downloadListener, false);
                        } else {
                            Downloader.getInstance(AdGlobals.getContext())
                                    .setMainThreadListener(downloadInfo.getId(), downloadListener);
                        }
                    }

                    statusHandler.notifyListeners(downloadInfo, getShortInfo(), AdDownloadHandler.getStatusListeners(listeners), canDeleteOldVersion);
                } else {
                    // A successful download whose file is missing has its notification cancelled
                    // and is unbound before the fallbacks below.
                    if (info != null && Downloader.getInstance(AdGlobals.getContext()).isDownloadSuccessAndFileNotExist(info)) {
                        DownloadNotifier.getInstance().removeAndCancel(info.getId());
                        downloadInfo = null;
                    }


                    if (downloadInfo != null) {
                        //确保移除downloadListener
                        Downloader.getInstance(AdGlobals.getContext()).removeTaskMainListener(downloadInfo.getId());
                        if (useLegacyListener) {
                            Downloader.getInstance(DownloadTaskManager.this.getContext())
                                    .setMainThreadListener(downloadInfo.getId(), downloadListener, false);
                        } else {
                            Downloader.getInstance(DownloadTaskManager.this.getContext())
                                    .setMainThreadListener(downloadInfo.getId(), downloadListener);
                        }
                    }


                    // When the app is installed, listeners get a new info built from the model URL
                    // with status -3; otherwise they are told the task is idle and the binding is
                    // cleared.
                    if (canDeleteOldVersion) {
                        downloadInfo = new DownloadInfo.Builder(model.getDownloadUrl()).build();
                        downloadInfo.setStatus(-3);
                        statusHandler.notifyListeners(downloadInfo, getShortInfo(), AdDownloadHandler.getStatusListeners(listeners), canDeleteOldVersion);
                    } else {
                        for (DownloadStatusChangeListener l : AdDownloadHandler.getStatusListeners(listeners)) {
                            l.onIdle();
                        }

                        downloadInfo = null;
                    }
                }

                // Called on both branches with the final downloadInfo, which may be null.
                statusHandler.recordDownloadStart(downloadInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posted to the main-looper handler so the listeners' onInstalled runs on the main thread,
     * whatever thread calls this.
     */
    public void notifyInstalled() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadStatusChangeListener l : AdDownloadHandler.getStatusListeners(listeners)) {
                    l.onInstalled(getShortInfo());
                }
            }
        });
    }

    /**
     * Callback that receives a model id.
     */
    interface IdCallback {
        void onModelId(long modelId);
    }

    /**
     * Narrows DownloadStartCallbacks.DoneCallback to the single onAction step that
     * reserveDispatcher runs once its start flow completes.
     */
    interface DoneCallback extends DownloadStartCallbacks.DoneCallback {
        void onAction();
    }

}
