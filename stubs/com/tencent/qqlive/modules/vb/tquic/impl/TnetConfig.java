// Stand-in for the outside QUIC transport library's connection settings
// (com.tencent.qqlive.modules.vb.tquic.impl.TnetConfig): it only keeps the timeouts it is given.
package com.tencent.qqlive.modules.vb.tquic.impl;

public class TnetConfig {

    private final int connectTimeoutMillis;

    private final int totalTimeoutMillis;

    private TnetConfig(int connectTimeoutMillis, int totalTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.totalTimeoutMillis = totalTimeoutMillis;
    }

    public int getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public int getTotalTimeoutMillis() {
        return totalTimeoutMillis;
    }

    public static class Builder {

        private int connectTimeoutMillis;

        private int totalTimeoutMillis;

        public Builder setConnectTimeoutMillis(int millis) {
            connectTimeoutMillis = millis;
            return this;
        }

        public Builder setTotalTimeoutMillis(int millis) {
            totalTimeoutMillis = millis;
            return this;
        }

        public TnetConfig build() {
            return new TnetConfig(connectTimeoutMillis, totalTimeoutMillis);
        }
    }
}
