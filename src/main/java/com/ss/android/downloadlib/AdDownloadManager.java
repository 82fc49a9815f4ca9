/*
 * Acts as the single entry point of the ad download API. For a model id or a deep-link URI, it
 * decides whether to resume a registered download, start one directly, show a confirmation dialog,
 * or open another app. DownloadModelManager is the shared registry of models, ad info, event
 * configs and controllers keyed by id, and the download work itself goes to the DownloadCore kept
 * in `downloader`. Each public overload funnels into doShowDialog or the private handleOpenUri,
 * run through CallbackRunner.runCallback. Missing configs and controllers are filled from
 * createEventConfig, getDefaultController or the stored ad info, and the chosen config is set to
 * download scene 1 before the downloader is asked to send an ad event.
 */
package com.ss.android.downloadlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DefaultController;
import com.ss.android.download.api.download.DefaultEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.dialog.DialogButtonListener;
import com.ss.android.download.api.model.dialog.DialogModelBuilder;
import com.ss.android.download.api.utils.UriUtils;
import com.ss.android.downloadad.api.AdDownloadApi;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.cache.AdBindInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.addownload.cache.DownloadResult;
import com.ss.android.downloadlib.addownload.compliance.ComplianceDownloadHandler;
import com.ss.android.downloadlib.exception.CallbackRunner;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.ClientLogger;
import com.ss.android.downloadlib.install.DeepLinkResolver;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.downloadlib.open.AdOpenHandler;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONObject;

/**
 * Created lazily, once, by getInstance; the instance is kept in a static field and reused by every
 * caller afterwards.
 */
public class AdDownloadManager implements AdDownloadApi {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile AdDownloadManager instance;

    /**
     * Bound once in the constructor; every download start, status update and ad event in this
     * class goes through this object.
     */
    private DownloadCore downloader;

    /**
     * Tag passed to ClientLogger when doShowDialog falls through to building a dialog.
     */
    private static String TAG = "f";

    /**
     * Uses whatever context AdGlobals holds at the moment getInstance first runs; later changes to
     * that context do not reach this downloader.
     */
    private AdDownloadManager() {
        this.downloader = DownloadCore.getInstance(AdGlobals.getContext());
    }

    /**
     * The first null check avoids locking once the instance exists. The second one, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static AdDownloadManager getInstance() {
        if (instance == null) {
            synchronized (AdDownloadManager.class) {
                if (instance == null) {
                    instance = new AdDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 展示下载弹窗
     */
    @Override
    public Dialog showDialog(final Context context, final String position, final boolean isAutoDownload,
                             final DownloadModel adDownloadModel, final DownloadEventConfig adEventConfig,
                             final DownloadController adDownloadController,
                             final DownloadStatusChangeListener listener, final int openType) {

        // Passes shouldIgnoreDbConfig as false, so an id that is already registered resumes with
        // its stored config and controller rather than the ones given here.
        return showDialog(context, position, isAutoDownload, adDownloadModel,
                adEventConfig, adDownloadController, listener, openType, false);
    }

    @Override
    public Dialog showDialogAsync(final Context context, final String position, final boolean isAutoDownload,
                                  final DownloadModel adDownloadModel, final DownloadEventConfig adEventConfig,
                                  final DownloadController adDownloadController,
                                  final DownloadStatusChangeListener listener, final int openType,
                                  final IDownloadButtonClickListener actionClickListener) {

        // Same as showDialog but keeps the button click listener, which only the direct-download
        // path of doShowDialog uses.
        return showDialogAsync(context, position, isAutoDownload, adDownloadModel,
                adEventConfig, adDownloadController, listener, openType, false, actionClickListener);
    }

    public Dialog showDialog(final Context context, final String position, final boolean isAutoDownload,
                             final DownloadModel adDownloadModel, final DownloadEventConfig adEventConfig,
                             final DownloadController adDownloadController,
                             final DownloadStatusChangeListener listener, final int openType, boolean shouldIgnoreDbConfig) {

        // Delegates to the async variant with no button listener, so this path also runs inside
        // CallbackRunner.
        return showDialogAsync(context, position, isAutoDownload, adDownloadModel,
                adEventConfig, adDownloadController, listener, openType, shouldIgnoreDbConfig, null);
    }

