package com.ss.android.socialbase.downloader.io;

import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.DownloadListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadCallback;
import com.ss.android.socialbase.downloader.depend.DownloadNotifier;
import com.ss.android.socialbase.downloader.depend.IDownloadInfoService;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IUriResolver;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

/**
 * Packs a DownloadTask into a Bundle that can cross to the independent download process: the
 * DownloadInfo plus the binders of its listeners (by type and key), notification listener, click
 * callback and file-uri provider; toTask unpacks it there.
 */
public class RemoteTaskConverter {

    private static final String INFO = "info";
    private static final String LISTENER = "listener_";
    private static final String NOTIFICATION_LISTENER = "notification_listener";
    private static final String CLICK_CALLBACK = "click_callback";
    private static final String URI_PROVIDER = "uri_provider";

    public static Bundle convert(DownloadTask task) {
        if (task == null) return null;
        Bundle bundle = new Bundle();
        bundle.putParcelable(INFO, task.getDownloadInfo());
        for (DownloadListenerType type : DownloadListenerType.values()) {
            SparseArray<IDownloadListener> listeners = task.getDownloadListeners(type);
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    DownloadCallback callback = AidlConverter.toAidlListener(listeners.valueAt(i), type != DownloadListenerType.SECONDARY);
                    bundle.putBinder(LISTENER + type.ordinal() + "_" + listeners.keyAt(i), callback.asBinder());
                }
            }
        }
        putBinder(bundle, NOTIFICATION_LISTENER, AidlConverter.toAidlNotificationListener(task.getNotificationEventListener()));
        putBinder(bundle, CLICK_CALLBACK, AidlConverter.toAidlClickCallback(task.getNotificationClickCallback()));
        putBinder(bundle, URI_PROVIDER, AidlConverter.toAidlFileUriProvider(task.getFileUriProvider()));
        return bundle;
    }

    public static DownloadTask toTask(Bundle bundle) {
        if (bundle == null) return null;
        bundle.setClassLoader(DownloadInfo.class.getClassLoader());
        DownloadInfo info = bundle.getParcelable(INFO);
        if (info == null) return null;
        DownloadTask task = new DownloadTask(info);
        for (String key : bundle.keySet()) {
            if (key.startsWith(LISTENER)) {
                String[] parts = key.substring(LISTENER.length()).split("_");
                DownloadListenerType type = DownloadListenerType.values()[Integer.parseInt(parts[0])];
                IDownloadListener listener = AidlConverter.toListener(bundle.getBinder(key) instanceof DownloadCallback ? (DownloadCallback) bundle.getBinder(key) : DownloadCallback.CallbackStub.asInterface(bundle.getBinder(key)));
                task.addDownloadListener(Integer.parseInt(parts[1]), listener, type, false);
            }
        }
        IBinder b = bundle.getBinder(NOTIFICATION_LISTENER);
        task.setNotificationEventListener(AidlConverter.toNotificationListener(b instanceof DownloadNotifier ? (DownloadNotifier) b : DownloadNotifier.DownloadNotifierStub.asInterface(b)));
        b = bundle.getBinder(CLICK_CALLBACK);
        task.notificationClickCallback(AidlConverter.toClickCallback(b instanceof IDownloadInfoService ? (IDownloadInfoService) b : IDownloadInfoService.DownloadInfoStub.asInterface(b)));
        b = bundle.getBinder(URI_PROVIDER);
        task.fileUriProvider(AidlConverter.toFileUriProvider(b instanceof IUriResolver ? (IUriResolver) b : IUriResolver.UriResolverStub.asInterface(b)));
        return task;
    }

    private static void putBinder(Bundle bundle, String key, android.os.IInterface value) {
        if (value != null) {
            bundle.putBinder(key, value.asBinder());
        }
    }
}
