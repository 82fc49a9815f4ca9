/*
 * Builds a script string that calls a page-side dispatch function with the command's action name
 * and its data. The data object is passed as a quoted JSON string, or as a fixed literal when it
 * is null, and a fixed trailer follows the call.
 */
package com.qq.e.comm.plugin.router;

import com.common.decrypt_string;

import org.json.JSONObject;

public class JsCommand {
    private String action;
    private JSONObject data;

    public JsCommand(String action, JSONObject data) {
        this.action = action;
        this.data = data;
    }

    public String toScript() {
        StringBuilder script = new StringBuilder();
        // The action name goes in as-is between fixed fragments, while the data below is escaped.
        script.append(decrypt_string.decrypt(new int[]{4044, 184, 190, 181, 236, 183})).append(decrypt_string.decrypt(new int[]{49164, 110, 126, 101, 104, 107, 105, 34, 104, 101, 127, 124,
                109, 120, 111, 100})).append(decrypt_string.decrypt(new int[]{23721, 129, 210, 142, 221, 208, 217, 204, 142, 147, 142})).append(action).append(decrypt_string.decrypt(new int[]{60195, 4, 15, 4, 83, 66, 81, 66, 78, 4, 25}));

        if (data == null) {
            script.append(decrypt_string.decrypt(new int[]{45922, 12, 23, 14, 14}));
        } else {
            // JSONObject.quote wraps the compact JSON in double quotes and escapes its quotes and
            // backslashes, so {"a":1} becomes "{\"a\":1}" and reaches the script as one string
            // argument.
            String dataString = data.toString();
            // Properly quote the JSON string for JavaScript
            script.append(JSONObject.quote(dataString));
        }

        script.append(decrypt_string.decrypt(new int[]{6515, 14, 90}));
        script.append(decrypt_string.decrypt(new int[]{51364, 217, 132, 199, 197, 208, 199, 204, 140, 193, 141, 132,
                223, 132, 199, 203, 202, 215, 203, 200, 193, 138, 200, 203, 195, 140, 193, 141, 132, 217}));

        return script.toString();
    }
}
