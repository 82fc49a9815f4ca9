/*
 * Asks ConfigFetcher for a check result and, depending on the network type and a stored time
 * stamp, hands it to PluginInstaller.downloadAndInstall. The fetch is asynchronous, so every
 * decision is made in the Callback2.onResult callback and not in checkUpdate itself. On a mobile
 * connection the install is gated by a stored setting and runs at most once per 24 hours. On Wi-Fi
 * it runs on every call and leaves the stored time unchanged.
 */
package com.vivo.unionsdk.cache.check;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.cache.check.request.ConfigFetcher;
import com.vivo.unionsdk.cache.check.request.PluginInstaller;
import com.vivo.unionsdk.module.cache.check.result.CheckResult;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

public class UpdateChecker {
    /**
     * Delegates straight to PluginInstaller; both network branches below go through this one call.
     */
    private static void save(Context context, CheckResult checkResult) {
        PluginInstaller.downloadAndInstall(context, checkResult);
    }

    public static void checkUpdate(Context context) {
        ConfigFetcher.fetch(context, new ConfigFetcher.Callback2() {
            @Override
            public void onResult(CheckResult result) {
                String TAG = decrypt_string.decrypt(new int[]{50322,193,247,224,228,247,224,199,226,246,243,230,247,224});
                // A null result is only logged and nothing is installed.
                if (result == null) {
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{46413,46,37,40,46,38,24,61,42,63,44,41,40,12,62,52,35,46,97,109,40,35,57,36,57,52,109,36,62,109,35,56,33,33,108}));
                } else {
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{23894,48,63,56,50,118,35,38,49,36,55,50,51,118,32,51,36,37,63,57,56,118}) + result.content);

                    // 自上次检测已经超过一天
                    long curTime = System.currentTimeMillis();
                    // Three conditions must all hold. The setting read here must equal the same
                    // constant passed as its default, so a missing setting also counts as a match.
                    // More than 86400000 ms (24 h) must have passed since the stored last check
                    // time, and a mobile connection must be up. Example: a last check at 1000 and
                    // a current time of 86401001 differ by 86400001, which passes.
                    if ((decrypt_string.decrypt(new int[]{4574,170,172,171,187}).equals(ConfigManager.getInstance(context).getString(decrypt_string.decrypt(new int[]{7958,119,122,122,121,97,91,121,116,127,122,115,82,121,97,120,122,121,119,114}), decrypt_string.decrypt(new int[]{4574,170,172,171,187}))))
                            && (curTime - ConfigManager.getInstance(context).getLastCheckTime()) > 86400000L
                            && NetworkUnit.isMobileNetConnected(context)) {

                        LOG.d(TAG, decrypt_string.decrypt(new int[]{3308,129,131,142,133,128,137,204,136,131,155,130,128,131,141,136,204,131,130,143,137,192,204,152,133,129,137,209}) + curTime);
                        save(context, result);
                        // The time stamp is written only after save returns, so a later mobile
                        // check within 24 h skips this branch.
                        ConfigManager.getInstance(context).setLastCheckTime(curTime);

                    } else if (NetworkUnit.isWifiConnected(context)) {
                        // Reached whenever the mobile branch did not run. On Wi-Fi the result is
                        // installed with no 24-hour limit and no time stamp update.
                        LOG.d(TAG, decrypt_string.decrypt(new int[]{10155,220,194,205,194,139,207,194,217,206,200,223,139,207,196,220,197,199,196,202,207}));
                        save(context, result);
                    }
                }
            }
        });
    }

}
