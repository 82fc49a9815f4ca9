package com.bytedance.adsdk.ugeno.animation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A template (its keys are the texts the hidden-string stand-in gives) is parsed and built
 * into a native widget tree by the widget factories the ad SDK registers as it starts: the
 * container holds the child's view and the child is found by its id.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewBuilderTest {

    @Test
    public void templateIsBuiltIntoNativeViewTree() throws Exception {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        String typeKey = decrypt_string.decrypt(new int[]{36567, 163, 174, 167, 178});
        String idKey = decrypt_string.decrypt(new int[]{37440, 41, 36});
        String childrenKey = decrypt_string.decrypt(new int[]{8706, 97, 106, 107, 110, 102, 112, 103, 108});

        JSONObject child = new JSONObject().put(typeKey, "text").put(idKey, "title");
        JSONObject root = new JSONObject().put(typeKey, "frame").put(idKey, "root")
                .put(childrenKey, new JSONArray().put(child));
        JSONObject template = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{50690, 96, 109, 102, 123}), root);

        ViewBuilder builder = new ViewBuilder(RuntimeEnvironment.getApplication());
        BaseWidget<View> widget = builder.buildViewWithTemplate(template, new JSONObject(), null);

        assertNotNull(widget);
        assertTrue(widget.getView() instanceof UGFrameLayout);
        UGFrameLayout layout = (UGFrameLayout) widget.getView();
        assertEquals(1, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof TextView);
        BaseWidget title = widget.findById("title");
        assertTrue(title instanceof TextWidget);
        assertEquals(layout.getChildAt(0), title.getView());
    }
}
