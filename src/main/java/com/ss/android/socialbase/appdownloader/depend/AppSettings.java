package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;

/** What the host configures for the app-download screens: how their dialogs are built. */
public interface AppSettings {
    /** A builder for this screen's dialog, or null for the built-in one. */
    AlertDialogBuilder createDialogBuilder(Context context);
}
