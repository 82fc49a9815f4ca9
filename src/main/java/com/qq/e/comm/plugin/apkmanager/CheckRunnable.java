/*
 * Ends a pending ApkDownloadScheduler request when run, unless another path already has. Only a
 * run that wins tryStart reports status 3 if installs are now allowed or 4 if not, then logs; its
 * callback always receives true.
 */
package com.qq.e.comm.plugin.apkmanager;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.apkmanager.helper.InstallChecker;

class CheckRunnable implements Runnable {
    final DownloadCheckTask owner;

    CheckRunnable(DownloadCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!this.owner.scheduler.tryStart(this.owner.callback, true)) {
            return;
        }
        if (InstallChecker.isInstallAllowed()) {
            this.owner.scheduler.reportStatus(3);
        } else {
            this.owner.scheduler.reportStatus(4);
        }
        Logger2.warn(decrypt_string.decrypt(new int[]{28222, 116, 75, 83, 78, 107, 80, 85, 80, 81, 73, 80, 109, 81, 75, 76, 93, 91, 115, 95, 80, 95, 89, 91, 76}), decrypt_string.decrypt(new int[]{12353, 93909, 83305, 91807, 90737, 90636, 91057}));
    }
}
