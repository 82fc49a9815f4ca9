/*
 * Turns an ad list response into AdData objects. It reads the response code and message and logs
 * them. For code 1, it builds one AdData per element of the response array. Any other code throws
 * a RequestException, with the code mapped through ErrorMessages. For one code, before throwing,
 * it also tells the exit float manager that no ad is available, but only for ad type 5 with sub
 * type 43.
 */
package com.vivo.mobilead.parser;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.errorcode.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseResponseParser {

    /**
     * Both values are set only in the constructor and are only checked in the no-ad case below.
     */
    private int adType;
    private int subType;

    public AdListParser(int adType,int subType){
        this.adType = adType;
        this.subType = subType;
    }

    @Override
    protected Object parseBody(JSONObject jsonObject) throws RequestException, JSONException {
        // The null check covers direct calls to parseBody; parse in BaseResponseParser already
        // rejects null.
        if (jsonObject != null) {
            int code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{49079, 212, 216, 211, 210}), jsonObject);
            String msg = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{65514, 135, 143, 153, 153, 139, 141, 143}), jsonObject);
            VADLog.d(decrypt_string.decrypt(new int[]{54273, 64, 101, 72, 117, 100, 108, 69, 96, 117, 96, 81, 96, 115, 114, 100, 115}), decrypt_string.decrypt(new int[]{45602, 82, 67, 80, 81, 71, 2, 99, 70, 107, 86, 71, 79, 102, 67,
                    86, 67, 14, 2, 65, 77, 70, 71, 24, 2}) + code + decrypt_string.decrypt(new int[]{29590, 182, 251, 229, 241, 172, 182}) + msg);
            switch (code) {
                case 1:
                    // An empty array returns an empty list. A missing array breaks out of the
                    // switch and reaches the final throw.
                    JSONArray adArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{50318, 234, 239, 250, 239}), jsonObject);
                    List<AdData> adModels = new ArrayList<>();
                    if (adArray != null) {
                        for (int i = 0; i < adArray.length(); i++) {
                            // getJSONObject throws JSONException for an element that is not an
                            // object, and that exception leaves this method.
                            AdData adModel = new AdData(adArray.getJSONObject(i));
                            adModels.add(adModel);
                        }
                        return adModels;
                    }
                    break;
                case 20240401:
                    // No ad for the exit float placement.
                    if(adType == 5 && subType == 43){
                        UnifiedVivoExitFloadAdManager.from().setHasAd(false);
                    }
                    // falls through
                default:
                    // Passes the server message along with the code, so ErrorMessages can fall
                    // back to it.
                    throw new RequestException(ErrorMessages.getErrorCode(code), ErrorMessages.getMessageOrDefault(code, msg));

            }
        }
        // Reached for null input, or for code 1 without an array, using the fixed error code
        // 402121.
        throw new RequestException(402121, decrypt_string.decrypt(new int[]{17021, 75533, 74003, 117662, 75245, 73087, 72773, 114033, 72839,
                117203, 119728, 117160}));
    }
}
