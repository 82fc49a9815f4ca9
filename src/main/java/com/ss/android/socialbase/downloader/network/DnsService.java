package com.ss.android.socialbase.downloader.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/** Resolves a host name for downloads (a host may supply its own; the default is the system's). */
public interface DnsService {
    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
