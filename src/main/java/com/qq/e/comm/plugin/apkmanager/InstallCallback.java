/*
 * Feeds a downloaded file back into the install path: when ApkCheckScheduler finishes, onDone
 * calls prepareInstall again with an InstallResultListener built around this object.
 */
package com.qq.e.comm.plugin.apkmanager;

import java.io.File;

class InstallCallback implements ApkCheckScheduler.Callback2 {
    final boolean force;
    final File file;
    final ApkInstaller installer;

    InstallCallback(ApkInstaller installer, File file, boolean force) {
        this.installer = installer;
        this.file = file;
        this.force = force;
    }

    @Override
    public void onDone() {
        installer.prepareInstall(file, new InstallResultListener(this));
    }
}
