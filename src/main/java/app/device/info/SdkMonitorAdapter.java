/*
 * Monitor backed by SDKMonitor. initMonitor parses a JSON config, reads an app ID, an aid and two
 * URL arrays, registers config and report URLs for that app ID, removes two entries from the
 * config, then initializes SDKMonitor and caches its instance. Every report method forwards to
 * that cached instance and does nothing until initialization has stored it. reportEvent also
 * writes a JSON summary of each event to the error log.
 */
package app.device.info;

import android.content.Context;
import android.util.Log;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkMonitorAdapter extends Monitor {
    /**
     * Set only by initMonitor and null until then, which makes every report a no-op.
     */
    private SDKMonitor sdkMonitor;

    @Override
    public void reportError(long duration, long start, String api, String message, String error, int code, JSONObject attachments) {
        SDKMonitor sdk = this.sdkMonitor;
        if (sdk == null) {
            return;
        }
        // The attachments argument is not passed on; null goes to the SDK in its place.
        sdk.monitorApiError(duration, start, api, message, error, code, null);
    }

    @Override
    public void reportSla(long duration, long start, String api, String message, String error, int code, JSONObject attachments) {
        SDKMonitor sdk = this.sdkMonitor;
        if (sdk == null) {
            return;
        }
        sdk.monitorSLA(duration, start, api, message, error, code, null);
    }

    @Override
    public void reportEvent(String event, JSONObject base, JSONObject extra, JSONObject attachments) {
        String message = (String) NativeBridge.a(16777217, 0, 0L,
                decrypt_string.decrypt(new int[]{}),
                new byte[]{}) + event;
        if (this.sdkMonitor == null) {
            return;
        }
        try {
            JSONObject e = new JSONObject();
            // Gathers the event name and its three parts into one object used only for the log
            // line.
            e.put((String) NativeBridge.a(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}), event);
            e.put((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}), base);
            e.put((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}), extra);
            e.put((String) NativeBridge.a(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}), attachments);
            e.toString();
            // Both the log tag and the field keys come from NativeBridge.a.
            Log.e((String) NativeBridge.a(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}), e.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // base and extra must be non-null; an event with both empty is logged but not sent.
        if (base.length() > 0 || extra.length() > 0) {
            this.sdkMonitor.monitorEvent(event, base, extra, attachments);
        }
    }

    @Override
    public boolean initMonitor(String config) {
        Context context = ContextProvider.getInstance().getContext();
        String appId = null;
        String aid = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(config);
        } catch (JSONException e) {
            String message = (String) NativeBridge.a(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[]{}), new byte[]{});
            jsonObject = null;
        }
        // Config that is not valid JSON means failure, leaving sdkMonitor unchanged.
        if (jsonObject == null) {
            return false;
        }
        String appIdKey = decrypt_string.decrypt(new int[]{});
        try {
            appId = jsonObject.getString((String) NativeBridge.a(16777217, 0, 0L, appIdKey, new byte[]{}));
            aid = jsonObject.getString((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
            ArrayList<String> configUrls = new ArrayList<>();
            ArrayList<String> reportUrls = new ArrayList<>();
            JSONArray configUrlArray = jsonObject.getJSONArray((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
            JSONArray reportUrlArray = jsonObject.getJSONArray((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
            for (int i = 0; i < configUrlArray.length(); i++) {
                configUrls.add(configUrlArray.getString(i));
            }
            for (int i = 0; i < reportUrlArray.length(); i++) {
                reportUrls.add(reportUrlArray.getString(i));
            }
            // Both URL lists need at least one entry, otherwise initialization stops and returns
            // false.
            if (configUrls.size() > 0 && reportUrls.size() > 0) {
                SDKMonitorUtils.setConfigUrl(appId, configUrls);
                SDKMonitorUtils.setDefaultReportUrl(appId, reportUrls);
            } else {
                return false;
            }
        } catch (JSONException e2) {
            String message = (String) NativeBridge.a(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[]{}),
                    new byte[]{});
        }
        // These two removals keep those entries out of the config handed to
        // SDKMonitorUtils.initMonitor.
        jsonObject.remove((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
        jsonObject.remove((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
        // The empty anonymous IGetExtendParams supplies no methods of its own.
        SDKMonitorUtils.initMonitor(context, appId, jsonObject, new SDKMonitor.IGetExtendParams() {});
        // The instance is looked up by the same appId used for init; true is returned even when a
        // key lookup above failed.
        this.sdkMonitor = SDKMonitorUtils.getInstance(appId);
        return true;
    }
}
