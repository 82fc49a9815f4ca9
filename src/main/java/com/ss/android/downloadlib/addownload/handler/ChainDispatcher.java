/*
 * Singleton that decides whether an ad download goes ahead at once or waits for a handler to take
 * over. dispatch looks up the task's DownloadInfo, and a handler runs only when that info exists
 * and its MIME type equals one fixed value. In that case it asks a new DownloadWindowHandler
 * first, then the three stored handlers in order. The first one to return true owns the flow and
 * is expected to continue it later. Every other path calls listener.proceed immediately.
 */
package com.ss.android.downloadlib.addownload.handler;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadCore;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.prompt.DeleteCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class ChainDispatcher {

    private static ChainDispatcher instance;
    private List<DownloadHandler> handlers = new ArrayList<>();

    /**
     * Lazy creation with a null check before and after taking the lock; the lock is the class
     * object of DownloadHandlerChain.
     */
    public static ChainDispatcher getInstance() {
        if (instance == null) {
            synchronized (DownloadHandlerChain.class) {
                if (instance == null) {
                    instance = new ChainDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * The order of these adds is the order in which dispatch asks the handlers.
     */
    private ChainDispatcher() {
        handlers.add(new ExternalOpenHandler());
        handlers.add(new SizeConfirmHandler());
        handlers.add(new ProgressTipHandler());
    }

    public void dispatch(AdDownloadInfo adInfo, int mode, FallbackListener listener, DeleteCallback callback) {
        if (handlers == null || handlers.size() == 0 || adInfo == null) {
            listener.proceed(adInfo);
            return;
        }
        DownloadInfo downloadInfo;
        // Looks up by task key when one is set, otherwise by download URL. If both lookups return
        // null, it falls back to Downloader using the source type.
        if (!TextUtils.isEmpty(adInfo.getTaskKey2())) {
            downloadInfo = DownloadCore.getInstance(AdGlobals.getContext()).queryDownloadInfo(adInfo.getTaskKey2(), null, true);
        } else {
            downloadInfo = DownloadCore.getInstance(AdGlobals.getContext()).findDownloadInfo(adInfo.getDownloadUrl());
        }
        if (downloadInfo == null) {
            downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(adInfo.getSourceType());
        }
        if (downloadInfo != null) {
            String mimeType = downloadInfo.getMimeType();
            if (decrypt_string.decrypt(new int[]{52068, 5, 20, 20, 8, 13, 7, 5, 16, 13, 11, 10, 75, 18, 10, 0, 74, 5, 10, 0, 22, 11, 13, 0, 74, 20, 5, 7, 15, 5, 3, 1, 73, 5, 22, 7, 12, 13, 18, 1}).equals(mimeType)) {
                // A fresh DownloadWindowHandler is created on each call and asked through its
                // three-argument handle, without the DeleteCallback.
                DownloadWindowHandler downloadWindowHandler = new DownloadWindowHandler();
                if (downloadWindowHandler.handle(adInfo, mode, listener)) {
                    return;
                }
                for (DownloadHandler handler : handlers) {
                    if (handler.handle(adInfo, mode, listener, callback)) {
                        return;
                    }
                }
                listener.proceed(adInfo);
                return;
            }
        }
        listener.proceed(adInfo);
    }
}
