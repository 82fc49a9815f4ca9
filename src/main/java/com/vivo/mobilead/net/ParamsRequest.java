/*
 * Builds an ad network request whose parameter map, filled with device info when the request is
 * built, is sent both as headers and, for type 1 requests, appended to the URL. getUrl works the
 * URL out lazily once, first letting NativeManager replace the parameter map, and sets the
 * cancelled flag from the outcome. request reads the response body, decodes it with a charset
 * taken from the response headers, turns it into a JSONObject and hands that to the optional
 * parser. Every read, decode or parse failure ends as a RequestException.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.AdTaskManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.parser.BaseResponseParser;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsRequest extends AbstractRequest {
    protected HashMap<String, String> params;
    private BaseResponseParser responseParser;

    /**
     * Cached result of getUrl; while it is empty, each getUrl call computes it again.
     */
    private String processedUrl;

    public ParamsRequest(int requestType, String url, HashMap<String, String> params,
                         ResponseListener responseListener,
                         BaseResponseParser responseParser) {
        super(requestType, url, responseListener);
        this.params = params;
        this.responseParser = responseParser;
        setCompleted(true);

        // A null map is replaced so that device info and later native parameters always have a map
        // to go into.
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        RequestParams.addDeviceInfo(this.params);
    }

    @Override
    public Map<String, String> getHeaders() {
        // The same map is returned, so parameters replaced in getUrl also change the headers.
        return params;
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(processedUrl)) {
            String url = super.getUrl();
            String tag=decrypt_string.decrypt(new int[]{3800,157,182,172,177,172,161,138,189,169,173,189,171,172});
            boolean isCancelledTemp = true;
            // For any type other than 1 the URL stays as given and only the parameters are
            // replaced; type 1 puts the parameters into the URL.
            if (getType() != 1) {
                // Set before the native call, so a failure below still leaves a non-empty cached
                // URL and the work is not retried.
                processedUrl = url;
                try {
                    params = NativeManager.getInstance().getParams(VivoAdHelper.from().getContext(), this.params, processedUrl);
                } catch (Throwable throwable) {
                    // Report the failure together with values taken from the request parameters
                    String firstValue=decrypt_string.decrypt(new int[]{44277});
                    // All three report values start out the same and are replaced from the map
                    // only when it is non-null.
                    String secondValue=firstValue;
                    String thirdValue=firstValue;
                    if (params != null) {
                        firstValue=params.get(decrypt_string.decrypt(new int[]{53030,86,82,95,86,67}));
                        secondValue=params.get(decrypt_string.decrypt(new int[]{34757,183,160,180,140,161}));
                        thirdValue=params.get(decrypt_string.decrypt(new int[]{53775,127,96,124,102,123,102,96,97,70,107}));
                    }
                    AdTaskManager.getInstance().reportException(throwable, true, firstValue, secondValue, thirdValue);
                    VOpenLog.w(tag,tag+throwable.getMessage());
                    isCancelledTemp = false;
                }
            } else {
                // No catch here, so a failure in the native call for a type 1 request propagates
                // to the caller and the cancelled flag is left unset.
                params = NativeManager.getInstance().getParams(VivoAdHelper.from().getContext(), this.params, url);
                processedUrl = RequestParams.applyParams(url, params);
                VADLog.d(tag,decrypt_string.decrypt(new int[]{12215,199,197,216,212,210,196,196,226,197,219,141})+url);
            }
            // The flag is true after the native call succeeds and false only after it threw.
            setCancelled(isCancelledTemp);
        }

        return processedUrl;
    }


    @Override
    public Object request(HttpResponse2 response) throws RequestException {
        String errorMsg =decrypt_string.decrypt(new int[]{1505,90257,91791,101378,90737,88803,89049,129773,88859,101967,103468,101940});
        String tag =decrypt_string.decrypt(new int[]{64673,228,207,213,200,213,216,243,196,208,212,196,210,213});
        String msg =decrypt_string.decrypt(new int[]{25447,23,6,21,20,2,71,2,9,19,14,19,30,53,2,22,18,2,20,19,71,9,2,19,16,8,21,12,71,21,2,20,23,8,9,20,2});
        try {
            // If reading the body fails, the request ends as a failure before decoding.
            byte[] data = new byte[0];
            try {
                // An IOException while reading the body ends as code 402121.
                data = HttpUtils.readAllBytes(response.body);
            } catch (IOException e) {
                e.printStackTrace();
                throw new RequestException(402121, errorMsg);
            }
            String coding=decrypt_string.decrypt(new int[]{58755,246,247,229,174,187});
            // The header value is used as a charset name; an unknown name throws
            // UnsupportedEncodingException, which the outer catch logs before the code 402121 is
            // thrown.
            String resp = new String(data, HttpUtils.findHeaderValue(response.headers, coding));
            JSONObject json;
            try {
                String result = HttpUtils.identity(resp);
                json = new JSONObject(result);
                VADLog.d(tag, decrypt_string.decrypt(new int[]{3969,242,228,243,247,228,243,161,243,228,242,244,237,245,187,161}) + result);
            } catch (JSONException e) {
                VADLog.e(tag, decrypt_string.decrypt(new int[]{37709,41,40,46,63,52,61,57,109,40,35,57,36,57,52,109,63,40,62,61,34,35,62,40,109,7,30,2,3,8,53,46,40,61,57,36,34,35,97,109}), e);
                // Body text that is not valid JSON gives code 402120, the only case that differs
                // from 402121.
                throw new RequestException(402120, decrypt_string.decrypt(new int[]{25382,67158,65608,125637,66742,78556,128575,105514,81372,125064,127723,125171}));
            } catch (Exception e) {
                VADLog.e(tag, decrypt_string.decrypt(new int[]{48251,31,30,24,9,2,11,15,91,30,21,15,18,15,2,91,9,30,8,11,20,21,8,30,91,62,3,24,30,11,15,18,20,21,87,91}), e);
                throw new RequestException(402121, errorMsg);
            }
            // With no parser the decoded JSON is discarded and null is returned.
            return responseParser != null ? responseParser.parse(json) : null;
        } catch (JSONException e) {
            // A JSONException thrown from the parser lands here and, after logging, ends in the
            // 402121 throw below.
            VADLog.e(tag, msg, e);
        } catch (UnsupportedEncodingException e) {
            VADLog.e(tag, msg, e);
        }
        throw new RequestException(402121, errorMsg);
    }

}
