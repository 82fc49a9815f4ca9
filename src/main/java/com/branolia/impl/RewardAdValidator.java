/*
 * Asks the server to verify the reward for an ad and passes the verdict to the reward listener,
 * storing a validation result on the ad in every case. The request carries the ad's zone id and
 * its cl code, or a fixed text when that code is not a valid string. handleResult matches the
 * returned state text to verified, over quota or rejected, and any other state goes to
 * validationRequestFailed. A status code between 400 and 499 counts as a rejection, and any other
 * code counts as a failed request. shouldSkipResponse is true once the ad holds a validation
 * result.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinAdRewardListener;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class RewardAdValidator extends AbstractResponseTask {
    private final Ad ad;
    private final AppLovinAdRewardListener listener;

    public RewardAdValidator(Ad ad, AppLovinAdRewardListener listener, SdkCore sdk) {
        super(decrypt_string.decrypt(new int[]{
                15030, 226, 215, 197, 221, 224, 215, 218, 223,
                210, 215, 194, 211, 247, 198, 198, 250, 217,
                192, 223, 216, 228, 211, 193, 215, 196, 210
        }), sdk);
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public String getEndpoint() {
        return decrypt_string.decrypt(new int[]{
                46754, 144, 140, 146, 141, 212, 208
        });
    }

    /**
     * The base handling runs first. A code from 400 to 499 is reported as a rejected reward with
     * an empty map; any other code, for example 503 or 302, is reported as a failed validation
     * request with that code. In both cases a result built from a fixed message is stored on the
     * ad.
     */
    @Override
    protected void applyDelay(int code) {
        super.applyDelay(code);

        String message;
        if (code < 400 || code >= 500) {
            message = decrypt_string.decrypt(new int[]{38126, 128, 139, 154, 153,
                    129, 156, 133, 177, 154, 135, 131, 139, 129, 155, 154});
            listener.validationRequestFailed(ad, code);
        } else {
            message = decrypt_string.decrypt(new int[]{6553, 235, 252, 243, 252, 250, 237, 252, 253});
            listener.userRewardRejected(ad, Collections.emptyMap());
        }
        DebugRequest request = DebugRequest.create(message);
        ad.setValidationResult(request);
    }

    @Override
    protected boolean shouldSkipResponse() {
        return ad.hasValidationResult();
    }

    @Override
    protected void handleResult(DebugRequest debugRequest) {
        // The result is stored first, so hasValidationResult is already true by the time the
        // listener runs.
        ad.setValidationResult(debugRequest);

        // The reward state comes from getUrl, and it must not be null, because equals is called on
        // it.
        String rewardState = debugRequest.getUrl();
        Map params = debugRequest.getParams();
        if (rewardState.equals(decrypt_string.decrypt(new int[]{
                25156, 37, 39, 39, 33, 52, 48, 33, 32
        }))) {
            listener.userRewardVerified(ad, params);
        } else if (rewardState.equals(decrypt_string.decrypt(new int[]{
                25134, 95, 91, 65, 90, 79, 113, 75, 86, 77, 75, 75, 74, 75, 74
        }))) {
            listener.userOverQuota(ad, params);
        } else if (rewardState.equals(decrypt_string.decrypt(new int[]{
                48766, 12, 27, 20, 27, 29, 10, 27, 26
        }))) {
            listener.userRewardRejected(ad, params);
        } else {
            // An unrecognised state is not treated as a rejection. It goes to
            // validationRequestFailed with the fixed code -400, which a real HTTP status can never
            // equal.
            listener.validationRequestFailed(ad, -400);
        }
    }

    @Override
    protected void populateParams(JSONObject params) {
        String zone = this.ad.getAdZone().getId();
        JsonUtils.putString(params, decrypt_string.decrypt(new int[]{
                16249, 3, 22, 23, 28, 38, 16, 29
        }), zone);

        // A missing or invalid cl code is replaced with a fixed text, so the field is always sent.
        String clCode = this.ad.getClCode();
        String clCodeOrEmpty = StringUtils.isValidString(clCode) ? clCode :
                decrypt_string.decrypt(new int[]{
                        34129, 31, 30, 14, 18, 29, 18, 30, 21, 20
                });
        JsonUtils.putString(params, decrypt_string.decrypt(new int[]{
                1636, 7, 8, 7, 11, 0, 1
        }), clCodeOrEmpty);
    }
}
