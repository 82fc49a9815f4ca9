/*
 * Runs the click and download flow of one ad. It registers a status relay with the shared Bridge
 * from SdkManager through numbered call codes, and on a click picks one route: a deep link, a
 * landing URL, a playable intent, a compliance dialog or a plain parameter map sent to the bridge.
 * Shared state is a weak context reference that falls back to the app context, a pending flag that
 * sendAdInfo sets and onResumeBridge or refresh clears, and the click flags triggered and
 * hasPendingClose. Cross-process track listeners are registered over AIDL and kept in
 * pendingEvents until they are unregistered once the host activity is gone. init, onResume,
 * onActivityAttach and bindListener each re-send the relay, and onDestroy cancels it, unbinds and
 * drops every event handler registered here.
 */
package com.bytedance.sdk.openadsdk.core.download.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.MessageHandler;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.core.ActionOpener;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.DownloadManager2;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.TrackListener;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.activity.base.TTMiddlePageActivity;
import com.bytedance.sdk.openadsdk.core.click2.ActionHandler;
import com.bytedance.sdk.openadsdk.core.click2.DeepLinkOpener;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig3;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigInfoStore;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MediaInfo;
import com.bytedance.sdk.openadsdk.core.device.ActivityTracker;
import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.download.ExecutorUtils;
import com.bytedance.sdk.openadsdk.core.download.bridge.callback.ComplianceListener;
import com.bytedance.sdk.openadsdk.core.oe.download.AdBridgeHelper;
import com.bytedance.sdk.openadsdk.core.oe.prompt.ConfirmDialogHandler;
import com.bytedance.sdk.openadsdk.core.oe.prompt.DefaultDialogHandler;
import com.bytedance.sdk.openadsdk.core.oe.prompt.PromptCondition;
import com.bytedance.sdk.openadsdk.core.oe.prompt.PromptController;
import com.bytedance.sdk.openadsdk.core.oe.prompt.SilentDialogHandler;
import com.bytedance.sdk.openadsdk.core.download.listener.ControllerListener;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadStatusRelay;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.event.AdEventTracker;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.core.download.click.handler.impl.callback.ComplianceCallback;
import com.bytedance.sdk.openadsdk.market.api.callback.BridgeCallback;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlConnector;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.RemoteCallbackRegistry;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.ProxyTrackListener;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoader;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Implements MessageHandler.Callback so that the main-looper handler built in the constructor
 * delivers the delayed message 9, scheduled by tryShowPlayable, back into handleMessage.
 */
public class MiddlePageController extends AdDownloadController2 implements MessageHandler.Callback {

    /**
     * Bound to the main looper; it carries only the 3-second follow-up check after a playable
     * intent is launched.
     */
    private MessageHandler messageHandler;
    protected Bridge bridge;
    protected MediaInfo adRequest;
    /**
     * Volatile so that the double-checked creation in getHelper publishes a fully built
     * PromptController to other threads.
     */
    private volatile PromptController helper;
    /**
     * Selects the branch in showByType and showByDisplayType: 1 and 2 have their own handling, and
     * 0 or any other value takes the plain compliance path.
     */
    private int displayType;
    protected String codeId;
    /**
     * Null when the ad model carries no MediaInfo; most bridge-facing methods then return early on
     * adRequest being null.
     */
    private DownloadStatusRelay adListener;
    protected WeakReference<Context> contextRef;
    /**
     * True while the relay is registered with the bridge, so onResumeBridge issues the unbind call
     * 4 only when a registration is outstanding.
     */
    private AtomicBoolean pending;
    /**
     * The ad model's hashCode with the ad id string appended, e.g. hash 12345 and id "678" give
     * "12345678"; it keys the remote callback registration and unregistration.
     */
    private String processKey;
    /**
     * The same object as adListener: listeners attach to it, and sendAdInfo hands it to the bridge
     * as the status callback.
     */
    private DownloadStatusRelay creativeData;
    /**
     * Set by finishShow, the landing-page and playable openers and handleClick for state 6, and
     * cleared for states 3 and 4; tryOpenLandingPage reads it to allow another open-click report.
     */
    protected AtomicBoolean hasPendingClose;
    /**
     * Non-null while a destroy callback is registered with the activity tracker, which stops
     * attachFinishListener from registering a second one.
     */
    private volatile Runnable deferredRunnable;
    protected volatile boolean paused;
    protected AdModel adInfo;
    /**
     * Created lazily by addEventLogHandler; it records each event type registered through call 9
     * so onDestroy can issue call 3 for every one.
     */
    private HashSet<Integer> eventIds;
    /**
     * Read, not written, in this class; handleClick and tryOpenLandingPage branch on the values 1,
     * 3, 4 and 6.
     */
    protected AtomicInteger state;
    /**
     * Once true, tryOpenLandingPage reports its open click again only while hasPendingClose is
     * set.
     */
    protected boolean triggered;
    /**
     * Proxy listeners that were registered remotely; guarded by locking on the list itself,
     * because registration and removal both run on executor threads.
     */
    private List<TrackListener> pendingEvents;
    /**
     * Set only through setHasShown(true) and reset by dispatchAsync and handleResult;
     * notifyPlayableState skips its event while it is true.
     */
    private volatile boolean hasShown;
    private boolean isSilent;
    protected volatile boolean isAutoPlay;
    private boolean enableBridge;

