package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;

import com.ss.android.socialbase.downloader.x.DownloadSettings;

/**
 * The settings most hosts start from: dialogs come from the subclass; a package whose name does
 * not match the download blocks its install when the global setting asks for it.
 */
public abstract class BaseDialogFactory implements AppSettings {

    @Override
    public abstract AlertDialogBuilder createDialogBuilder(Context context);

    public boolean shouldBlockMismatch() {
        return DownloadSettings.getDefault().getIntOr("block_package_mismatch", 0) == 1;
    }
}
