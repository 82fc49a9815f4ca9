package com.qq.e.dl.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.qq.e.dl.value.NodeValue;
import com.qq.e.dl.value.ParamValue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Dynamic templates: TemplateParser turns a template's JSON into the layout tree the engine
 * renders. The template's keys are the texts the hidden-string stand-in gives for the parser's
 * keys.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateParserTest {

    private static String key(int... chars) {
        return decrypt_string.decrypt(chars);
    }

    @Test
    public void templateBecomesLayoutWithBoundAndLiteralValues() throws Exception {
        JSONObject template = new JSONObject()
                .put(key(46408, 121), "card")
                .put(key(13015, 228, 239), 2)
                .put(key(18960, 38, 40), 3)
                .put(key(64078, 36, 47, 56, 47, 29, 45, 60, 39, 62, 58), "Buy now")
                .put("width", "50%")
                .put("title", "${ad.title}");

        TemplateParser parser = new TemplateParser();
        Layout2 layout = parser.parse(template.toString());

        assertNotNull(layout);
        assertEquals(107, parser.errorCode);
        assertEquals("card", layout.type);
        assertEquals(3, layout.getState());
        assertEquals("Buy now" + key(34144, 91), layout.joinedText);
        // a literal value: half of a 300 px wide parent
        ParamValue width = layout.params.get("width");
        assertEquals(150, width.toPropertyValue().resolve(300, 100));
        // a value bound to the ad data
        NodeValue title = layout.nodes.get("title");
        assertEquals("Sale", title.evaluate(new JSONObject("{\"ad\":{\"title\":\"Sale\"}}")));
        assertTrue(layout.params.get("title") == null);
    }

    @Test
    public void unsupportedTemplateVersionIsRefused() throws Exception {
        JSONObject template = new JSONObject()
                .put(key(46408, 121), "card")
                .put(key(13015, 228, 239), 3);

        TemplateParser parser = new TemplateParser();

        assertNull(parser.parse(template.toString()));
        assertEquals(104, parser.errorCode);
        // and a template with no type at all
        assertNull(parser.parse("{\"a\": 1, \"b\": 2}"));
        assertEquals(102, parser.errorCode);
    }
}
