/*
 * Keeps one ad's download state in step with the bridge that SdkManager returns, and carries its
 * listeners across processes. The constructor builds a status relay, a download model and a
 * download controller from the ad, then pushes them to the bridge. State changes (refresh, resume,
 * a new activity, a new listener, completion) run notifyBridgeState, which refills the shared
 * extras map, sends bridge call 5 and sets callPending. release sends the matching call 4 only
 * while that flag is set. In multi-process mode listeners are also registered as remote binder
 * callbacks under requestKey and unregistered later, either at once or when a tracked activity is
 * destroyed.
 */
package com.bytedance.sdk.openadsdk.core.download.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.DownloadManager2;
import com.bytedance.sdk.openadsdk.core.TrackListener;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MediaInfo;
import com.bytedance.sdk.openadsdk.core.device.ActivityTracker;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.oe.download.AdDownloadBuilder;
import com.bytedance.sdk.openadsdk.core.oe.prompt.PromptController;
import com.bytedance.sdk.openadsdk.core.download.listener.ControllerListener;
import com.bytedance.sdk.openadsdk.core.click.action.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadStatusRelay;
import com.bytedance.sdk.openadsdk.core.preload.cache.AdConfigCache;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlConnector;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.ProxyTrackListener;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.RemoteCallbackRegistry;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 下载状态控制类
 */
public class DownloadBridge extends BaseVideoController {
    /**
     * Set by every notifyBridgeState and cleared by flushPendingDownload and onComplete, so
     * release sends bridge call 4 only if a call 5 went out since the last clear.
     */
    private final AtomicBoolean callPending = new AtomicBoolean(false);
    /**
     * 处于活动状态的Activity
     */
    protected WeakReference<Context> contextRef;

    /**
     * Taken from SdkManager at construction; every use checks for null, so without a bridge the
     * state pushes and event-handler calls are silently skipped.
     */
    protected Bridge bridge;

    /**
     * Controller状态
     */
    DownloadStatusRelay downloadManager;

    /**
     * 广告模型
     */
    protected AdModel adModel;

    /**
     * 活动状态
     */
    protected volatile boolean paused = false;

    /**
     * 关闭回调
     */
    private volatile Runnable closeRunnable;
    /**
     * Stays null when the ad has no media info; the calls that need its URL then send a fixed
     * fallback string.
     */
    private DownloadModel downloadModel;
    protected String slotId;
    /**
     * Filled by fillParams and the setters, merged into sendAdInfo's values, and handed out live
     * by getExtras, so callers see and can change later updates.
     */
    private Map<String, Object> extras = new HashMap<>();   // 额外参数
    /**
     * Holds only callbacks whose remote registration succeeded; it is touched from executor
     * threads and guarded by its own lock.
     */
    private List<TrackListener> pendingEvents = new CopyOnWriteArrayList<>();
    private boolean forceDownload;
    /**
     * Created on the first addEventLogHandler and emptied by release.
     */
    private HashSet<Integer> eventIds;

    /**
     * An int plus a String concatenates, so hashCode 12345 with ad id "678" gives "12345678"; the
     * same key names remote callbacks and the stored extra params in sendAdInfo.
     */
    private final String requestKey;

    /**
     * 广告依赖的helper
     */
    private volatile PromptController adHelper;

    private AdDownloadController downloadController;

    /**
     * The slot id falls back first to the type name from AppLaunchUtils, then to a fixed default,
     * so it is never empty afterwards. requestKey is set before the media-info check, but without
     * media info the relay, model and controller stay null and no initial push is made.
     */
    public DownloadBridge(Context context, AdModel adModel, String slotId) {
        this.contextRef = new WeakReference<>(context);
        this.adModel = adModel;
        this.bridge = SdkManager.getInstance().getBridge();

        if (TextUtils.isEmpty(slotId)) {
            slotId = AppLaunchUtils.getTypeName(adModel);
        }

        this.slotId = (TextUtils.isEmpty(slotId) ?
                decrypt_string.decrypt(new int[]{12979, 214, 222, 209, 214, 215, 214, 215, 236, 210, 215}) :
                slotId);

        requestKey = adModel.hashCode() + adModel.getAdId();

        MediaInfo mediaInfo = adModel.getMediaInfo();
        if (mediaInfo == null) {
            return;
        }

        // Fills the global context only when none is set yet, so the first instance that gets here
        // supplies it.
        if (AppContextHolder.getContext() == null) {
            AppContextHolder.setContext(context);
        }

        downloadManager = new DownloadStatusRelay(requestKey, mediaInfo.getIdentifier());
        downloadModel = AdDownloadBuilder.createDownloadModelFromAd(this.slotId, adModel, null).build();
        downloadController = AdDownloadBuilder.createControllerBuilder(adModel).build();
        // Pushes the initial state so the bridge knows this instance as soon as it is built.
        refresh();
    }

