package com.bytedance.sdk.component.adexpress.dynamic.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.context.DynamicRenderContext;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.adexpress.render.AdMaterial;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An ad's template JSON (keys as the string stand-in gives them) is parsed into a laid-out dynamic
 * view tree, and the root goes to the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicRenderCallbackTest {

    private static String key(int... a) {
        return decrypt_string.decrypt(a);
    }

    private static JSONObject node(String tag, double width, double height) throws Exception {
        JSONObject values = new JSONObject();
        values.put(key(42738, 133, 155, 150, 134, 154), width);
        values.put(key(11718, 174, 163, 175, 161, 174, 178), height);
        JSONObject node = new JSONObject();
        node.put(key(40324, 240, 253, 244, 225), "box");
        node.put(key(4358, 111, 98), tag);
        node.put(key(29318, 240, 231, 234, 243, 227, 245), values);
        return node;
    }

    /** The ad material of a 300x100 root holding one 120x40 child, of the given types (null: none). */
    public static AdMaterial material(String rootType, String childType) throws Exception {
        JSONObject root = node("root", 300, 100);
        root.put(key(37046, 194, 207, 198, 211), rootType);
        // The root centres its rows both ways.
        String center = key(33016, 155, 157, 150, 140, 157, 138);
        JSONObject rootValues = root.getJSONObject(key(29318, 240, 231, 234, 243, 227, 245));
        rootValues.put(key(100, 14, 17, 23, 16, 13, 2, 29, 44, 11, 22, 13, 30, 11, 10, 16, 5, 8), center);
        rootValues.put(key(23975, 205, 210, 212, 211, 206, 193, 222, 241, 194, 213, 211, 206, 196, 198, 203), center);
        // The root carries the two style parts the merger joins.
        root.put(key(42367, 28, 10, 12, 11, 16, 18, 60, 16, 18, 15, 16, 17, 26, 17, 11, 59, 26, 25, 30, 10, 19, 11, 41, 30, 19, 10, 26, 12), new JSONObject());
        root.put(key(29509, 51, 36, 41, 48, 32, 54), new JSONObject());
        root.put(key(4021, 214, 221, 220, 217, 209, 199, 208, 219), new JSONArray().put(new JSONArray().put(child(childType))));
        JSONObject size = new JSONObject();
        size.put(key(62936, 175, 177, 188, 172, 176), 300);
        size.put(key(53364, 28, 17, 29, 19, 28, 0), 100);
        JSONObject data = new JSONObject();
        data.put(key(30926, 186, 171, 163, 190, 162, 175, 186, 171, 145, 158, 162, 187, 169, 167, 160), root.toString());
        data.put(key(36898, 65, 80, 71, 67, 86, 75, 84, 71), new JSONObject());
        data.put(key(60057, 216, 253, 202, 240, 227, 252), size);
        // The tracking part names the ad's own style data, here empty.
        JSONObject tracking = new JSONObject().put(key(59061, 209, 220, 211, 211, 234, 209, 212, 193, 212), "{}");
        data.put(key(47830, 178, 191, 176, 176, 137, 162, 179, 187, 166, 186, 183, 162, 179, 137, 134, 186, 163, 177, 191, 184), tracking.toString());
        AdContextHolder.init(RuntimeEnvironment.getApplication(), false);
        AdMaterial material = new AdMaterial();
        material.setRenderMode(1);
        material.setDataJson(data);
        return material;
    }

    private static JSONObject child(String type) throws Exception {
        JSONObject child = node("child", 120, 40);
        child.put(key(37046, 194, 207, 198, 211), type);
        return child;
    }

    @Test
    public void templateIsParsedIntoALaidOutTree() throws Exception {
        AdMaterial material = material(null, null);
        final AtomicReference<LayoutNode2> parsed = new AtomicReference<>();
        DynamicRenderCallback parser = new DynamicRenderCallback();
        parser.setCallback(new DynamicRenderContext() {
            @Override
            public void onLayoutParsed(LayoutNode2 layoutNode) {
                parsed.set(layoutNode);
            }
        });
        parser.handleRenderRequest(material);

        LayoutNode2 tree = parsed.get();
        assertNotNull(tree);
        assertEquals("root", tree.getTag());
        assertEquals(300f, tree.getWidth(), 0.01f);
        assertEquals(100f, tree.getHeight(), 0.01f);
        // The one child is measured at its template size and centred in the root.
        LayoutNode2 child = tree.getChildren().get(0);
        assertEquals("child", child.getTag());
        assertEquals(120f, child.getWidth(), 0.01f);
        assertEquals(40f, child.getHeight(), 0.01f);
        assertEquals(90f, child.getRight(), 0.01f);
        assertEquals(30f, child.getBottom(), 0.01f);
    }

    /** Data without its tracking string can't be parsed: the callback hears it, with no tree. */
    @Test
    public void dataWithoutTrackingStringReportsNoTree() throws Exception {
        AdMaterial material = material(null, null);
        material.getDataJson().remove(key(47830, 178, 191, 176, 176, 137, 162, 179, 187, 166, 186, 183, 162, 179, 137, 134, 186, 163, 177, 191, 184));
        final List<LayoutNode2> parsed = new ArrayList<>();
        DynamicRenderCallback parser = new DynamicRenderCallback();
        parser.setCallback(new DynamicRenderContext() {
            @Override
            public void onLayoutParsed(LayoutNode2 layoutNode) {
                parsed.add(layoutNode);
            }
        });
        parser.handleRenderRequest(material);

        assertEquals(1, parsed.size());
        assertNull(parsed.get(0));
    }

    /** A template that carries only the creative style part still merges, keeping that part. */
    @Test
    public void templateWithoutTheDataPartStillMerges() throws Exception {
        String values = key(29509, 51, 36, 41, 48, 32, 54);
        JSONObject template = new JSONObject().put(values, new JSONObject().put("color", "red"));
        JSONObject merged = DynamicJsonMerger.mergeJson(template, new JSONObject());
        assertEquals("red", merged.getJSONObject(values).getString("color"));
    }
}
