package com.ss.android.socialbase.downloader.io;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Calls the listener method of a status on each listener of a set:
 * 1 prepare, 2 start, 6 first start, 3/4 progress, -2 pause, -3 success (first success too when
 * it is the first), -1 failure, -4 cancel, 5/9 retry, 8/10 retry after a delay.
 */
public class DownloadEventDispatcher {

    public static void dispatchEvent(int status, SparseArray<IDownloadListener> listeners, boolean deliver,
                                     DownloadInfo info, BaseException e) {
        if (!deliver || listeners == null || info == null) {
            return;
        }
        IDownloadListener[] targets;
        synchronized (listeners) {
            targets = new IDownloadListener[listeners.size()];
            for (int i = 0; i < listeners.size(); i++) {
                targets[i] = listeners.valueAt(i);
            }
        }
        for (IDownloadListener listener : targets) {
            if (listener == null) continue;
            try {
                dispatch(status, listener, info, e);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private static void dispatch(int status, IDownloadListener listener, DownloadInfo info, BaseException e) {
        switch (status) {
            case 1:
                listener.onPrepare(info);
                break;
            case 2:
                listener.onStart(info);
                break;
            case 6:
                listener.onFirstStart(info);
                break;
            case 3:
            case 4:
                listener.onProgress(info);
                break;
            case -2:
                listener.onPause(info);
                break;
            case -3:
                listener.onSuccessed(info);
                if (info.isFirstSuccess()) {
                    listener.onFirstSuccess(info);
                }
                break;
            case -1:
                listener.onFailed(info, e);
                break;
            case -4:
                listener.onCanceled(info);
                break;
            case 5:
            case 9:
                listener.onRetry(info, e);
                break;
            case 8:
            case 10:
                listener.onRetryDelay(info, e);
                break;
            default:
                break;
        }
    }
}
