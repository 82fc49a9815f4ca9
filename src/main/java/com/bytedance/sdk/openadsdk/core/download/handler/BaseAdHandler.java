/*
 * Drives an ad click toward a download. handle checks that the required fields are set,
 * tryStartDownload rejects disabled ads and shows a toast when there is no network, and
 * launchDownload runs the permission check, the compliance condition, subclass preparation and the
 * dialog before dispatching. Subclasses supply the download-mode test, the auto-download toggle,
 * parameter preparation, the click listener and the dialog callback. Results reach the bridge as
 * call 17 when there is a compliance callback, or as call 16 with only the parameter map when
 * there is none. loadMode decides whether dispatchDownload first tries a deep link or looks up
 * cached ad config on a background task.
 */
package com.bytedance.sdk.openadsdk.core.download.handler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.download.ExecutorUtils;
import com.bytedance.sdk.openadsdk.core.download.bridge.AdTagLayouts;
import com.bytedance.sdk.openadsdk.core.download.bridge.callback.ComplianceListener;
import com.bytedance.sdk.openadsdk.core.oe.prompt.ConfirmDialogHandler;
import com.bytedance.sdk.openadsdk.core.oe.prompt.DefaultDialogHandler;
import com.bytedance.sdk.openadsdk.core.oe.prompt.PromptCondition;
import com.bytedance.sdk.openadsdk.core.oe.prompt.PromptController;
import com.bytedance.sdk.openadsdk.core.oe.prompt.SilentDialogHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig3;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigInfoStore;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.click.action.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.download.click.handler.impl.callback.ComplianceCallback;
import com.bytedance.sdk.openadsdk.core.download.click.handler.impl.callback.DownloadItemClickListener;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadStatusRelay;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAdHandler implements AdActionHandler {
    /**
     * Taken from the SDK manager at construction; when it is null, isAvailable fails and every
     * bridge send is skipped.
     */
    protected Bridge bridge;
    protected AdModel adModel;
    protected Context context;
    protected PromptController complianceChecker;
    private volatile boolean isLoading;
    protected DownloadStatusRelay downloadListener;
    private AdStatus adStatus;
    /**
     * Defaults to 0; in dispatchDownload, 1 and 2 select the deep link and background lookup
     * branches, and any other value takes the default branch.
     */
    private int loadMode = 0;
    /**
     * When set, it gets the first chance whenever a compliance condition applies; if it handles
     * the click, no dialog is shown.
     */
    private AdActionHandler parentHandler;
    protected String adId;
    protected String tag;
    /**
     * Read by subclass interceptors at call time, so it can change after they are installed.
     */
    protected boolean marketInterceptDisabled;
    /**
     * Volatile because it is read from background tasks; it also selects the silent dialog
     * condition and turns on deep link tracking.
     */
    protected volatile boolean openInAppDetail = false;

    /**
     * The bridge is fetched here, so subclasses that assign the other fields themselves still get
     * it.
     */
    public BaseAdHandler() {
        bridge = SdkManager.getInstance().getBridge();
    }

    @Override
    public boolean handle(Map<String, Object> params) {
        if (!isAvailable()) {
            return false;
        }
        return tryStartDownload();
    }

    /**
     * Every field that later steps dereference without checks must be set, and adId and tag must
     * be non-empty.
     */
    protected boolean isAvailable() {
        if (adModel == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        if (bridge == null) {
            return false;
        }
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        return complianceChecker != null;
    }

    public boolean tryStartDownload() {
        if (adModel.isDownloadDisabled()) {
            return false;
        }

        if (TextUtils.isEmpty(adId)) return false;
        // A network type of 0 shows a toast and still returns true, so the click counts as handled
        // even though nothing downloads.
        if (NetworkUtils.getNetworkType(context) == 0) {
            try {
                String message = decrypt_string.decrypt(new int[]{61187,119,119,92,109,108,92,109,102,119,116,108,113,104});
                // Failures while looking up the resource string or showing the toast are
                // swallowed.
                Toast.makeText(context, ResourceUtils2.getString(context, message), Toast.LENGTH_SHORT).show();
            } catch (Exception ignore) {
            }
            return true;
        }

        launchDownload();
        return true;
    }

    private void launchDownload() {
        // Applies the current isLoading value to auto download before any check; it has an effect
        // only in download mode and when versionCode is at least 5400.
        updateDownloadMode(isLoading);
        if (context == null || TextUtils.isEmpty(adId)) return;
        if (!checkDownloadPermission()) return;
        // The condition attached here is what checkCondition tests later in tryComplianceDialog.
        complianceChecker.attach(createDialogHandler(), adModel);
        Map<String, Object> params = new ParamBuilder()
                .put(decrypt_string.decrypt(new int[]{9442,134,141,149,140,142,141,131,134,183,144,142}), adId).build();
        ComplianceCallback cb = prepareDownload(params);
        // AdDownloadHandler returns null only after dispatching the download itself, so nothing
        // further runs.
        if (cb == null) {
            return;
        }
        // When a dialog is shown, its confirm listener continues the flow instead of the lines
        // below.
        if (tryComplianceDialog(null, cb, params)) {
            return;
        }
        // Auto download is switched on just before the callback is queued.
        updateDownloadMode(true);
        dispatchCallback(params, cb);
    }

    private boolean checkDownloadPermission() {
        // Permission is granted unless there is a bridge and an ad status that is neither status 1
        // nor passed; only then does bridge call 6 decide.
        if (bridge == null) {
            return true;
        }
        if (adStatus == null) {
            return true;
        }
        if (adStatus.getStatus() == 1) {
            return true;
        }
        if (adStatus.isPassed()) {
            return true;
        }
        ParamBuilder params = new ParamBuilder()
                .put(decrypt_string.decrypt(new int[]{53249,101,110,118,111,109,110,96,101,84,115,109}), adId);
        Boolean isAudited = bridge.call(6, BridgeParams.create().add(0, params).build(), Boolean.class);
        // A true result from bridge call 6 blocks the download and shows a toast on the main
        // thread.
        if (isAudited) {
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context,
                            decrypt_string.decrypt(new int[]{12575,94091,82999,88700,91703,98068,114274,49,49,49}),
                            Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }

        return true;
    }

    /**
     * Returns true whenever the condition holds, whether the parent handler took over or a dialog
     * was dispatched; callers must then stop, because continuation happens inside onConfirmed.
     */
    boolean tryComplianceDialog(final AdConfigInfo info, final ComplianceCallback cb, final Map<String, Object> extraFunctionParams) {
        if (complianceChecker.checkCondition()) {
            if (this.parentHandler != null && this.parentHandler.handle(new HashMap<>())) {
                return true;
            }
            complianceChecker.dispatch(info, tag, adId, new ComplianceListener() {
                @Override
                public void onConfirmed() {
                    // In download mode, confirming turns auto download on and runs the callback
                    // through the executor; in other modes handleCallback runs directly inside the
                    // listener.
                    if (isAdDownloadMode()) {
                        updateDownloadMode(true);
                        dispatchCallback(extraFunctionParams, cb);
                        return;
                    }
                    handleCallback(cb, extraFunctionParams);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Example: with versionCode 5300 nothing happens; with 6400 and the controller in mode 2, the
     * subclass setAutoDownload receives isAuto.
     */
    public void updateDownloadMode(boolean isAuto) {
        if (SdkConfig.versionCode < 5400) {
            return;
        }
        if (!isAdDownloadMode()) {
            return;
        }
        setAutoDownload(isAuto);
    }

    public void setOpenInAppDetail(boolean openForInAppDetail) {
        this.openInAppDetail = openForInAppDetail;
    }

    abstract ComplianceCallback prepareDownload(Map<String, Object> params);

    abstract void setAutoDownload(boolean enable);

    abstract boolean isAdDownloadMode();

    abstract DownloadItemClickListener createItemClickListener(Map<String, Object> extraFunctionParams, ParamBuilder params);

    abstract ComplianceCallback createDialogCallback(AdConfigInfo info, Map<String, Object> extraFunctionParams);

    public void setDownloadListener(DownloadStatusRelay downloadAdapter) {
        this.downloadListener = downloadAdapter;
    }

    public void setAdStatus(AdStatus adStatus) {
        this.adStatus = adStatus;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public void setParentHandler(AdActionHandler parentHandler) {
        this.parentHandler = parentHandler;
    }

    private void dispatchCallback(final Map<String, Object> extraFunctionParams, final ComplianceCallback cb) {
        // handleCallback runs through ExecutorUtils with the ad model, and isLoading is cleared
        // right after queuing without waiting for the task.
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                handleCallback(cb, extraFunctionParams);
            }
        }, adModel);
        isLoading = false;
    }

    void handleCallback(ComplianceCallback cb, Map<String, Object> extraFunctionParams) {
        // Exceptions from the bridge are swallowed, and in that case isLoading is left as it was.
        try {
            if (cb == null) {
                sendResult(extraFunctionParams);
                isLoading = false;
                return;
            }
            sendCallback(cb, extraFunctionParams);
            isLoading = false;
        } catch (Throwable ignore) {
            // ignore
        }
    }

    private void sendCallback(ComplianceCallback cb, Map<String, Object> extraFunctionParams) {
        if (bridge == null) {
            return;
        }
        // The listener key is first set to null; from versionCode 4500 on it is replaced by the
        // subclass listener, which is built with this same builder and so can edit what gets sent.
        String downloadKey = decrypt_string.decrypt(new int[]{56456,225,252,237,229,203,228,225,235,227,196,225,251,252,237,230,237,250});
        ParamBuilder params = new ParamBuilder().put(downloadKey, null)
                .put(decrypt_string.decrypt(new int[]{54196,208,219,195,218,216,219,213,208,246,193,192,192,219,218,247,216,221,215,223,248,221,199,192,209,218,209,198}), cb)
                .withAll(extraFunctionParams);
        if (SdkConfig.versionCode < 4500) {
            bridge.call(17, BridgeParams.create().add(0, params).build(), Void.class);
        } else {
            params.put(downloadKey, createItemClickListener(extraFunctionParams, params));
            bridge.call(17, BridgeParams.create().add(0, params).build(), Void.class);
        }
    }

    private void sendResult(Map<String, Object> extraFunctionParams) {
        if (bridge != null) {
            bridge.call(16, BridgeParams.create().add(0, extraFunctionParams).build(), Void.class);
        }
    }

    /**
     * Download mode takes priority and gets the confirm condition; otherwise opening in app detail
     * gets the silent one, and everything else gets the default.
     */
    protected PromptCondition createDialogHandler() {
        if (isAdDownloadMode()) {
            return new ConfirmDialogHandler();
        }
        if (openInAppDetail) {
            return new SilentDialogHandler();
        }
        return new DefaultDialogHandler();
    }

    private boolean tryOpenDeepLink() {
        // The tag is passed as the opener's adId argument, and tracking follows openInAppDetail.
        DeepLinkOpener2 opener = new DeepLinkOpener2(adModel.getMediaInfo(), this.context, this.tag);
        opener.setAdModel(this.adModel);
        opener.setTrackEnabled(openInAppDetail);
        return opener.handle(new HashMap<String, Object>());
    }

    /**
     * dispatchPopup chooses between the subclass dialog callback and a plain result send with a
     * null callback.
     */
    void dispatchDownload(final Map<String, Object> extraFunctionParams, final boolean dispatchPopup) {
        // 1: deep link only, 2: look up the ad config in the background first
        switch (this.loadMode) {
            case 1:
                if (tryOpenDeepLink()) {
                    return;
                }
                // When the deep link fails, a toast is shown with the application context and
                // nothing is dispatched.
                AdTagLayouts.showToast(AppContextHolder.getContext());
                break;
            case 2:
                // The lookup and any later dispatch run on a background task, not on the calling
                // thread.
                TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{46366,106,106,65,122,113,105,112,114,113,127,122,65,125,118,123,125,117})) {
                    @Override
                    public void run() {
                        AdConfigInfo info = AdConfigInfoStore.getInstance().getConfigInfo(adModel, adId);
                        // Only valid config info leads to a dispatch; otherwise the same deep link
                        // fallback as mode 1 applies.
                        if (info != null && info.isValid()) {
                            if (dispatchPopup) {
                                handleCachedAd(info, extraFunctionParams);
                            } else {
                                handleCallback(null, extraFunctionParams);
                            }
                            return;
                        }
                        if (tryOpenDeepLink()) {
                            return;
                        }
                        AdTagLayouts.showToast(AppContextHolder.getContext());
                    }
                });
                break;
            default:
                // Mode 0 and any other unlisted value dispatch at once without config info.
                if (dispatchPopup) {
                    handleCachedAd(null, extraFunctionParams);
                } else {
                    handleCallback(null, extraFunctionParams);
                }
        }
    }

    private void handleCachedAd(AdConfigInfo info, Map<String, Object> extraFunctionParams) {
        // The dialog callback is passed as cb, so handleCallback goes through sendCallback and
        // bridge call 17.
        ComplianceCallback dialogCb = createDialogCallback(info, extraFunctionParams);
        handleCallback(dialogCb, extraFunctionParams);
    }

    public void setMarketInterceptDisabled(boolean marketInterceptDisabled) {
        this.marketInterceptDisabled = marketInterceptDisabled;
    }
}
