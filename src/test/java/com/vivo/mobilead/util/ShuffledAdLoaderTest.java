package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.ad.config.ReportInfo;
import com.vivo.mobilead.model.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShuffledAdLoaderTest {

    private static ReportInfo source(int id, int priority) {
        ReportInfo info = new ReportInfo();
        info.id = id;
        info.priority = priority;
        info.weight = 1f;
        return info;
    }

    @Test
    public void lowestPriorityValidSourceWinsOnceAllAnswered() {
        HashMap<Integer, ReportInfo> sources = new HashMap<>();
        sources.put(1, source(1, 5));
        sources.put(2, source(2, 0));
        HashMap<Integer, String> requests = new HashMap<>();
        requests.put(1, "first");
        requests.put(2, "second");
        ShuffledAdLoader<String> loader = new ShuffledAdLoader<>(sources, requests, "app-1", "code-1");
        final List<String> outcome = new ArrayList<>();
        loader.setListener(new ShuffledAdLoader.ResultCallback() {
            @Override
            public void onSuccess(AdInfo info) {
                outcome.add("success " + info.selectedId + " " + info.payload);
            }

            @Override
            public void onError(int errCode, String msg) {
                outcome.add("error " + errCode);
            }

            @Override
            public void onAdSelected(Integer id) {
                outcome.add("selected " + id);
            }
        });
        loader.onResponse(new AdResponseItem().setAdId(1).setSuccess(true).setPayload("ad one"));
        loader.onResponse(new AdResponseItem().setAdId(2).setSuccess(true).setPayload("ad two"));
        assertEquals("[success 2 ad two, selected 2]", outcome.toString());
    }

    @Test
    public void zeroWeightSourcesStillDeliverAResult() {
        HashMap<Integer, ReportInfo> sources = new HashMap<>();
        sources.put(1, source(1, 0));
        sources.put(2, source(2, 0));
        sources.get(1).weight = 0f;
        sources.get(2).weight = 0f;
        HashMap<Integer, String> requests = new HashMap<>();
        requests.put(1, "first");
        requests.put(2, "second");
        ShuffledAdLoader<String> loader = new ShuffledAdLoader<>(sources, requests, "app-1", "code-1");
        final List<String> outcome = new ArrayList<>();
        loader.setListener(new ShuffledAdLoader.ResultCallback() {
            @Override
            public void onSuccess(AdInfo info) {
                outcome.add("success " + info.selectedId);
            }

            @Override
            public void onError(int errCode, String msg) {
                outcome.add("error " + errCode);
            }

            @Override
            public void onAdSelected(Integer id) {
                outcome.add("selected " + id);
            }
        });
        loader.onResponse(new AdResponseItem().setAdId(1).setSuccess(true).setPayload("ad one"));
        loader.onResponse(new AdResponseItem().setAdId(2).setSuccess(true).setPayload("ad two"));
        assertEquals("[success 1, selected 1]", outcome.toString());
    }
}
