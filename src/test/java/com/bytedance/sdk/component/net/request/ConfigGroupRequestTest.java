package com.bytedance.sdk.component.net.request;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.net.callback.Callback2;
import com.bytedance.sdk.component.net.callback.NetworkListener;
import com.bytedance.sdk.component.oe.config.HeaderParsers;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A template's request through a config group, as the ugeno forwarder sends it: the groups are
 * handed to HeaderParsers, a NetworkRequest names one, its selected item becomes the Request the
 * listener gets (tagged with the group's name), and a callback the listener sets takes the
 * request over when it is sent. A group nobody handed over takes the failure path. The group's
 * JSON keys are hidden strings, written here as the stand-in returns them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigGroupRequestTest {

    private static JSONObject groups() throws Exception {
        JSONObject item = new JSONObject()
                .put("25916_82_93_81_89", "main")
                .put("62681_170_186_177_188_180_188", "sdk://popup_cmd")
                .put("6456_72_89_74_89_85_75", new JSONObject().put("h", "1"));
        JSONObject group = new JSONObject()
                .put("56146_55_36_55_60_38_33", new JSONArray().put(item))
                .put("53429_216_212_220_219", "main");
        return new JSONObject().put("popup_group", group);
    }

    @Test
    public void selectedItemBecomesTheRequestAndTheCallbackTakesItOver() throws Exception {
        HeaderParsers.HeaderParserFactory.apply(groups());
        final List<String> events = new ArrayList<>();

        new NetworkRequest.Builder("popup_group").setParams(new JSONObject()).setListener(new NetworkListener() {
            @Override
            public void onSuccess(Request request) {
                events.add(request.getTag() + " " + request.getConfig().getName());
                request.setCallback(new Callback2() {
                    @Override
                    public void execute() {
                        events.add("callback");
                    }
                });
            }

            @Override
            public void onFailure(NetworkRequest request) {
                events.add("failure");
            }
        }).build().send();

        assertEquals("[popup_group sdk://popup_cmd, callback]", events.toString());
    }

    @Test
    public void itemWithoutHeadersStillBecomesTheRequest() throws Exception {
        JSONObject item = new JSONObject()
                .put("25916_82_93_81_89", "main")
                .put("62681_170_186_177_188_180_188", "sdk://plain_cmd");
        JSONObject group = new JSONObject()
                .put("56146_55_36_55_60_38_33", new JSONArray().put(item))
                .put("53429_216_212_220_219", "main");
        HeaderParsers.HeaderParserFactory.apply(new JSONObject().put("plain_group", group));
        final List<String> events = new ArrayList<>();

        new NetworkRequest.Builder("plain_group").setParams(new JSONObject()).setListener(new NetworkListener() {
            @Override
            public void onSuccess(Request request) {
                events.add(request.getConfig().getName());
            }

            @Override
            public void onFailure(NetworkRequest request) {
                events.add("failure");
            }
        }).build().send();

        assertEquals("[sdk://plain_cmd]", events.toString());
    }

    @Test
    public void unknownGroupFails() {
        final List<String> events = new ArrayList<>();

        new NetworkRequest.Builder("no_such_group").setListener(new NetworkListener() {
            @Override
            public void onSuccess(Request request) {
                events.add("success");
            }

            @Override
            public void onFailure(NetworkRequest request) {
                events.add("failure");
            }
        }).build().send();

        assertEquals("[failure]", events.toString());
    }
}
