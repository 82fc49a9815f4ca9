package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.DownloadCallback;
import com.ss.android.socialbase.downloader.depend.DownloadNotifier;
import com.ss.android.socialbase.downloader.depend.IDownloadInfoService;
import com.ss.android.socialbase.downloader.depend.IUriResolver;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * Binder interface of the downloader running in the independent download process
 * (IndependentProcessDownloadService). The main process reaches it through CrossProcessDownloader
 * and IndependentProcessConnector. Listeners cross as their binder interfaces, tasks as the Bundle
 * RemoteTaskConverter builds.
 */
public interface IRemoteDownloader extends IInterface {
    void enqueueTask(Bundle task) throws RemoteException;
    void setLogLevel(int level) throws RemoteException;
    void setTaskTotalBytes(int taskId, long totalBytes) throws RemoteException;
    void registerDownloadListener(StatusCallback listener) throws RemoteException;
    void updateTaskStatus(int taskId, int status) throws RemoteException;
    IDownloadInfoService getNotificationClickCallback(int downloadId) throws RemoteException;
    DownloadNotifier getNotificationListener(int downloadId) throws RemoteException;
    void setNotificationListener(int downloadId, DownloadNotifier listener) throws RemoteException;
    IUriResolver getFileUriProvider(int downloadId) throws RemoteException;
    void pauseTask(int downloadId) throws RemoteException;
    void pauseTaskKeepState(int downloadId, boolean needToStartNext) throws RemoteException;
    boolean isDownloading(int downloadId) throws RemoteException;
    void resumeTask(int downloadId) throws RemoteException;
    void cancelTask(int downloadId) throws RemoteException;
    void pauseAll() throws RemoteException;
    long getTotalBytes(int downloadId) throws RemoteException;
    int getTaskStatus(int downloadId) throws RemoteException;
    boolean isTaskSuccessful(int downloadId) throws RemoteException;
    DownloadInfo getDownloadInfo(int downloadId) throws RemoteException;
    List<DownloadInfo> getDownloadInfosByName(String name) throws RemoteException;
    List<DownloadChunk> getSegments(int downloadId) throws RemoteException;
    List<DownloadInfo> getDownloadInfosByTaskName(String taskName) throws RemoteException;
    List<DownloadInfo> getDownloadInfosByMimeType(String mimeType) throws RemoteException;
    List<DownloadInfo> getAllDownloadInfos() throws RemoteException;
    void pauseTasksByName(List<String> names) throws RemoteException;
    void cancelTasksByName(List<String> names) throws RemoteException;
    void setTaskWifiOnly(int downloadId, boolean wifiOnly) throws RemoteException;
    void restartTask(int downloadId) throws RemoteException;
    void startTaskWithListener(int downloadId, int priority, DownloadCallback listener, int type, boolean notify) throws RemoteException;
    void startTaskWithListenerAndFlags(int downloadId, int priority, DownloadCallback listener, int type, boolean notify, boolean flag) throws RemoteException;
    void startTaskWithPriority(int downloadId, int priority, DownloadCallback listener, int type, boolean notify) throws RemoteException;
    boolean addDownloadInfo(DownloadInfo info) throws RemoteException;
    void setNotification(int downloadId, Notification notification) throws RemoteException;
    void setForegroundMode(boolean keepTaskAlive) throws RemoteException;
    boolean isServiceAlive() throws RemoteException;
    List<DownloadInfo> getDownloadInfosByUrl(String url) throws RemoteException;
    List<DownloadInfo> getDownloadInfosByPathName(String pathName) throws RemoteException;
    boolean isTaskPaused(int downloadId) throws RemoteException;
    boolean isAnyTaskRunning() throws RemoteException;
    void setSegments(int downloadId, List<DownloadChunk> chunks) throws RemoteException;
    void setTaskOnlyWifi(int downloadId, boolean wifiOnly) throws RemoteException;
    int getTaskId(int downloadId) throws RemoteException;
    void addSegment(DownloadChunk chunk) throws RemoteException;
    boolean updateDownloadInfo(DownloadInfo info) throws RemoteException;
    boolean isTaskCompleted(int downloadId) throws RemoteException;
    void clearTaskData(int downloadId) throws RemoteException;
    void updateTaskProgress(int downloadId, int index, long offset) throws RemoteException;
    void updateSegmentProgress(int downloadId, int index, int subIndex, long offset) throws RemoteException;
    void updateSegmentRange(int downloadId, int index, int oldValue, int newValue) throws RemoteException;
    boolean isTaskPending(int downloadId) throws RemoteException;
    void clearAllTasks() throws RemoteException;
    void replaceSegments(int downloadId, List<DownloadChunk> chunks) throws RemoteException;
    // The proxy calls that no call above does: each runs the proxy method of the same name there.
    void cancel(int downloadId, boolean deleteFile) throws RemoteException;
    boolean containsTask(int downloadId) throws RemoteException;
    long getCurBytes(int downloadId) throws RemoteException;
    void resumeOnNetworkAvailable(List<String> names) throws RemoteException;
    void resumeReserveWifi(List<String> names) throws RemoteException;
    void clearDownloadData(int downloadId, boolean deleteFile) throws RemoteException;
    void removeDownloadListener(int downloadId, int priority, DownloadCallback listener, int type, boolean notify) throws RemoteException;
    void setDownloadListener(int downloadId, int priority, DownloadCallback listener, int type, boolean notify, boolean flag) throws RemoteException;
    void addDownloadListener(int downloadId, int priority, DownloadCallback listener, int type, boolean notify) throws RemoteException;
    boolean removeIfFileDeleted(DownloadInfo info) throws RemoteException;
    boolean isTaskActive(int downloadId) throws RemoteException;
    boolean isCacheReady() throws RemoteException;
    void setProcessRecord(int downloadId, boolean independent) throws RemoteException;
    boolean removeDownloadInfo(int downloadId) throws RemoteException;
    boolean clearDownloadInfo(int downloadId) throws RemoteException;
    void setSpeedLimit(int downloadId, long speed) throws RemoteException;
    List<DownloadInfo> getDownloadInfosByExtra(String extra) throws RemoteException;
    List<DownloadInfo> getDownloadInfosByStatus(String statusSpec) throws RemoteException;

