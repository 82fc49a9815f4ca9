package com.bytedance.sdk.openadsdk.core.device;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the bidding outcome the host tells an ad (its win / loss calls): a win with the price
 * paid, a loss with the price, the reason and who won. Each goes out as the ad's bidding event.
 */
public class ClickUrlSender {
    private static final String TAG = "bidding";

    public static void sendClickUrl(AdModel adModel, Double price) {
        AdEventReporter.report(adModel, TAG, "win", extra(price, null, null));
    }

    public static void sendUrlWithParams(AdModel adModel, Double price, String reason, String bidder) {
        AdEventReporter.report(adModel, TAG, "loss", extra(price, reason, bidder));
    }

    private static JSONObject extra(Double price, String reason, String bidder) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("price", price);
            json.putOpt("reason", reason);
            json.putOpt("bidder", bidder);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
