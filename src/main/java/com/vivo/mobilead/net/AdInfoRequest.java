/*
 * Fetches one ad model by id. The constructor builds a ParamsRequest to ServerUrls.AD_INFO_URL
 * carrying the id t and the SDK version, with AdModelParser as the parser. Each call runs that
 * request once through a new HttpRequester and reports the model, or the error code and message,
 * to an optional listener.
 */
package com.vivo.mobilead.net;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ServerUrls;
import com.vivo.mobilead.parser.AdModelParser;
import com.vivo.mobilead.util.AdConfig;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class AdInfoRequest implements Callable<AdModel> {
    private AdInfoListener callback;
    private ParamsRequest request;
    public AdInfoRequest(String t, AdInfoListener callback) {
        this.callback = callback;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(decrypt_string.decrypt(new int[]{16687,66,74,75,70,78,102,75}), t);
        String sdk = String.valueOf(AdConfig.getSdkVersion());
        params.put(decrypt_string.decrypt(new int[]{31893,250,231,252,240,251,225,244,225,252,250,251,198,229,249,244,230,253}), sdk);
        // The parser chosen here decides the object that execute returns, which call casts to
        // AdModel.
        this.request = new ParamsRequest(2, ServerUrls.AD_INFO_URL, params, null, new AdModelParser());
    }
    @Override
    public AdModel call() throws Exception {
        HttpRequester requester = new HttpRequester(request);
        try {
            AdModel result = (AdModel) requester.execute();
            if (callback != null) {
                callback.onSuccess(result);
            }
            return result;
        } catch (RequestException e) {
            if (callback != null) {
                callback.onError(e.getErrorCode(), e.getErrorMessage());
            }
        }
        return null;
    }
}
