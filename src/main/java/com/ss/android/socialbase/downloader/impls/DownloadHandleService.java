/*
 * An Android service that acts on download control intents. onCreate registers the service as
 * DownloaderManager's app context. Each start command reads the intent's action and its integer
 * download id extra, and routes the intent by action. One action runs
 * DownloadDispatcher.processTask on the IO executor, another calls dispatchTask directly, and a
 * third calls DownloaderManager.handleServiceAction. Binding is not supported.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadDispatcher;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;

/**
 * 下载的控制服务,处理下载任务
 */
public class DownloadHandleService extends Service {

    private static final String TAG = "DownloadHandleService";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before onStartCommand, so the context is already set when any intent reaches
        // handleIntent.
        DownloaderManager.setAppContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        handleIntent(intent);
        // With START_NOT_STICKY the system does not restart the service to redeliver intents after
        // the process is killed.
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            return;
        }

        final int downloadId = intent.getIntExtra(
                decrypt_string.decrypt(new int[]{47209, 12, 17, 29, 27, 8, 54, 13, 6, 30, 7, 5, 6, 8, 13, 54, 0, 13}),
                0);
        // getIntExtra returns the default 0 when the extra is missing. An intent with no id, or
        // with id 0, is therefore dropped before any action is checked.
        if (downloadId == 0) {
            return;
        }

        if (action.equals(decrypt_string.decrypt(new int[]{17106, 177, 189, 191, 252, 161, 161, 252, 179, 188, 182, 160, 189, 187, 182, 252, 182, 189, 165, 188, 190, 189, 179, 182, 183, 160, 252, 179, 177, 166, 187, 189, 188, 252, 150, 157, 133, 156, 158, 157, 147, 150, 141, 133, 147, 153, 151, 135, 130}))) {
            // Only Exception is caught and printed, so a failing task does not throw out of the
            // executor's thread.
            DownloaderManager.getIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownloadDispatcher.getInstance().processTask(downloadId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (action.equals(decrypt_string.decrypt(new int[]{18687, 156, 144, 146, 209, 140, 140, 209, 158, 145, 155, 141, 144, 150, 155, 209, 155, 144, 136, 145, 147, 144, 158, 155, 154, 141, 209, 158, 156, 139, 150, 144, 145, 209, 175, 173, 176, 188, 186, 172, 172, 160, 177, 176, 171, 182, 185, 166}))) {
            // Unlike the branch above, this runs synchronously on the main thread, where Android
            // delivers onStartCommand.
            DownloadDispatcher.getInstance().dispatchTask(downloadId);
        } else if (action.equals(decrypt_string.decrypt(new int[]{17379, 128, 140, 142, 205, 144, 144, 205, 130, 141, 135, 145, 140, 138, 135, 205, 135, 140, 148, 141, 143, 140, 130, 135, 134, 145, 205, 130, 128, 151, 138, 140, 141, 205, 174, 182, 175, 183, 170, 188, 179, 177, 172, 160, 166, 176, 176, 188, 173, 172, 183, 170, 165, 186}))) {
            DownloaderManager.handleServiceAction();
        }
    }

    /*
      返回null表示客户端不能绑定这个服务。
      如果希望绑定使用bindService(Intent service, ServiceConnection conn, int flags)
    */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
