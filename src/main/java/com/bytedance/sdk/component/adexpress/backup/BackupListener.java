package com.bytedance.sdk.component.adexpress.backup;

import android.view.ViewGroup;

/**
 * Asked to render a native backup into a template view whose template failed (errorCode is the
 * template's failure); true when the backup was rendered.
 */
public interface BackupListener {
    boolean renderBackup(ViewGroup view, int errorCode);
}
