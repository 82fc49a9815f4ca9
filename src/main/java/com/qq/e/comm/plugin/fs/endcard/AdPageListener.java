package com.qq.e.comm.plugin.fs.endcard;

import com.qq.e.comm.plugin.apkinstall.ActionEvent;

/**
 * What an AdPageView tells its presenter: clicks (fromWebPage tells the web page container from
 * the end card), page shown / refreshed / failed, close, and the end of the video.
 */
public interface AdPageListener {
    void onAction(ActionEvent event, boolean fromWebPage);

    void onPageShow();

    void onPageRefresh();

    void onLoadFailed();

    void onClose();

    void onVideoComplete();
}
