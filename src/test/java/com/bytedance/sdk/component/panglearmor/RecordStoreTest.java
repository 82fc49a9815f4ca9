package com.bytedance.sdk.component.panglearmor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.component.panglearmor.sensor.RecordStore;
import com.bytedance.sdk.component.panglearmor.sensor.SensorStatistics;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Device signal store on the armor context: its list names are hidden strings, and the name a
 * record is added under is a different hidden array than the one the lookup compares with, so a
 * result is dropped before it is written (the hidden-string path).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

    @Test
    public void resultUnderHiddenListNameIsNotPersisted() {
        Context context = RuntimeEnvironment.getApplication();
        ArmorContext.setContext(context);

        RecordStore store = RecordStore.getInstance();
        store.recordResult(4);
        store.recordEvent("unknown_event");

        assertNull(store.getRecordList("not_a_list"));
        SharedPreferences prefs = SoftDecTool.getSharedPreferences("49012_4_29_0_28_21_6");
        assertEquals(0, prefs.getAll().size());
    }

    @Test
    public void angleAboveTheLastFullBucketCountsInTheLastBucket() throws Exception {
        // A width of 7 gives 51 buckets, covering 0 to 357 degrees.
        JSONObject record = new JSONObject().put("54008_142_153_148", new JSONArray().put(358).put(10).put(10));

        int[][] hist = SensorStatistics.buildHistograms(Collections.singletonList(record), 7, 7);

        assertEquals(51, hist[0].length);
        assertEquals(1, hist[0][50]);
    }
}
