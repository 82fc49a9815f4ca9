package com.qq.e.comm.compliance;

import android.app.Activity;

/**
 * Set by the host app to confirm app downloads itself: it is given the dialog type and the
 * download url and answers through the callback.
 */
public interface DownloadConfirmListener {

    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
