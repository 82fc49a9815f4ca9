package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation2.BatteryMonitor;
import com.bytedance.adsdk.ugeno.animation2.WidgetFactory;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.ad.AdContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.feed.FeedLoadCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A dynamic (ugeno) template is built into the ad's native view and handed to the feed
 * callback; a template whose widget type no factory knows gives error -1 to both the ad's context
 * and the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicViewLoaderTest {

    private static final String TYPE = "36567_163_174_167_178";
    private static final String ID = "37440_41_36";
    private static final String MAIN = "50690_96_109_102_123";

    @Test
    public void templateBecomesTheAdViewAndUnknownWidgetFails() throws Exception {
        BatteryMonitor.register("text", new WidgetFactory() {
            @Override
            public BaseWidget<View> create(Context context) {
                return (BaseWidget) new TextWidget(context);
            }
        });
        final List<String> events = new ArrayList<>();
        AdContext adContext = new AdContext() {
            @Override
            public void onError(int code, String message) {
                events.add("ad:" + code);
            }
        };
        adContext.setTimestamp(42L);
        final List<BaseWidget<View>> views = new ArrayList<>();
        FeedLoadCallback callback = new FeedLoadCallback() {
            @Override
            public void onLoaded(BaseWidget<View> view) {
                views.add(view);
            }

            @Override
            public void onFail(int code, String message) {
                events.add("feed:" + code);
            }
        };
        DynamicViewLoader loader = new DynamicViewLoader(RuntimeEnvironment.getApplication(), adContext, "feed_card", 1);

        loader.load(template("text"), new JSONObject(), callback);
        assertEquals(1, views.size());
        assertTrue((Object) views.get(0) instanceof TextWidget);
        assertEquals("title", views.get(0).getViewId());
        assertEquals(0L, adContext.getTimestamp());
        assertTrue(events.isEmpty());

        loader.load(template("no_such_widget"), new JSONObject(), callback);
        assertEquals(1, views.size());
        assertEquals("[ad:-1, feed:-1]", events.toString());
    }

    /**
     * A tap on a template's detail node, with no app info fetched for the ad,
     * opens the detail dialog with the ad's material JSON.
     */
    @Test
    public void detailNodeOpensTheDialogWithTheAdsMaterial() throws Exception {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get();
        AdModel ad = AdModelFactory.create(new JSONObject().put("20461_140_137_178_132_137", "7032").put("title", "Game"));
        TemplateRenderer renderer = new TemplateRenderer(activity, null, null, ad, "feed", 1, null);
        TreeNode node = new TreeNode();
        node.setIndex(1);
        node.setJson(new JSONObject().put("41659_207_194_203_222", "39460_75_84_65_74_101_84_84_116_65_86_73_77_87_87_77_75_74"));
        renderer.onLoaded(node);
        android.content.Intent dialog = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        String material = dialog.getStringArrayExtra("texts")[0];
        assertEquals("Game", new JSONObject(material).getString("title"));
    }

    private static JSONObject template(String type) throws Exception {
        return new JSONObject().put(MAIN, new JSONObject().put(TYPE, type).put(ID, "title"));
    }
}
