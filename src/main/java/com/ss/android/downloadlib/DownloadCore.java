/*
 * Process-wide entry point that builds one DownloadCore and, through it, wires the download stack
 * together. Construction stores the application context in AdGlobals and loads cached ad infos. It
 * also registers the dialog factory, listeners and status handlers on DownloadController2,
 * Downloader and DownloaderManager. Task operations such as starting downloads or binding ad
 * events go to DownloadTaskDispatcher, mostly wrapped in CallbackRunner.execute. Record lookups go
 * straight to the downloader. API access returns a shared DownloadApiImpl unless a registered
 * provider supports the requested tag.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.DownloadApi;
import com.ss.android.download.api.config.DownloadApiProvider;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.event.DownloadEvent;
import com.ss.android.downloadad.api.AdApi;
import com.ss.android.downloadad.api.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadStatusReporter;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.exception.CallbackRunner;
import com.ss.android.downloadlib.event.AppDownloadListener;
import com.ss.android.downloadlib.event.DialogFactory;
import com.ss.android.downloadlib.event.DownloadEventHandler;
import com.ss.android.downloadlib.event.DownloadStatusHandler;
import com.ss.android.downloadlib.listener.DefaultInstallListener;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadCore {

    /**
     * Declared volatile so the unlocked null test in getInstance sees a value written by another
     * thread.
     */
    private static volatile DownloadCore instance = null;
    /**
     * Receives every task call made through this class, reached via getStarter.
     */
    private final DownloadTaskDispatcher downloadController;
    private final DownloadApi defaultApi;
    private AdDownloadConfig adConfig;
    private final AdApi adApi;
    /**
     * Wall-clock milliseconds, set at construction and again by refreshTimestamp.
     */
    private long lastResetTime;

    /**
     * Creation happens inside a Runnable given to CallbackRunner.execute while the class lock is
     * held, so the field is set only once that Runnable has run.
     */
    public static DownloadCore getInstance(final Context context) {
        if (instance == null) {
            synchronized (DownloadCore.class) {
                if (instance == null) {
                    CallbackRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            instance = new DownloadCore(context);
                        }
                    });
                }
            }
        }
        return instance;
    }

    /**
     * init runs after the dispatcher and default API are assigned; adApi is fetched only after
     * init returns.
     */
    private DownloadCore(Context context) {
        downloadController = DownloadTaskDispatcher.getInstance();
        defaultApi = new DownloadApiImpl();
        lastResetTime = System.currentTimeMillis();
        init(context);
        adApi = AdDownloadManager2.getInstance();
    }

    private void init(Context context) {
        // The later calls in init read the context back through AdGlobals.getContext, so it must
        // be stored first.
        AdGlobals.initAppContext(context);
        // The returned downloader is discarded; the call is made for its side effect before any
        // listeners are attached.
        Downloader.getInstance(AdGlobals.getContext());
        DownloadModelManager.getInstance().loadAdInfos();

        DownloadController2 controller = DownloadController2.getInstance();
        Context appContext = AdGlobals.getContext();
        String name = decrypt_string.decrypt(new int[]{63195,182,178,168,184,132,184,180,181,189,178,188});
        DialogFactory dialogFactory = new DialogFactory();
        AppDownloadListener downloadListener = new AppDownloadListener(context);
        AppDownloadHandler appDownloadHandler = new AppDownloadHandler();
        // The controller receives the application context, a name and the three handlers in a
        // single initialize call.
        controller.initialize(appContext, name, dialogFactory, downloadListener, appDownloadHandler);

        // One status handler serves both as the controller's receiver listener and as a cache sync
        // listener on the downloader.
        DownloadStatusHandler statusHandler = new DownloadStatusHandler();
        DownloadController2.getInstance().setReceiverListener(statusHandler);
        Downloader.getInstance(context).registerDownloadCacheSyncListener(statusHandler);

        DownloadController2.getInstance().setWifiStatusListener(new DownloadStatusReporter());
        DownloaderManager.addTaskListener(new DownloadEventHandler());
        DownloadController2.getInstance().setReceiverListener(DefaultInstallListener.getInstance());
    }

    public DownloadApi getDownloadApi() {
        return defaultApi;
    }

    /**
     * Falls back to the shared default API when no provider is registered or the provider does not
     * support the tag.
     */
    public DownloadApi getDownloadApiFor(String tag) {
        DownloadApiProvider provider = DownloadRequestBuilder.getInstance().getProvider();
        if (provider != null && provider.supports(tag)) {
            return provider.getApi(tag);
        }
        return defaultApi;
    }

    public long getLastResetTime() {
        return lastResetTime;
    }

    public void refreshTimestamp() {
        lastResetTime = System.currentTimeMillis();
    }

    public AdApi getAdApi() {
        return adApi;
    }

    public AdDownloadConfig getAdConfig() {
        // Fetched on the first call and cached in the field for later calls.
        if (adConfig == null) {
            adConfig = AdDownloadManager.getInstance();
        }
        return adConfig;
    }

    //私有方法
    private DownloadTaskDispatcher getStarter() {
        return downloadController;
    }

    public String getCurrentScene() {
        return AdGlobals.getTag();
    }

    /**
     * The parameters are final so the Runnable handed to CallbackRunner.execute can capture them
     * for the dispatcher.
     */
    public void startDownload(final Context context, final int id, final DownloadStatusChangeListener statusListener, final DownloadModel me) {
        CallbackRunner.execute(new Runnable() {
            @Override
            public void run() {
                getStarter().startDownload(context, id, statusListener, me);
            }
        });
    }

    /**
     * Same as sendAdEvent, but also passes an item click listener and a button click listener on
     * to bindEventFull.
     */
    public void sendFullAdEvent(final String tag, final long adId, final int eventId, final DownloadEventConfig config, final DownloadController controller, final OnItemClickListener listener, final IDownloadButtonClickListener buttonClickListener) {
        CallbackRunner.execute(new Runnable() {
            @Override
            public void run() {
                getStarter().bindEventFull(tag, adId, eventId, config, controller, listener, buttonClickListener);
            }
        });
    }

    public void sendAdEvent(final String tag, final long adId, final int eventId, final DownloadEventConfig config, final DownloadController controller) {
        CallbackRunner.execute(new Runnable() {
            @Override
            public void run() {
                getStarter().bindEvent(tag, adId, eventId, config, controller);
            }
        });
    }

    public void sendAdEventWithButtonListener(final String tag, final long adId, final int eventId, final DownloadEventConfig config, final DownloadController controller, final IDownloadButtonClickListener buttonClickListener) {
        CallbackRunner.execute(new Runnable() {
            @Override
            public void run() {
                getStarter().bindEventWithButton(tag, adId, eventId, config, controller, buttonClickListener);
            }
        });
    }

    /**
     * Forwards the tag and download id to the dispatcher's recycleTask through CallbackRunner.
     */
    public void updateStatus(final String tag, final int downloadId) {
        CallbackRunner.execute(new Runnable() {
            @Override
            public void run() {
                getStarter().recycleTask(tag, downloadId);
            }
        });
    }

    /**
     * Forwards the tag and flag to the dispatcher's setTaskFlag through CallbackRunner.
     */
    public void setAdEnabled(final String tag, final boolean val) {
        CallbackRunner.execute(new Runnable() {
            @Override
            public void run() {
                getStarter().setTaskFlag(tag, val);
            }
        });
    }

    /**
     * Unlike the task calls above, the listener is added directly on the calling thread, without
     * CallbackRunner.
     */
    public void handleEvent(DownloadEvent eventListener) {
        getStarter().addDownloadListener(eventListener);
    }

    /**
     * Delegates entirely to DownloadExecutors.clearAllDownloadData.
     */
    public void restoreDownloads() {
        DownloadExecutors.getInstance().clearAllDownloadData();
    }

    public DownloadInfo findDownloadInfo(String url) {
        // A null or empty URL returns null without querying the controller.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return DownloadController2.getInstance().findDownloadInfo(AdGlobals.getContext(), url);
    }

    /** The download record by its download id. */
    public DownloadInfo findDownloadInfo(long downloadId) {
        // The long id is cast to int, so values outside int range wrap; for example, 4294967297
        // becomes 1.
        return Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo((int) downloadId);
    }

    public DownloadInfo queryDownloadInfo(String url, String savePath, boolean allowUrlLookup) {
        // The URL-only lookup applies only when savePath is empty and allowUrlLookup is true. An
        // empty path with false still queries the downloader by URL together with that empty path.
        if (TextUtils.isEmpty(savePath) && allowUrlLookup) {
            return findDownloadInfo(url);
        }
        return Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(url, savePath);
    }
}
