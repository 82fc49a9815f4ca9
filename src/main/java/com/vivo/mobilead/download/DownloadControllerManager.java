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

    public void put(String packageName, AppDownloadController controller) {
        if (packageName != null && controller != null) {
            controllers.put(packageName, controller);
        }
    }

    public AppDownloadController get(String packageName) {
        return packageName == null ? null : controllers.get(packageName);
    }

    public void remove(String packageName) {
        if (packageName != null) {
            controllers.remove(packageName);
        }
    }
}
