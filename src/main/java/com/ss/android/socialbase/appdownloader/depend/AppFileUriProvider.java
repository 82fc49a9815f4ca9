package com.ss.android.socialbase.appdownloader.depend;

import android.net.Uri;

/** The host's way to expose a downloaded file to the installer (a content uri). */
public interface AppFileUriProvider {

    Uri getUriForFile(int downloadId, String authority, String filePath);
}
