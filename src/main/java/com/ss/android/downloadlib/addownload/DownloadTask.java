package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

/** One ad download button's task: what is bound to it, its listeners and its actions. */
public interface DownloadTask {

    DownloadTask bindContext(Context context);

    DownloadTask addListenerWithStatus(int downloadStatusCode, DownloadStatusChangeListener listener);

    DownloadTask bindModel(DownloadModel downloadModel);

    DownloadTask bindEventConfig(DownloadEventConfig eventConfig);

    DownloadTask bindController(DownloadController controller);

    DownloadTask setItemClickListener(OnItemClickListener listener);

    void start();

    boolean removeListener(int downloadStatusCode);

    void cancelDownload(boolean isDelete);

    boolean isRunning();

    long getLastIdleTime();

    DownloadTask setModelId(long modelId);

    void handleComplianceAction(int mode);

    void onFinish();

    DownloadTask setSourceTag(String tag);

    DownloadTask setButtonClickListener(IDownloadButtonClickListener buttonClickListener);
}
