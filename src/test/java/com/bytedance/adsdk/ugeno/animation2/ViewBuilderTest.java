package com.bytedance.adsdk.ugeno.animation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.it.forward.RequestForwarder;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bytedance.sdk.component.oe.config.HeaderParsers;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void eachRequestForwardsItsOwnNodeAndCallbacks() throws Exception {
        JSONObject item = new JSONObject().put("25916_82_93_81_89", "main")
                .put("62681_170_186_177_188_180_188", "sdk://forward_cmd");
        HeaderParsers.HeaderParserFactory.apply(new JSONObject().put("forward_group", new JSONObject()
                .put("56146_55_36_55_60_38_33", new JSONArray().put(item)).put("53429_216_212_220_219", "main")));
        final JSONObject json = new JSONObject().put("19235_87_90_83_70", "forward_group");
        final List<String> forwarded = new ArrayList<>();
        final RequestForwarder forwarder = new RequestForwarder(new ActionListener() {
            @Override
            public void onAction(TreeNode node, RequestCallback callback, RequestResult result) {
                forwarded.add(node.getIndex() + " " + callback);
            }

            @Override
            public void dispatchEvent(BaseWidget widget, String event, EventConfig.ActionItem actionItem) {
            }
        });
        forwarder.setVersion("9");
        forwarder.setParams(new JSONObject());
        final TreeNode second = new TreeNode();
        second.setIndex(2);
        second.setJson(json);
        // The second route call arrives while the first request is still being sent.
        TreeNode first = new TreeNode() {
            @Override
            public JSONObject getJson() {
                forwarder.route(second, new ActionListener.RequestCallback() {
                    public String toString() { return "cb2"; }
                }, null);
                return json;
            }
        };
        first.setIndex(1);
        forwarder.route(first, new ActionListener.RequestCallback() {
            public String toString() { return "cb1"; }
        }, null);

        assertEquals("[2 cb2, 1 cb1]", forwarded.toString());
    }

    @Test
    public void failedRequestPassesItsNodeOn() throws Exception {
        final List<String> forwarded = new ArrayList<>();
        RequestForwarder forwarder = new RequestForwarder(new ActionListener() {
            @Override
            public void onAction(TreeNode node, RequestCallback callback, RequestResult result) {
                forwarded.add(node.getIndex() + " " + callback);
            }

            @Override
            public void dispatchEvent(BaseWidget widget, String event, EventConfig.ActionItem actionItem) {
            }
        });
        forwarder.setVersion("9");
        forwarder.setParams(new JSONObject());
        // No config group is held under this name, so the request fails.
        TreeNode node = new TreeNode();
        node.setIndex(1);
        node.setJson(new JSONObject().put("19235_87_90_83_70", "unknown_group"));
        forwarder.route(node, new ActionListener.RequestCallback() {
            public String toString() { return "cb1"; }
        }, null);

        assertEquals("[1 cb1]", forwarded.toString());
    }
}
