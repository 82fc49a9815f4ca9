/*
 * Implements the download API as a chainable configuration facade. Each setter hands its argument
 * to the shared AdGlobals state and returns the same instance. initDownloader supplies a
 * notification click callback when the builder has none. It then adds an APK completion handler
 * and initializes the downloader from the builder. That callback reads its handlers from AdGlobals
 * when a click arrives, so setters called before then take effect. initialize records the error
 * reporter, the default save directory and the ad download manager on DownloadController2, then
 * moves ROM matching and a settings-gated check onto a background executor.
 */
package com.ss.android.downloadlib;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.DownloadApi;
import com.ss.android.download.api.config.AdCallback;
import com.ss.android.download.api.config.ButtonClickListener;
import com.ss.android.download.api.config.DownloadDialogFactory;
import com.ss.android.download.api.config.DownloadListenerConfig;
import com.ss.android.download.api.config.EventSender;
import com.ss.android.download.api.config.ExtraJsonProvider;
import com.ss.android.download.api.config.InstallActionHandler;
import com.ss.android.download.api.config.NotificationConfig;
import com.ss.android.download.api.model.DownloadParams;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.event.ApkFileHandler;
import com.ss.android.downloadlib.install.DeepLinkResolver;
import com.ss.android.downloadlib.open.AdOpenHandler;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.install.RomDetector;
import com.ss.android.socialbase.appdownloader.install.ThreatDetector;
import com.ss.android.socialbase.appdownloader.depend.InstallEventListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.u.ForegroundMonitor;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

/**
 * Holds no fields of its own; everything it configures lives in AdGlobals or the downloader
 * singletons, so separate instances share one configuration.
 */
class DownloadApiImpl implements DownloadApi {
    @Override
    public DownloadApi setDownloadSettings(DownloadListenerConfig config) {
        AdGlobals.setDownloadListenerConfig(config);
        return this;
    }

    @Override
    public DownloadApi setDownloadListener(AdCallback adCallback) {
        AdGlobals.setAdCallback(adCallback);
        return this;
    }

    @Override
    public DownloadApi setPermissionConfig(DownloadDialogFactory config) {
        AdGlobals.setDownloadSettings(config);
        return this;
    }

    @Override
    public DownloadApi setBehaviorConfig(ButtonClickListener config) {
        AdGlobals.setButtonClickListener(config);
        return this;
    }

    @Override
    public DownloadApi setAppDownloadListener(ExtraJsonProvider config) {
        AdGlobals.setExtraJsonProvider(config);
        return this;
    }

    @Override
    public DownloadApi setDownloadModel(DownloadParams config) {
        AdGlobals.setDefaultModel(config);
        return this;
    }

    @Override
    public DownloadApi setDownloadTag(String tag) {
        AdGlobals.cancelDownloadById(tag);
        return this;
    }

    @Override
    public DownloadApi setAdDownloadConfig(NotificationConfig config) {
        AdGlobals.setNotificationConfig(config);
        // The anonymous callback has an empty body, so every method keeps whatever
        // ForegroundMonitor.Callback2 itself provides.
        ForegroundMonitor.getInstance().setCallback(new ForegroundMonitor.Callback2() {

        });
        return this;
    }