    /**
     * 广告工具类
     */
    @Override public PromptController getAdHelper() {
        // Double-checked locking on the volatile field builds one helper per instance, using
        // whatever getContext returns at the first call.
        if (adHelper == null) {
            synchronized (this) {
                if (adHelper == null) {
                    adHelper = new PromptController(getContext(), adModel);
                }
            }
        }

        return adHelper;
    }

    @Override public boolean isDownloadMode() {
        // False whenever the controller is missing, that is, when the ad had no media info.
        return downloadController != null && downloadController.getDownloadMode() == 2;
    }

    @Override public void refresh() {
        notifyBridgeState();
    }

    @Override public void onPause() {

    }

    /**
     * Puts the global context back first if it is empty, then re-pushes state.
     */
    @Override public void resume() {
        if (AppContextHolder.getContext() == null) {
            AppContextHolder.setContext(getContext());
        }

        notifyBridgeState();
    }

    /**
     * The order matters: flushPendingDownload reaches checkActivityDownload, which needs
     * contextRef, so clearing the reference first would skip unregistering the remote callbacks.
     */
    @Override public void release() {
        if (downloadManager != null) {
            downloadManager.cancel();
        }
        flushPendingDownload();
        if (eventIds != null && eventIds.size() > 0) {
            // The ids are copied and the field is cleared at once; the main-thread task then sends
            // bridge call 3 for each id in the copy and empties it as it goes.
            final HashSet<Integer> list = new HashSet<>();
            list.addAll(eventIds);
            eventIds.clear();
            final Iterator<Integer> iterator = list.iterator();
            ThreadUtils2.runOnMainThread(new AsyncTask2(decrypt_string.decrypt(new int[]{10454, 164, 179, 187, 185, 160, 179, 137, 186, 185, 177, 137, 190, 183, 184, 186, 178, 179, 164})) {
                @Override public void run() {
                    while (iterator.hasNext()) {
                        Integer next = iterator.next();
                        if (bridge != null) {
                            bridge.call(3, BridgeParams.create(1).put(0, new ParamBuilder().put(decrypt_string.decrypt(new int[]{20603, 19, 18, 31}), next)).build(), Void.class);
                        }
                        iterator.remove();
                    }
                }
            });
        }

        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    /**
     * A null activity is ignored, keeping the previous context; otherwise the new one replaces it
     * and state is pushed again.
     */
    @Override public void setActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        contextRef = new WeakReference<>(activity);
        notifyBridgeState();
    }

    @Override public void handleMessage(Message msg) {

    }

    // 当前Context为受跟踪的Activity时，等其销毁后再注销远程回调；否则立即注销
    private void checkActivityDownload() {
        // After release has cleared the reference this returns early, and nothing is unregistered
        // here.
        if (contextRef == null) {
            return;
        }

        // Only an Activity that SdkManager is tracking delays the flush; any other context, or
        // none, flushes at once.
        Context activity = getContext();
        if (!(activity instanceof Activity)) {
            activity = null;
        }

        if (activity != null && SdkManager.getInstance().isTrackingActivity((Activity) activity)) {
            registerActivityCallback((Activity) activity);
        } else {
            flushEvents();
        }
    }

