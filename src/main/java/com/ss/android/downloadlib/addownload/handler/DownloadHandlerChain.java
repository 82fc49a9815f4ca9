/*
 * Singleton chain of pre-download handlers consulted before a download starts. dispatch finds the
 * task's DownloadInfo, and when its MIME type matches a fixed value it reads a per-source setting.
 * If the setting is exactly 1, every handler is asked in order; otherwise only WifiHandler is
 * asked. The first handler that returns true stops the chain and becomes responsible for calling
 * the listener. In all other cases listener.proceed runs immediately.
 */
package com.ss.android.downloadlib.addownload.handler;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadCore;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.util.ArrayList;
import java.util.List;

public class DownloadHandlerChain {

    private static DownloadHandlerChain instance;
    private List<PreDownloadHandler> handlers = new ArrayList<>();

    public static DownloadHandlerChain getInstance() {
        if (instance == null) {
            synchronized (DownloadHandlerChain.class) {
                if (instance == null) {
                    instance = new DownloadHandlerChain();
                }
            }
        }
        return instance;
    }

    /**
     * Insertion order is the order in which the handlers are consulted, so DownloadWindowHandler
     * always gets the first chance when all of them are enabled.
     */
    private DownloadHandlerChain() {
        handlers.add(new DownloadWindowHandler());
        handlers.add(new WifiHandler());
        handlers.add(new ProgressDialogHandler());
        handlers.add(new SizeTipHandler());
    }

    public void dispatch(AdDownloadInfo adInfo, int mode, FallbackListener listener) {
        if (handlers != null && handlers.size() != 0 && adInfo != null) {
            DownloadInfo downloadInfo;
            if (!TextUtils.isEmpty(adInfo.getTaskKey2())) {
                // Passes a null Context to DownloadCore. Unlike ChainDispatcher, a failed lookup
                // has no Downloader fallback, so a missing info leads straight to proceed.
                downloadInfo = DownloadCore.getInstance((Context) null).queryDownloadInfo(adInfo.getTaskKey2(), null, true);
            } else {
                downloadInfo = DownloadCore.getInstance((Context) null).findDownloadInfo(adInfo.getDownloadUrl());
            }
            if (downloadInfo != null) {
                String mimeType = downloadInfo.getMimeType();
                if (decrypt_string.decrypt(new int[]{23278, 143, 158, 158, 130, 135, 141, 143, 154, 135, 129, 128, 193, 152, 128, 138, 192, 143, 128, 138, 156, 129, 135, 138, 192, 158, 143, 141, 133, 143, 137, 139, 195, 143, 156, 141, 134, 135, 152, 139}).equals(mimeType)) {
                    // Read per source type with a default of 0; only the value 1 turns on the full
                    // chain.
                    boolean isFirst = DownloadSettings.getSettingsById(adInfo.getSourceType()).getIntOr(decrypt_string.decrypt(new int[]{15671, 71, 86, 66, 68, 82, 104, 88, 71, 67, 94, 90, 94, 68, 82, 104, 68, 64, 94, 67, 84, 95}), 0) == 1;
                    // when the setting is off, only the WifiHandler is asked
                    for (PreDownloadHandler handler : handlers) {
                        if (isFirst || handler instanceof WifiHandler) {
                            if (handler.handle(adInfo, mode, listener)) {
                                return;
                            }
                        }
                    }
                    // Reached when no handler claimed the download.
                    listener.proceed(adInfo);
                    return;
                }
            }
            listener.proceed(adInfo);
        } else {
            listener.proceed(adInfo);
        }
    }
}