    public MiddlePageController(Context context, AdModel adModel, String codeId) {
        this.contextRef = new WeakReference<>(context);
        this.adInfo = adModel;
        this.codeId = codeId;
        this.bridge = SdkManager.getInstance().getBridge();
        this.messageHandler = new MessageHandler(Looper.getMainLooper(), this);
        this.pending = new AtomicBoolean(false);
        this.hasPendingClose = new AtomicBoolean(false);
        this.state = new AtomicInteger(0);
        this.pendingEvents = new ArrayList<>();
        // int plus String concatenates here, since getAdId returns a String.
        this.processKey = adModel.hashCode() + adModel.getAdId();
        this.adRequest = adModel.getMediaInfo();
        // Without media info no relay exists, and sendAdInfo, onResumeBridge and refresh all
        // return early.
        if (adRequest != null) {
            // One relay both gets the listeners and is handed to the bridge as the state callback.
            adListener = new DownloadStatusRelay(processKey, adRequest.getIdentifier());
            creativeData = adListener;
        }
    }

    @Override
    public void setHandled(boolean handled) {
        this.triggered = handled;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * Confirmed mode wins over autoplay: with isConfirmed true the confirm handler is chosen even
     * when isAutoPlay is set.
     */
    private PromptCondition createCloseType() {
        if (isConfirmed()) {
            return new ConfirmDialogHandler();
        }

        if (isAutoPlay) {
            return new SilentDialogHandler();
        } else {
            return new DefaultDialogHandler();
        }
    }

    /**
     * Double-checked locking on this: the common path reads the volatile field without locking,
     * and only the first caller builds the controller, with the context current at that moment.
     */
    public PromptController getHelper() {
        if (helper == null) {
            synchronized (this) {
                if (helper == null) {
                    helper = new PromptController(getContext(), adInfo);
                }
            }
        }
        return helper;
    }

    @Override
    public void init() {
        sendAdInfo();
    }

    @Override
    public void onRelease() {
    }


    @Override
    public void onResume() {
        // Seeds the global holder so the getContext fallbacks have a value once the weak reference
        // is cleared.
        if (AppContextHolder.getContext() == null) {
            AppContextHolder.setContext(getContext());
        }

        sendAdInfo();
    }


    @Override
    public void onDestroy() {
        // Order matters: the relay is cancelled first, then onResumeBridge unbinds it and releases
        // remote listeners, and only after that is contextRef cleared, because showInActivity
        // needs the activity to decide whether to defer.
        if (adListener != null) {
            adListener.cancel();
        }

        onResumeBridge();

        if (eventIds != null && eventIds.size() > 0) {
            // Copies and clears on the calling thread so the main-thread task works on a snapshot,
            // and a handler added after this point is not swept into it.
            final HashSet<Integer> tmp = new HashSet<>();
            tmp.addAll(eventIds);
            eventIds.clear();
            ThreadUtils2.runOnMainThread(new AsyncTask2(decrypt_string.decrypt(new int[]{25, 107, 124, 116, 118, 111, 124, 70, 117, 118, 126, 70, 113, 120, 119, 117, 125, 124, 107})) {
                @Override
                public void run() {
                    for (Iterator<Integer> iterator = tmp.iterator(); iterator.hasNext(); ) {
                        int id = iterator.next();
                        if (bridge != null) {
                            // Call code 3 with the event type under one key releases the handler
                            // that call 9 registered for that type.
                            bridge.call(3, BridgeParams.createWithSize(1).set(0, new ParamBuilder().put(decrypt_string.decrypt(new int[]{53151, 247, 246, 251}), id)).build(), Void.class);
                        }

                        iterator.remove();
                    }
                }
            });

        }

        if (contextRef != null) {
            // From here on getContext returns the application context.
            contextRef.clear();
            contextRef = null;
        }
    }


    @Override
    public void onActivityAttach(Activity activity) {
        // A null activity is ignored and the old reference kept.
        if (activity == null) return;
        // Swapping the reference to the activity lets showInActivity later tell whether a
        // foreground activity hosts this controller.
        contextRef = new WeakReference<>(activity);
        sendAdInfo();
    }

    private void showInActivity() {
        // Null after onDestroy, so a later call neither defers nor unregisters.
        if (contextRef == null) return;

        Context context = getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // A foreground activity defers the remote unregistration until that activity is destroyed;
        // a non-activity context or a background activity unregisters at once.
        if (activity != null && SdkManager.getInstance().isForeground(activity)) {
            attachFinishListener(activity);
        } else {
            notifyMultiProcessCallbacks();
        }
    }

    private void attachFinishListener(Activity activity) {
        ActivityTracker tracker = SdkManager.getInstance().getActivityTracker();
        // With no tracker nothing is deferred and the listeners stay registered for now.
        if (tracker == null) return;
        if (deferredRunnable == null) {
            deferredRunnable = new Runnable() {
                @Override
                public void run() {
                    notifyMultiProcessCallbacks();
                    // Clearing the field lets a later attach register a new destroy callback.
                    deferredRunnable = null;
                }
            };
            tracker.addDestroyCallback(activity, deferredRunnable);
        }
    }


    /**
     * Locks on this, like sendAdInfo, so setting and clearing pending cannot interleave; it
     * unbinds with call 4 keyed by this object's hashCode only when pending is true, then hands
     * off to showInActivity.
     */
    private void onResumeBridge() {
        synchronized (this) {
            if (adRequest == null) {
                return;
            }

            if (pending != null && pending.get()) {
                pending.set(false);

                if (bridge != null) {
                    bridge.call(4, BridgeParams.createWithSize(1).set(0, new ParamBuilder()
                            .put(decrypt_string.decrypt(new int[]{36986, 18, 27, 9, 18, 57, 21, 30, 31}), hashCode())).build(), Void.class);
                }
            }

            showInActivity();
        }

    }


    /**
     * Marks the relay as registered and passes this object's hashCode and the relay through call
     * 5; it runs on every init, resume, attach, listener bind and refresh, so the bridge is
     * expected to accept repeated registration.
     */
    private void sendAdInfo() {
        synchronized (this) {
            if (adRequest == null) {
                return;
            }

            pending.set(true);
            if (bridge != null) {
                bridge.call(5, BridgeParams.create().set(0, new ParamBuilder().put(decrypt_string.decrypt(new int[]{41892, 204, 197, 215, 204, 231, 203, 192, 193}), hashCode()).put(decrypt_string.decrypt(new int[]{9655, 211, 216, 192, 217, 219, 216, 214, 211, 228, 195, 214, 195, 194, 196, 244, 223, 214, 217, 208, 210, 251, 222, 196, 195, 210, 217, 210, 197}), creativeData)).build(), Void.class);
            }
        }

    }


    public void onShow(JSONObject materialMeta) {
        showWithCheck(materialMeta);
    }


    private void showWithCheck(final JSONObject materialMeta) {
        // Runs before the context and media checks, so the confirmed-mode market event can fire
        // even when the show itself stops here.
        notifyPlayableState();
        if (getContext() == null || adRequest == null) return;

        // A false result means the bridge blocked this app and a toast was already shown.
        if (!checkShowPermission()) return;
        AdBridgeHelper.sendEventWithParams(codeId, codeId, materialMeta);
        // The map holds the media name and the constant 2; the numeric ad id is added below when
        // present.
        final Map<String, Object> params = new ParamBuilder<String, Object>()
                .put(decrypt_string.decrypt(new int[]{63189, 177, 186, 162, 187, 185, 186, 180, 177, 128, 167, 185}), adRequest.getName())
                .put(decrypt_string.decrypt(new int[]{59742, 63, 61, 42, 55, 49, 48, 1, 42, 39, 46, 59, 1, 60, 43, 42, 42, 49, 48}), 2).build();
        // A non-numeric id string throws NumberFormatException.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getAdId())) {
            params.put(decrypt_string.decrypt(new int[]{11258, 147, 158}), Long.valueOf(adInfo.getAdId()).longValue());
        }

        // Confirmed mode goes through a compliance callback whose market-failure branch retries
        // with a fresh close condition; any other mode goes to showByType.
        if (isConfirmed()) {
            final ComplianceCallback listener = new ComplianceCallback() {
                @Override
                public void handleComplianceDialog(boolean isFinish) {
                }

                @Override
                public void handleMarketFailedComplianceDialog() {
                    if (params == null) return;

                    // On market failure: sends int event 0, attaches a new close condition,
                    // removes one entry from the shared map, then tries the dialog and falls back
                    // to the display-type path.
                    AdBridgeHelper.sendIntEvent(0);
                    getHelper().attachCondition(createCloseType());
                    params.remove(decrypt_string.decrypt(new int[]{27861, 177, 186, 162, 187, 185, 186, 180, 177, 151, 160, 161, 161, 186, 187, 150, 185, 188, 182, 190, 153, 188, 166, 161, 176, 187, 176, 167}));
                    if (tryShowDialog(null, null, params)) return;
                    showByDisplayType(params);

                }
            };
            AdBridgeHelper.putRequestModel(params, listener);
            // A true result means a dialog or interception took over, and the dialog's completion
            // sends the map later.
            if (tryShowDialog(null, listener, params)) return;
            dispatchAsync(params, listener);
        } else {
            showByType(params);
        }
    }