    /**
     * If no tracker exists, this returns without registering anything, so the callbacks are not
     * flushed here.
     */
    private void registerActivityCallback(Activity activity) {
        ActivityTracker activityTracker = SdkManager.getInstance().getActivityTracker();
        if (activityTracker == null) {
            return;
        }

        // At most one destroy callback is pending per instance; the runnable clears the field
        // after flushing, so a later flush can register a new one.
        if (closeRunnable == null) {
            closeRunnable = new Runnable() {
                @Override public void run() {
                    flushEvents();
                    closeRunnable = null;
                }
            };

            activityTracker.addDestroyCallback(activity, closeRunnable);
        }
    }

    // 若之前通知过Bridge，则通知其解绑，然后处理远程回调的注销
    private void flushPendingDownload() {
        // Shares the lock with notifyBridgeState, so the flag cannot be set by a push between the
        // check and the clear.
        synchronized (this) {
            if (callPending != null && callPending.get()) {
                callPending.set(false);
                if (bridge != null) {
                    // Sends the same hashCode that notifyBridgeState sends, so the bridge can
                    // match the unbind to this instance, plus the model's URL or a fallback when
                    // the model is null.
                    ParamBuilder builder = new ParamBuilder()
                            .put(decrypt_string.decrypt(new int[]{6822, 206, 199, 213, 206, 229, 201, 194, 195}), hashCode())
                            .put(decrypt_string.decrypt(new int[]{39165, 153, 146, 138, 147, 145, 146, 156, 153, 168, 143, 145}), downloadModel != null ? downloadModel.getDownloadUrl() : decrypt_string.decrypt(new int[]{14787}));
                    bridge.call(4, BridgeParams.create(1).put(0, builder).build(), Void.class);
                }
            }

            // Runs whether or not the unbind call was sent, so remote callbacks are dealt with in
            // every case.
            checkActivityDownload();
        }
    }

    /**
     * Extras are refreshed before the call; the flag is set even when the bridge is null.
     */
    private void notifyBridgeState() {
        synchronized (this) {
            fillParams();
            callPending.set(true);
            if (bridge != null) {
                ParamBuilder builder = new ParamBuilder()
                        .put(decrypt_string.decrypt(new int[]{18941, 149, 156, 142, 149, 190, 146, 153, 152}), hashCode())
                        .put(decrypt_string.decrypt(new int[]{29825, 229, 238, 246, 239, 237, 238, 224, 229, 210, 245, 224, 245, 244, 242, 194, 233, 224, 239, 230, 228, 205, 232, 242, 245, 228, 239, 228, 243}), downloadManager)
                        .put(decrypt_string.decrypt(new int[]{26457, 61, 54, 46, 55, 53, 54, 56, 61, 20, 54, 61, 60, 53}), downloadModel);
                bridge.call(5, BridgeParams.create().put(0, builder).build(), Void.class);
            }
        }
    }

    /**
     * Each call overwrites the same keys, so repeated pushes do not grow the map; the click
     * handler captures this instance and reads the context only when it runs.
     */
    private void fillParams() {
        extras.put(decrypt_string.decrypt(new int[]{59820, 200, 195, 219, 194, 192, 195, 205, 200, 243, 193, 195, 200, 201, 192}), downloadModel);
        extras.put(decrypt_string.decrypt(new int[]{27075, 167, 172, 180, 173, 175, 172, 162, 167, 156, 160, 172, 173, 183, 177, 172, 175, 175, 166, 177}), downloadController);

        final MediaInfo mediaInfo = adModel.getMediaInfo();
        if (mediaInfo != null) {
            extras.put(decrypt_string.decrypt(new int[]{24410, 62, 53, 45, 52, 54, 53, 59, 62, 5, 47, 40, 54}), mediaInfo.getDownloadUrl());
        }

        extras.put(decrypt_string.decrypt(new int[]{56951, 19, 24, 0, 25, 27, 24, 22, 19, 40, 4, 3, 22, 3, 2, 4, 40, 27, 30, 4, 3, 18, 25, 18, 5}), downloadManager);
        extras.put(decrypt_string.decrypt(new int[]{48824, 221, 206, 221, 214, 204, 231, 204, 217, 223}), slotId);
        // The handler ignores the click-event map and delegates to handleAdClick with the current
        // context, ad and slot id.
        extras.put(decrypt_string.decrypt(new int[]{723, 183, 186, 178, 191, 188, 180, 140, 167, 188, 140, 191, 178, 189, 183, 186, 189, 180, 140, 163, 178, 180, 182, 140, 176, 188, 189, 165, 182, 161, 167}), new AdActionHandler() {
            @Override public boolean handle(Map<String, Object> clickEvent) {
                return DownloadBridge.this.handleAdClick(getContext(), adModel, slotId);
            }
        });
        extras.put(decrypt_string.decrypt(new int[]{60346, 222, 213, 205, 212, 214, 213, 219, 222, 229, 202, 213, 202, 207, 202, 229, 215, 219, 212, 219, 221, 223, 200}), getAdHelper());
    }


