/*
 * Specializes the base ad action handler for a download controller and a download model.
 * prepareDownload writes the model id, an event config and the controller into the shared
 * parameter map. Outside download mode it dispatches at once and returns no callback. In download
 * mode it returns a compliance callback whose market-failure path switches the controller to mode
 * 0 and retries the dialog. setAutoDownload installs or clears a market interceptor built from the
 * ad's market JSON, then toggles auto download. Item clicks either go back through bridge call 17
 * or open a page through PageJumper.
 */
package com.bytedance.sdk.openadsdk.core.download.handler;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.JsonParser2;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.download.bridge.AdDataRecorder;
import com.bytedance.sdk.openadsdk.core.oe.download.AdDownloadBuilder;
import com.bytedance.sdk.openadsdk.core.oe.prompt.PromptController;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.download.click.handler.impl.callback.ComplianceCallback;
import com.bytedance.sdk.openadsdk.core.download.click.handler.impl.callback.DownloadItemClickListener;
import com.bytedance.sdk.openadsdk.core.lb.jump.PageJumper;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.market.interceptor.model.AdResponse;
import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadMarketInterceptor;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;

import java.util.HashMap;
import java.util.Map;

public class AdDownloadHandler extends BaseAdHandler {
    /**
     * Both this field and downloadModel must be non-null for isAvailable to pass; the constructor
     * is the only place in this class that sets them.
     */
    private AdDownloadController downloadController;
    private DownloadModel downloadModel;

    /**
     * Assigns the base class fields directly; the base constructor has already fetched the bridge,
     * so a missing bridge still fails isAvailable.
     */
    public AdDownloadHandler(AdModel adModel, Context context, String tag,
                             PromptController complianceChecker, String adId, AdDownloadController adDownloadController, DownloadModel downloadModel) {
        this.downloadController = adDownloadController;
        this.downloadModel = downloadModel;
        this.adModel = adModel;
        this.context = context;
        this.tag = tag;
        this.complianceChecker = complianceChecker;
        this.adId = adId;
    }

    @Override
    ComplianceCallback prepareDownload(final Map<String, Object> map) {
        // The event config is built from the tag, with the ad model's JSON attached as extra event
        // data.
        DownloadEventConfig eventConfig = AdDownloadBuilder.withExtraEventObject(
                AdDownloadBuilder.createEventConfigBuilder(this.tag).build(), this.adModel.toJson());

        // The map is changed in place and is the same map launchDownload later hands to
        // tryComplianceDialog and dispatchCallback, so these entries travel with every later step.
        map.put(decrypt_string.decrypt(new int[]{44081,88,85}), this.downloadModel.getId());
        map.put(decrypt_string.decrypt(new int[]{51657,168,170,189,160,166,167,150,189,176,185,172,150,171,188,189,189,166,167}), 2);
        map.put(decrypt_string.decrypt(new int[]{19836,24,19,11,18,16,19,29,24,57,10,25,18,8,63,19,18,26,21,27}), eventConfig);
        map.put(decrypt_string.decrypt(new int[]{39908,128,139,147,138,136,139,133,128,167,139,138,144,150,139,136,136,129,150}), downloadController);
        // Returning null makes launchDownload stop here; dispatchPopup true sends the default load
        // mode through the subclass dialog callback rather than a plain result.
        if (!isAdDownloadMode()) {
            dispatchDownload(map, true);
            return null;
        }
        ComplianceCallback cb = new ComplianceCallback() {
            @Override
            public void handleMarketFailedComplianceDialog() {
                // Setting mode 0 makes isAdDownloadMode false, so createDialogHandler on the next
                // line yields a silent or default condition instead of the confirm one.
                if (map != null && AdDownloadHandler.this.downloadController != null) {
                    AdDownloadHandler.this.downloadController.setDownloadMode(0);
                    AdDownloadHandler.this.complianceChecker.attachCondition(createDialogHandler());
                    // One entry is dropped from the shared map so the retried flow no longer
                    // carries it.
                    map.remove(decrypt_string.decrypt(new int[]{24219,255,244,236,245,247,244,250,255,217,238,239,239,244,245,216,247,242,248,240,215,242,232,239,254,245,254,233}));
                    // When a dialog is shown or the parent handler takes over, the continuation
                    // happens there; otherwise the download is dispatched directly.
                    if (tryComplianceDialog(null, null, map)) {
                        return;
                    }
                    dispatchDownload(map, true);
                }
            }

            @Override
            public void handleComplianceDialog(boolean confirm) {

            }
        };
        // The callback is stored in the map for the download layer and also returned so the base
        // class can pass it to tryComplianceDialog and dispatchCallback.
        AdDownloadBuilder.putClickListener(map, cb);
        return cb;
    }

    @Override
    protected boolean isAvailable() {
        // These checks run before the base ones, so a handler missing either object makes handle
        // return false without further work.
        if (downloadController == null) return false;
        if (downloadModel == null) return false;
        return super.isAvailable();
    }

    @Override
    void setAutoDownload(boolean flag) {
        if (downloadController == null) return;
        // The interceptor is refreshed on every call, before the flag is applied; a failure in
        // either step is swallowed, so toggling auto download never throws.
        try {
            setupMarketInterceptor();
            downloadController.setEnableOppoAutoDownload(flag);
        } catch (Throwable ignore) {
            // ignore
        }
    }

