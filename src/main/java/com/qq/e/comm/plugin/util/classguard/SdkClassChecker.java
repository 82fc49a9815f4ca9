/*
 * Class-existence checker that takes its class names from a separate delimited string in the
 * plugin store.
 */
package com.qq.e.comm.plugin.util.classguard;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

class SdkClassChecker extends ClassExistenceChecker {
    SdkClassChecker(boolean enabled) {
        super(enabled);
    }

    @Override
    protected int getReportId() {
        return 1130011;
    }

    @Override
    protected String[] getClassNames() {
        String totasks = PluginManager.getInstance().getStore().getString(decrypt_string.decrypt(new int[]{50149, 136, 134, 172, 136, 149, 166, 137, 132, 171, 132}));
        // With no stored value the array is empty and check() does nothing; otherwise each split
        // piece is probed as a class name.
        return !TextUtils.isEmpty(totasks)
                ? totasks.split(decrypt_string.decrypt(new int[]{44228, 232}))
                : new String[0];
    }
}