    @Override
    public void sendAdInfo(JSONObject jsonObject) {
        // Returns silently until AdConfigCache reports it is ready.
        if (!AdConfigCache.isReady()) {
            return;
        }

        AppLaunchUtils.registerComponents();
        // Later puts win. Extras overwrite the base entries, then the relay, slot, type, handler
        // and helper overwrite extras, stored params overwrite all of them, and the final flag is
        // forced last. Setter-only keys in extras, such as status or closeable, survive unless the
        // stored params replace them.
        final HashMap<String, Object> values = new HashMap<>();

        values.put(decrypt_string.decrypt(new int[]{12715, 198, 202, 223, 206, 217, 194, 202, 199, 244, 198, 206, 223, 202}), adModel);
        values.put(decrypt_string.decrypt(new int[]{30136, 219, 215, 214, 204, 221, 192, 204}), getContext());
        values.put(decrypt_string.decrypt(new int[]{18531, 10, 16, 60, 14, 2, 17, 8, 6, 23, 60, 0, 12, 21, 6, 17, 23}), isDownloadMode());
        values.put(decrypt_string.decrypt(new int[]{18699, 111, 100, 124, 101, 103, 100, 106, 111, 84, 102, 100, 111, 110, 103}), downloadModel);
        values.put(decrypt_string.decrypt(new int[]{31325, 57, 50, 42, 51, 49, 50, 60, 57, 2, 62, 50, 51, 41, 47, 50, 49, 49, 56, 47}), downloadController);
        final MediaInfo mediaInfo = adModel.getMediaInfo();
        if (mediaInfo != null) {
            values.put(decrypt_string.decrypt(new int[]{17681, 117, 126, 102, 127, 125, 126, 112, 117, 78, 100, 99, 125}), mediaInfo.getDownloadUrl());
        }

        values.putAll(extras);

        values.put(decrypt_string.decrypt(new int[]{57778, 214, 221, 197, 220, 222, 221, 211, 214, 237, 193, 198, 211, 198, 199, 193, 237, 222, 219, 193, 198, 215, 220, 215, 192}), downloadManager);
        values.put(decrypt_string.decrypt(new int[]{5478, 3, 16, 3, 8, 18, 57, 18, 7, 1}), slotId);
        values.put(decrypt_string.decrypt(new int[]{19307, 24, 4, 30, 25, 8, 14}), AppLaunchUtils.getTypeFromName(slotId));
        values.put(decrypt_string.decrypt(new int[]{3849, 109, 96, 104, 101, 102, 110, 86, 125, 102, 86, 101, 104, 103, 109, 96, 103, 110, 86, 121, 104, 110, 108, 86, 106, 102, 103, 127, 108, 123, 125}), new AdActionHandler() {
            @Override public boolean handle(Map<String, Object> clickEvent) {
                return DownloadBridge.this.handleAdClick(getContext(), adModel, slotId);
            }
        });
        values.put(decrypt_string.decrypt(new int[]{50687, 155, 144, 136, 145, 147, 144, 158, 155, 160, 143, 144, 143, 138, 143, 160, 146, 158, 145, 158, 152, 154, 141}), getAdHelper());
        // Looked up with the same hashCode-plus-ad-id string as requestKey.
        Map<String, Object> storedParams = com.bytedance.sdk.component.event.store.ExtraParamsStore.getInstance().getExtras(adModel.hashCode() + adModel.getAdId());
        if (storedParams != null) {
            values.putAll(storedParams);
        }
        // Put last so neither extras nor the stored params can change it.
        values.put(decrypt_string.decrypt(new int[]{7943, 100, 104, 105, 113, 98, 117, 115, 88, 97, 117, 104, 106, 88, 99, 104, 112, 105, 107, 104, 102, 99, 98, 117}), true);

        HashMap<String, Object> singleTrack = new HashMap<>();
        // singleTrack goes in empty; the request data comes from values.
        AdConfigCache.sendRequest(this.adModel, singleTrack, decrypt_string.decrypt(new int[]{3191, 20, 27, 30, 20, 28, 50, 1, 18, 25, 3}), values, slotId);
    }

