package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRequestTest {

    @Before
    public void initSdk() {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), new VInitCallback() {
                    @Override
                    public void suceess() {
                    }

                    @Override
                    public void failed(VivoAdError error) {
                        fail("init failed: " + error);
                    }
                });
    }

    private AdListRequest request(int adType, AdListListener listener) {
        return new AdListRequest("token", null, adType, 1, 1, 0, 0, "app-1", new HashMap<String, String>(),
                new HashMap<String, String>(), listener, 0, -1, "map", "", 0, 1);
    }

    @Test
    public void adListRequestRejectsUnknownTypeBeforeBuildingParams() {
        try {
            request(0, null);
            fail("type 0 accepted");
        } catch (IllegalArgumentException expected) {
            // checkAdType runs first
        }
    }

    @Test
    public void adListRequestToHiddenServerReportsFailure() throws Exception {
        final AtomicInteger code = new AtomicInteger();
        List<AdData> result = request(5, new AdListListener() {
            @Override
            public void onSuccess(List<AdData> ads) {
                fail("no server to answer");
            }

            @Override
            public void onError(int errorCode, String message) {
                code.set(errorCode);
            }
        }).call();
        assertNull(result);
        assertEquals(40216, code.get());
    }

    @Test
    public void adListParserTurnsReplyIntoAdData() throws Exception {
        AdListParser parser = new AdListParser(5, 0);
        // The reply's keys are hidden texts; the stand-in decoder gives these.
        JSONObject ad = new JSONObject();
        JSONObject reply = new JSONObject()
                .put("49079_212_216_211_210", 1)
                .put("50318_234_239_250_239", new JSONArray().put(ad).put(new JSONObject()));
        List<AdData> ads = (List<AdData>) parser.parse(reply);
        assertEquals(2, ads.size());
    }

    @Test
    public void adListParserMapsServerErrorCode() throws Exception {
        JSONObject reply = new JSONObject().put("49079_212_216_211_210", 13);
        try {
            new AdListParser(5, 0).parse(reply);
            fail("error reply parsed");
        } catch (RequestException e) {
            // The SDK prefix is a hidden text the stand-in cannot turn into a number, so the
            // server's code comes through unchanged.
            assertEquals(13, e.getErrorCode());
            assertTrue(e.getErrorMessage() != null);
        }
    }
}