    public Dialog showDialogAsync(final Context context, final String position, final boolean isAutoDownload,
                                  final DownloadModel adDownloadModel, final DownloadEventConfig adEventConfig,
                                  final DownloadController adDownloadController,
                                  final DownloadStatusChangeListener listener, final int openType, boolean shouldIgnoreDbConfig,
                                  final IDownloadButtonClickListener actionClickListener) {

        // The dialog, or null, produced by doShowDialog is returned through
        // CallbackRunner.runCallback unchanged by this method.
        return CallbackRunner.runCallback(new CallbackRunner.Callback2<Dialog>() {
            @Override
            public Dialog call() {
                return doShowDialog(context, position, isAutoDownload, adDownloadModel,
                        adEventConfig, adDownloadController, listener, openType, shouldIgnoreDbConfig, actionClickListener);
            }
        });
    }

    /**
     * Reads adDownloadModel.getId() before any null check, so the model must not be null. A Dialog
     * comes back only when the id is new, the context and URL are present, and no direct-download
     * condition holds; every other path returns null.
     */
    public Dialog doShowDialog(final Context context, final String position, final boolean isAutoDownload,
                               final DownloadModel adDownloadModel, final DownloadEventConfig adEventConfig,
                               final DownloadController adDownloadController,
                               final DownloadStatusChangeListener listener, final int openType,
                               boolean shouldIgnoreDbConfig, final IDownloadButtonClickListener actionClickListener) {

        // 是否已有任务进行中
        boolean hasDownloadModel = hasDownloadModel(adDownloadModel.getId());
        // Already registered id: with shouldIgnoreDbConfig the caller's config and controller are
        // tried first (startDownloadWithConfig), otherwise the stored ones are used
        // (startDownload). Context and URL are not checked on this path.
        if (hasDownloadModel) {
            if (shouldIgnoreDbConfig) {
                startDownloadWithConfig(adDownloadModel.getId(), adEventConfig, adDownloadController);
            } else {
                startDownload(adDownloadModel.getId());
            }
            return null;
        }

        // An empty download URL or missing context stops here before the downloader is touched, so
        // nothing is registered or reported.
        if (context == null || TextUtils.isEmpty(adDownloadModel.getDownloadUrl())) {
            return null;
        }

        // Runs before the dialog decision, so the listener and model reach the downloader on both
        // the direct path and the dialog path.
        downloader.startDownload(context, openType, listener, adDownloadModel);

        // 合并
        final DownloadEventConfig eventConfig = JsonUtils2.firstNonNull(adEventConfig, createEventConfig());

        // A null controller falls back to createController(false), which means download mode 0 and
        // back dialog enabled.
        final DownloadController downloadController = JsonUtils2.firstNonNull(adDownloadController, getDefaultController());
        // Scene 1 is set on the merged config, so the direct send and both dialog events carry it.
        eventConfig.setDownloadScene(1);

        // 满足条件时直接下载，不展示弹窗
        boolean shouldDownloadDirectly = AdGlobals.getExtraJson().optInt(
                decrypt_string.decrypt(new int[]{21145, 253, 240, 234, 248, 251, 245, 252, 198, 245, 233, 198, 253, 240, 248, 245, 246, 254}),
                0) == 1;
        // The extra-JSON key read just above defaults to 0, so only an explicit 1 enables direct
        // download. The `|` on booleans evaluates both sides but gives the same result as `||`:
        // for example isAutoDownload false and flag 1 gives true.
        shouldDownloadDirectly = isAutoDownload | shouldDownloadDirectly;
        // The compliance handler is consulted only when the controller enables the compliance
        // dialog; if it reports that the model can open a deep link, the dialog is skipped as
        // well.
        if (downloadController.enableShowComplianceDialog() &&
                ComplianceDownloadHandler.getInstance().canOpenDeepLink(adDownloadModel)) {
            shouldDownloadDirectly = true;
        }
        // Direct path: action 2 is sent along with the button click listener, and null is returned
        // because no dialog exists.
        if (shouldDownloadDirectly) {
            downloader.sendAdEventWithButtonListener(adDownloadModel.getDownloadUrl(), adDownloadModel.getId(),
                    2, eventConfig, downloadController, actionClickListener);
            return null;
        } else {
            // Reached only when every direct-download condition is false; logs the URL and
            // continues to build the dialog.
            ClientLogger.log(TAG,
                    decrypt_string.decrypt(new int[]{10472, 156, 154, 145, 187, 156, 137, 154, 156, 172, 135, 159, 134, 132, 135, 137, 140, 200, 155, 128, 135, 159, 200, 140, 129, 137, 132, 135, 143, 200, 137, 152, 152, 166, 137, 133, 141, 210}) + adDownloadModel.getDownloadUrl(),
                    null);
        }

        // The dialog is built by the globally configured download settings. Positive, negative and
        // cancel each report a different model event, and only the positive button starts the
        // download.
        Dialog dialog = AdGlobals.getDownloadSettings().createDialog(
                new DialogModelBuilder(context)
                        .setTitle(adDownloadModel.getName())
                        .setMessage(decrypt_string.decrypt(new int[]{5655, 93817, 105907, 106390, 88092, 104810, 97651, 84099, 90943, 82432, 125192}))
                        .setPositiveButtonText(decrypt_string.decrypt(new int[]{53716, 108986, 88688}))
                        .setNegativeButtonText(decrypt_string.decrypt(new int[]{33573, 119027, 126637}))
                        .setButtonListener(new DialogButtonListener() {
                            @Override
                            public void onPositiveButtonClick(DialogInterface dialog) {
                                // Same action 2 as the direct path, but without the button click
                                // listener, which is not carried into this dialog path.
                                downloader.sendAdEvent(adDownloadModel.getDownloadUrl(), adDownloadModel.getId(), 2, eventConfig, downloadController);

                                DownloadEventReporter.getInstance().sendModelEvent(
                                        decrypt_string.decrypt(new int[]{8176, 156, 145, 158, 148, 153, 158, 151, 175, 148, 159, 135, 158, 156, 159, 145, 148, 175, 148, 153, 145, 156, 159, 151, 175, 147, 159, 158, 150, 153, 130, 157}),
                                        adDownloadModel, eventConfig, downloadController);
                                // Dismissed after both events are sent, so a slow report does not
                                // leave the dialog half closed.
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeButtonClick(DialogInterface dialog) {
                                DownloadEventReporter.getInstance().sendModelEvent(
                                        decrypt_string.decrypt(new int[]{45553, 157, 144, 159, 149, 152, 159, 150, 174, 149, 158, 134, 159, 157, 158, 144, 149, 174, 149, 152, 144, 157, 158, 150, 174, 146, 144, 159, 146, 148, 157}),
                                        adDownloadModel, eventConfig, downloadController);
                                // The negative button only reports and closes; no download event
                                // is sent.
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancel only reports. An Android dialog that is being cancelled
                                // already dismisses itself, so no dismiss call is needed here.
                                DownloadEventReporter.getInstance().sendModelEvent(
                                        decrypt_string.decrypt(new int[]{23375, 35, 46, 33, 43, 38, 33, 40, 16, 43, 32, 56, 33, 35, 32, 46, 43, 16, 43, 38, 46, 35, 32, 40, 16, 44, 46, 33, 44, 42, 35}),
                                        adDownloadModel, eventConfig, downloadController);
                            }
                        })
                        .setStyle(0).build()
        );
        // The show event is reported once, right after the dialog is created and before it is
        // returned to the caller.
        DownloadEventReporter.getInstance().sendModelEvent(
                decrypt_string.decrypt(new int[]{57692, 48, 61, 50, 56, 53, 50, 59, 3, 56, 51, 43, 50, 48, 51, 61, 56, 3, 56, 53, 61, 48, 51, 59, 3, 47, 52, 51, 43}),
                adDownloadModel, eventConfig, downloadController);
        return dialog;
    }

    /**
     * @param id       DownloadModel id
     * @param listener 监听下载状态回调
     * @return 是否恢复下载任务
     */
    @Override
    public boolean startDownloadWithListener(final Context context, long id, String clickOpenUrl,
                                             DownloadStatusChangeListener listener, final int openType) {

        // Stored ad info takes priority: its rebuilt model is used even when a plain model exists
        // for the same id. Returns false only when neither registry knows the id.
        AdDownloadInfo adDownloadInfo = DownloadModelManager.getInstance().getAdInfo(id);
        if (adDownloadInfo != null) {
            downloader.startDownload(context, openType, listener, adDownloadInfo.buildAdDownloadModel());
            return true;
        }

        DownloadModel downloadInfo = DownloadModelManager.getInstance().getModel(id);
        if (downloadInfo != null) {
            downloader.startDownload(context, openType, listener, downloadInfo);
            return true;
        }
        return false;
    }

    @Override
    public boolean updateDownloadStatus(long id, int openType) {
        // Only the plain model registry is consulted, so an id known only through ad info returns
        // false here even though startDownloadWithListener would accept it.
        DownloadModel downloadInfo = DownloadModelManager.getInstance().getModel(id);
        if (downloadInfo != null) {
            downloader.updateStatus(downloadInfo.getDownloadUrl(), openType);
            return true;
        }
        return false;
    }

    /**
     * Uses the caller's config and controller only when they are real custom objects; otherwise it
     * falls back to startDownload, which reads the stored ones.
     */
    public void startDownloadWithConfig(long id, DownloadEventConfig downloadEventConfig,
                                        DownloadController downloadController) {

        DownloadModel downloadModel = DownloadModelManager.getInstance().getModel(id);
        AdDownloadInfo adDownloadInfo = DownloadModelManager.getInstance().getAdInfo(id);

        // A model rebuilt from ad info is used only when no plain model is registered, so the
        // plain model wins when both exist.
        if (downloadModel == null && adDownloadInfo != null) {
            downloadModel = adDownloadInfo.buildAdDownloadModel();
        }

        // An unknown id is silently ignored; no event is sent.
        if (downloadModel == null) {
            return;
        }
        // config和controller均非空且不是默认实现
        if (downloadEventConfig != null && downloadController != null
                && !(downloadEventConfig instanceof DefaultEventConfig)
                && !(downloadController instanceof DefaultController)) {
            // Both objects must be non-null and not the default implementations. A custom config
            // paired with a null or default controller therefore still goes through startDownload.
            downloadEventConfig.setDownloadScene(1);
            downloader.sendAdEvent(downloadModel.getDownloadUrl(), id, 2,
                    downloadEventConfig, downloadController);
        } else {
            startDownload(id);
        }
    }

    /**
     * Resolves the model as startDownloadWithConfig does, then rebuilds the config and controller
     * from the registry, the ad info or the defaults before sending action 2.
     */
    public void startDownload(long id) {

        DownloadModel downloadModel = DownloadModelManager.getInstance().getModel(id);
        AdDownloadInfo adDownloadInfo = DownloadModelManager.getInstance().getAdInfo(id);

        if (downloadModel == null && adDownloadInfo != null) {
            downloadModel = adDownloadInfo.buildAdDownloadModel();
        }

        if (downloadModel == null) {
            return;
        }

        // Both lookups use the same id under which handleOpenUri registers its bind info.
        DownloadEventConfig eventConfig = DownloadModelManager.getInstance().getEventConfig(id);
        DownloadController downloadController = DownloadModelManager.getInstance().getController(id);
        // Default implementations are treated as not set, so that ad info, when present, can
        // supply richer values in their place.
        if (eventConfig instanceof DefaultEventConfig) {
            eventConfig = null;
        }
        if (downloadController instanceof DefaultController) {
            downloadController = null;
        }
        // No ad info: any missing piece gets the generic defaults from createEventConfig and
        // getDefaultController.
        if (adDownloadInfo == null) {
            if (eventConfig == null) {
                eventConfig = createEventConfig();
            }
            if (downloadController == null) {
                downloadController = getDefaultController();
            }
        } else {
            // The locally built config copies the button tag, refer and V3 switch from the ad
            // info, and always disables the click event.
            if (eventConfig == null) {
                // 未设置config时，本地创建一个
                eventConfig = new AdDownloadEventConfig.Builder()
                        .setClickButtonTag(adDownloadInfo.getClickButtonTag())
                        .setRefer(adDownloadInfo.getRefer())
                        .setIsEnableV3Event(adDownloadInfo.isEnableV3Event())
                        .setIsEnableClickEvent(false)
                        .setClickStartLabel(decrypt_string.decrypt(new int[]{16810, 201, 198, 195, 201, 193, 245, 217, 222, 203, 216, 222, 245, 206, 207, 222, 203, 195, 198}))
                        .setClickPauseLabel(decrypt_string.decrypt(new int[]{64654, 237, 226, 231, 237, 229, 209, 254, 239, 251, 253, 235, 209, 234, 235, 250, 239, 231, 226}))
                        .setClickContinueLabel(decrypt_string.decrypt(new int[]{64493, 142, 129, 132, 142, 134, 178, 142, 130, 131, 153, 132, 131, 152, 136, 178, 137, 136, 153, 140, 132, 129}))
                        .setClickInstallLabel(decrypt_string.decrypt(new int[]{52073, 10, 5, 0, 10, 2, 54, 0, 7, 26, 29, 8, 5, 5, 54, 13, 12, 29, 8, 0, 5}))
                        .setStorageDenyLabel(decrypt_string.decrypt(new int[]{34725, 214, 209, 202, 215, 196, 194, 192, 250, 193, 192, 203, 220, 250, 193, 192, 209, 196, 204, 201}))
                        .build();
            }
            if (downloadController == null) {
                // 未设置controller时，从广告信息中创建
                downloadController = adDownloadInfo.buildAdDownloadController();
            }
        }
        // Whichever config was chosen, stored or built, gets scene 1 before the event is sent.
        eventConfig.setDownloadScene(1);
        downloader.sendAdEvent(downloadModel.getDownloadUrl(), id, 2, eventConfig, downloadController);
    }

    @Override
    public boolean hasDownloadModel(long id) {
        // doShowDialog relies on this check to choose between resuming a registered download and
        // starting a new one.
        return DownloadModelManager.getInstance().getModel(id) != null || DownloadModelManager.getInstance().getAdInfo(id) != null;
    }

    @Override
    public boolean handleOpenUri(final Context context, final Uri uri, final DownloadModel model, final DownloadEventConfig config, final DownloadController controller) {
        // Public synchronous form; no button listener, so the market-failure callback in
        // handleOpenUri is never invoked through it.
        return handleOpenUriAsync(context, uri, model, config, controller, null);
    }

    @Override
    public boolean handleOpenUriAsync(final Context context, final Uri uri, final DownloadModel model,
                                      final DownloadEventConfig config, final DownloadController controller,
                                      final IDownloadButtonClickListener actionClickListener) {
        // The Boolean from the private handleOpenUri is returned through
        // CallbackRunner.runCallback.
        return CallbackRunner.runCallback(new CallbackRunner.Callback2<Boolean>() {
            @Override
            public Boolean call() {
                return handleOpenUri(context, uri, model, config, controller, actionClickListener);
            }
        });
    }

    /**
     * Returns false when the URI is unsupported, when the extra-JSON switch is 1, or when
     * resolution yields type 6. Type 5, other types, and a click accepted by AdOpenHandler return
     * true; with no model, only type 5 returns true.
     */
    private boolean handleOpenUri(final Context context, final Uri uri, final DownloadModel model,
                                  final DownloadEventConfig config, final DownloadController linkController,
                                  final IDownloadButtonClickListener actionClickListener) {
        DownloadController controller = linkController;
        // The URI is validated before anything is registered or reported, so rejected URIs leave
        // no trace in the registry.
        if (!UriUtils.isSupportedUri(uri)) {
            return false;
        }
        // This extra-JSON key set to 1 disables URI handling entirely; a missing key reads as 0.
        if (AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{52850, 22, 27, 1, 19, 16, 30, 23, 45, 31, 19, 0, 25, 23, 6})) ==
                1) {
            return false;
        }

