/*
 * Sends a JSON string, set from a raw string, JSONArray, JSONObject or map, as a request body with
 * a fixed JSON media type. Each setter replaces jsonStr, so the last one called wins.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * okhttp json请求体
 */
public class OkHttpJsonRequestBody extends RequestBody {
    public static final MediaType json_mediaType = MediaType.parse(
            decrypt_string.decrypt(new int[]{4824, 185, 168, 168, 180, 177, 187, 185, 172, 177, 183, 182, 247, 178,
                    171, 183, 182, 227, 187, 176, 185, 170, 171, 189, 172, 229, 173, 172, 190, 245, 224}));
    private String jsonStr;

    public OkHttpJsonRequestBody setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
        return this;
    }

    public OkHttpJsonRequestBody setJsonArray(JSONArray jsonArray){
        jsonStr = jsonArray.toString();
        return this;
    }

    public OkHttpJsonRequestBody setJsonObject(JSONObject jsonObject){
        jsonStr = jsonObject.toString();
        return this;
    }

    public OkHttpJsonRequestBody setMap(Map<String,Object> map){
        jsonStr =  new JSONObject(map).toString();
        return this;
    }

    @Override
    public MediaType contentType() {
        return json_mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Written as UTF-8; contentLength is not overridden, so OkHttp's default of -1, unknown
        // length, applies.
        sink.writeUtf8(getJsonStr());
    }

    protected String getJsonStr(){
        // A null or empty jsonStr sends an empty object, {}.
        return !TextUtils.isEmpty(jsonStr) ? jsonStr : new JSONObject().toString();
    }
}
