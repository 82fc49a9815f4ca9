package com.qq.e.comm.plugin.cache5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * A page listener that ignores every event unless a subclass overrides it. Progress arrives as
 * onProgress, HTTP errors as onReceivedHttpError.
 */
public abstract class BaseWebView implements AdViewListener {
    @Override
    public void onWindowClose() {
    }

    @Override
    public void onProgressChanged(int progress) {
        onProgress(progress);
    }

    public void onProgress(int progress) {
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        onResponseReceived(view, request, errorResponse);
    }

    public void onResponseReceived(WebView view, WebResourceRequest request, WebResourceResponse response) {
    }

    public void onLoadError(String url) {
    }

    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent fileChooserParams) {
        return false;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, Intent intent) {
    }

    @Override
    public void onUrlChanged(String url) {
    }

    @Override
    public void onLoadResource(String url) {
    }

    @Override
    public void onPageStarted(String url, Bitmap icon) {
    }

    @Override
    public void onPageFinished(String url) {
    }
}
