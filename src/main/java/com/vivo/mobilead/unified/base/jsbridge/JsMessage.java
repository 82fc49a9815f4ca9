/*
 * Turns one message from page script into a type, a data object, a source and a callback id, each
 * read by key from the given JSON through JsonParserUtil. LightWebView's handlers use getData for
 * a call's arguments and getCallbackId to address their reply. Type and source are kept only for
 * toString.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import com.common.decrypt_string;
import com.vivo.ic.webview.JsonParserUtil;

import org.json.JSONObject;

public class JsMessage {

    /**
     * 消息类型
     */
    private String type;
    /**
     * 消息体，原始数据（json格式）
     */
    private JSONObject data;
    /**
     * 消息来源
     */
    private String source;
    /**
     * Id the page expects a reply under. LightWebView uses it as the target of CALLBACK requests
     * and stores it to push later video, visibility and finish events.
     */
    private String callbackId;

    public String getCallbackId() {
        return callbackId;
    }

    /**
     * Reads every field in one pass. What a missing key yields is up to JsonParserUtil, so callers
     * should allow for data or callbackId being absent.
     */
    public JsMessage(JSONObject jsonData) {
        this.type = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{1188, 194, 209, 202, 199}), jsonData);
        this.data = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{8164, 148, 133, 150, 133, 137, 151}), jsonData);
        this.source = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{60709, 122, 122, 72, 86, 66, 122, 81, 92, 85, 64}), jsonData);
        this.callbackId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{41736, 87, 87, 107, 105, 100, 100, 106, 105, 107, 99, 87, 97, 108}), jsonData);
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{56811, 161, 138, 157, 138, 184, 136, 153, 130, 155, 159, 166, 142, 152, 152, 138, 140, 142, 144, 141, 158, 133, 136, 214, 204}) + type + '\'' +
                decrypt_string.decrypt(new int[]{44555, 39, 43, 123, 106, 121, 106, 102, 120, 54}) + data +
                decrypt_string.decrypt(new int[]{39730, 30, 18, 81, 83, 94, 94, 80, 83, 81, 89, 123, 86, 15, 21}) + callbackId + '\'' +
                decrypt_string.decrypt(new int[]{55756, 224, 236, 161, 191, 171, 152, 181, 188, 169, 241, 235}) + source + '\'' +
                '}';
    }
}
