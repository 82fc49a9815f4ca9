/*
 * Sends the postback for one ad by overriding the hooks of DebugRequestTask. createRequest
 * supplies the request stored on the ad, populateParams adds the ad zone's id, the postback code
 * and the ad's cl code to the JSON object it is given, and getEndpoint returns a fixed path. On
 * failure, applyDelay keeps the superclass behaviour, logs the error code and records a
 * POSTBACK_FAILED event for the ad. onResponse and onNoRequest only log. The ad is the only state
 * the task holds.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdPostbackTask extends DebugRequestTask {
    /**
     * The ad whose postback is sent; every hook reads from it.
     */
    private final Ad ad;

    public AdPostbackTask(Ad ad, SdkCore sdk) {
        super(decrypt_string.decrypt(new int[] { 
                46111, 75, 126, 108, 116, 77, 122, 111, 112, 109,
                107, 94, 111, 111, 83, 112, 105, 118, 113, 77,
                122, 104, 126, 109, 123 }), sdk);
        this.ad = ad;
    }

    /**
     * The superclass delay runs first. Only the log sits inside the isDebugEnabled check, so the
     * POSTBACK_FAILED event is tracked on every call, whatever the logging setting.
     */
    @Override
    protected void applyDelay(int errorCode) {
        super.applyDelay(errorCode);
        if (Logger2.isDebugEnabled()) {
            Logger2 logger = this.logger;
            String tag = this.tag;
            StringBuilder builder = new StringBuilder();
            int[] arrayOfInt = new int[] { 
                    24711, 193, 230, 238, 235, 226, 227, 167, 243, 232,
                    167, 245, 226, 247, 232, 245, 243, 167, 245, 226,
                    240, 230, 245, 227, 167, 225, 232, 245, 167, 230,
                    227, 189, 167 };
            builder.append(decrypt_string.decrypt(arrayOfInt)).append(this.ad);
            arrayOfInt = new int[] { 
                    31147, 139, 134, 139, 206, 217, 217, 196, 217, 139,
                    200, 196, 207, 206, 145, 139 };
            StringBuilder stringBuilder2 = builder.append(decrypt_string.decrypt(arrayOfInt));
            stringBuilder2.append(errorCode);
            logger.logErrorMessage(tag, stringBuilder2.toString());
        }
        this.sdk.getAdDisplayService().trackEvent(EventType.POSTBACK_FAILED, this.ad);
    }

    /**
     * Writes three values under fixed keys: the zone id as a string, the postback code as an int
     * and the cl code as a string.
     */
    @Override
    protected void populateParams(JSONObject json) {
        String str1 = this.ad.getAdZone().getId();
        String str2 = decrypt_string.decrypt(new int[] { 646, 252, 233, 232, 227, 217, 239, 226 });
        JsonUtils.putString(json, str2, str1);
        int i = this.ad.getPostbackCode();
        str1 = decrypt_string.decrypt(new int[] { 1883, 61, 50, 41, 62, 4, 43, 62, 41, 56, 62, 53, 47 });
        JsonUtils.putInt(json, str1, i);
        str1 = this.ad.getClCode();
        // An invalid cl code is replaced with a fixed fallback string, so the third key is always
        // given a non-empty value.
        if (!StringUtils.isValidString(str1))
            str1 =
              decrypt_string.decrypt(new int[] { 18272, 46, 47, 63, 35, 44, 35, 47, 36, 37 });
        str2 = decrypt_string.decrypt(new int[] { 21614, 13, 2, 13, 1, 10, 11 });
        JsonUtils.putString(json, str2, str1);
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (Logger2.isDebugEnabled()) {
            Logger2 logger = this.logger;
            String tag = this.tag;
            StringBuilder builder = new StringBuilder();
            int[] arrayOfInt = new int[] { 
                    33436, 206, 249, 236, 243, 238, 232, 249, 248, 188,
                    238, 249, 235, 253, 238, 248, 188, 239, 233, 255,
                    255, 249, 239, 239, 250, 233, 240, 240, 229, 188,
                    250, 243, 238, 188, 253, 248, 166, 188 };
            StringBuilder stringBuilder2 = builder.append(decrypt_string.decrypt(arrayOfInt)).append(this.ad);
            logger.logDebugMessage(tag, stringBuilder2.toString());
        }
    }

    @Override
    protected String getEndpoint() {
        // Fixed path string that does not depend on the ad.
        return decrypt_string.decrypt(new int[] { 24966, 180, 168, 182, 169, 229, 244 });
    }

    @Override
    protected DebugRequest createRequest() {
        // The request is taken from the ad itself, so its URL and params are whatever the ad was
        // built with.
        return this.ad.getDebugRequest();
    }

    @Override
    protected void onNoRequest() {
        // Only logs an error naming the ad; unlike applyDelay, no event is tracked.
        if (Logger2.isDebugEnabled()) {
            Logger2 logger = this.logger;
            String tag = this.tag;
            StringBuilder builder = new StringBuilder();
            int[] arrayOfInt = new int[] { 
                    48246, 56, 25, 86, 4, 19, 1, 23, 4, 18,
                    86, 4, 19, 5, 3, 26, 2, 86, 1, 23,
                    5, 86, 16, 25, 3, 24, 18, 86, 16, 25,
                    4, 86, 23, 18, 76, 86 };
            StringBuilder stringBuilder2 = builder.append(decrypt_string.decrypt(arrayOfInt)).append(this.ad);
            logger.logErrorMessage(tag, stringBuilder2.toString());
        }
    }
}
