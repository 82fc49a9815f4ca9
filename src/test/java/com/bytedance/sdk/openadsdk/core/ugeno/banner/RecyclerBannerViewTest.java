package com.bytedance.sdk.openadsdk.core.ugeno.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.animation2.BatteryMonitor;
import com.bytedance.adsdk.ugeno.animation2.WidgetFactory;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.recycler.scroll.RecyclerComponent;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressAdView;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateInfo;
import com.bytedance.sdk.openadsdk.express.api.feed.listener.ExpressRenderListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A banner ad's template view (BannerExpressAdView, as NativeVideoAdRenderer makes it for
 * template type 1) renders the ad's stored ugeno template (a list whose two row templates match
 * the banner's two items) through RecyclerBannerView and FeedRenderer into itself; an ad without
 * a template fails with -1.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerBannerViewTest {
    // template keys as the (never decoding) decrypt_string stand-in spells them
    private static final String MAIN = "50690_96_109_102_123";
    private static final String TYPE = "36567_163_174_167_178";
    private static final String ID = "37440_41_36";
    private static final String CHILDREN = "8706_97_106_107_110_102_112_103_108";
    private static final String FEED_LIST = "28236_62_41_47_53_47_32_41_62_19_32_45_53_35_57_56";

    @Test
    public void storedBannerTemplateRendersItsRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(context);
        BatteryMonitor.register("recycler", new WidgetFactory() {
            @Override
            public BaseWidget<View> create(Context c) {
                return (BaseWidget) new RecyclerComponent(c);
            }
        });
        BatteryMonitor.register("text", new WidgetFactory() {
            @Override
            public BaseWidget<View> create(Context c) {
                return (BaseWidget) new TextWidget(c);
            }
        });
        // row ids whose hashes are the banner items' view types (-1221270899, -2134548432)
        JSONObject template = new JSONObject().put(MAIN, new JSONObject().put(TYPE, "recycler").put(ID, FEED_LIST)
                .put(CHILDREN, new JSONArray()
                        .put(new JSONObject().put(TYPE, "text").put(ID, "row_isvbew"))
                        .put(new JSONObject().put(TYPE, "text").put(ID, "row_fjkrdzv"))));
        String url = "https://template.test/banner.json";
        try (FileOutputStream out = new FileOutputStream(TemplateLoader.getTemplateFile(url))) {
            out.write(template.toString().getBytes(StandardCharsets.UTF_8));
        }

        final List<String> events = new ArrayList<>();
        AdSlot slot = new AdSlot.Builder().setCodeId("banner_slot").setExpressViewSize(320, 50).build();
        BannerExpressAdView banner = new BannerExpressAdView(context, ad(url), slot);
        banner.setRenderListener(listener(events));
        banner.render();

        assertEquals("[success:320]", events.toString());
        assertEquals(1, banner.getChildCount());
        RecyclerView list = (RecyclerView) banner.getChildAt(0);
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof TextView);

        events.clear();
        BannerExpressAdView none = new BannerExpressAdView(context, ad(null), slot);
        none.setRenderListener(listener(events));
        none.render();
        assertEquals("[fail:-1]", events.toString());
    }

    private static AdModel ad(String templateUrl) {
        TemplateInfo info = new TemplateInfo();
        info.setUrl(templateUrl);
        info.setName("banner");
        AdModel model = new AdModel();
        model.setTemplateInfo(info);
        return model;
    }

    private static ExpressRenderListener listener(final List<String> events) {
        return new ExpressRenderListener(null) {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                events.add("success:" + (int) width);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                events.add("fail:" + code);
            }

            @Override
            public void onAdShow(View view, int type) {
                events.add("show");
            }
        };
    }
}
