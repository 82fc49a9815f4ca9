/*
 * A Callable that asks the server for plugin updates. The constructor builds a request from the
 * protocol version, bridge version and URL-encoded app id, with a RawJsonParser attached, so
 * execute yields the response as a string. call runs the request, parses that string again and,
 * for code 1 with a data object, passes the object's text to the listener's onSuccess. A
 * RequestException goes to onFailure; other exceptions leave call.
 */
package com.vivo.mobilead.plugin;

import android.net.Uri;

import com.common.decrypt_string;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.net.HttpRequester;
import com.vivo.mobilead.net.ParamsRequest;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.parser.RawJsonParser;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class PluginUpdateTask implements Callable<Void> {

    private final ParamsRequest request;

    /**
     * May be null; each callback first checks it.
     */
    private PluginInterface.OnPluginUpdateListener listener;

    public PluginUpdateTask(int protocolVersion, int bridgeVersion, PluginInterface.OnPluginUpdateListener listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{52619, 251, 231, 254, 236, 226, 229, 216, 253}), String.valueOf(protocolVersion));
        params.put(decrypt_string.decrypt(new int[]{61582, 254, 226, 251, 233, 231, 224, 207, 254, 231, 216, 235, 252, 253, 231, 225, 224}), String.valueOf(bridgeVersion));
        // The app id is turned into a string and percent-encoded with Uri.encode before it is
        // sent.
        params.put(decrypt_string.decrypt(new int[]{46287, 162, 170, 171, 166, 174, 134, 171}), Uri.encode(String.valueOf(VivoAdHelper.from().getAppId())));

        request = new ParamsRequest(2, Constants.PLUGIN_UPDATE_URL, params, null, new RawJsonParser());
    }

    @Override
    public Void call() throws Exception {
        HttpRequester httpRequester = new HttpRequester(request);

        try {
            // The cast relies on RawJsonParser returning the response as a string.
            String response = (String) httpRequester.execute();
            // A JSONException here is not caught and leaves call.
            JSONObject jsonObject = new JSONObject(response);

            // Only a response code of 1 carries a payload for the listener.
            int rc = jsonObject.optInt(decrypt_string.decrypt(new int[]{64866, 1, 13, 6, 7}));
            if (rc == 1) {
                JSONObject payload = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{52926, 218, 223, 202, 223}));
                // A missing data object or a null listener ends the call without any callback.
                if (payload != null && listener != null) {
                    listener.onSuccess(payload.toString());
                }
            }

        } catch (RequestException e) {
            if (listener != null) {
                // Passes the error code and message from the RequestException.
                listener.onFailure(e.getErrorCode(), e.getErrorMessage());
            }
        }
        // The return value is always null; results reach the caller only through the listener.
        return null;
    }
}
