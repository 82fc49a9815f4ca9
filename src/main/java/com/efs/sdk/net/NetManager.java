package com.efs.sdk.net;

/**
 * Network monitoring switches: which parts of requests and responses NetMonitor keeps.
 */
public final class NetManager {
    public static final class NetConfigManager {
        private final boolean requestHeader = true;
        private final boolean requestBody = false;
        private final boolean responseHeader = true;
        private final boolean responseBody = false;

        public boolean getNetRequestHeaderCollectState() {
            return requestHeader;
        }

        public boolean getNetRequestBodyCollectState() {
            return requestBody;
        }

        public boolean getNetResponseHeaderCollectState() {
            return responseHeader;
        }

        public boolean getNetResponseBodyCollectState() {
            return responseBody;
        }
    }

    private static final NetConfigManager configManager = new NetConfigManager();

    public static NetConfigManager getNetConfigManager() {
        return configManager;
    }
}
