package com.qq.e.comm.plugin.apkmanager;

/**
 * The result of an install started again after ApkCheckScheduler's check: when the installer
 * screen opened, the package is checked once more while the installer has retries left.
 */
class InstallResultListener implements ApkInstaller.InstallResultCallback {
    private final InstallCallback owner;

    InstallResultListener(InstallCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success) {
        if (success && owner.installer.retryCount > 0) {
            owner.installer.handleDownloaded(owner.file, owner.force);
        }
    }
}
