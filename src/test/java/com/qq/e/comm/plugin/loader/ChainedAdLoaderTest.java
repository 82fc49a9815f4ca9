package com.qq.e.comm.plugin.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.common.decrypt_string;
import com.qq.comm.plugin.config.AdItem;
import com.qq.comm.plugin.config.AdLoadState;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Mediation over a slot's candidates: ChainedAdLoader tries the candidates a batch at a time and
 * moves on to the next batch when a whole batch failed. The candidates' keys are the texts the
 * hidden-string stand-in gives for AdItem's keys.
 */
@RunWith(RobolectricTestRunner.class)
public class ChainedAdLoaderTest {

    private static AdItem candidate(String title, int score) throws Exception {
        JSONObject json = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{43569, 95, 80, 92, 84}), title)
                .put(decrypt_string.decrypt(new int[]{45791, 175, 173, 182, 188, 186}), score);
        return new AdItem(json, "slot_1", false, 1, 2);
    }

    private static AdLoadState<String> state(String ad, int status) {
        AdLoadState<String> state = new AdLoadState<>();
        state.setAd(ad);
        state.setStatus(status);
        return state;
    }

    /** Makes one ad object per candidate, named after it, and records what the loader asks. */
    private static class Source implements AdDataSource<String> {
        final List<String> started = new ArrayList<>();
        String resultAd;
        AdItem resultItem;
        int results;

        @Override
        public String extractData(AdItem item) {
            return "ad:" + item.getTitle();
        }

        @Override
        public void reportStatus(String data, int op) {
            started.add(data);
        }

        @Override
        public void reportStatusMessage(String data, int op, String msg) {
        }

        @Override
        public void onFinish(boolean success) {
        }

        @Override
        public void onLoadResult(AbstractLoader<String> loader, String data, AdItem adItem) {
            results++;
            resultAd = data;
            resultItem = adItem;
        }
    }

    @Test
    public void failedBatchMovesOnToTheNextCandidates() throws Exception {
        AdItem first = candidate("a", 5);
        AdItem second = candidate("b", 5);
        AdItem third = candidate("c", 5);
        Source source = new Source();
        ChainedAdLoader<String> loader = new ChainedAdLoader<>(Arrays.asList(first, second, third), 3000, 2, source);

        loader.start();
        assertEquals(Arrays.asList("ad:a", "ad:b"), source.started);

        loader.onResult(state("ad:a", 1));
        loader.onResult(state("ad:b", 1));
        // both failed: the third candidate is tried, nothing is delivered yet
        assertEquals(Arrays.asList("ad:a", "ad:b", "ad:c"), source.started);
        assertEquals(0, source.results);

        loader.onResult(state("ad:c", 3));
        assertEquals(1, source.results);
        assertEquals("ad:c", source.resultAd);
        assertSame(third, source.resultItem);
        assertEquals(Arrays.asList(first, second, third), loader.getLoadedCandidates());
    }

    @Test
    public void nothingLoadedDeliversNoAd() throws Exception {
        Source source = new Source();
        ChainedAdLoader<String> loader = new ChainedAdLoader<>(Arrays.asList(candidate("a", 5)), 3000, 2, source);

        loader.start();
        loader.onResult(state("ad:a", 1));

        assertEquals(1, source.results);
        assertNull(source.resultAd);
        assertNull(source.resultItem);
    }

    /** A result of a batch ended by its timeout does not count toward the next batch. */
    @Test
    public void lateResultDoesNotEndTheNextBatch() throws Exception {
        AdItem c = candidate("c", 5);
        AdItem d = candidate("d", 9);
        Source source = new Source();
        ChainedAdLoader<String> loader = new ChainedAdLoader<>(Arrays.asList(candidate("a", 5), candidate("b", 5), c, d), 3000, 2, source);

        loader.start();
        loader.onResult(state("ad:a", 1));
        shadowOf(Looper.getMainLooper()).idleFor(3001, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("ad:a", "ad:b", "ad:c", "ad:d"), source.started);

        loader.onResult(state("ad:b", 1));
        loader.onResult(state("ad:c", 3));
        // d has not answered yet
        assertEquals(0, source.results);
        loader.onResult(state("ad:d", 3));
        assertEquals(1, source.results);
        assertSame(d, source.resultItem);
    }
}
