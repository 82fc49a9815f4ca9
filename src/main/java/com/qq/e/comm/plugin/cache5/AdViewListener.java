package com.qq.e.comm.plugin.cache5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Told what a web container's page does: loading, progress, errors, file choosing, closing.
 */
public interface AdViewListener {
    void onWindowClose();

    void onProgressChanged(int progress);

    void onReceivedError(int errorCode, String description, String failingUrl);

    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent fileChooserParams);

    void openFileChooser(ValueCallback<Uri> filePathCallback, Intent intent);

    void onUrlChanged(String url);

    void onLoadResource(String url);

    void onPageStarted(String url, Bitmap icon);

    void onPageFinished(String url);

    default void onReceivedTitle(String title) {
    }
}
