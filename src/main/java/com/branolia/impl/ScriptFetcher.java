package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches an ad's extra measurement script: the script at the URL the ad's parameters give
 * under "script_url". No URL, or a failed fetch, gives null.
 */
public class ScriptFetcher {

    public static String fetchScriptContent(SdkCore sdk, Map<String, String> params) {
        String url = params != null ? params.get("script_url") : null;
        if (!StringUtils.isValidString(url)) return null;
        try (InputStream in = new HttpStreamFetcher(sdk).openStream(url, new HashMap())) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            sdk.getLogger().logSuppressed("ScriptFetcher", e);
            return null;
        }
    }
}
