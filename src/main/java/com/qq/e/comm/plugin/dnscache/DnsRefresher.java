package com.qq.e.comm.plugin.dnscache;

/**
 * Pre-resolves the SDK's hosts and caches them under the DNS-cache status (strategy 4).
 */
class DnsRefresher extends HostRefresher {
    static final int STATUS = 4;

    private static final DnsRefresher INSTANCE = new DnsRefresher();

    static DnsRefresher getInstance() {
        return INSTANCE;
    }

    @Override
    int status() {
        return STATUS;
    }
}
