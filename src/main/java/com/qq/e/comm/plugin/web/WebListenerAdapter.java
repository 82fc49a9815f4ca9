package com.qq.e.comm.plugin.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.qq.e.comm.plugin.cache5.AdViewListener;

/**
 * An AdViewListener that ignores everything; subclasses override what they need. File choosing
 * is not taken.
 */
public class WebListenerAdapter implements AdViewListener {
    @Override
    public void onWindowClose() {
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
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
