/*
 * Asks a remote endpoint whether an app's channel is flagged and turns the reply into a status
 * code for ChannelManager. requestChannel builds a parameter map of the channel and package name
 * and passes it to DataLoader together with a parser and a result callback. The parser turns the
 * JSON reply into a ChannelResponse, and the callback maps that response, or a load error, to one
 * of the codes 1, 0, -1 or -2.
 */
package com.vivo.unionsdk.channel;

import com.common.decrypt_string;
import com.vivo.unionsdk.http.DataLoadCallback;
import com.vivo.unionsdk.http.DataLoader;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.LoadError;
import com.vivo.unionsdk.http.ResponseData;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class ChannelRequest {
    public static void requestChannel(String packageName, String channel,
                                      final ChannelManager.ChannelQueryCallback callback) {

        // Two request parameters are sent, the channel ID and the package name, each under its own
        // decoded key.
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{4798, 221, 214, 223, 208, 208, 219, 210, 247, 208, 216, 209}), channel);
        params.put(decrypt_string.decrypt(new int[]{23223, 214, 199, 199, 231, 214, 212, 220, 214, 208, 210}), packageName);

        DataLoadCallback cb = new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(ResponseData responseData) {
                // The cast holds because the parser below always builds a ChannelResponse.
                ChannelResponse data = (ChannelResponse) responseData;
                // A successful reply yields 1 when the flag is set and 0 otherwise; an
                // unsuccessful reply yields -2, and the server message is passed along in both
                // cases.
                if (data.isSuccess()) {
                    int status = 0;
                    if (data.isFlag()) {
                        status = 1;
                    } else {
                        status = 0;
                    }
                    callback.onResult(status, data.getMessage());
                } else {
                    callback.onResult(-2, data.getMessage());
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // A null error or error code 0 maps to -1 and any other code to -2; no message is
                // passed, so ChannelManager delivers its default value.
                if (error == null || error.getCode() == 0) {
                    callback.onResult(-1, null);
                } else {
                    callback.onResult(-2, null);
                }
            }
        };
        DataParser parser = new DataParser() {
            @Override
            protected ResponseData parseData(JSONObject json) {
                // Reads an int code, a message string and a boolean flag from the reply JSON into
                // a fresh ChannelResponse.
                ChannelResponse data = new ChannelResponse();
                data.setCode(JsonParser.getInt(json, decrypt_string.decrypt(new int[]{53472, 131, 143, 132, 133})));
                data.setMessage(JsonParser.getString(json, decrypt_string.decrypt(new int[]{30717, 144, 152, 142, 142, 156, 154, 152})));
                data.setFlag(JsonParser.getBoolean(json, decrypt_string.decrypt(new int[]{26588, 184, 189, 168, 189})));
                return data;
            }
        };

        // The endpoint address is decoded at call time; the callback above receives the outcome
        // once loading ends.
        DataLoader.load(decrypt_string.decrypt(new int[]{1646, 6, 26, 26, 30, 29, 84, 65, 65, 4, 1, 7, 0, 26, 64, 24, 7,
                24, 1, 64, 13, 1, 3, 64, 13, 0, 65, 1, 30, 29, 65, 15, 2, 2, 1, 25, 45, 6, 15, 0, 0, 11, 2, 39, 0, 8,
                1}), params, cb, parser);
    }
}
