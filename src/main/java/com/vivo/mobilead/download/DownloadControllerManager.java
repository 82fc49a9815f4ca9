package com.vivo.mobilead.download;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The download controller of each app being downloaded from an ad, by package name; a controller
 * leaves once its app is installed.
 */
public class DownloadControllerManager {
    private static final DownloadControllerManager INSTANCE = new DownloadControllerManager();
    private final ConcurrentHashMap<String, AppDownloadController> controllers = new ConcurrentHashMap<>();

    public static DownloadControllerManager getInstance() {
        return INSTANCE;
    }

    public void remove(String packageName) {
        if (packageName != null) {
            controllers.remove(packageName);
        }
    }
}