    private void setupMarketInterceptor() {
        if (adModel == null) {
            return;
        }
        String adJson = adModel.getMarketJson();
        // The interceptor is only changed when market JSON is present and SdkConfig.versionCode is
        // at least 6400; otherwise the controller keeps whatever interceptor it already had.
        if (!TextUtils.isEmpty(adJson)
                && SdkConfig.versionCode >= 6400) {
            String adAppName = adModel.getAppName();
            String bundle = adModel.getBundle();
            // Parsed once here; the interceptor below captures this instance and reuses it for
            // every intercepted call.
            AdResponse adResponse = JsonParser2.fromJson(adJson, AdResponse.class);
            // A parsed response, a non-empty market link and a market config status of 1 are all
            // required; missing any of them clears the interceptor.
            if (adResponse == null || (TextUtils.isEmpty(adModel.getMarketLink()) || adModel.getMarketConfig().getStatus() != 1)) {
                Logger2.info(decrypt_string.decrypt(new int[]{22880,24,7,3,63,4,15,3}), decrypt_string.decrypt(new int[]{689,194,222,220,212,197,217,216,223,214,145,216,223,199,208,221,216,213}));
                downloadController.setDownloadMarketInterceptor(null);
            } else {
                downloadController.setDownloadMarketInterceptor(new DownloadMarketInterceptor() {
                    @Override
                    public Map<String, Object> interceptObmMarket(Map<String, Object> model) {
                        if (model != null) {
                            Logger2.debug(decrypt_string.decrypt(new int[]{28777,17,14,10,54,13,6,10}), decrypt_string.decrypt(new int[]{19481,118,117,125,57,112,119,109,124,107,84,120,107}));
                            // The flag is read when interception happens, not when the interceptor
                            // is installed, so setMarketInterceptDisabled affects later calls.
                            if (!marketInterceptDisabled) {
                                String class_ = decrypt_string.decrypt(new int[]{50617,208,202,230,219,204,205,205,214,215});
                                model.put(class_, false);
                            }
                            // Read after the possible overwrite, so with interception enabled the
                            // recorded old value is false; with it disabled, the model's existing
                            // value is recorded.
                            Object oldValue = model.get(decrypt_string.decrypt(new int[]{50617,208,202,230,219,204,205,205,214,215}));
                            // The response fills the same map that is returned, and the recorder
                            // receives that map with the old value, app name and bundle.
                            adResponse.fillParams(100, model);
                            AdDataRecorder.record(model, oldValue, adAppName, bundle);
                        } else {
                            // A null model is only reported, then returned unchanged as null.
                            EventReporter2.getInstance().reportValues(Boolean.FALSE, Boolean.FALSE, decrypt_string.decrypt(new int[]{1192,221,203,192,201,193,198,136,216,201,218,201,197,136,193,219,136,198,221,196,196}), adAppName, bundle);
                        }
                        return model;
                    }
                });
            }
        }
    }

    @Override
    boolean isAdDownloadMode() {
        // Mode 2 is the only value treated as download mode; a null controller counts as not in
        // download mode.
        return downloadController != null && downloadController.getDownloadMode() == 2;
    }

    @Override
    DownloadItemClickListener createItemClickListener(final Map<String, Object> extraFunctionParams, final ParamBuilder params) {
        return new DownloadItemClickListener() {
            @Override
            public void onItemClick(DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {

                // Either flag sends the click back through bridge call 17 after setting the event
                // config's scene to 1; otherwise a PageJumper opens a page directly.
                if (openInAppDetail || adModel.isDirectDownload()) {
                    Object downloadData = extraFunctionParams.get(decrypt_string.decrypt(new int[]{46008,220,215,207,214,212,215,217,220,253,206,221,214,204,251,215,214,222,209,223}));
                    // When the map entry is missing or is not an event config, the click does
                    // nothing.
                    if (downloadData instanceof DownloadEventConfig) {
                        ((DownloadEventConfig) downloadData).setDownloadScene(1);
                        // params is the builder sendCallback is sending with; one entry is removed
                        // from it before it goes through bridge call 17 again.
                        params.remove(decrypt_string.decrypt(new int[]{25382,79,82,67,75,101,74,79,69,77,106,79,85,82,67,72,67,84}));
                        bridge.call(17, BridgeParams.create().add(0, params).build(), Void.class);
                    }
                } else {
                    // The launch type is derived from the tag, and the empty map passes no extra
                    // parameters.
                    PageJumper pageJumper = new PageJumper(adModel, context, tag,
                            AppLaunchUtils.getTypeFromName(tag));
                    pageJumper.setDirectOpen(true);
                    pageJumper.handle(new HashMap<String, Object>());
                }
            }
        };
    }

    @Override
    ComplianceCallback createDialogCallback(AdConfigInfo info, Map<String, Object> extraFunctionParams) {
        return new ComplianceCallback() {

            @Override
            public void handleComplianceDialog(boolean confirm) {
                // On confirm, a further compliance dialog may take over; on decline, or when no
                // dialog applies, handleCallback gets a null callback and so sends the plain
                // result through bridge call 16.
                if (confirm && tryComplianceDialog(info, null, extraFunctionParams)) {
                    return;
                }
                handleCallback(null, extraFunctionParams);
            }

            @Override
            public void handleMarketFailedComplianceDialog() {

            }
        };
    }
}
