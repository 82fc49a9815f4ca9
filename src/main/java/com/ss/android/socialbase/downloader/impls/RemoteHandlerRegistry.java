package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadProcessBinder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The IPC store each process writes its progress through, keyed by process name. A process with
 * none registered writes to its own store.
 */
public class RemoteHandlerRegistry {

    private static final ConcurrentHashMap<String, DownloadProcessBinder> handlers = new ConcurrentHashMap<>();

    public static void register(String processName, DownloadProcessBinder handler) {
        if (processName == null) return;
        if (handler == null) {
            handlers.remove(processName);
        } else {
            handlers.put(processName, handler);
        }
    }

    public static DownloadProcessBinder getHandler(String processName) {
        return processName == null ? null : handlers.get(processName);
    }
}
