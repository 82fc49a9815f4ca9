/*
 * Class-existence checker whose class names come from a delimited string kept in the plugin store.
 */
package com.qq.e.comm.plugin.util.classguard;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

class PluginClassChecker extends ClassExistenceChecker {
    PluginClassChecker(boolean enabled) {
        super(enabled);
    }

    @Override
    protected int getReportId() {
        return 1130003;
    }

    @Override
    protected String[] getClassNames() {
        String totasks = PluginManager.getInstance().getStore().getString(decrypt_string.decrypt(new int[]{57583, 130, 140, 172, 131, 142, 161, 142}));
        // A missing or empty stored value gives an empty array, so check() probes nothing.
        return !TextUtils.isEmpty(totasks)
                ? totasks.split(decrypt_string.decrypt(new int[]{64954, 150}))
                : new String[0];
    }
}