    private boolean checkShowPermission() {
        // No bridge, a sample rate of 1 or auto download skip the check and allow the show without
        // asking.
        if (bridge == null || AdConfig3.getSampleRate(adInfo) == 1 || AdConfig3.isAutoDownload(adInfo)) {
            return true;
        }

        boolean result = bridge.call(6, BridgeParams.create().set(0, new ParamBuilder().put(decrypt_string.decrypt(new int[]{45772, 168, 163, 187, 162, 160, 163, 173, 168, 153, 190, 160}), adRequest.getName())).build(), Boolean.class);
        // A true answer from call 6 means blocked: a short toast is posted to the main thread and
        // the show is refused.
        if (result) {
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), decrypt_string.decrypt(new int[]{56092, 99720, 110132, 110719, 101428, 103703, 87137, 50, 50, 50}), Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }

        return true;
    }


    private void dispatchAsync(final Map<String, Object> params, final ComplianceCallback handler) {
        // handleResult runs on the ad-scoped executor, while hasShown is reset at once on the
        // caller's thread, before the task has run.
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                handleResult(handler, params);
            }
        }, adInfo);
        hasShown = false;
    }


    /**
     * No listener sends the raw map with call 16; a listener goes through sendWithListener and
     * call 17.
     */
    private void handleResult(ComplianceCallback listener, Map<String, Object> params) {
        try {
            if (listener == null) {
                sendMapToBridge(params);
            } else {
                sendWithListener(listener, params);
            }
            // Reached only when the send did not throw; any Throwable is swallowed, so the caller
            // continues.
            hasShown = false;
        } catch (Throwable t) {
            // ignore
        }
    }

    private void sendWithListener(final ComplianceCallback listener, final Map<String, Object> params) {
        if (bridge == null) return;

        // The first entry starts as null and is overwritten below with a BridgeCallback under the
        // same key on newer SDK versions.
        ParamBuilder builder = new ParamBuilder().put(decrypt_string.decrypt(new int[]{17588, 221, 192, 209, 217, 247, 216, 221, 215, 223, 248, 221, 199, 192, 209, 218, 209, 198}), null)
                .put(decrypt_string.decrypt(new int[]{25059, 135, 140, 148, 141, 143, 140, 130, 135, 161, 150, 151, 151, 140, 141, 160, 143, 138, 128, 136, 175, 138, 144, 151, 134, 141, 134, 145}), listener).withAll(params);
        // Below version code 4500 the builder goes out once through call 17, with no bridge
        // callback.
        if (SdkConfig.versionCode < 4500) {
            bridge.call(17, BridgeParams.create().set(0, builder).build(), Void.class);
            return;
        }

        final ParamBuilder finalBuilder = builder;
        finalBuilder.put(decrypt_string.decrypt(new int[]{17588, 221, 192, 209, 217, 247, 216, 221, 215, 223, 248, 221, 199, 192, 209, 218, 209, 198}), new BridgeCallback() {
            @Override
            public void onCall(Bridge send, Bridge receive, Bridge option) {
                // When the bridge invokes the callback: autoplay or direct download sends status
                // 1, removes an entry from the same builder and resends call 17; otherwise the
                // target URL opens through ActionOpener.
                if (isAutoPlay || adInfo.isDirectDownload()) {
                    AdBridgeHelper.sendStatusCode(1);
                    finalBuilder.remove(decrypt_string.decrypt(new int[]{5549, 196, 217, 200, 192, 238, 193, 196, 206, 198, 225, 196, 222, 217, 200, 195, 200, 223}));
                    bridge.call(17, BridgeParams.create().set(0, finalBuilder).build(), Void.class);
                } else {
                    ActionOpener.open(getContext(), adInfo.getTargetUrl(), adInfo, AppLaunchUtils.getTypeFromName(codeId), codeId, null);
                }
            }
        });
        // First send; the callback above may cause a second call 17 with the same builder
        // instance.
        bridge.call(17, BridgeParams.create().set(0, finalBuilder).build(), Void.class);
    }

    private void sendMapToBridge(Map<String, Object> params) {
        if (bridge != null) {
            // Call 16 carries the map as it is, with no callback.
            bridge.call(16, BridgeParams.create().set(0, params).build(), Void.class);
        }
    }

    private void showByType(final Map<String, Object> params) {
        // 0 and unknown values take the compliance path with no config; 1 shows a toast; 2 loads
        // the config on a background task and toasts when it is missing or invalid.
        switch (displayType) {
            case 0:
            default:
                showWithCompliance(null, params);
                break;
            case 1:
                // isBlocked returns false in this class, so the toast is shown.
                if (isBlocked()) return;

                AdTagLayouts.showToast(AppContextHolder.getContext());
                break;
            case 2:
                TaskExecutor.submit(new AsyncTask2(decrypt_string.decrypt(new int[]{33149, 9, 9, 34, 25, 18, 10, 19, 17, 18, 28, 25, 34, 30, 21, 24, 30, 22})) {
                    @Override
                    public void run() {

                        // Runs on the TaskExecutor thread, so showWithCompliance, and with it
                        // handleResult, runs off the main thread in this branch.
                        AdConfigInfo adConfigInfo = AdConfigInfoStore.getInstance().getConfigInfo(adInfo, adRequest.getName());
                        if (adConfigInfo == null || !adConfigInfo.isValid()) {
                            if (isBlocked()) return;
                            AdTagLayouts.showToast(AppContextHolder.getContext());
                        } else {
                            showWithCompliance(adConfigInfo, params);
                        }
                    }
                });
                break;
        }
    }


    private void showByDisplayType(final Map<String, Object> params) {
        // Used by the market-failure retry: type 1 does nothing here, type 2 sends only with a
        // valid config, and any other type sends right away.
        if (displayType == 1) return;

        if (displayType == 2) {
            TaskExecutor.submit(new AsyncTask2(decrypt_string.decrypt(new int[]{1631, 43, 43, 0, 50, 62, 45, 52, 58, 43, 0, 59, 48, 40, 49, 51, 48, 62, 59, 0, 60, 55, 58, 60, 52})) {
                @Override
                public void run() {
                    AdConfigInfo adConfigInfo = AdConfigInfoStore.getInstance().getConfigInfo(adInfo, adRequest.getName());
                    if (adConfigInfo == null || !adConfigInfo.isValid()) {
                        return;
                    }

                    // The send is posted to the main handler, unlike showByType, which continues
                    // on the background thread.
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            handleResult(null, params);
                        }
                    });
                }
            });
        } else {
            handleResult(null, params);
        }
    }

    private void showWithCompliance(final AdConfigInfo adConfigInfo, final Map<String, Object> params) {
        handleResult(new ComplianceCallback() {
            @Override
            public void handleComplianceDialog(boolean isFinish) {

                // The bridge reports whether compliance finished: not finished sends the raw map,
                // and finished tries the dialog with the config first, sending the raw map only if
                // no dialog was shown.
                if (!isFinish) {
                    handleResult(null, params);
                    return;
                }

                if (!tryShowDialog(adConfigInfo, null, params)) {
                    handleResult(null, params);
                }
            }

            @Override
            public void handleMarketFailedComplianceDialog() {

            }
        }, params);
    }

    public boolean isConfirmed() {
        if (bridge == null) return false;
        // Confirmed mode means the bridge's integer query returns 2; with no bridge it is always
        // false.
        return AdBridgeHelper.queryInteger(bridge) == 2;
    }

    public void refresh() {
        if (adRequest == null) return;

        // Clears pending, asks the bridge to refresh with call 8 and a true flag, then
        // re-registers, so pending ends up true again.
        pending.set(false);
        if (bridge != null) {
            ValueSet valueSet = BridgeParams.create().set(0, new ParamBuilder().put(decrypt_string.decrypt(new int[]{41024, 38, 47, 50, 35, 37}), true)).build();
            bridge.call(8, valueSet, Void.class);
        }

        sendAdInfo();
    }

    public boolean handleClick(JSONObject nativeTouch) {
        // State 1 with no network (type 0) toasts and consumes the click; state 1 with a network
        // skips the else branch and falls through to finishShow, also returning true.
        if (state.get() == 1) {
            if (NetworkUtils.getNetworkType(getContext()) == 0) {
                try {
                    // The resource lookup and toast sit in a try because a lookup failure must not
                    // stop the click from being consumed.
                    Toast.makeText(getContext(), ResourceUtils2.getString(getContext(), decrypt_string.decrypt(new int[]{8361, 221, 221, 246, 199, 198, 246, 199, 204, 221, 222, 198, 219, 194})), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // ignore
                }
                return true;
            }
        } else {
            // Any state other than 1 shows and returns false, e.g. state 3 clears hasPendingClose,
            // state 6 sets it, and state 2 leaves it untouched.
            if (AppLaunchUtils.checkStoragePermission(getContext())) {
                AppLaunchUtils.tryOpenDeepLink(isAutoPlay, TTMiddlePageActivity.isMiddlePageAd(adInfo), adInfo, codeId);
            }
            onShow(nativeTouch);
            if (state.get() == 3 || state.get() == 4) {
                hasPendingClose.set(false);
            } else if (state.get() == 6){
                hasPendingClose.set(true);
            }
            return false;
        }

        if (AppLaunchUtils.checkStoragePermission(getContext())) {
            AppLaunchUtils.tryOpenDeepLink(isAutoPlay, TTMiddlePageActivity.isMiddlePageAd(adInfo), adInfo, codeId);
        }
        // finishShow shows and then sets hasPendingClose, letting tryOpenLandingPage report its
        // open click again.
        finishShow(nativeTouch);
        return true;
    }


    /**
     * False means the helper's condition failed and the caller must send by itself; true means the
     * dialog or an interception owns the flow.
     */
    private boolean tryShowDialog(final AdConfigInfo adConfigInfo, final ComplianceCallback listener, final Map<String, Object> params) {
        PromptController helper = getHelper();
        if (!helper.checkCondition()) {
            return false;
        }

        // shouldIntercept returning true counts as handled, with no dialog shown and nothing sent
        // here.
        if (shouldIntercept(getContext(), adInfo, codeId)) {
            return true;
        }


        helper.dispatch(adConfigInfo, codeId, adRequest.getName(), new ComplianceListener() {
            @Override
            public void onComplete() {
                // Dialog done: confirmed mode marks hasShown (firing the market event) and sends
                // on the executor; otherwise the send happens on the callback's thread.
                if (isConfirmed()) {
                    setHasShown(true);
                    dispatchAsync(params, listener);
                } else {
                    handleResult(listener, params);
                }
            }
        });

        return true;
    }

    public boolean isBlocked() {
        // Returns false in this class, so every branch it guards goes ahead.
        return false;
    }

    private void finishShow(final JSONObject nativeTouch) {
        sendShow(nativeTouch);
        hasPendingClose.set(true);
    }

    private void sendShow(final JSONObject nativeTouch) {
        onShow(nativeTouch);
    }

    /**
     * Call 2 asks whether the bridge handles this tag, action and serialized ad; with no bridge
     * the answer is false, and callers then report the click themselves.
     */
    protected boolean isAllowedByBridge(String tag, String action, AdModel adInfo) {
        if (bridge != null) {
            return bridge.call(2, BridgeParams.create().set(0, new ParamBuilder()
                    .put(decrypt_string.decrypt(new int[]{60337, 197, 208, 214, 248, 223, 197, 212, 195, 210, 212, 193, 197}), tag)
                    .put(decrypt_string.decrypt(new int[]{20529, 93, 80, 83, 84, 93}), action)
                    .put(decrypt_string.decrypt(new int[]{1231, 162, 170, 187, 174}), adInfo.toJson().toString())).build(), Boolean.class);
        }

        return false;
    }

    public void setListener(ControllerListener listener) {
        // true also registers the listener for cross-process events.
        bindListener(listener, true);
    }

    public void bindListener(ControllerListener listener, boolean valid) {
        // Null listeners are ignored; otherwise the sink joins the relay before sendAdInfo
        // re-registers it, so the bridge sees the updated relay.
        if (listener == null) return;

        if (adListener != null) {
            adListener.attachSink(listener);
        }

        if (valid) {
            registerMultiProcessCallback(listener);
        }

        sendAdInfo();
    }

    private void registerMultiProcessCallback(final ControllerListener listener) {
        // Only the track-listener subtype of ControllerListener can be wrapped, so other listeners
        // get local events only.
        if (MultiProcessChecker.isEnabled() && listener instanceof com.bytedance.sdk.openadsdk.core.track.listener.ControllerListener) {
            TaskExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AidlConnector connector = AidlConnector.getInstance(AppContextHolder.getContext());
                    ProxyTrackListener proxyTrackListener = new ProxyTrackListener((com.bytedance.sdk.openadsdk.core.track.listener.ControllerListener) listener);
                    DownloadManager2 callback = RemoteCallbackRegistry.asInterface(connector.getBinder(AidlConnector.CODE_DOWNLOAD_EVENTS));

                    if (callback != null) {
                        try {
                            // The proxy is stored only after registration succeeds, so
                            // unregistration touches only registered binders; a RemoteException
                            // just prints its trace.
                            callback.registerCallback(processKey, proxyTrackListener.asBinder());
                            synchronized (pendingEvents) {
                                pendingEvents.add(proxyTrackListener);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private void notifyMultiProcessCallbacks() {
        // Skipped when multi-process mode is off, since nothing was registered in that case.
        if (!MultiProcessChecker.isEnabled()) {
            return;
        }

        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final AidlConnector connector = AidlConnector.getInstance(AppContextHolder.getContext());
                DownloadManager2 callback = RemoteCallbackRegistry.asInterface(connector.getBinder(AidlConnector.CODE_DOWNLOAD_EVENTS));

                try {
                    // Holds the list lock across the remote calls, so a concurrent registration
                    // waits until the clear.
                    synchronized (pendingEvents) {
                        if (callback != null && pendingEvents.size() > 0) {
                            for (TrackListener listener : pendingEvents) {
                                callback.unregisterCallback(processKey, listener.asBinder());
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

    public void addEventLogHandler(int eventType, ITTDownloadAdapter.OnEventLogHandler eventLogHandler) {
        // A duplicate type is stored once in the set, but call 9 is still issued for every call.
        if (eventIds == null) eventIds = new HashSet<>();
        eventIds.add(eventType);
        if (bridge != null) {
            bridge.call(9, BridgeParams.create().set(0, new ParamBuilder().put(decrypt_string.decrypt(new int[]{39161, 144, 157}), eventType).put(decrypt_string.decrypt(new int[]{13718, 249, 248, 211, 224, 243, 248, 226, 218, 249, 241, 222, 247, 248, 242, 250, 243, 228}), eventLogHandler)).build(), Void.class);
        }
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return new HashMap<>();
    }

    public void handleMessage(Message msg) {
        // Message 9 arrives 3 seconds after a playable intent opened: if the app is still in the
        // foreground the open counts as failed, and with enableBridge set the ad falls back to
        // showPlayableAd.
        if (msg.what == 9) {
            if (SdkManager.getInstance() != null && com.bytedance.sdk.openadsdk.core.settings.ActivityTracker.isForeground()) {
                reportShowResult(false);

                if (enableBridge) {
                    showPlayableAd(adInfo.toJson());
                }

            } else {
                reportShowResult(true);
            }
        }
    }

    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setHasShown(boolean hasShown) {
        // Below version code 5400 this is ignored; false is also ignored, so this method only sets
        // the flag and never clears it.
        if (SdkConfig.versionCode < 5400) return;

        if (!hasShown) {
            return;
        }

        this.hasShown = hasShown;
        if (!isConfirmed()) return;

        // Only confirmed mode sends the market event, here with the shown flag true.
        AdBridgeHelper.sendDownloadMarket(adInfo, isSilent, true);

    }

    public void setSilent(boolean isSilent) {
        this.isSilent = isSilent;
    }

    private void notifyPlayableState() {
        // Counterpart of setHasShown: it sends the same event with false, and only in confirmed
        // mode before any show was marked.
        if (SdkConfig.versionCode < 5400) return;

        if (!isConfirmed()) return;

        if (hasShown) return;

        AdBridgeHelper.sendDownloadMarket(adInfo, isSilent, false);
    }

    private void reportShowResult(boolean success) {
        // Each outcome is reported under its own fixed label.
        if (success) {
            AdEventReporter.reportDeepLinkResult(adInfo, codeId, decrypt_string.decrypt(new int[]{19547, 42, 46, 50, 56, 48, 58, 43, 43, 4, 40, 46, 56, 56, 62, 40, 40}));
        } else {
            AdEventReporter.reportDeepLinkResult(adInfo, codeId, decrypt_string.decrypt(new int[]{35270, 183, 179, 175, 165, 173, 167, 182, 182, 153, 160, 167, 175, 170}));
        }
    }

    public boolean setEnableBridge(boolean enableBridge) {
        this.enableBridge = enableBridge;
        // Setting the flag tries the playable intent at once; the return value tells whether it
        // opened.
        return tryShowPlayable();
    }

    public void renderAd(AdModel ad, final JSONObject meta) {
        // The passed ad is not used: adInfo is rebuilt from meta, replacing the model given to the
        // constructor.
        if (getContext() == null) return;

        adInfo = AdModelFactory.fromJson(meta);

        // Ads whose link ActionHandler can handle, and that are not template ads, wait for its
        // delayed callback before continuing.
        if (ActionHandler.canHandleLink(adInfo, getContext()) && !TemplateLoader.isTemplateAd(adInfo)
                && !AdTypes.isTemplateAd(adInfo)) {
            new ActionHandler(adInfo, getContext()).setAdTag(codeId).showWithDelay(new ActionHandler.DelayedCallback() {
                @Override
                public void run2() {
                    checkLiveAndShow(meta);
                }
            });
        } else {
            checkLiveAndShow(meta);
        }
    }


    private void checkLiveAndShow(final JSONObject meta) {
        AdDispatcher liveDispatcher = AdDispatcher.getInstance();
        int liveResult = liveDispatcher.getDispatchMode(adInfo);
        // Dispatch mode 1 ends the flow here.
        if (liveResult == 1) return;

        Map<String, Object> extras = new HashMap<>(1);
        extras.put(decrypt_string.decrypt(new int[]{55686, 227, 240, 227, 232, 242, 217, 242, 231, 225}), codeId);
        int result = liveDispatcher.dispatch(getContext(), adInfo, extras);
        // Only the low byte counts, e.g. a result of 0x100 stops here while 0x101 continues.
        if ((result & 0xff) == 0) {
            return;
        }


        getHelper().attach(createCloseType(), adInfo);
        // The middle-page activity opens for every codeId except one fixed tag.
        if (!(decrypt_string.decrypt(new int[]{53868, 10, 9, 9, 8, 51, 26, 5, 8, 9, 3, 51, 1, 5, 8, 8, 0, 9, 51, 28, 13, 11, 9}).equals(codeId))) {
            TTMiddlePageActivity.open(getContext(), adInfo);
        }

        // A missing flag defaults to true, so the deep link is tried; the flag is removed from the
        // caller's meta object before opening.
        if (meta != null && meta.optBoolean(decrypt_string.decrypt(new int[]{33077, 91, 80, 80, 81, 127, 64, 88, 69, 98, 80, 86, 93, 84, 65}), true)) {
            meta.remove(decrypt_string.decrypt(new int[]{33077, 91, 80, 80, 81, 127, 64, 88, 69, 98, 80, 86, 93, 84, 65}));
            boolean supported = new DeepLinkOpener(adInfo, getContext()).setTag(codeId).setPreferBrowser(isAutoPlay).tryOpen(new DeepLinkOpener.Callback2() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {
                    showOrFallback(meta);
                }
            });

            // An unsupported deep link and the failure callback both fall back to showOrFallback;
            // success ends the flow.
            if (!supported) {
                showOrFallback(meta);
            }
        } else {
            showOrFallback(meta);
        }
    }


    private void showOrFallback(JSONObject meta) {
        // The cascade is landing page, then target URL, then playable intent, then showPlayableAd;
        // each success marks hasPendingClose or ends the flow.
        if (tryOpenLandingPage()) {
            hasPendingClose.set(true);
        } else {
            // The URL opens when autoplay is off or paused, the ad has no app info, a target URL
            // exists and download is not disabled.
            if ((!isAutoPlay || paused) && adInfo.getAppInfo() == null && adInfo.getTargetUrl() != null && !adInfo.isDownloadDisabled()) {
                ActionOpener.open(getContext(), adInfo.getTargetUrl(), adInfo, AppLaunchUtils.getTypeFromName(codeId), codeId, null);
            } else {
                if (isBlocked()) return;

                if (tryShowPlayable()) {
                    hasPendingClose.set(true);
                } else {
                    if (adInfo.isDownloadDisabled()) return;

                    showPlayableAd(meta);
                }
            }
        }
    }


    public boolean isPlayable() {
        // Playable requires the ad config's max-shows value to be 3 and a non-null media URL.
        return adInfo != null && adRequest != null && AdConfig3.getMaxShows(adInfo) == 3 && adRequest.getUrl() != null;
    }


    private boolean tryShowPlayable() {
        if (adRequest != null && isPlayable()) {
            // On a successful open, message 9 is posted 3000 ms later so handleMessage can judge
            // the result by foreground state; a failed open reports failure at once.
            boolean deeplink = AdBridgeHelper.openIntentUri(getContext(), adRequest.getUrl(), adInfo, codeId, isAutoPlay);
            if (deeplink) {
                Message delayMsg = Message.obtain();
                delayMsg.what = 9;
                messageHandler.sendMessageDelayed(delayMsg, 3000L);
            } else {
                reportShowResult(false);
            }
            return deeplink;
        }

        return false;
    }


    private void showPlayableAd(JSONObject meta) {
        // Needs a media name; handleClick may then call onShow again.
        if (adRequest != null && adRequest.getName() != null)
            handleClick(meta);
    }


    public int getState() {
        return state.get();
    }

    protected Context getContext() {
        // A missing reference, a collected referent or any exception all fall back to the
        // application context.
        try {
            if (contextRef == null) {
                return AppContextHolder.getContext();
            }

            Context context = contextRef.get();
            if (context == null) {
                return AppContextHolder.getContext();
            }
            return context;
        } catch (Throwable ignore) {
            return AppContextHolder.getContext();
        }
    }


    public boolean tryOpenLandingPage() {
        String method = decrypt_string.decrypt(new int[]{53602, 13, 18, 7, 12, 61, 23, 16, 14, 61, 3, 18, 18});
        if (adInfo.getDeepLink() != null) {
            final String url = adInfo.getDeepLink().getUrl();
            if (!TextUtils.isEmpty(url)) {
                // The global base URL is reset to null before each deep-link attempt.
                AdConfig.setBaseUrl((String) null);
                Uri uri = Uri.parse(url);
                final Intent intent = new Intent(decrypt_string.decrypt(new int[]{3765, 212, 219, 209, 199, 218, 220, 209, 155, 220, 219, 193, 208, 219, 193, 155, 212, 214, 193, 220, 218, 219, 155, 227, 252, 240, 226}));
                // NEW_TASK is required because getContext may return the application context
                // rather than an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);

                if (isAutoPlay) {
                    AdEventReporter.reportWithScheme(adInfo, codeId, decrypt_string.decrypt(new int[]{51842, 238, 242, 221, 237, 242, 231, 236, 221, 230, 242, 238}), extractScheme(url));
                }

                // The direct-open helper is asked first; a false result skips startActivity and
                // reports the failure label.
                boolean result = AppLaunchUtils.openIntentDirect(getContext(), intent);
                String autoPlayFailLabel = decrypt_string.decrypt(new int[]{18083, 207, 211, 252, 199, 198, 198, 211, 207, 202, 205, 200, 252, 197, 194, 202, 207, 252, 209, 198, 194, 207, 215, 202, 206, 198});
                String autoPlayFailEvent = decrypt_string.decrypt(new int[]{31086, 2, 30, 49, 1, 30, 11, 0, 27, 28, 2, 49, 8, 15, 7, 2, 11, 10});
                String failLabel = decrypt_string.decrypt(new int[]{46593, 101, 100, 100, 113, 109, 104, 111, 106, 94, 103, 96, 104, 109, 94, 115, 100, 96, 109, 117, 104, 108, 100});

                if (result) {
                    try {
                        AppLaunchUtils.tryOpenDeepLink(isAutoPlay, TTMiddlePageActivity.isMiddlePageAd(adInfo), adInfo, codeId);

                        // The click is reported here only when the bridge does not handle the
                        // method itself.
                        if (!isAllowedByBridge(codeId, method, adInfo)) {
                            AdEventReporter.reportClick(adInfo, codeId, method, null);
                        }

                        // startActivity can throw, e.g. when no activity matches; the catch then
                        // opens the target URL and reports failure.
                        getContext().startActivity(intent);

                        AdEventTracker.getInstance().track(adInfo, codeId, isAutoPlay);
                        if (isAutoPlay) {
                            AdEventReporter.reportEvent(adInfo, codeId, decrypt_string.decrypt(new int[]{50331, 247, 235, 196, 244, 235, 254, 245, 238, 233, 247}));
                            AdEventReporter.reportEvent(adInfo, codeId, decrypt_string.decrypt(new int[]{24929, 13, 17, 62, 5, 4, 4, 17, 13, 8, 15, 10, 62, 18, 20, 2, 2, 4, 18, 18, 62, 19, 4, 0, 13, 21, 8, 12, 4}));
                        } else {
                            AdEventReporter.reportEvent(adInfo, codeId, decrypt_string.decrypt(new int[]{53287, 67, 66, 66, 87, 75, 78, 73, 76, 120, 84, 82, 68, 68, 66, 84, 84, 120, 85, 66, 70, 75, 83, 78, 74, 66}));
                        }
                        // Returning true makes showOrFallback set hasPendingClose.
                        return true;
                    } catch (Throwable e) {
                        if (!TextUtils.isEmpty(adInfo.getTargetUrl())) {
                            ActionOpener.open(getContext(), adInfo.getTargetUrl(), adInfo, AppLaunchUtils.getTypeFromName(codeId), codeId, null);
                        }

                        if (isAutoPlay) {
                            AdEventReporter.reportAutoEvent(adInfo, codeId, autoPlayFailEvent);
                            reportEventIfNotBridge(adInfo, codeId, autoPlayFailLabel);
                        } else {
                            reportEventIfNotBridge(adInfo, codeId, failLabel);
                        }
                        return false;
                    }
                } else {
                    if (isAutoPlay) {
                        AdEventReporter.reportAutoEvent(adInfo, codeId, autoPlayFailEvent);
                        reportEventIfNotBridge(adInfo, codeId, autoPlayFailLabel);
                    } else {
                        reportEventIfNotBridge(adInfo, codeId, failLabel);
                    }
                }
            }

            // Reached after any failed open and when the deep-link URL is empty.
            if (state.get() == 4 || state.get() == 3) {
                // 无需操作
            } else if (!triggered || hasPendingClose.get()) {
                // Reports the open click once: triggered blocks repeats until something sets
                // hasPendingClose, e.g. finishShow.
                triggered = true;

                String openLabel = decrypt_string.decrypt(new int[]{41169, 190, 161, 180, 191, 142, 183, 176, 189, 189, 179, 176, 178, 186, 142, 164, 163, 189});
                if (!isAllowedByBridge(codeId, openLabel, adInfo)) {
                    AdEventReporter.reportClick(adInfo, codeId, openLabel, null);
                }
            }
        }

        // Every path except a successful startActivity ends here with false.
        return false;
    }

    void reportEventIfNotBridge(AdModel adInfo, String tag, String label) {
        // Goes by isConfirmed, so in confirmed mode these failure labels are not reported.
        if (!isConfirmed()) {
            AdEventReporter.reportEvent(adInfo, tag, label);
        }
    }

    protected String extractScheme(String encodedUrl) {
        // Empty input, an unparsable URI and a missing scheme all return the same fixed string.
        if (TextUtils.isEmpty(encodedUrl)) return decrypt_string.decrypt(new int[]{30930});
        Uri uri = Uri.parse(encodedUrl);
        if (uri == null) return decrypt_string.decrypt(new int[]{30930});
        if (TextUtils.isEmpty(uri.getScheme())) return decrypt_string.decrypt(new int[]{30930});

        return uri.getScheme().toLowerCase(Locale.US);

    }

    // The names the download controller (AdDownloadController2) gives these members.
    @Override
    public PromptController getDownloadHandler() {
        // Shares the lazily created PromptController with getHelper.
        return getHelper();
    }

    @Override
    public void onRenderData(JSONObject materialMeta) {
        onShow(materialMeta);
    }

    @Override
    public boolean isAutoDownloadMode() {
        return isConfirmed();
    }

    @Override
    public void onDownloadStart() {
        refresh();
    }

    @Override
    public boolean onJsonParams(JSONObject nativeTouch) {
        // true means the click was consumed; see handleClick for the states.
        return handleClick(nativeTouch);
    }

    @Override
    public void setEventLogHandler(int eventType, ITTDownloadAdapter.OnEventLogHandler eventLogHandler) {
        addEventLogHandler(eventType, eventLogHandler);
    }

    @Override
    public void setInteractionType(int displayType) {
        setDisplayType(displayType);
    }

    @Override
    public void handleMsg(Message msg) {
        handleMessage(msg);
    }

    @Override
    public void setAutoDownload(boolean hasShown) {
        // Only true has an effect, and only from version code 5400 on.
        setHasShown(hasShown);
    }

    @Override
    public boolean onKeyBack(boolean enableBridge) {
        // The flag enables the foreground-based fallback in handleMessage, and the return value
        // tells whether the playable intent opened.
        return setEnableBridge(enableBridge);
    }

    @Override
    public void handleEvent(AdModel ad, JSONObject meta) {
        // renderAd ignores the ad argument and rebuilds the model from meta.
        renderAd(ad, meta);
    }

    @Override
    public boolean isReady() {
        // Ready means the playable conditions of isPlayable hold.
        return isPlayable();
    }

    @Override
    public void addEvent(ControllerListener listener) {
        // Always registers for cross-process events as well.
        setListener(listener);
    }

    @Override
    public void addEvent(ControllerListener listener, boolean valid) {
        // valid false binds the listener locally without cross-process registration.
        bindListener(listener, valid);
    }
}
