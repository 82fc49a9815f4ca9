package com.ss.android.download.api.download;

import com.ss.android.downloadad.api.download.AdDownloadController;

/** A controller with every option at its default (the ad layer tells it apart from a host's). */
public class DefaultController extends AdDownloadController {
}