        Context mContext = context;
        // A null context is replaced with the global one, so resolution can still run.
        if (mContext == null) {
            mContext = AdGlobals.getContext();
        }
        String packageName = UriUtils.getPackageName(uri);
        // Without a model there is nothing to register. The method only resolves the package and
        // returns true when the result type is 5, for example a type 6 result returns false.
        if (model == null) {
            return DeepLinkResolver.resolve(mContext, packageName).getType() == 5;
        }
        // The package taken from the URI overrides the model's own package, but only for
        // AdDownloadModel instances and only when it is not empty.
        if (!TextUtils.isEmpty(packageName) && model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).setPackageName(packageName);
        }
        // A caller-supplied controller is forced to download mode 2, the same mode
        // createController(true) builds.
        if (controller != null) {
            controller.setDownloadMode(2);
        } else {
            //外部未设置controller
            if (model instanceof AdDownloadModel && TextUtils.isEmpty(model.getDownloadUrl())) {
                ((AdDownloadModel) model).setDownloadUrl(uri.toString());
                // An ad model without a download URL adopts the URI itself as its URL and gets a
                // mode 2 controller.
                controller = createController(true);
            } else if (model.getDownloadUrl()
                    .startsWith(decrypt_string.decrypt(new int[]{36695, 58, 54, 37, 60, 50, 35}))) {
                // A download URL starting with the prefix decoded here also gets a mode 2
                // controller; any other URL gets the mode 0 default.
                controller = createController(true);
            } else {
                controller = getDefaultController();
            }
        }
        // The bind info is registered under the model id before any open attempt, so a later
        // startDownload or hasDownloadModel call finds this model, config and controller.
        AdBindInfo adBindInfo = new AdBindInfo(model.getId(), model,
                JsonUtils2.firstNonNull(config, createEventConfig()), controller);
        DownloadModelManager.getInstance().addModel(adBindInfo.model);
        DownloadModelManager.getInstance().addEventConfig(adBindInfo.id, adBindInfo.eventConfig);
        DownloadModelManager.getInstance().addController(adBindInfo.id, adBindInfo.controller);

        // For ad models with this download setting equal to 1, AdOpenHandler gets the first
        // attempt; if it returns false, deep-link resolution continues below.
        if (JsonUtils2.isAdModel(model) && DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{17802, 235, 250, 250, 213, 230, 227, 228, 225, 213, 229, 250, 254})) == 1) {
            // 广告模型在开关打开时优先交给AdOpenHandler处理
            if (AdOpenHandler.handleAdClick(adBindInfo)) {
                return true;
            }
        }
        // These extras are reported with the first event and reused, extended with the status
        // code, for the failure event.
        JSONObject deepExtras = new JSONObject();
        JsonUtils2.putValue(deepExtras, decrypt_string.decrypt(new int[]{62525, 80, 92, 79, 86, 88, 73, 98, 72, 79, 81}), uri.toString());
        JsonUtils2.putValue(deepExtras, decrypt_string.decrypt(new int[]{29532, 56, 51, 43, 50, 48, 51, 61, 56, 3, 47, 63, 57, 50, 57}), 1);
        DownloadEventReporter.getInstance().sendLabelEventWithExtras(
                decrypt_string.decrypt(new int[]{60828, 241, 253, 238, 247, 249, 232, 195, 255, 240, 245, 255, 247, 195, 243, 236, 249, 242}),
                deepExtras,
                adBindInfo);
        // The result type picks the branch below: 5 launches the app, 6 reports a failure, and any
        // other value counts as handled.
        DownloadResult openResult = DeepLinkResolver.resolve(mContext, adBindInfo, packageName);
        // When the resolved URL is empty, a fixed fallback string is used as the URL for
        // launchApp.
        String urlToShowOnCompliance = JsonUtils2.firstNonEmpty(openResult.getUrl(),
                decrypt_string.decrypt(new int[]{35798, 185, 166, 179, 184, 137, 187, 183, 164, 189, 179, 162}));

        // Type 5: the app is launched with the same extras already reported, and true is returned.
        if (openResult.getType() == 5) {
            AdOpenHandler.launchApp(urlToShowOnCompliance, deepExtras, adBindInfo, true);
            return true;
        } else if (openResult.getType() == 6) {
            // Type 6: the status code is added to the shared extras before the second event. The
            // button listener is called only when DownloadHelper.isAdWithListener accepts the
            // model and listener.
            Integer statusCode = openResult.getStatusCode();
            JsonUtils2.putValue(deepExtras, decrypt_string.decrypt(new int[]{15752, 237, 250, 250, 231, 250, 215, 235, 231, 236, 237}), statusCode);
            DownloadEventReporter.getInstance().sendLabelEventWithExtras(
                    decrypt_string.decrypt(new int[]{38142, 147, 159, 140, 149, 155, 138, 161, 145, 142, 155, 144, 161, 152, 159, 151, 146, 155, 154}),
                    deepExtras, adBindInfo);

            if (DownloadHelper.isAdWithListener(model, actionClickListener)) {
                actionClickListener.handleMarketFailedComplianceDialog();
            }
            // Only this type 6 branch returns false once a model is registered.
            return false;
        } else {
            // Any type other than 5 or 6 is treated as handled without opening anything here.
            return true;
        }
    }

    /**
     * Mode 0 controller; doShowDialog, startDownload and handleOpenUri use it as their fallback.
     */
    public static DownloadController getDefaultController() {
        return createController(false);
    }

    /**
     * Every controller shares link mode 0, back dialog on, multiple download off and the old web
     * view; only the download mode differs, true giving 2 and false giving 0.
     */
    public static DownloadController createController(boolean shouldTake2Market) {
        AdDownloadController.Builder builder = new AdDownloadController.Builder()
                .setLinkMode(0)
                .setIsEnableBackDialog(true)
                .setIsEnableMultipleDownload(false)
                .setShouldUseNewWebView(false);

        if (shouldTake2Market) {
            builder.setDownloadMode(2);
        } else {
            builder.setDownloadMode(0);
        }
        return builder.build();
    }

    /**
     * Builds a new config on each call, using the same tag for button and item clicks. Download
     * scene is 1, the click event is off, the no-charge click event is on and V3 events are off.
     */
    public static DownloadEventConfig createEventConfig() {
        AdDownloadEventConfig.Builder builder = new AdDownloadEventConfig.Builder();
        String clickTag = decrypt_string.decrypt(new int[]{64813, 65, 76, 67, 73, 68, 67, 74, 114, 69, 24, 114, 73, 66, 90, 67, 65, 66, 76, 73, 114, 76, 73, 114, 79, 88, 89, 89, 66, 67});
        return builder.setClickButtonTag(clickTag)
                .setClickItemTag(clickTag)
                .setClickStartLabel(decrypt_string.decrypt(new int[]{36836, 135, 136, 141, 135, 143, 187, 151, 144, 133, 150, 144, 187, 128, 129, 144, 133, 141, 136}))
                .setClickPauseLabel(decrypt_string.decrypt(new int[]{25074, 145, 158, 155, 145, 153, 173, 130, 147, 135, 129, 151, 173, 150, 151, 134, 147, 155, 158}))
                .setClickContinueLabel(decrypt_string.decrypt(new int[]{34996, 215, 216, 221, 215, 223, 235, 215, 219, 218, 192, 221, 218, 193, 209, 235, 208, 209, 192, 213, 221, 216}))
                .setClickInstallLabel(decrypt_string.decrypt(new int[]{3517, 222, 209, 212, 222, 214, 226, 212, 211, 206, 201, 220, 209, 209, 226, 217, 216, 201, 220, 212, 209}))
                .setClickOpenLabel(decrypt_string.decrypt(new int[]{6827, 200, 199, 194, 200, 192, 244, 196, 219, 206, 197, 244, 207, 206, 223, 202, 194, 199}))
                .setStorageDenyLabel(decrypt_string.decrypt(new int[]{2227, 192, 199, 220, 193, 210, 212, 214, 236, 215, 214, 221, 202, 236, 215, 214, 199, 210, 218, 223}))
                .setDownloadScene(1)
                .setIsEnableClickEvent(false)
                .setIsEnableNoChargeClickEvent(true)
                .setIsEnableV3Event(false)
                .build();
    }
}