    // 通知Bridge下载已完成，然后重新同步状态
    @Override public void onComplete() {
        // The flag is cleared here but set again by notifyBridgeState at the end, so a release
        // after completion still sends the unbind call.
        if (callPending != null) {
            callPending.set(false);
        }

        if (bridge != null) {
            ValueSet u = BridgeParams.create()
                    .put(0, new ParamBuilder()
                            .put(decrypt_string.decrypt(new int[]{54751, 187, 176, 168, 177, 179, 176, 190, 187, 138, 173, 179}), downloadModel != null ? downloadModel.getDownloadUrl() : decrypt_string.decrypt(new int[]{18146}))
                            .put(decrypt_string.decrypt(new int[]{50498, 36, 45, 48, 33, 39}), true)).build();
            // Tells the bridge that this model's URL has finished, using the fallback string when
            // there is no model.
            bridge.call(8, u, Void.class);
        }

        notifyBridgeState();
    }

    @Override public void handleEvent(AdModel adModel, JSONObject payload) {
        // Without any context, neither local nor global, the event is dropped.
        if (getContext() == null) {
            return;
        }
        sendAdInfo(payload);
    }

    @Override
    public boolean onJsonMessage(JSONObject jsonObject) {
        return false;
    }

    /**
     * Falls back to the global context when the reference is cleared, its target was collected or
     * reading it throws; it can still return null if no global context was ever set.
     */
    protected Context getContext() {
        try {
            if (contextRef == null) {
                return AppContextHolder.getContext();
            }

            Context context = contextRef.get();
            if (context == null) {
                return AppContextHolder.getContext();
            }

            return context;
        } catch (Throwable e) {
            return AppContextHolder.getContext();
        }
    }

    @Override public void addEvent(final ControllerListener listener) {
        // Defaults to also registering the listener in the remote process.
        addEvent(listener, true);
    }

    /**
     * 当前广告操作添加一个事件监听器
     *
     * @param listener 事件监听器
     */
    @Override
    public void addEvent(ControllerListener listener, boolean needRemote) {
        if (listener == null) {
            return;
        }

        // With no relay (no media info) the listener is not attached locally, yet it can still be
        // sent to the remote process and still triggers a push.
        if (downloadManager != null) {
            downloadManager.attachSink(listener);
        }

        if (needRemote) {
            sendToRemote(listener);
        }

        notifyBridgeState();
    }

