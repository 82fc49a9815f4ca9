package com.ss.android.downloadad.api;

import android.content.Context;
import android.app.Dialog;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import android.net.Uri;

public interface AdDownloadApi extends AdDownloadConfig {

    Dialog showDialog(Context context, String position, boolean isAutoDownload, DownloadModel adDownloadModel, DownloadEventConfig adEventConfig, DownloadController adDownloadController, DownloadStatusChangeListener listener, int openType);

    Dialog showDialogAsync(Context context, String position, boolean isAutoDownload, DownloadModel adDownloadModel, DownloadEventConfig adEventConfig, DownloadController adDownloadController, DownloadStatusChangeListener listener, int openType, IDownloadButtonClickListener actionClickListener);

    boolean startDownloadWithListener(Context context, long id, String clickOpenUrl, DownloadStatusChangeListener listener, int openType);

    boolean updateDownloadStatus(long id, int openType);

    boolean hasDownloadModel(long id);

    boolean handleOpenUri(Context context, Uri uri, DownloadModel model, DownloadEventConfig config, DownloadController controller);

    boolean handleOpenUriAsync(Context context, Uri uri, DownloadModel model, DownloadEventConfig config, DownloadController controller, IDownloadButtonClickListener actionClickListener);
}
