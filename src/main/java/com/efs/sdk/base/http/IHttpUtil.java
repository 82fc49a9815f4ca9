package com.efs.sdk.base.http;

import java.io.File;
import java.util.Map;

public interface IHttpUtil {
    HttpResponse get(String reqUrl, Map<String, String> headers);

    HttpResponse post(String reqUrl, Map<String, String> headers, byte[] requestBody);

    HttpResponse postAsFile(String reqUrl, Map<String, String> headers, byte[] data);

    HttpResponse post(String reqUrl, Map<String, String> headers, File file);
}