    private void sendToRemote(final ControllerListener listener) {
        // In single-process mode the listener is only attached locally to downloadManager.
        // Only a listener that is also a track listener can be carried by the remote proxy.
        if (!MultiProcessChecker.isMultiProcess() || !(listener instanceof com.bytedance.sdk.openadsdk.core.track.listener.ControllerListener)) {
            return;
        }

        // The binder lookup and registration run on TaskExecutor's executor rather than on the
        // caller's thread.
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override public void run() {
                AidlConnector connector = AidlConnector.getInstance(AppContextHolder.getContext());
                TrackListener callback = new ProxyTrackListener((com.bytedance.sdk.openadsdk.core.track.listener.ControllerListener) listener);
                // If the binder or its interface is unavailable, nothing is registered and the
                // callback is not stored.
                DownloadManager2 downloadBridge = RemoteCallbackRegistry.asInterface(connector.getBinder(AidlConnector.CODE_DOWNLOAD_EVENTS));
                try {
                    if (downloadBridge != null) {
                        downloadBridge.registerCallback(requestKey, callback.asBinder());
                        // A callback is stored only after registerCallback returns, so flushEvents
                        // unregisters only what was really registered.
                        synchronized (pendingEvents) {
                            pendingEvents.add(callback);
                        }
                    }
                } catch (RemoteException exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    // 注销全部已注册的远程回调
    private void flushEvents() {
        // In single-process mode no remote callbacks exist, so there is nothing to unregister.
        if (!MultiProcessChecker.isMultiProcess()) {
            return;
        }

        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override public void run() {
                final AidlConnector aidlConnector = AidlConnector.getInstance(AppContextHolder.getContext());
                final DownloadManager2 manager = RemoteCallbackRegistry.asInterface(aidlConnector.getBinder(AidlConnector.CODE_DOWNLOAD_EVENTS));

                try {
                    synchronized (pendingEvents) {
                        // If the manager is null the list is kept for a later flush. If a
                        // RemoteException stops the loop, the list is not cleared and keeps the
                        // callbacks already unregistered as well as the rest.
                        if (manager != null && pendingEvents.size() > 0) {
                            for (TrackListener callback : pendingEvents) {
                                manager.unregisterCallback(requestKey, callback.asBinder());
                            }
                            pendingEvents.clear();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void addEventLogHandler(int eventId, ITTDownloadAdapter.OnEventLogHandler eventLogHandler) {
        // The set drops duplicate ids, but bridge call 9 is still sent for every call, duplicates
        // included.
        if (eventIds == null) {
            eventIds = new HashSet<>();
        }

        eventIds.add(eventId);
        if (bridge != null) {
            ValueSet u = BridgeParams.create()
                    .put(0, new ParamBuilder()
                            .put(decrypt_string.decrypt(new int[]{34528, 137, 132}), eventId)
                            .put(decrypt_string.decrypt(new int[]{25050, 181, 180, 159, 172, 191, 180, 174, 150, 181, 189, 146, 187, 180, 190, 182, 191, 168}), eventLogHandler)).build();
            bridge.call(9, u, Void.class);
        }
    }

    @Override public void setStatus(int status) {
        // Stored only in extras; getState reads the relay instead, so this value does not change
        // what getState returns.
        extras.put(decrypt_string.decrypt(new int[]{9882, 244, 255, 255, 254, 197, 249, 242, 255, 249, 241, 197, 249, 245, 247, 234, 246, 243, 251, 244, 249, 255}), status);
    }

    @Override
    public int getState() {
        // Returns 1 when no relay was built; otherwise the status comes from the relay.
        if (downloadManager == null) {
            return 1;
        }

        return downloadManager.getStatus();
    }

    @Override public Map<String, Object> getExtras() {
        // The live map is returned, so a caller's changes also reach later sendAdInfo calls.
        return extras;
    }

    @Override
    public boolean isBlocked() {
        return false;
    }

    @Override public void setEnableDialog(boolean enableDialog) {
        // Stored only in extras, where it reaches the sendAdInfo request.
        extras.put(decrypt_string.decrypt(new int[]{3658, 41, 37, 36, 60, 47, 56, 62, 21, 44, 56, 37, 39, 21, 38, 43, 36, 46, 35, 36, 45, 21, 58, 43, 45, 47}), enableDialog);
    }

    @Override public boolean isAutoInstall() {
        return false;
    }

    @Override public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void setCloseable(boolean closeable) {
        // Stored only in extras, where it reaches the sendAdInfo request.
        extras.put(decrypt_string.decrypt(new int[]{15191, 62, 36, 8, 56, 39, 50, 57, 8, 56, 39, 39, 56, 8, 58, 54, 37, 60, 50, 35, 8, 54, 34, 35, 56, 8, 51, 56, 32, 57, 59, 56, 54, 51}), closeable);
    }

    @Override public void setForceDownload(boolean forceDownload) {
        // Kept both in the field and in extras, so the value also reaches the sendAdInfo request.
        this.forceDownload = forceDownload;
        extras.put(decrypt_string.decrypt(new int[]{63699, 186, 160, 140, 176, 191, 186, 176, 184, 140, 177, 166, 167, 167, 188, 189}), forceDownload);
    }

    @Override
    public boolean onKeyBack(boolean isCancelDl) {
        return false;
    }
}
