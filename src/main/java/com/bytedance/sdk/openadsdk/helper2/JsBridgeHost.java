package com.bytedance.sdk.openadsdk.helper2;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * The page side of the playable JS bridge as JsBridgeDispatcher sees it: the view or activity that
 * shows the playable ad. The dispatcher asks it for device and ad details, hands it the page's
 * commands, and sends it sensor events to pass on to the page.
 */
public interface JsBridgeHost {
    Context getContext();

    /** Sends an event with its data to the page. */
    void sendEvent(String event, JSONObject data);

    JSONObject getInitialInfo();

    String getLocation();

    String getManufacturer();

    String getModel();

    String getVersion();

    String getNetworkType();

    Map<String, String> getCustomData();

    boolean isActive();

    boolean isEnabled();

    JSONObject getLocationInfo();

    JSONObject getSensorInfo();

    void refresh();

    void dispatchAction(String action, JSONObject params);

    void updateData(JSONObject params);

    void applyStyle(JSONObject params);

    void applyConfig(JSONObject params);

    JSONObject getUserAgentInfo();

    void close();

    void updateLayout(JSONObject params);

    JSONObject getConfigInfo();

    JSONObject getFetchData();

    JSONObject getFetchInfo();

    void submitData(JSONObject params);

    void reportData(JSONObject params);

    void setState(JSONObject params);

    void updateProgress(JSONObject params);

    JSONObject getVersionInfo();

    void show();

    void handleMessage(JSONObject params);

    void hide();

    void expand();

    void collapse();

    void mute();

    void logEvent(JSONObject params);

    void trackEvent(JSONObject params);

    void unmute();

    void reload();

    void skip();

    void storeData(JSONObject params);

    void dismiss();

    void applySettings(JSONObject params);

    void release();

    void handleResult(JSONObject params);

    JSONObject queryFetchData(JSONObject params);

    JSONObject queryFetchInfo(JSONObject params);

    /** The ad's action handler, or null when the ad has none. */
    AdActionHandler getAdActionHandler();
}
