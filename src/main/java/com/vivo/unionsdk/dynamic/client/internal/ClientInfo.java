package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.utils.Helpers;

/**
 * Facts of the loaded client: its version, where it came from, whether it reached the service app.
 */
public class ClientInfo {
    private static final ClientInfo INSTANCE = new ClientInfo();
    private String version;

    public static ClientInfo getInstance() {
        return INSTANCE;
    }

    void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    /**
     * True when the client runs from a downloaded plugin.
     */
    public boolean isEnabled() {
        return Helpers.isDynamicEnv();
    }

    public String getPackageName() {
        return ClientProvider.getContext() == null ? null : ClientProvider.getContext().getPackageName();
    }

    public boolean isServerConnected() {
        return Boolean.TRUE.equals(SdkManager.getInstance().connected);
    }

    public String getDescription() {
        return "version=" + version + ", plugin=" + isEnabled() + ", package=" + getPackageName();
    }
}
