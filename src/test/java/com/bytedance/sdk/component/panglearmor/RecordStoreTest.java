package com.bytedance.sdk.component.panglearmor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.component.panglearmor.sensor.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
