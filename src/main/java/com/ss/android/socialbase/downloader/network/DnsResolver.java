/*
 * Resolves the host of a url to IP addresses off the caller's thread and reports them through a
 * callback, keeping recent results in a shared LRU cache guarded by its own lock. resolve posts
 * the work to the request dispatcher's looper. There a fresh cache entry answers at once;
 * otherwise a timeout task is scheduled on a second looper, the download DNS and then the general
 * resolver are tried, and the result is cached or the stale entry is reused.
 */
package com.ss.android.socialbase.downloader.network;

import android.net.Uri;
import android.os.Handler;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.io.LruCache2;
import com.ss.android.socialbase.downloader.network.cache.RequestDispatcher;
import com.ss.android.socialbase.downloader.x.DownloadSettings;
import com.ss.android.socialbase.downloader.worker.DelayedMessageHandler;

import java.net.InetAddress;
import java.util.List;

public class DnsResolver {
    /**
     * The singleton is created when getInstance first touches this holder class, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final DnsResolver INSTANCE = new DnsResolver();
    }

    /**
     * addresses and timestamp are written together under the hostCache lock in cacheResult.
     */
    private static class DnsCacheEntry {
        List<InetAddress> addresses;
        long timestamp;
    }

    public static DnsResolver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final LruCache2<String, DnsCacheEntry> hostCache = new LruCache2<>(4, 16, false);
    private final Handler workerHandler = new Handler(RequestDispatcher.getLooper());
    private final Handler mainHandler = new Handler(DelayedMessageHandler.getLooper());

    private DnsResolver() {
    }

    public interface DnsCallback {
        void onResult(String url, List<InetAddress> addresses);
    }

    public void resolve(final String url, final DnsCallback callback, final long timeoutMillis) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                resolveInternal(url, callback, timeoutMillis);
            }
        });
    }

    private void resolveInternal(final String url, final DnsCallback callback, final long timeoutMillis) {
        try {
            final String host = Uri.parse(url).getHost();
            final DnsCacheEntry entry;
            // The cache is shared with cacheResult on other calls, so reads take the same lock as
            // writes.
            synchronized (hostCache) {
                entry = hostCache.get(host);
            }
            if (entry != null) {
                final DownloadSettings downloadSettings = DownloadSettings.getDefault();
                final int expireMinutes = downloadSettings.getIntOr(decrypt_string.decrypt(new int[]{5888,100,110,115,95,101,120,112,105,114,101,95,109,105,110}), 10);
                // expireMinutes defaults to 10, a 600000 ms window: an entry stored 5 minutes ago
                // is returned without a lookup, while one stored 11 minutes ago leads to a fresh
                // lookup.
                if (System.currentTimeMillis() - entry.timestamp < expireMinutes * 60 * 1000) {
                    if (callback != null) {
                        callback.onResult(url, entry.addresses);
                    }
                    return;
                }
            }

            // Falls back to the cached addresses if the lookup does not finish within timeoutMillis
            final Runnable timeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(url, entry == null ? null : entry.addresses);
                    }
                }
            };
            // If the lookup takes longer than timeoutMillis, the callback receives the stale
            // cached addresses, or null when there is no entry; the task is removed once the
            // lookup returns.
            mainHandler.postDelayed(timeoutTask, timeoutMillis);

            List<InetAddress> addresses = null;
            final DownloadSettings downloadSettings = DownloadSettings.getDefault();
            // The setting read here, default 1, decides whether the download-specific DNS service
            // is tried first; a failure there is logged and ignored.
            if (downloadSettings.getIntOr(decrypt_string.decrypt(new int[]{29594,239,233,255,197,242,245,233,238,197,254,244,233}), 1) == 1) {
                DnsService downloadDns = DownloaderManager.getDownloadDns();
                if (downloadDns != null) {
                    try {
                        addresses = downloadDns.lookup(host);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // The general resolver runs when the first lookup was skipped, failed, or returned no
            // addresses.
            if (addresses == null || addresses.isEmpty()) {
                DnsService dnsResolver = DownloaderManager.getDnsResolver();
                try {
                    addresses = dnsResolver.lookup(host);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            if (addresses != null && !addresses.isEmpty()) {
                cacheResult(host, addresses);
            } else if (entry != null) {
                addresses = entry.addresses;
            }
            mainHandler.removeCallbacks(timeoutTask);
            if (callback != null) {
                callback.onResult(url, addresses);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private void cacheResult(String host, List<InetAddress> addresses) {
        synchronized (hostCache) {
            // Updates an existing entry in place, creating and inserting one only for the first
            // result of a host.
            DnsCacheEntry cacheEntry = hostCache.get(host);
            if (cacheEntry == null) {
                cacheEntry = new DnsCacheEntry();
                hostCache.put(host, cacheEntry);
            }
            cacheEntry.addresses = addresses;
            cacheEntry.timestamp = System.currentTimeMillis();
        }
    }
}
