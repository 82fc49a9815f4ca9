package com.bytedance.sdk.component.adexpress.dynamic.model;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Template style JSON (keys as the string stand-in gives them) parsed into a dynamic view's settings. */
@RunWith(RobolectricTestRunner.class)
public class DynamicAdSettingsTest {

    private static String key(int... a) {
        return decrypt_string.decrypt(a);
    }

    @Test
    public void itemsAreParsedAndRewardDelayReadsTheTranslateItem() throws Exception {
        JSONObject item = new JSONObject();
        item.put(key(45665, 0, 15, 8, 12, 0, 21, 8, 14, 15, 53, 24, 17, 4), key(44745, 189, 187, 168, 167, 186, 165, 168, 189, 172));
        item.put(key(24120, 89, 86, 81, 85, 89, 76, 81, 87, 86, 124, 93, 84, 89, 65), 0.5);
        item.put(key(7175, 102, 105, 110, 106, 102, 115, 110, 104, 105, 65, 102, 99, 98, 84, 115, 102, 117, 115), -3);
        JSONObject style = new JSONObject();
        style.put(key(44252, 189, 178, 181, 177, 189, 168, 181, 179, 178, 175), new JSONArray().put(item));

        DynamicAdSettings settings = DynamicAdSettings.fromJson(style);

        assertEquals(1, settings.getItems().size());
        assertEquals(3, settings.getRewardDelay());
    }

    @Test
    public void logoTypeCodeIsStableAndOpacityIsKeptApartFromRadius() throws Exception {
        DynamicElement element = new DynamicElement();
        element.setType(key(24190, 18, 17, 25, 17));
        element.setExtra(key(17663, 147, 144, 152, 144, 158, 155));
        element.setStyle(DynamicAdSettings.fromJson(new JSONObject()));

        assertEquals(4, element.getTypeCode());
        assertEquals(4, element.getTypeCode());
        assertEquals(key(24190, 18, 17, 25, 17), element.getType());

        DynamicProps props = new DynamicProps(element);
        props.setOpacity(0.5f);
        assertEquals(0.5f, props.getOpacity(), 0f);
        assertEquals(0f, props.getRadius(), 0f);
    }
}
