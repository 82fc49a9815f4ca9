package com.qq.e.comm.compliance;

/**
 * The answer of the host app's download confirmation.
 */
public interface DownloadConfirmCallBack {

    void onConfirm();

    void onCancel();
}
