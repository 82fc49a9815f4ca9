/*
 * Decides whether the install guide may be shown, requiring every condition at once.
 */
package com.ss.android.downloadlib.open;

import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdConfig;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.socialbase.appdownloader.install.RomDetector;

public class InstallGuideChecker {
    public static boolean canShowInstallGuide(AdConfig adConfig) {
        // Needs a matching default ROM, Android below Q, a present and enabled notification
        // config, a settings value of exactly 1, and the config's new-activity option. The null
        // check comes before isEnabled and short-circuits it.
        return RomDetector.matchesDefaultRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && AdGlobals.getNotificationConfig() != null && AdGlobals.getNotificationConfig().isEnabled() && DownloadConfigUtils.getSettingsForConfig(adConfig).getInt(decrypt_string.decrypt(new int[]{21205, 188, 187, 163, 186, 190, 176, 138, 180, 165, 165, 138, 179, 186, 167, 184, 138, 183, 180, 182, 190, 178, 167, 186, 160, 187, 177, 138, 166, 162, 188, 161, 182, 189})) == 1 && adConfig.isEnableNewActivity();
    }
}
