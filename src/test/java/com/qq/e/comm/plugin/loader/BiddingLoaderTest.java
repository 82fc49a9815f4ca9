package com.qq.e.comm.plugin.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.comm.plugin.config.AdItem;
import com.qq.comm.plugin.config.AdLoadState;
import com.qq.comm.plugin.config.AdSlotConfig;
import com.qq.e.comm.plugin.ad.loader.AdLoadListener;
import com.qq.e.comm.plugin.ad.loader.SimpleAdLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Mediation bidding over a slot's items: every item's network ad is created and loaded, and once
 * all have answered the highest valid bid (status 3) is handed to the data source. Through a slot's
 * loader, each item's ad is started on the mediation listener with the item's type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BiddingLoaderTest {

    private static AdItem item(int type, String posId) throws Exception {
        // The item's type key is the text the hidden-string stand-in gives for it.
        JSONObject json = new JSONObject().put(decrypt_string.decrypt(new int[]{34845, 124, 121, 115, 120, 105, 66, 116, 121}), type);
        return new AdItem(json, posId, false, 0, 0);
    }

    private static AdLoadState<Object> bid(Object ad, int status, int price) {
        AdLoadState<Object> state = new AdLoadState<Object>();
        state.setAd(ad);
        state.setStatus(status);
        state.setPrice(price);
        return state;
    }

    @Test
    public void highestValidBidWins() throws Exception {
        final AdItem first = item(1, "pos-a");
        final AdItem second = item(2, "pos-b");
        final AdItem third = item(3, "pos-c");
        final Object adA = new Object();
        final Object adB = new Object();
        final Object adC = new Object();
        final AtomicReference<Object> winner = new AtomicReference<Object>();
        final AtomicReference<AdItem> winnerItem = new AtomicReference<AdItem>();
        AdDataSource<Object> source = new AdDataSource<Object>() {
            @Override
            public Object extractData(AdItem item) {
                return item == first ? adA : item == second ? adB : adC;
            }

            @Override
            public void reportStatus(Object data, int op) {
            }

            @Override
            public void reportStatusMessage(Object data, int op, String msg) {
            }

            @Override
            public void onFinish(boolean success) {
            }

            @Override
            public void onLoadResult(AbstractLoader<Object> loader, Object data, AdItem adItem) {
                winner.set(data);
                winnerItem.set(adItem);
            }
        };
        BiddingLoader<Object> loader = new BiddingLoader<Object>(Arrays.asList(first, second, third), 5000, source);

        loader.startLoading();
        loader.onAdResult(bid(adA, 3, 100));
        // A higher price that is no valid bid does not count.
        loader.onAdResult(bid(adC, 4, 900));
        loader.onAdResult(bid(adB, 3, 300));

        assertSame(adB, winner.get());
        assertSame(second, winnerItem.get());
        assertEquals(300, (int) second.getPrice());
    }

    /** A slot's bidding item is started through the mediation listener's onStatus with its type. */
    @Test
    public void slotLoaderStartsEachAdWithItsType() throws Exception {
        JSONObject slot = new JSONObject().put(decrypt_string.decrypt(new int[]{37590, 180, 191, 178, 178, 191, 184, 177, 137, 181, 185, 184, 176, 191, 177}),
                new JSONArray().put(new JSONObject().put(decrypt_string.decrypt(new int[]{34845, 124, 121, 115, 120, 105, 66, 116, 121}), 7)));
        final List<String> calls = new ArrayList<String>();
        AdLoadListener<Object> listener = new AdLoadListener<Object>() {
            public Object bindAd(AdItem adItem) {
                return "ad";
            }

            public void onBidResult(Object ad, AdItem adItem, List<AdItem> list, AdItem secondAdItem) {
            }

            public void onBidWon(Object ad, int price) {
                calls.add("won " + price);
            }

            public void onBidLost(Object ad, int reason, String message) {
                calls.add("lost " + reason);
            }

            public void onStatus(Object ad, int type) {
                calls.add("start " + ad + " " + type);
            }

            public void onStatusMessage(Object ad, int type, String name) {
                calls.add("show " + type);
            }
        };

        new SimpleAdLoader<Object>(new AdSlotConfig(slot), listener).start();

        assertEquals(Arrays.asList("start ad 7"), calls);
    }
}
