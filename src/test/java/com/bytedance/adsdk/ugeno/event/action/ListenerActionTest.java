package com.bytedance.adsdk.ugeno.event.action;

import static org.junit.Assert.assertEquals;

import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.event.listener.ActionListener;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A listener action tells its added listeners the name its params carry. */
@RunWith(RobolectricTestRunner.class)
public class ListenerActionTest {

    @Test
    public void applyTellsAddedListenerTheParamName() {
        EventConfig.ActionItem item = new EventConfig.ActionItem();
        item.setParams(Collections.singletonMap(decrypt_string.decrypt(new int[]{64174, 192, 207, 195, 203}), "close"));
        ListenerAction action = new ListenerAction(null, "tap", item);
        final List<String> heard = new ArrayList<>();
        action.addListener(new ActionListener() {
            @Override
            public void onEvent(String name) {
                heard.add(name);
            }
        });

        action.apply();

        assertEquals(Collections.singletonList("close"), heard);
    }
}
