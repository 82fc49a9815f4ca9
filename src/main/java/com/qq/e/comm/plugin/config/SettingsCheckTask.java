/*
 * Reads one named value from the global settings and reports it as event 1130038, encoded as an
 * integer.
 */
package com.qq.e.comm.plugin.config;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.report.ReportManager;

class SettingsCheckTask implements Runnable {

    /**
     * The checker argument is ignored.
     */
    SettingsCheckTask(ApkInstallChecker apkInstallChecker) {
    }

    @Override
    public void run() {
        // 1 or 0 for a boolean setting, -1 when it is absent or not a boolean
        int value;
        Object setting = GlobalSetting.getSettings().opt(decrypt_string.decrypt(new int[]{32938, 207, 201, 203, 195, 217}));
        if (setting != null && (setting instanceof Boolean)) {
            value = ((Boolean) setting).booleanValue() ? 1 : 0;
        } else {
            value = -1;
        }
        ReportManager.reportEvent(1130038, null, Integer.valueOf(value));
    }
}
