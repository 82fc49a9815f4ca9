package com.ss.android.socialbase.appdownloader.depend;

import android.content.Intent;

/** Lets the host take over starting an install or open intent (true: it did). */
public interface DownloadCallback {
    boolean interceptStartIntent(Intent intent);
}
