package com.qq.e.comm.plugin.core;

/**
 * How the SDK code was installed in the host app.
 */
public class SdkInfo {

    /**
     * BUILT_IN: the plugin shipped inside the app; DOWNLOADED: a plugin fetched later.
     */
    public enum InstallState {
        BUILT_IN(0), DOWNLOADED(1);

        private final int value;

        InstallState(int value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }

    private final InstallState installState;

    SdkInfo(InstallState installState) {
        this.installState = installState;
    }

    public InstallState getInstallState() {
        return installState;
    }
}
