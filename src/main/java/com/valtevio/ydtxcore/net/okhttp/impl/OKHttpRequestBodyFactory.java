/*
 * Static helpers that create OkHttp request bodies: raw JSON or form-encoded strings, a form body
 * that repeats one key for each array element, and new builder objects for file and JSON bodies.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OKHttpRequestBodyFactory {

    private static final MediaType form_mediaType = MediaType.parse(decrypt_string.decrypt(new int[]{0x4fbd, 0xdc, 0xcd, 0xcd, 0xd1, 0xd4, 0xde, 0xdc, 0xc9, 0xd4, 0xd2, 0xd3, 0x92, 0xc5, 0x90, 0xca, 0xca, 0xca, 0x90, 0xdb, 0xd2, 0xcf, 0xd0, 0x90, 0xc8, 0xcf, 0xd1, 0xd8, 0xd3, 0xde, 0xd2, 0xd9, 0xd8, 0xd9, 0x86, 0xde, 0xd5, 0xdc, 0xcf, 0xce, 0xd8, 0xc9, 0x80, 0xc8, 0xc9, 0xdb, 0x90, 0x85}));

    public static RequestBody createJsonBody(String content){
        return RequestBody.create(OkHttpJsonRequestBody.json_mediaType, content);
    }

    public static RequestBody createFormBody(String content){
        // getBytes() uses the platform's default charset to encode the content.
        return RequestBody.create(form_mediaType, content.getBytes());
    }

    public static FormBody createFormBody(String key, Object[] value){
        FormBody.Builder builder = new FormBody.Builder();
        String suffix = decrypt_string.decrypt(new int[]{0x6760, 0x3b, 0x3d});
        // The decoded suffix is added unless it already appears anywhere in the key, so passing a
        // key that has already been suffixed does not add it twice.
        if (!key.contains(suffix)){
            key = key + suffix;
        }
        // Each element becomes its own pair under the same key, and String.valueOf turns a null
        // element into "null". An empty array gives an empty form body, and a null array throws
        // NullPointerException.
        for (Object obj : value){
            builder.add(key, String.valueOf(obj));
        }
        return builder.build();
    }

    public static OkHttpFileRequestBody createFileBody(){
        return new OkHttpFileRequestBody();
    }

    public static OkHttpJsonRequestBody createJsonBody(){
        return new OkHttpJsonRequestBody();
    }

}
