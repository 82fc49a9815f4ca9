/*
 * Builds the per-bidder part of a server-to-server bid request. collectBidders runs on a
 * single-thread pool. It resets each AdItem, sets its retry count to 2, turns it into JSON with
 * buildBidJson, and maps its type to the item, then hands the array and the map to the callback.
 * buildBidJson creates the item's adapter class by reflection twice, once for the bidder token and
 * once for the SDK version. A failure in either is logged and leaves the token out or puts a
 * fallback version in.
 */
package com.qq.e.comm.plugin.bidding;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.comm.plugin.config.AdItem;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.e.mediation.interfaces.IS2SAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class S2SBidUtil {
    public interface BidCallback {
        void onBidResult(JSONArray bidReportArray, Map<Integer, AdItem> bidTypeMapping);
    }


    /**
     * Both paths through run end in a single callback call on the pool thread. Because the pool
     * has one thread, concurrent calls are processed one after another.
     */
    static void collectBidders(final List<AdItem> items, final BidCallback callback) {
        ThreadPools.singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Map<Integer, AdItem> bidTypeMapping = new HashMap<Integer, AdItem>();
                // A null or empty list still calls back, with an empty array and an empty map.
                if(items == null || items.size() == 0) {
                    callback.onBidResult(new JSONArray(), bidTypeMapping);
                    return;
                }
                JSONArray bidders = new JSONArray();
                for (AdItem item : items) {
                    // reset and setRetryCount change the caller's AdItem objects in place.
                    item.reset();
                    item.setRetryCount(2);
                    JSONObject bidJson = buildBidJson(item);
                    bidders.put(bidJson);
                    // Items that share a type all stay in the array, but only the last of them is
                    // kept in the map.
                    bidTypeMapping.put(item.getType(), item);
                }

                callback.onBidResult(bidders, bidTypeMapping);
            }

        });


    }


    /**
     * Returns the adapter's SDK version. If creating the adapter or reading the version throws, it
     * logs the error and returns a fixed fallback string.
     */
    private static String getSdkVersion(AdItem item) {
        String version = "";
        try {
            IS2SAdapter adapter = createAdapter(item);
            version = adapter.getSDKVersion();
        } catch (Exception e) {
            Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{62085, 199, 236, 225, 225, 224, 247, 209, 234, 238, 224, 235, 213, 247, 234, 243, 236, 225, 224, 247, 195, 228, 230, 241, 234, 247, 252}), decrypt_string.decrypt(new int[]{10050, 37, 39, 54, 3, 38, 44, 17, 6, 9, 20, 39, 48, 49, 43, 45, 44, 98, 39, 48, 48, 45, 48}), e);
            return decrypt_string.decrypt(new int[]{27946});
        }

        return version;
    }


    // Instantiates the adapter class named by the item via reflection
    private static IS2SAdapter createAdapter(AdItem item) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // The adapter class must declare a (Context, String, String, String) constructor. It
        // receives the app context, url, productId and icon, in that order.
        Constructor<? extends IS2SAdapter> constructor = Class.forName(item.getDesc()).asSubclass(IS2SAdapter.class).getDeclaredConstructor(Context.class, String.class, String.class, String.class);
        return constructor.newInstance(PluginManager.getInstance().getAppContext(), item.getUrl(), item.getProductId(), item.getIcon());
    }

    private static JSONObject buildBidJson(AdItem item) {
        // Starts from the token JSON, so the token key leads the object and is missing when
        // adapter creation failed.
        JsonWrapper j = new JsonWrapper(buildTokenJson(item));
        j.put(decrypt_string.decrypt(new int[]{13581, 108, 105, 99, 104, 121, 82, 100, 105}), item.getType())
                .put(decrypt_string.decrypt(new int[]{26791, 198, 215, 215, 248, 206, 195}), item.getUrl())
                .put(decrypt_string.decrypt(new int[]{57146, 74, 86, 91, 89, 95, 87, 95, 84, 78, 101, 83, 94}), item.getProductId())
                .put(decrypt_string.decrypt(new int[]{54494, 191, 186, 176, 173, 186, 181, 129, 168, 187, 172, 173, 183, 177, 176}), getSdkVersion(item));
        // The icon string is wrapped as JSON, and one field is copied out. optString gives an
        // empty string when that field is missing.
        JSONObject icon = new JsonWrapper(item.getIcon()).getJson();
        j.put(decrypt_string.decrypt(new int[]{64371, 18, 6, 16, 7, 26, 28, 29, 44, 25, 0, 28, 29}),
                icon.optString(decrypt_string.decrypt(new int[]{64371, 18, 6, 16, 7, 26, 28, 29, 44, 25, 0, 28, 29})));
        return j.getJson();
    }


    /**
     * Creates a new adapter on each call, so each item gets two adapter instances, this one and
     * the one in getSdkVersion.
     */
    private static JSONObject buildTokenJson(AdItem item) {
        JSONObject json = new JSONObject();
        try {
            IS2SAdapter adapter = createAdapter(item);
            json.put(decrypt_string.decrypt(new int[]{43426, 214, 205, 201, 199, 204}), adapter.getBidderToken(PluginManager.getInstance().getAppContext()));
        } catch (Exception e) {
            Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{20266, 104, 67, 78, 78, 79, 88, 126, 69, 65, 79, 68, 122, 88, 69, 92, 67, 78, 79, 88, 108, 75, 73, 94, 69, 88, 83}), decrypt_string.decrypt(new int[]{5070, 169, 171, 186, 154, 161, 165, 171, 160, 238, 171, 188, 188, 161, 188}), e);
        }
        return json;
    }
}
