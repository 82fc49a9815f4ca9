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

    /** The controller of the ad's app, made on the app's first download. */
    public AppDownloadController get(com.vivo.ad.config.AdData adData) {
        String packageName = adData.getAppDetail().getPackageName();
        AppDownloadController controller = controllers.get(packageName);
        if (controller == null) {
            controller = new AppDownloadController(adData);
            controllers.put(packageName, controller);
        }
        return controller;
    }

    /** The controller whose download row has this hint (its package name, Base64, as it inserts it). */
    public AppDownloadController findByHint(String hint) {
        for (String packageName : controllers.keySet()) {
            if (DownloadFileHelper.encodeBase64(packageName).equals(hint)) {
                return controllers.get(packageName);
            }
        }
        return null;
    }

    public void remove(String packageName) {
        if (packageName != null) {
            controllers.remove(packageName);
        }
    }
}
