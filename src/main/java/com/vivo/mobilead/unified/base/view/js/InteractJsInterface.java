package com.vivo.mobilead.unified.base.view.js;

/**
 * The script bridge of an interactive ad page: report an event, ask whether the ad is on
 * screen, start the ad's download.
 */
public interface InteractJsInterface {
    void reportAdEvent(String eventType, String eventParams);

    Boolean isViewable();

    void downloadApp();
}