    /**
     * Receiving side. Arguments travel as Parcel values in declaration order, results as one
     * value; binder interfaces travel as their binders. Codes follow the method order above.
     */
    abstract class Stub extends Binder implements IRemoteDownloader {
        static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.downloader.IRemoteDownloader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteDownloader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteDownloader ? (IRemoteDownloader) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < 1 || code > 70) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader cl = DownloadInfo.class.getClassLoader();
            Object[] a = new Object[6];
            for (int i = 0; i < a.length && data.dataAvail() > 0; i++) {
                a[i] = data.readValue(cl);
            }
            Object r = null;
            switch (code) {
                case 1: enqueueTask((Bundle) a[0]); break;
                case 2: setLogLevel((Integer) a[0]); break;
                case 3: setTaskTotalBytes((Integer) a[0], (Long) a[1]); break;
                case 4: registerDownloadListener(StatusCallback.Stub.asInterface((IBinder) a[0])); break;
                case 5: updateTaskStatus((Integer) a[0], (Integer) a[1]); break;
                case 6: r = getNotificationClickCallback((Integer) a[0]); break;
                case 7: r = getNotificationListener((Integer) a[0]); break;
                case 8: setNotificationListener((Integer) a[0], DownloadNotifier.DownloadNotifierStub.asInterface((IBinder) a[1])); break;
                case 9: r = getFileUriProvider((Integer) a[0]); break;
                case 10: pauseTask((Integer) a[0]); break;
                case 11: pauseTaskKeepState((Integer) a[0], (Boolean) a[1]); break;
                case 12: r = isDownloading((Integer) a[0]); break;
                case 13: resumeTask((Integer) a[0]); break;
                case 14: cancelTask((Integer) a[0]); break;
                case 15: pauseAll(); break;
                case 16: r = getTotalBytes((Integer) a[0]); break;
                case 17: r = getTaskStatus((Integer) a[0]); break;
                case 18: r = isTaskSuccessful((Integer) a[0]); break;
                case 19: r = getDownloadInfo((Integer) a[0]); break;
                case 20: r = getDownloadInfosByName((String) a[0]); break;
                case 21: r = getSegments((Integer) a[0]); break;
                case 22: r = getDownloadInfosByTaskName((String) a[0]); break;
                case 23: r = getDownloadInfosByMimeType((String) a[0]); break;
                case 24: r = getAllDownloadInfos(); break;
                case 25: pauseTasksByName((List<String>) a[0]); break;
                case 26: cancelTasksByName((List<String>) a[0]); break;
                case 27: setTaskWifiOnly((Integer) a[0], (Boolean) a[1]); break;
                case 28: restartTask((Integer) a[0]); break;
                case 29: startTaskWithListener((Integer) a[0], (Integer) a[1], DownloadCallback.CallbackStub.asInterface((IBinder) a[2]), (Integer) a[3], (Boolean) a[4]); break;
                case 30: startTaskWithListenerAndFlags((Integer) a[0], (Integer) a[1], DownloadCallback.CallbackStub.asInterface((IBinder) a[2]), (Integer) a[3], (Boolean) a[4], (Boolean) a[5]); break;
                case 31: startTaskWithPriority((Integer) a[0], (Integer) a[1], DownloadCallback.CallbackStub.asInterface((IBinder) a[2]), (Integer) a[3], (Boolean) a[4]); break;
                case 32: r = addDownloadInfo((DownloadInfo) a[0]); break;
                case 33: setNotification((Integer) a[0], (Notification) a[1]); break;
                case 34: setForegroundMode((Boolean) a[0]); break;
                case 35: r = isServiceAlive(); break;
                case 36: r = getDownloadInfosByUrl((String) a[0]); break;
                case 37: r = getDownloadInfosByPathName((String) a[0]); break;
                case 38: r = isTaskPaused((Integer) a[0]); break;
                case 39: r = isAnyTaskRunning(); break;
                case 40: setSegments((Integer) a[0], (List<DownloadChunk>) a[1]); break;
                case 41: setTaskOnlyWifi((Integer) a[0], (Boolean) a[1]); break;
                case 42: r = getTaskId((Integer) a[0]); break;
                case 43: addSegment((DownloadChunk) a[0]); break;
                case 44: r = updateDownloadInfo((DownloadInfo) a[0]); break;
                case 45: r = isTaskCompleted((Integer) a[0]); break;
                case 46: clearTaskData((Integer) a[0]); break;
                case 47: updateTaskProgress((Integer) a[0], (Integer) a[1], (Long) a[2]); break;
                case 48: updateSegmentProgress((Integer) a[0], (Integer) a[1], (Integer) a[2], (Long) a[3]); break;
                case 49: updateSegmentRange((Integer) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3]); break;
                case 50: r = isTaskPending((Integer) a[0]); break;
                case 51: clearAllTasks(); break;
                case 52: replaceSegments((Integer) a[0], (List<DownloadChunk>) a[1]); break;
                case 53: cancel((Integer) a[0], (Boolean) a[1]); break;
                case 54: r = containsTask((Integer) a[0]); break;
                case 55: r = getCurBytes((Integer) a[0]); break;
                case 56: resumeOnNetworkAvailable((List<String>) a[0]); break;
                case 57: resumeReserveWifi((List<String>) a[0]); break;
                case 58: clearDownloadData((Integer) a[0], (Boolean) a[1]); break;
                case 59: removeDownloadListener((Integer) a[0], (Integer) a[1], DownloadCallback.CallbackStub.asInterface((IBinder) a[2]), (Integer) a[3], (Boolean) a[4]); break;
                case 60: setDownloadListener((Integer) a[0], (Integer) a[1], DownloadCallback.CallbackStub.asInterface((IBinder) a[2]), (Integer) a[3], (Boolean) a[4], (Boolean) a[5]); break;
                case 61: addDownloadListener((Integer) a[0], (Integer) a[1], DownloadCallback.CallbackStub.asInterface((IBinder) a[2]), (Integer) a[3], (Boolean) a[4]); break;
                case 62: r = removeIfFileDeleted((DownloadInfo) a[0]); break;
                case 63: r = isTaskActive((Integer) a[0]); break;
                case 64: r = isCacheReady(); break;
                case 65: setProcessRecord((Integer) a[0], (Boolean) a[1]); break;
                case 66: r = removeDownloadInfo((Integer) a[0]); break;
                case 67: r = clearDownloadInfo((Integer) a[0]); break;
                case 68: setSpeedLimit((Integer) a[0], (Long) a[1]); break;
                case 69: r = getDownloadInfosByExtra((String) a[0]); break;
                case 70: r = getDownloadInfosByStatus((String) a[0]); break;
                default: break;
            }
            reply.writeNoException();
            reply.writeValue(r instanceof IInterface ? ((IInterface) r).asBinder() : r);
            return true;
        }

        private static class Proxy implements IRemoteDownloader {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends the arguments under the code and returns the one result value (null for void). */
            private Object call(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args) {
                        data.writeValue(arg instanceof IInterface ? ((IInterface) arg).asBinder() : arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.dataAvail() > 0 ? reply.readValue(DownloadInfo.class.getClassLoader()) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private boolean bool(Object o) {
                return o instanceof Boolean && (Boolean) o;
            }

            private long num(Object o) {
                return o instanceof Number ? ((Number) o).longValue() : 0;
            }

            @SuppressWarnings("unchecked")
            private <T> List<T> list(Object o) {
                return (List<T>) o;
            }

            @Override public void enqueueTask(Bundle task) throws RemoteException { call(1, task); }
            @Override public void setLogLevel(int level) throws RemoteException { call(2, level); }
            @Override public void setTaskTotalBytes(int taskId, long totalBytes) throws RemoteException { call(3, taskId, totalBytes); }
            @Override public void registerDownloadListener(StatusCallback listener) throws RemoteException { call(4, listener); }
            @Override public void updateTaskStatus(int taskId, int status) throws RemoteException { call(5, taskId, status); }
            @Override public IDownloadInfoService getNotificationClickCallback(int id) throws RemoteException { return IDownloadInfoService.DownloadInfoStub.asInterface((IBinder) call(6, id)); }
            @Override public DownloadNotifier getNotificationListener(int id) throws RemoteException { return DownloadNotifier.DownloadNotifierStub.asInterface((IBinder) call(7, id)); }
            @Override public void setNotificationListener(int id, DownloadNotifier listener) throws RemoteException { call(8, id, listener); }
            @Override public IUriResolver getFileUriProvider(int id) throws RemoteException { return IUriResolver.UriResolverStub.asInterface((IBinder) call(9, id)); }
            @Override public void pauseTask(int id) throws RemoteException { call(10, id); }
            @Override public void pauseTaskKeepState(int id, boolean next) throws RemoteException { call(11, id, next); }
            @Override public boolean isDownloading(int id) throws RemoteException { return bool(call(12, id)); }
            @Override public void resumeTask(int id) throws RemoteException { call(13, id); }
            @Override public void cancelTask(int id) throws RemoteException { call(14, id); }
            @Override public void pauseAll() throws RemoteException { call(15); }
            @Override public long getTotalBytes(int id) throws RemoteException { return num(call(16, id)); }
            @Override public int getTaskStatus(int id) throws RemoteException { return (int) num(call(17, id)); }
            @Override public boolean isTaskSuccessful(int id) throws RemoteException { return bool(call(18, id)); }
            @Override public DownloadInfo getDownloadInfo(int id) throws RemoteException { return (DownloadInfo) call(19, id); }
            @Override public List<DownloadInfo> getDownloadInfosByName(String name) throws RemoteException { return list(call(20, name)); }
            @Override public List<DownloadChunk> getSegments(int id) throws RemoteException { return list(call(21, id)); }
            @Override public List<DownloadInfo> getDownloadInfosByTaskName(String name) throws RemoteException { return list(call(22, name)); }
            @Override public List<DownloadInfo> getDownloadInfosByMimeType(String mime) throws RemoteException { return list(call(23, mime)); }
            @Override public List<DownloadInfo> getAllDownloadInfos() throws RemoteException { return list(call(24)); }
            @Override public void pauseTasksByName(List<String> names) throws RemoteException { call(25, names); }
            @Override public void cancelTasksByName(List<String> names) throws RemoteException { call(26, names); }
            @Override public void setTaskWifiOnly(int id, boolean wifiOnly) throws RemoteException { call(27, id, wifiOnly); }
            @Override public void restartTask(int id) throws RemoteException { call(28, id); }
            @Override public void startTaskWithListener(int id, int priority, DownloadCallback l, int type, boolean notify) throws RemoteException { call(29, id, priority, l, type, notify); }
            @Override public void startTaskWithListenerAndFlags(int id, int priority, DownloadCallback l, int type, boolean notify, boolean flag) throws RemoteException { call(30, id, priority, l, type, notify, flag); }
            @Override public void startTaskWithPriority(int id, int priority, DownloadCallback l, int type, boolean notify) throws RemoteException { call(31, id, priority, l, type, notify); }
            @Override public boolean addDownloadInfo(DownloadInfo info) throws RemoteException { return bool(call(32, info)); }
            @Override public void setNotification(int id, Notification n) throws RemoteException { call(33, id, n); }
            @Override public void setForegroundMode(boolean keep) throws RemoteException { call(34, keep); }
            @Override public boolean isServiceAlive() throws RemoteException { return bool(call(35)); }
            @Override public List<DownloadInfo> getDownloadInfosByUrl(String url) throws RemoteException { return list(call(36, url)); }
            @Override public List<DownloadInfo> getDownloadInfosByPathName(String path) throws RemoteException { return list(call(37, path)); }
            @Override public boolean isTaskPaused(int id) throws RemoteException { return bool(call(38, id)); }
            @Override public boolean isAnyTaskRunning() throws RemoteException { return bool(call(39)); }
            @Override public void setSegments(int id, List<DownloadChunk> chunks) throws RemoteException { call(40, id, chunks); }
            @Override public void setTaskOnlyWifi(int id, boolean wifiOnly) throws RemoteException { call(41, id, wifiOnly); }
            @Override public int getTaskId(int id) throws RemoteException { return (int) num(call(42, id)); }
            @Override public void addSegment(DownloadChunk chunk) throws RemoteException { call(43, chunk); }
            @Override public boolean updateDownloadInfo(DownloadInfo info) throws RemoteException { return bool(call(44, info)); }
            @Override public boolean isTaskCompleted(int id) throws RemoteException { return bool(call(45, id)); }
            @Override public void clearTaskData(int id) throws RemoteException { call(46, id); }
            @Override public void updateTaskProgress(int id, int index, long offset) throws RemoteException { call(47, id, index, offset); }
            @Override public void updateSegmentProgress(int id, int index, int sub, long offset) throws RemoteException { call(48, id, index, sub, offset); }
            @Override public void updateSegmentRange(int id, int index, int oldValue, int newValue) throws RemoteException { call(49, id, index, oldValue, newValue); }
            @Override public boolean isTaskPending(int id) throws RemoteException { return bool(call(50, id)); }
            @Override public void clearAllTasks() throws RemoteException { call(51); }
            @Override public void replaceSegments(int id, List<DownloadChunk> chunks) throws RemoteException { call(52, id, chunks); }
            @Override public void cancel(int id, boolean deleteFile) throws RemoteException { call(53, id, deleteFile); }
            @Override public boolean containsTask(int id) throws RemoteException { return bool(call(54, id)); }
            @Override public long getCurBytes(int id) throws RemoteException { return num(call(55, id)); }
            @Override public void resumeOnNetworkAvailable(List<String> names) throws RemoteException { call(56, names); }
            @Override public void resumeReserveWifi(List<String> names) throws RemoteException { call(57, names); }
            @Override public void clearDownloadData(int id, boolean deleteFile) throws RemoteException { call(58, id, deleteFile); }
            @Override public void removeDownloadListener(int id, int priority, DownloadCallback l, int type, boolean notify) throws RemoteException { call(59, id, priority, l, type, notify); }
            @Override public void setDownloadListener(int id, int priority, DownloadCallback l, int type, boolean notify, boolean flag) throws RemoteException { call(60, id, priority, l, type, notify, flag); }
            @Override public void addDownloadListener(int id, int priority, DownloadCallback l, int type, boolean notify) throws RemoteException { call(61, id, priority, l, type, notify); }
            @Override public boolean removeIfFileDeleted(DownloadInfo info) throws RemoteException { return bool(call(62, info)); }
            @Override public boolean isTaskActive(int id) throws RemoteException { return bool(call(63, id)); }
            @Override public boolean isCacheReady() throws RemoteException { return bool(call(64)); }
            @Override public void setProcessRecord(int id, boolean independent) throws RemoteException { call(65, id, independent); }
            @Override public boolean removeDownloadInfo(int id) throws RemoteException { return bool(call(66, id)); }
            @Override public boolean clearDownloadInfo(int id) throws RemoteException { return bool(call(67, id)); }
            @Override public void setSpeedLimit(int id, long speed) throws RemoteException { call(68, id, speed); }
            @Override public List<DownloadInfo> getDownloadInfosByExtra(String extra) throws RemoteException { return list(call(69, extra)); }
            @Override public List<DownloadInfo> getDownloadInfosByStatus(String statusSpec) throws RemoteException { return list(call(70, statusSpec)); }
        }
    }

    /** Binder form of a DownloadStatusListener: (status, download id). */
    interface StatusCallback extends IInterface {
        void onStatusChanged(int status, int downloadId) throws RemoteException;

        abstract class Stub extends Binder implements StatusCallback {
            static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.downloader.IRemoteDownloader.StatusCallback";

            public Stub() {
                attachInterface(this, DESCRIPTOR);
            }

            public static StatusCallback asInterface(final IBinder obj) {
                if (obj == null) {
                    return null;
                }
                IInterface local = obj.queryLocalInterface(DESCRIPTOR);
                if (local instanceof StatusCallback) {
                    return (StatusCallback) local;
                }
                return new StatusCallback() {
                    @Override
                    public void onStatusChanged(int status, int downloadId) throws RemoteException {
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken(DESCRIPTOR);
                            data.writeInt(status);
                            data.writeInt(downloadId);
                            obj.transact(1, data, reply, 0);
                            reply.readException();
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                    }

                    @Override
                    public IBinder asBinder() {
                        return obj;
                    }
                };
            }

            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code == INTERFACE_TRANSACTION) {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                if (code == 1) {
                    data.enforceInterface(DESCRIPTOR);
                    onStatusChanged(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
