package com.ss.android.download.api.download;

/** The controller a bind info gets when its host gave none. */
public class DefaultDownloadController extends DefaultController {
}
