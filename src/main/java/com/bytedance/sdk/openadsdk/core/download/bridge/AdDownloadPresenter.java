/*
 * Runs the download or app-launch flow for one ad through the SDK bridge from SdkManager; every
 * bridge call is skipped when that bridge is null. The constructor builds the download model,
 * controller and event config from the ad and binds to the bridge. onResume binds again and
 * onDestroy unbinds. onRenderData picks a prompt strategy and either hands off to interaction-type
 * handling or goes through startAction, which may show a compliance prompt before
 * sendDownloadEvent ends in callBridge. The pendingAutoDownload flag links setAutoDownload,
 * resetOppoAutoDownload and callBridge, and the prompt controller is created lazily and shared by
 * all these paths.
 */
package com.bytedance.sdk.openadsdk.core.download.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdBidding;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig3;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigInfoStore;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.download.ExecutorUtils;
import com.bytedance.sdk.openadsdk.core.oe.download.AdDownloadBuilder;
import com.bytedance.sdk.openadsdk.core.download.bridge.callback.ComplianceListener;
import com.bytedance.sdk.openadsdk.core.oe.prompt.ConfirmDialogHandler;
import com.bytedance.sdk.openadsdk.core.oe.prompt.PromptCondition;
import com.bytedance.sdk.openadsdk.core.oe.prompt.PromptController;
import com.bytedance.sdk.openadsdk.core.oe.prompt.SilentDialogHandler;
import com.bytedance.sdk.openadsdk.core.download.listener.ControllerListener;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDownloadPresenter extends AdDownloadController2 {
    private Bridge bridge;
    /**
     * Weak so the presenter does not keep an Activity alive; onDestroy sets it to null, after
     * which getContext falls back to the application context.
     */
    private WeakReference<Context> contextRef;
    private String logTag;
    private String requestId;
    private final AdModel adInfo;
    private AdDownloadModel.Builder downloadModelBuilder;
    private DownloadModel downloadModel;
    private DownloadEventConfig eventConfig;
    private AdDownloadController downloadController;
    /**
     * Volatile so the double-checked creation in getDownloadHandler hands other threads a fully
     * built instance.
     */
    private volatile PromptController downloadHandler;
    /**
     * Default 0 makes handleDownloadMode return false, so onRenderData goes straight to
     * startAction(null).
     */
    private int interactionType = 0;
    /**
     * Volatile because it is set from prompt callbacks and cleared in callBridge, which can run on
     * the executor used by postDownloadMap.
     */
    private volatile boolean pendingAutoDownload;
    private boolean handled;

    /**
     * The model, controller and event config are built once here and reused by every later bridge
     * call and event map.
     */
    public AdDownloadPresenter(Context context, String requestId, AdModel adInfo, String logTag) {
        this.contextRef = new WeakReference<>(context);
        this.adInfo = adInfo;
        this.logTag = logTag;
        this.requestId = requestId;
        downloadModelBuilder = AdDownloadBuilder
                .createDownloadModel(requestId, logTag, adInfo, null);
        downloadModel = downloadModelBuilder.build();
        downloadController = AdDownloadBuilder
                .createControllerBuilder(adInfo)
                .build();
        eventConfig = AdDownloadBuilder
                .createEventConfigBuilder(logTag)
                .build();
        bridge = SdkManager.getInstance().getBridge();
        // Binding needs the bridge and downloadModel, so it must stay after both are assigned.
        init();
    }

    /**
     * Returns the weakly held context, or the application context when the reference was cleared,
     * never set or its access throws.
     */
    private Context getContext() {
        try {
            if (contextRef == null) {
                return AppContextHolder.getContext();
            }
            Context context = contextRef.get();
            if (context == null) {
                context = AppContextHolder.getContext();
            }
            return context;
        } catch (Throwable ignored) {
        }
        return AppContextHolder.getContext();
    }

    @Override
    public PromptController getDownloadHandler() {
        if (downloadHandler == null) {
            synchronized (this) {
                if (downloadHandler == null) {
                    downloadHandler = new PromptController(getContext(), adInfo);
                }
            }
        }
        return downloadHandler;
    }

    /**
     * Auto download mode (controller mode 2) gets a confirmation prompt and any other mode a
     * silent one; it is reattached whenever the mode may have changed.
     */
    private PromptCondition createDownloadStrategy() {
        if (isAutoDownloadMode()) {
            return new ConfirmDialogHandler();
        } else {
            return new SilentDialogHandler();
        }
    }

    @Override
    public void init() {
        bindDownload();
    }

    /**
     * Undoes bindDownload using the same branch test; hashCode identifies this presenter to the
     * bridge as the one that registered. Synchronized with bindDownload so the two cannot
     * interleave.
     */
    private synchronized void cancelDownload() {
        if (bridge == null) {
            return;
        }

        if (isDownloadAd()) {
            ParamBuilder paramBuilder = new ParamBuilder()
                    .put(decrypt_string.decrypt(new int[]{46272,169,164}), downloadModel.getId())
                    .put(decrypt_string.decrypt(new int[]{14323,155,146,128,155,176,156,151,150}), hashCode());
            bridge.call(18, BridgeParams.create()
                    .put(0, paramBuilder)
                    .build(), Boolean.class);
        } else {
            ParamBuilder paramBuilder = new ParamBuilder()
                    .put(decrypt_string.decrypt(new int[]{38817,197,206,214,207,205,206,192,197,244,211,205}), downloadModel.getDownloadUrl())
                    .put(decrypt_string.decrypt(new int[]{43894,30,23,5,30,53,25,18,19}), hashCode());
            bridge.call(4, BridgeParams.create(1)
                    .put(0, paramBuilder)
                    .build(), Void.class);
        }
    }

    /**
     * Non-report ads register the whole model with code 5. Report ads first ask code 19 about the
     * model id and only register with code 14 (id, log extra, hashCode) when it answers true.
     */
    private synchronized void bindDownload() {
        if (bridge == null) {
            return;
        }

        if (!isDownloadAd()) {
            ParamBuilder paramBuilder = new ParamBuilder()
                    .put(decrypt_string.decrypt(new int[]{45898,46,37,61,36,38,37,43,46,7,37,46,47,38}), downloadModel)
                    .put(decrypt_string.decrypt(new int[]{35792,184,177,163,184,147,191,180,181}), hashCode());
            bridge.call(5, BridgeParams.create()
                    .put(0, paramBuilder)
                    .build(), Void.class);
        } else {
            ParamBuilder paramBuilder = new ParamBuilder()
                    .put(decrypt_string.decrypt(new int[]{31473,152,149}), downloadModel.getId());
            Boolean bindResult = bridge.call(19, BridgeParams.create()
                    .put(0, paramBuilder)
                    .build(), Boolean.class);
            if (bindResult) {
                paramBuilder = new ParamBuilder()
                        .put(decrypt_string.decrypt(new int[]{60159,150,155}), downloadModel.getId())
                        .put(decrypt_string.decrypt(new int[]{60514,14,13,5,39,26,22,16,3}), downloadModel.getLogExtra())
                        .put(decrypt_string.decrypt(new int[]{14010,210,219,201,210,249,213,222,223}), hashCode());
                bridge.call(14, BridgeParams.create()
                        .put(0, paramBuilder)
                        .build(), Boolean.class);
            }
        }
    }

    private boolean isDownloadAd() {
        // Chooses the bridge codes and event map layout in bind, cancel, callBridge and
        // buildEventParams; a null ad always takes the non-report branch.
        return adInfo != null && AdConfig3.isReportEnabled(adInfo);
    }

    @Override
    public void onResume() {
        // Binding again on resume restores the registration to the bridge.
        bindDownload();
    }

    @Override
    public void onDestroy() {
        // Unbinds before the context is dropped; cancelDownload itself does not use the context.
        cancelDownload();
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    @Override
    public boolean isAutoDownloadMode() {
        // A null controller counts as non-auto.
        return downloadController != null && downloadController.getDownloadMode() == 2;
    }

    @Override
    public void onRenderData(JSONObject data) {
        // Attached on every render so the prompt strategy follows the controller's current
        // download mode.
        getDownloadHandler().attachCondition(createDownloadStrategy());

        if (!checkDownloadable()) {
            return;
        }

        // Auto mode always starts the action here. Otherwise interaction types 1 and 2 are handled
        // by handleDownloadMode, and any other type falls through; for example type 0 in mode 0
        // makes handleDownloadMode return false, so startAction(null) runs.
        if (isAutoDownloadMode() || !handleDownloadMode()) {
            startAction(null);
        }

    }

    /**
     * Returns true when the interaction type took over the click, even if the work for type 2 is
     * still queued on the task executor.
     */
    private boolean handleDownloadMode() {
        switch (interactionType) {
            case 2:
                // Runs off the calling thread because the config info is fetched from the store
                // before deciding between opening the app and downloading.
                TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{55957,225,225,202,241,250,226,251,249,250,244,241,202,246,253,240,246,254})) {
                    @Override
                    public void run() {
                        AdConfigInfo info = AdConfigInfoStore.getInstance().getConfigInfo(adInfo, requestId);
                        // Missing or invalid config info ends with a toast and no download.
                        if (info == null || !info.isValid()) {
                            AdTagLayouts.showToast(AppContextHolder.getContext());
                            return;
                        }
                        String json = info.toJson();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // If the JSON cannot be parsed, the empty object created above is
                            // passed to parseAdBidding.
                            jsonObject = new JSONObject(json);
                        } catch (JSONException ignored) {
                        }
                        AdBidding adBidding = AdModelFactory.parseAdBidding(jsonObject);
                        AdBidding originBid = adInfo.getAdBidding();
                        if (originBid == null) {
                            // With no bidding on the ad yet, the parsed object is stored as is.
                            adInfo.setAdBidding(adBidding);
                        } else {
                            // Copy the fetched app details into the existing bidding object
                            originBid.setAppName(adBidding.getAppName());
                            originBid.setVersion(adBidding.getVersionName());
                            originBid.setAppSize(adBidding.getAppSize());
                            originBid.setVersionCode(adBidding.getVersionCode());
                            originBid.setDeveloperName(adBidding.getDeveloperName());
                            originBid.setPackageName(adBidding.getPackageName());
                            originBid.setIconUrl(adBidding.getIconUrl());
                            originBid.setPermissionUrl(adBidding.getPermissionUrl());
                            originBid.setPrivacyUrl(adBidding.getPrivacyUrl());
                            // From here on the merged object is used, so the ad keeps its own
                            // bidding instance with the fetched values.
                            adBidding = originBid;
                        }
                        // If the app opens by deep link or package name, no download is started.
                        if (tryOpenAd()) {
                            return;
                        }
                        // The fetched icon, name and package are put on the model builder before
                        // the action starts.
                        downloadModelBuilder.setAppIcon(adBidding.getIconUrl());
                        downloadModelBuilder.setAppName(adBidding.getAppName());
                        downloadModelBuilder.setPackageName(adBidding.getPackageName());
                        startAction(info);
                    }
                });
                return true;
            // Type 1 never downloads: it opens the app or shows a toast.
            case 1:
                if (tryOpenAd()) {
                    return true;
                }
                AdTagLayouts.showToast(AppContextHolder.getContext());
                return true;
            default:
                return false;
        }
    }

    /**
     * Clears any stale auto-download flag first. If a prompt was shown or the click was
     * intercepted, the event is sent later from the prompt or not at all; otherwise it is sent
     * now.
     */
    private void startAction(AdConfigInfo info) {
        resetOppoAutoDownload();
        if (tryShowDialog(info)) {
            return;
        }
        sendDownloadEvent();
    }

    private boolean tryOpenAd() {
        // The deep link is tried first; the package launch runs only if that does not start an
        // activity.
        return openUrlIntent() || openAppByPackage();
    }

    private boolean openAppByPackage() {
        String packageName = null;
        AdBidding bidding = adInfo != null ? adInfo.getAdBidding() : null;
        if (bidding != null) {
            packageName = bidding.getPackageName();
        } else {
            // Used only when the ad has no bidding data; an empty package name means no launch
            // intent is looked up.
            packageName = decrypt_string.decrypt(new int[]{3713});
        }
        Intent intent = null;
        if (!TextUtils.isEmpty(packageName)) {
            intent = AppLaunchUtils.getLaunchIntent(getContext(), packageName);
        }

        // Needs both a launch intent and an installed app. A failing startActivity is swallowed,
        // and the method then returns false.
        if (intent != null && AppLaunchUtils.isAppInstalled(getContext(), packageName)) {
            try {
                getContext().startActivity(intent);
                return true;
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * Returns true only when the deep link intent passed openIntentDirect and startActivity did
     * not throw.
     */
    private boolean openUrlIntent() {
        boolean res = false;
        if (adInfo != null && adInfo.getDeepLink() != null) {
            String url = adInfo.getDeepLink().getUrl();
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            Intent gotoIntent = new Intent(decrypt_string.decrypt(new int[]{62933,180,187,177,167,186,188,177,251,188,187,161,176,187,161,251,180,182,161,188,186,187,251,131,156,144,130}));
            gotoIntent.setData(uri);
            if (AppLaunchUtils.openIntentDirect(getContext(), gotoIntent)) {
                if (!(getContext() instanceof Activity)) {
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-Activity context, such as the application context used after onDestroy.
                    gotoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    getContext().startActivity(gotoIntent);
                    res = true;
                } catch (Throwable ignored) {
                }
            }
        }
        return res;
    }

    /**
     * Returns false, so the caller sends the event at once, when the prompt condition is not met
     * or bridge code 6 answers true. An intercepted click returns true with nothing sent here.
     * Otherwise the prompt is dispatched and the event is sent only on confirmation.
     */
    private boolean tryShowDialog(AdConfigInfo info) {
        PromptController controller = getDownloadHandler();
        if (!controller.checkCondition()) {
            return false;
        }
        if (isDownloadBlocked()) {
            return false;
        }

        if (shouldIntercept(getContext(), adInfo, logTag)) {
            return true;
        }
        controller.dispatch(info, logTag, requestId, new ComplianceListener() {
            @Override
            public void onConfirmed() {
                // This marks the auto download as pending, so the next resetOppoAutoDownload
                // leaves it enabled until callBridge clears the flag. It comes before the event,
                // whose bridge call may run at once on the executor.
                setAutoDownload(true);
                sendDownloadEvent();
            }
        });
        return true;
    }

    /**
     * Allows the download without a bridge, with a sample rate of exactly 1 or with auto download
     * configured. Otherwise it refuses only when bridge code 6 answers true for this request.
     */
    private boolean checkDownloadable() {
        if (bridge == null) {
            return true;
        }

        if (AdConfig3.getSampleRate(adInfo) == 1) {
            return true;
        }
        if (AdConfig3.isAutoDownload(adInfo)) {
            return true;
        }
        if (isDownloadBlocked()) {
            // Toasts must be shown on the main thread, and this method can be reached from any
            // caller thread.
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), decrypt_string.decrypt(new int[]{60478,111274,104726,100189,113430,107061,90947,16,16,16}), Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Returns the bridge's answer to code 6 for this request id, or false when there is no bridge.
     */
    private boolean isDownloadBlocked() {
        if (bridge == null) {
            return false;
        }
        ParamBuilder paramBuilder = new ParamBuilder()
                .put(decrypt_string.decrypt(new int[]{1458,214,221,197,220,222,221,211,214,231,192,222}), requestId);
        boolean isPermitted = bridge.call(6, BridgeParams.create()
                .put(0, paramBuilder)
                .build(), Boolean.class);
        return isPermitted;
    }

    /**
     * Non-auto mode sends code 16 on the calling thread. Auto mode adds a click listener to the
     * map and sends code 17 through the executor.
     */
    private void sendDownloadEvent() {
        Map<String, Object> params = buildEventParams();
        if (!isAutoDownloadMode()) {
            callBridge(16, params);
            return;
        }

        AdDownloadBuilder
                .putClickListener(params, new IDownloadButtonClickListener() {
                    @Override
                    public void handleComplianceDialog(boolean positive) {
                    }

                    @Override
                    public void handleMarketFailedComplianceDialog() {
                        // On a market failure the listener switches the controller to mode 0 and
                        // reattaches the matching strategy. It removes one entry from the same map
                        // it was given, then replays the click as non-auto, so a resulting
                        // sendDownloadEvent goes through code 16.
                        if (params == null || downloadController == null) {
                            return;
                        }
                        downloadController.setDownloadMode(0);
                        getDownloadHandler().attachCondition(createDownloadStrategy());
                        params.remove(decrypt_string.decrypt(new int[]{37389,105,98,122,99,97,98,108,105,79,120,121,121,98,99,78,97,100,110,102,65,100,126,121,104,99,104,127}));
                        if (handleDownloadMode()) {
                            return;
                        }
                        startAction(null);
                    }
                });

        postDownloadMap(params);
    }

    /**
     * The map is handed to callBridge on an ExecutorUtils thread chosen with the ad, so the caller
     * does not wait for the bridge.
     */
    private void postDownloadMap(Map<String, Object> params) {
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                callBridge(17, params);
            }
        }, adInfo);
    }

    /**
     * Report ads always use code 13, whatever code is passed. Builds with versionCode below 4500
     * send the given code directly. Newer builds add an item-click listener to the map first.
     * After each send the pending flag is cleared; a thrown error is swallowed and leaves the flag
     * set.
     */
    private void callBridge(int code, Map<String, Object> params) {
        try {
            if (bridge == null) {
                return;
            }
            if (isDownloadAd()) {
                bridge.call(13, BridgeParams.create()
                        .put(0, params)
                        .build(), Void.class);
                pendingAutoDownload = false;
            } else if (SdkConfig.versionCode < 4500) {
                bridge.call(code, BridgeParams.create()
                        .put(0, params)
                        .build(), Void.class);
                pendingAutoDownload = false;
            } else {
                OnItemClickListener clickListener = new OnItemClickListener() {
                    @Override
                    public void onItemClick(DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController downloadController) {
                        // The callback's parameters hide the fields of the same names, so the
                        // presenter's event config is reached explicitly and set to scene 1.
                        AdDownloadPresenter.this.eventConfig.setDownloadScene(1);
                        // Removing the listener entry before calling again keeps the resend from
                        // carrying the listener a second time.
                        params.remove(decrypt_string.decrypt(new int[]{49338,211,206,223,215,249,214,211,217,209,246,211,201,206,223,212,223,200}));
                        bridge.call(code, BridgeParams.create()
                                .put(0, params)
                                .build(), Void.class);
                    }
                };
                params.put(decrypt_string.decrypt(new int[]{29468,117,104,121,113,95,112,117,127,119,80,117,111,104,121,114,121,110}), clickListener);
                bridge.call(code, BridgeParams.create()
                        .put(0, params)
                        .build(), Void.class);
                pendingAutoDownload = false;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Report ads get a map holding two null entries, a true flag, the model, event config,
     * controller and hashCode. Other ads get the request id, model id, the constant 2, event
     * config and controller; the event config and controller keys are the same in both maps.
     */
    private Map<String, Object> buildEventParams() {
        if (isDownloadAd()) {
            ParamBuilder paramBuilder = new ParamBuilder()
                    .put(decrypt_string.decrypt(new int[]{40015,58,60,42,61,14,40,42,33,59}), null)
                    .put(decrypt_string.decrypt(new int[]{35844,109,119,64,109,119,101,102,104,97,64,109,101,104,107,99}), true)
                    .put(decrypt_string.decrypt(new int[]{56701,25,18,10,19,17,18,28,25,48,18,25,24,17}), downloadModel)
                    .put(decrypt_string.decrypt(new int[]{43266,102,109,117,108,110,109,99,102,71,116,103,108,118,65,109,108,100,107,101}), eventConfig)
                    .put(decrypt_string.decrypt(new int[]{6929,117,126,102,127,125,126,112,117,82,126,127,101,99,126,125,125,116,99}), downloadController)
                    .put(decrypt_string.decrypt(new int[]{33027,103,108,116,109,111,108,98,103,80,119,98,119,118,112,64,107,98,109,100,102,79,106,112,119,102,109,102,113}), null)
                    .put(decrypt_string.decrypt(new int[]{57551,167,174,188,167,140,160,171,170}), hashCode());
            return paramBuilder.build();
        }
        ParamBuilder paramBuilder = new ParamBuilder()
                .put(decrypt_string.decrypt(new int[]{44048,116,127,103,126,124,127,113,116,69,98,124}), requestId)
                .put(decrypt_string.decrypt(new int[]{10109,20,25}), downloadModel.getId())
                .put(decrypt_string.decrypt(new int[]{64377,24,26,13,16,22,23,38,13,0,9,28,38,27,12,13,13,22,23}), 2)
                .put(decrypt_string.decrypt(new int[]{43266,102,109,117,108,110,109,99,102,71,116,103,108,118,65,109,108,100,107,101}), eventConfig)
                .put(decrypt_string.decrypt(new int[]{6929,117,126,102,127,125,126,112,117,82,126,127,101,99,126,125,125,116,99}), downloadController);
        return paramBuilder.build();
    }

    /**
     * Acts only when versionCode is at least 5400. A false argument is ignored, so the flag is
     * only raised here and only lowered by callBridge. The flag is set even outside auto mode,
     * while the controller is switched on only in auto mode.
     */
    @Override
    public void setAutoDownload(boolean autoDownload) {
        if (SdkConfig.versionCode < 5400) {
            return;
        }
        if (!autoDownload) {
            return;
        }
        pendingAutoDownload = autoDownload;
        if (!isAutoDownloadMode()) {
            return;
        }
        if (downloadController == null) {
            return;
        }
        try {
            downloadController.setEnableOppoAutoDownload(true);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    /**
     * In auto mode on builds from 5400 on, switches the controller's auto download off unless a
     * confirmed download is still waiting for callBridge; for example a prompt confirmed before
     * the send keeps it on.
     */
    private void resetOppoAutoDownload() {
        if (SdkConfig.versionCode < 5400) {
            return;
        }
        if (!isAutoDownloadMode()) {
            return;
        }
        if (downloadModel == null) {
            return;
        }
        if (pendingAutoDownload) {
            return;
        }
        if (downloadController == null) {
            return;
        }
        try {
            downloadController.setEnableOppoAutoDownload(false);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onDownloadStart() {
        if (bridge != null) {
            ValueSet valueSet = BridgeParams.create()
                    .put(0, new ParamBuilder()
                            .put(decrypt_string.decrypt(new int[]{48587,175,164,188,165,167,164,170,175,158,185,167}), downloadModel.getDownloadUrl())
                            .put(decrypt_string.decrypt(new int[]{44387,5,12,17,0,6}), true)
                    )
                    .build();
            bridge.call(8, valueSet, Void.class);
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    @Override
    public void setEventLogHandler(int type, ITTDownloadAdapter.OnEventLogHandler eventLogHandler) {
    }

    /**
     * Always reports not ready.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Always reports not paused.
     */
    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return new HashMap<>();
    }

    @Override
    public void onActivityAttach(Activity activity) {

    }

    @Override
    public void addEvent(ControllerListener listener) {

    }

    @Override
    public void addEvent(ControllerListener listener, boolean isAd) {

    }

    @Override
    public void handleEvent(AdModel info, JSONObject data) {

    }

    @Override
    public boolean onKeyBack(boolean fromNavBtn) {
        return false;
    }

    @Override
    public boolean onJsonParams(JSONObject data) {
        return false;
    }
}
