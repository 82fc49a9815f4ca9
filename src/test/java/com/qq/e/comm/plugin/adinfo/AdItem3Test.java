package com.qq.e.comm.plugin.adinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ad data parsing: a template item of the server reply becomes an AdItem3 with its config block.
 * The reply's keys are the texts the hidden-string stand-in gives for the parser's keys.
 */
@RunWith(RobolectricTestRunner.class)
public class AdItem3Test {

    private static String key(int... chars) {
        return decrypt_string.decrypt(chars);
    }

    @Test
    public void replyItemIsParsedWithItsConfig() throws Exception {
        JSONObject desc = new JSONObject()
                .put(key(51853, 232, 227, 233, 210, 238, 236, 255, 233, 210, 238, 226, 248, 227, 249, 233, 226, 250, 227), 5);
        JSONObject config = new JSONObject()
                .put(key(56731, 247, 250, 245, 255, 242, 245, 252, 196, 235, 250, 252, 254), 2)
                .put(key(987, 179, 186, 168, 132, 190, 181, 191, 184, 186, 169, 191), 1)
                .put(key(9180, 185, 164, 168), desc.toString());
        JSONObject item = new JSONObject()
                .put(key(1896, 30, 13, 26), 3)
                .put(key(45129, 32, 45), "tpl_1")
                .put(key(24052, 155, 134, 157, 145, 154, 128, 149, 128, 157, 155, 154), 2)
                .put(key(49772, 8, 31, 0, 51, 28, 30, 3), config.toString());

        AdItem3 adItem = new AdItem3(item);

        assertEquals("tpl_1", adItem.getKey());
        assertEquals(3, adItem.getWeight());
        assertTrue(adItem.isTwoState());
        // No url in the reply: the item is a key-and-weight one with nothing to fetch.
        assertEquals(4, adItem.getSourceType());
        assertTrue(adItem.isEmpty());
        assertTrue(adItem.isFullMode());
        assertTrue(adItem.isSwitchEnabled());
        assertEquals(5, adItem.getCount());
    }

    @Test
    public void brokenConfigStillGivesItem() throws Exception {
        JSONObject item = new JSONObject()
                .put(key(45129, 32, 45), "tpl_2")
                .put(key(49772, 8, 31, 0, 51, 28, 30, 3), "{not json");

        AdItem3 adItem = new AdItem3(item);

        assertEquals("tpl_2", adItem.getKey());
        assertFalse(adItem.isTwoState());
    }
}
