/*
 * Reports one ad's load to the server and hands the outcome back to that ad. It overrides hooks of
 * AbstractResponseTask. populateParams fills the JSON body from the ad's fields, getEndpoint names
 * the target, and shouldSkipResponse and handleResult pass decisions and results through to the
 * ad. On a failed response, applyDelay also stores an error result on the ad and tracks a
 * request-error event for it.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

/** @noinspection ALL*/
public class AdLoadListener extends AbstractResponseTask {

    /**
     * The ad that supplies every request field and receives either the server result or the error
     * result.
     */
    private final ExtraDataAd ad;

    public AdLoadListener(ExtraDataAd ad, SdkCore sdk) {
        // Passes a fixed task name and the SDK core to the base task, which keeps the SDK in the
        // inherited field used by applyDelay.
        super(decrypt_string.decrypt(new int[]{55943, 211, 230, 244, 236, 209, 230, 235, 238, 227, 230, 243, 226, 202, 230, 255, 213, 226, 240, 230, 245, 227}), sdk);

        this.ad = ad;
    }

    @Override
    protected void populateParams(final JSONObject json) {
        String zoneId = ad.getAdUnitId();
        JsonUtils.putString(json, decrypt_string.decrypt(new int[]{9013, 84, 81, 106, 64, 91, 92, 65, 106, 92, 81}), zoneId);

        String pid = ad.getPlacement();
        JsonUtils.putString(json, decrypt_string.decrypt(new int[]{2995, 195, 223, 210, 208, 214, 222, 214, 221, 199}), pid);

        String id = ad.getAdReference();
        JsonUtils.putString(json, decrypt_string.decrypt(new int[]{9513, 74, 92, 90, 93, 70, 68, 118, 77, 72, 93, 72}), id);

        String adFormatLabel = ad.getFormat().getLabel();
        JsonUtils.putString(json, decrypt_string.decrypt(new int[]{49362, 179, 182, 141, 180, 189, 160, 191, 179, 166}), adFormatLabel);

        String adUnitIdString = ad.getNetworkName();
        // A network name that fails StringUtils.isValidString is replaced by a fixed fallback
        // string before it is written.
        adUnitIdString = !StringUtils.isValidString(adUnitIdString) ? decrypt_string.decrypt(new int[]{17442, 108, 109, 125, 111, 97, 109, 102, 103}) : adUnitIdString;
        JsonUtils.putString(json, decrypt_string.decrypt(new int[]{42973, 176, 190, 178, 185, 184}), adUnitIdString);

        String adFormatString = ad.getNetworkVersion();
        // A version that fails StringUtils.isValidString is replaced the same way, with its own
        // fixed fallback string.
        adFormatString = !StringUtils.isValidString(adFormatString) ? decrypt_string.decrypt(new int[]{16856, 150, 151, 135, 154, 155, 151, 156, 157}) : adFormatString;
        JsonUtils.putString(json, decrypt_string.decrypt(new int[]{29453, 111, 110, 98, 105, 104}), adFormatString);
    }

    @Override
    protected String getEndpoint() {
        return decrypt_string.decrypt(new int[]{9661, 143, 147, 141, 146, 208, 203, 207});
    }

    @Override
    protected boolean shouldSkipResponse() {
        // Whether the reply is ignored is decided by the ad, not by this task.
        return ad.shouldSkipResponse();
    }

    @Override
    protected void handleResult(DebugRequest result) {
        ad.setResult(result);
    }

    @Override
    protected void applyDelay(int responseCode) {
        // The base handling runs first; the error reporting below is added on top of it.
        super.applyDelay(responseCode);

        String errorMessage;
        // Codes from 400 through 499 choose the first fixed message, and every other code chooses
        // the second: 404 gives the first, while 503 or 302 give the second.
        if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST && responseCode < HttpURLConnection.HTTP_INTERNAL_ERROR) {
            errorMessage = decrypt_string.decrypt(new int[]{2046, 140, 155, 148, 155, 157, 138, 155, 154});
        } else {
            errorMessage = decrypt_string.decrypt(new int[]{65242, 180, 191, 174, 173, 181, 168, 177, 133, 174, 179, 183, 191, 181, 175, 174});
        }

        // The ad receives an error result built from the chosen message in place of a server
        // result.
        ad.setResult(DebugRequest.create(errorMessage));

        HashMap<String, String> ahpParameters = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{27683, 70, 81, 81, 76, 81, 124, 78, 70, 80, 80, 66, 68, 70}), errorMessage);
        // The same message goes into the event parameters, so the tracked REQUEST_ERROR event for
        // this ad carries the error category.
        sdk.getUserService().trackAdEvent(EventType.REQUEST_ERROR, ad, ahpParameters);
    }
}
