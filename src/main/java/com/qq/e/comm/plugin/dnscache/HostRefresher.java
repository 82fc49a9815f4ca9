package com.qq.e.comm.plugin.dnscache;

import com.qq.ads.comm.plugin.util.ThreadPools;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the SDK's hosts with the system resolver in the background and caches their
 * addresses (strategy 3).
 */
class HostRefresher {
    /** Cache status of addresses from this refresher. */
    static final int STATUS = 3;

    private static final HostRefresher INSTANCE = new HostRefresher();

    static HostRefresher getInstance() {
        return INSTANCE;
    }

    /** checkOnly resolves without caching: it only tells whether the hosts resolve. */
    void refreshHosts(final List<String> hosts, final boolean checkOnly) {
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        final List<String> snapshot = new ArrayList<String>(hosts);
        ThreadPools.commonPool.submit(new Runnable() {
            @Override
            public void run() {
                for (String host : snapshot) {
                    List<String> ips = resolve(host);
                    if (ips.isEmpty()) {
                        DomainStats.recordFailure(1, STATUS, null);
                    } else if (!checkOnly) {
                        CacheManager2.getInstance().put(host, ips, NetworkProbe.getInstance().getTimeoutSeconds(), status());
                    }
                }
            }
        });
    }

    int status() {
        return STATUS;
    }

    static List<String> resolve(String host) {
        List<String> ips = new ArrayList<String>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ips.add(address.getHostAddress());
            }
        } catch (Exception e) {
            // Unresolvable: no addresses.
        }
        return ips;
    }
}