    @Override
    public DownloadApi initDownloader(DownloaderBuilder builder) {
        // A click callback the caller already put on the builder is kept; this default is
        // installed only when none is set.
        if (builder.getNotificationClickCallback() == null) {
            builder.notificationClickCallback(new NotificationClickCallback() {
                @Override
                public boolean onDownloadClick(DownloadInfo downloadInfo) {
                    // Settings are looked up per download id. When the first key's integer equals
                    // 1, the click is always consumed by returning true, and the download action
                    // is dispatched only when the status is -2.
                    DownloadSettings settings = DownloadSettings.getSettingsById(downloadInfo.getId());
                    if (settings.getInt(decrypt_string.decrypt(new int[]{47944,38,39,60,33,46,33,43,41,60,33,39,38,23,39,56,60,23,122}))==1){  if (downloadInfo.getStatus() == -2) {
                        InstallEventListener eventListener = DownloadController2.getInstance().getCallbackHub();
                        DownloadNotificationListener notificationEventListener = Downloader.getInstance(AdGlobals.getContext()).getDownloadNotificationEventListener(downloadInfo.getId());
                        DownloadHandlerService.handleDownloadAction(AdGlobals.getContext(), downloadInfo, eventListener, notificationEventListener);
                    }
                    return true;
                    } boolean handled = tryOpenInstalledApp(downloadInfo);
                    int optionValue = settings.getIntOr(decrypt_string.decrypt(new int[]{30988,104,101,127,109,110,96,105,83,104,105,96,105,120,105,83,104,101,109,96,99,107}), 0);
                    if (optionValue == 1) {
                        handled = true;
                    }
                    return handled;
                }

                // Returns true only when three things hold: an install action handler is
                // registered, a non-empty package name is found, and that handler's openApp
                // reports success. Ad downloads read the name from a per-download setting, falling
                // back to null. Other downloads take it from DownloadHelper.getExtraValue.
                private boolean tryOpenInstalledApp(DownloadInfo downloadInfo) {
                    InstallActionHandler installActionHandler = AdGlobals.getDownloadActionHandler();
                    if (installActionHandler != null) {
                        AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
                        String newPkg;
                        if (adInfo != null && adInfo.isAd()){
                            DownloadSettings settings = DownloadSettings.getSettingsById(downloadInfo.getId());
                            newPkg = settings.getStringOr(decrypt_string.decrypt(new int[]{13949,28,25,34,19,18,9,20,27,20,30,28,9,20,18,19,34,23,8,16,13,34,8,15,17}), null);
                        } else {
                            newPkg = DownloadHelper.getExtraValue(downloadInfo);
                        }
                        // TextUtils.isEmpty treats both null and an empty string as missing, so
                        // either case skips openApp and ends with false.
                        if (!TextUtils.isEmpty(newPkg)) {
                            return installActionHandler.openApp(AdGlobals.getContext(), newPkg);
                        }
                    }
                    return false;
                }

                @Override
                public boolean onInstallClick(DownloadInfo downloadInfo) {
                    // A null record is reported as not handled before any lookup that would
                    // dereference it.
                    if (downloadInfo == null) {
                        return false;
                    }
                    AdDownloadInfo adDownloadInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
                    // Downloads with linked ad info open through the ad link path, and others are
                    // opened by package name. Either way, the notification for this id is then
                    // removed and the click counts as handled.
                    if (adDownloadInfo != null) {
                        AdOpenHandler.openAdLink(adDownloadInfo);
                    } else {
                        DeepLinkResolver.openByPackage(AdGlobals.getContext(), downloadInfo.getPackageName());
                    }
                    DownloadNotifier.getInstance().removeAndCancel(downloadInfo.getId());
                    return true;
                }

                @Override
                public boolean onCancelClick(DownloadInfo downloadInfo) {
                    // Returning false reports cancel clicks as not handled by this callback.
                    return false;
                }
            });
        }
        // The APK completion handler is added whether or not the default click callback was
        // installed above.
        builder.addDownloadCompleteHandler(new ApkFileHandler());
        // The callback and handler have to be on the builder before this call, because the
        // downloader is initialized from the builder as it stands now.
        Downloader.initOrCover(builder, true);
        return this;
    }

    @Override
    public DownloadApi setDownloadOptionsWithEvents(EventSender sender) {
        AdGlobals.setEventSender(sender);
        return this;
    }

    @Override
    public void initialize() {
        // An info report is sent when AdGlobals does not yet report being initialized; setup
        // carries on regardless.
        if (!AdGlobals.isInitialized()) {
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{19791,59,59,43,32,56,33,35,32,46,43,42,61,111,38,33,38,59,111,42,61,61,32,61}));
        }
        AdGlobals.setErrorReporter(ErrorReporter.getInstance());
        // A failure while setting the default save path is printed and swallowed, so the remaining
        // steps still run.
        try {
            DownloadController2.getInstance().setDefaultSavePath2(AdGlobals.getDownloadDirectory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadController2.getInstance().setAdDownloadManager(AdDownloadManager2.getInstance());
        // The steps below run on a background executor, so initialize can return before the ROM
        // match and checks finish.
        DownloadExecutors.getInstance().executeInBackground(new Runnable() {
            @Override
            public void run() {
                RomDetector.matchRom(decrypt_string.decrypt(new int[]{15745}));
                // Downloader manager logging is switched on only when the detector reports vendor
                // C after the match above.
                if (RomDetector.isVendorC()) {
                    DownloaderManager.setLogEnabled(true);
                }
                DownloadSettings downloadSettings = DownloadSettings.getDefault();
                // The checks run when the setting equals 1, which is also the value used when the
                // key is missing, so they are on unless explicitly set otherwise.
                int optionValue = downloadSettings.getIntOr(decrypt_string.decrypt(new int[]{10206,186,183,173,191,188,178,187,129,173,187,189,171,172,183,170,167,129,183,176,183,170}), 1);  if (optionValue == 1) {
                    ThreatDetector.runChecks(AdGlobals.getContext());
                }
            }
        });
    }
}
