/*
 * Routes proxy selection so that requests to one fixed host and port connect directly, while every
 * other URI goes to whatever selector was the default when this one was built. install replaces
 * the process-wide default, so later connections that consult the default selector reach this
 * class first.
 */
package com.bykv.vk.openvk.component.video.cache;

import com.common.decrypt_string;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

class LocalProxySelector extends ProxySelector {

    private static final List<Proxy> NO_PROXY_LIST = Collections.singletonList(Proxy.NO_PROXY);

    private final ProxySelector defaultSelector;
    private final String host;
    private final int port;

    private LocalProxySelector(String host, int port) {
        this.defaultSelector = ProxySelector.getDefault();
        this.host = host;
        this.port = port;
    }

    @Override
    public List<Proxy> select(URI uri) {
        if (uri == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{44538, 175, 168, 179, 218, 153, 155, 148, 221, 142, 218, 152, 159, 218, 148, 143, 150, 150}));
        }
        final List<Proxy> proxyList;
        // Host compares case-insensitively, but port must match exactly, so a URI without an
        // explicit port (getPort gives -1) never matches a real port.
        if (host.equalsIgnoreCase(uri.getHost()) && port == uri.getPort()) {
            proxyList = NO_PROXY_LIST;
        } else {
            proxyList = defaultSelector.select(uri);
        }
        return proxyList;
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        defaultSelector.connectFailed(uri, sa, ioe);
    }

    static void install(String host, int port) {
        ProxySelector.setDefault(new LocalProxySelector(host, port));
    }
}
