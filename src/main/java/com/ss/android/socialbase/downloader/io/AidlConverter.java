package com.ss.android.socialbase.downloader.io;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.DownloadCallback;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.DownloadNotifier;
import com.ss.android.socialbase.downloader.depend.DownloadStatusListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadInfoService;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IUriResolver;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.IRemoteDownloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Turns the downloader's listeners into their binder interfaces (toAidl...) for the independent
 * download process, and binder interfaces back into listeners. Null stays null; a failing remote
 * call is printed and answers false or null.
 */
public class AidlConverter {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static IRemoteDownloader.StatusCallback toAidlEventListener(final DownloadStatusListener listener) {
        if (listener == null) return null;
        return new IRemoteDownloader.StatusCallback.Stub() {
            @Override
            public void onStatusChanged(int status, int downloadId) {
                listener.onStatusChanged(status, downloadId);
            }
        };
    }

    public static DownloadStatusListener toStatusListener(final IRemoteDownloader.StatusCallback callback) {
        if (callback == null) return null;
        return new DownloadStatusListener() {
            @Override
            public void onStatusChanged(int status, int downloadId) {
                try {
                    callback.onStatusChanged(status, downloadId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static NotificationClickCallback toClickCallback(final IDownloadInfoService service) {
        if (service == null) return null;
        return new NotificationClickCallback() {
            @Override
            public boolean onDownloadClick(DownloadInfo info) {
                try {
                    return service.startTask(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean onInstallClick(DownloadInfo info) {
                try {
                    return service.pauseTask(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean onCancelClick(DownloadInfo info) {
                try {
                    return service.cancelTask(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
    }

    public static IDownloadInfoService toAidlClickCallback(final NotificationClickCallback callback) {
        if (callback == null) return null;
        return new IDownloadInfoService.DownloadInfoStub() {
            @Override
            public boolean startTask(DownloadInfo info) {
                return callback.onDownloadClick(info);
            }

            @Override
            public boolean pauseTask(DownloadInfo info) {
                return callback.onInstallClick(info);
            }

            @Override
            public boolean cancelTask(DownloadInfo info) {
                return callback.onCancelClick(info);
            }
        };
    }

    public static DownloadNotificationListener toNotificationListener(final DownloadNotifier notifier) {
        if (notifier == null) return null;
        return new DownloadNotificationListener() {
            @Override
            public void onEvent(int event, DownloadInfo downloadInfo, String arg, String extra) {
                try {
                    notifier.onDownloadEvent(event, downloadInfo, arg, extra);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldHandle(boolean success) {
                try {
                    return notifier.confirm(success);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public String getTag() {
                try {
                    return notifier.getTitle();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }

    public static DownloadNotifier toAidlNotificationListener(final DownloadNotificationListener listener) {
        if (listener == null) return null;
        return new DownloadNotifier.DownloadNotifierStub() {
            @Override
            public void onDownloadEvent(int status, DownloadInfo info, String pkgName, String notifyTitle) {
                listener.onEvent(status, info, pkgName, notifyTitle);
            }

            @Override
            public boolean confirm(boolean check) {
                return listener.shouldHandle(check);
            }

            @Override
            public String getTitle() {
                return listener.getTag();
            }
        };
    }

    public static IDownloadFileUriProvider toFileUriProvider(final IUriResolver resolver) {
        if (resolver == null) return null;
        return new IDownloadFileUriProvider() {
            @Override
            public Uri getUriForFile(String authority, String path) {
                try {
                    return resolver.resolveUri(authority, path);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }

    public static IUriResolver toAidlFileUriProvider(final IDownloadFileUriProvider provider) {
        if (provider == null) return null;
        return new IUriResolver.UriResolverStub() {
            @Override
            public Uri resolveUri(String authority, String path) {
                return provider.getUriForFile(authority, path);
            }
        };
    }

    /**
     * The binder form of a download listener. With onMainThread the callbacks are posted to the
     * main thread of the listener's process; otherwise they run on the binder thread.
     */
    public static DownloadCallback toAidlListener(final IDownloadListener listener, final boolean onMainThread) {
        if (listener == null) return null;
        return new DownloadCallback.CallbackStub() {
            private void run(Runnable r) {
                if (onMainThread && Looper.myLooper() != Looper.getMainLooper()) {
                    MAIN.post(r);
                } else {
                    r.run();
                }
            }

            @Override
            public int getStatus() {
                return onMainThread ? 1 : 0;
            }

            @Override
            public void onPrepare(final DownloadInfo info) {
                run(new Runnable() { public void run() { listener.onPrepare(info); } });
            }

            @Override
            public void onStart(final DownloadInfo info) {
                run(new Runnable() { public void run() { listener.onStart(info); } });
            }

            @Override
            public void onPending(final DownloadInfo info) {
                run(new Runnable() { public void run() { listener.onFirstStart(info); } });
            }

            @Override
            public void onProgress(final DownloadInfo info) {
                run(new Runnable() { public void run() { listener.onProgress(info); } });
            }

            @Override
            public void onPause(final DownloadInfo info) {
                run(new Runnable() { public void run() { listener.onPause(info); } });
            }

            @Override
            public void onError(final DownloadInfo info, final BaseException e) {
                run(new Runnable() { public void run() { listener.onRetry(info, e); } });
            }

            @Override
            public void onRetry(final DownloadInfo info) {
                run(new Runnable() { public void run() { listener.onRetry(info, null); } });
            }

            @Override
            public void onRetryFailed(final DownloadInfo info, final BaseException e) {
                run(new Runnable() { public void run() { listener.onRetryDelay(info, e); } });
            }

            @Override
            public void onCancel(final DownloadInfo info) {
                run(new Runnable() { public void run() { listener.onCanceled(info); } });
            }

            @Override
            public void onSuccess(final DownloadInfo info) {
                run(new Runnable() { public void run() { listener.onSuccessed(info); } });
            }

            @Override
            public void onResume(final DownloadInfo info) {
                run(new Runnable() { public void run() { listener.onFirstSuccess(info); } });
            }

            @Override
            public void onFailed(final DownloadInfo info, final BaseException e) {
                run(new Runnable() { public void run() { listener.onFailed(info, e); } });
            }
        };
    }

    public static IDownloadListener toListener(final DownloadCallback callback) {
        if (callback == null) return null;
        return new IDownloadListener() {
            @Override
            public void onPrepare(DownloadInfo info) {
                try { callback.onPrepare(info); } catch (RemoteException e) { e.printStackTrace(); }
            }

            @Override
            public void onStart(DownloadInfo info) {
                try { callback.onStart(info); } catch (RemoteException e) { e.printStackTrace(); }
            }

            @Override
            public void onFirstStart(DownloadInfo info) {
                try { callback.onPending(info); } catch (RemoteException e) { e.printStackTrace(); }
            }

            @Override
            public void onProgress(DownloadInfo info) {
                try { callback.onProgress(info); } catch (RemoteException e) { e.printStackTrace(); }
            }

            @Override
            public void onPause(DownloadInfo info) {
                try { callback.onPause(info); } catch (RemoteException e) { e.printStackTrace(); }
            }

            @Override
            public void onRetry(DownloadInfo info, BaseException ex) {
                try { callback.onError(info, ex); } catch (RemoteException e) { e.printStackTrace(); }
            }

            @Override
            public void onRetryDelay(DownloadInfo info, BaseException ex) {
                try { callback.onRetryFailed(info, ex); } catch (RemoteException e) { e.printStackTrace(); }
            }

            @Override
            public void onCanceled(DownloadInfo info) {
                try { callback.onCancel(info); } catch (RemoteException e) { e.printStackTrace(); }
            }

            @Override
            public void onSuccessed(DownloadInfo info) {
                try { callback.onSuccess(info); } catch (RemoteException e) { e.printStackTrace(); }
            }

            @Override
            public void onFirstSuccess(DownloadInfo info) {
                try { callback.onResume(info); } catch (RemoteException e) { e.printStackTrace(); }
            }

            @Override
            public void onFailed(DownloadInfo info, BaseException ex) {
                try { callback.onFailed(info, ex); } catch (RemoteException e) { e.printStackTrace(); }
            }
        };
    }
}
