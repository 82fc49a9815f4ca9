/*
 * Logs a shortcut data load failure on the UI thread, tells the manager the load failed, and
 * reports status -6 to the caller.
 */
package com.vivo.unionsdk.core;

import com.common.decrypt_string;
import com.vivo.unionsdk.http.LoadError;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

class LoadFailedTask extends SafetyTask {
    final ShortcutLoadCallback parent;
    final LoadError error;
    LoadFailedTask(ShortcutLoadCallback parent,LoadError error) {
        this.parent = parent;
        this.error = error;
    }
    @Override
    public void doTask() {
        String tag = decrypt_string.decrypt(new int[]{0xc711, 0x44, 0x7f, 0x78, 0x7e, 0x7f, 0x5c, 0x70, 0x7f, 0x70, 0x76, 0x74, 0x63});
        String msg = decrypt_string.decrypt(new int[]{0xd38b, 0xec, 0xee, 0xff, 0xcf, 0xf2, 0xe5, 0xea, 0xe6, 0xe2, 0xe8, 0xd8, 0xe3, 0xe4, 0xf9, 0xff, 0xe8, 0xfe, 0xff, 0xf8, 0xcf, 0xea, 0xff, 0xea, 0xab, 0xf9, 0xee, 0xfa, 0xfe, 0xee, 0xf8, 0xff, 0xcf, 0xea, 0xff, 0xea, 0xf8, 0xab, 0xee, 0xf9, 0xf9, 0xe4, 0xf9, 0xab, 0xb1,}) + error.toString();
        LOG.e(tag, msg);
        // The manager and context come from the callback that started the load, so the failure is
        // recorded for that same context.
        parent.manager.onLoadFailed(parent.context);
        // The caller's callback is optional; when it is null only the status report is skipped.
        if (parent.callback != null)
            parent.callback.onDynamicShortcutsStatus(-6);
    }
}
